package profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.location.BaseFragment;
import app.location.SettingsBaseFragment;

import biometrics.BiometricHelper;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.CacheDatabase;
import com.miletor.urbi.online.ToolbarDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.ArrayList;

/**
 * Security settings screen with two toggles, app start and transactions, that both depend on a
 * stored PIN. While a PIN is stored it also shows a biometrics toggle (if supported) and a
 * change-PIN row.
 */
public final class SecuritySettingsFragment extends SettingsBaseFragment {
    private SettingsBaseFragment.SettingsItem changePinItem;
    /**
     * Dialog of a PIN creation step still open. Non-null means setup is unfinished, and
     * onDestroyView then cancels it.
     */
    private ToolbarDialog pinDialog;
    /**
     * Null while the biometrics row is not shown. addPinItems sets it and removePinItems clears
     * it.
     */
    private View pinItemView;
    /**
     * Null while the change-PIN row is not shown. It also marks whether the PIN rows have been
     * added.
     */
    private View changePinView;
    private final String title = App.INSTANCE.getString2("security");
    private final String screenName = "SecuritySettings";
    private final ArrayList items = new ArrayList<>();

    // Biometrics toggle, only created when the device supports it
    private final Lazy pinItem = LazyKt.lazy(() -> createBiometricsItem());

    /**
     * Row that asks for the current PIN and then for a new one entered twice.
     */
    public final class ChangePinItem extends SettingsBaseFragment.SettingsItem {
        ChangePinItem(String str) {
            super(null, str, 0, 4, null);
        }

        @Override
        public void onClick() {
            showPinPrompt();
        }
    }

    // Restores the security toggle when removing the PIN is cancelled
    static final class RevertAction extends FunctionReferenceImpl implements Function0<Unit> {
        final CacheDatabase db;
        final String prefName;
        final SecuritySettingsFragment fragment;

        /**
         * Keeps the database, preference name and fragment so the cancel callback can restore that
         * toggle later.
         */
        RevertAction(CacheDatabase db, String prefName, SecuritySettingsFragment fragment) {
            super(0, Intrinsics.Kotlin.class, "revert",
                    "onPinChange$revert(Lcom/miletor/urbi/online/Database;Ljava/lang/String;Lcom/miletor/urbi/online/fragment/_600/SecuritySettingsFragment;)V",
                    0);
            this.db = db;
            this.prefName = prefName;
            this.fragment = fragment;
        }

        @Override
        public Unit invoke() {
            revert();
            return Unit.INSTANCE;
        }

        public final void revert() {
            SecuritySettingsFragment.revert(db, prefName, fragment);
        }
    }

    /**
     * Returns early when the change-PIN view exists, so repeated calls never add the rows twice.
     * The biometrics row goes first, and only when supported.
     */
    private final void addPinItems() {
        if (this.changePinView != null) {
            return;
        }
        SettingsBaseFragment.SettingsItem pinItem = getPinItem();
        if (pinItem != null) {
            getItems().add(pinItem);
            Activity activity = getMainActivity();
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            this.pinItemView = addItemView(layoutInflater, pinItem);
        }
        ArrayList items = getItems();
        SettingsBaseFragment.SettingsItem settingsItem = this.changePinItem;
        SettingsBaseFragment.SettingsItem settingsItem2 = null;
        // changePinItem is set in onCreate. Reaching here before that throws.
        if (settingsItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changePinItem");
            settingsItem = null;
        }
        items.add(settingsItem);
        Activity activity = getMainActivity();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        SettingsBaseFragment.SettingsItem settingsItem3 = this.changePinItem;
        if (settingsItem3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changePinItem");
        } else {
            settingsItem2 = settingsItem3;
        }
        this.changePinView = addItemView(layoutInflater, settingsItem2);
    }

    /**
     * Returns null when biometrics are unavailable. The lazy pinItem keeps that result, null
     * included, for this fragment's lifetime.
     */
    private final SettingsBaseFragment.ToggleItem createBiometricsItem() {
        App.Companion companion = App.INSTANCE;
        return BiometricHelper.INSTANCE.isAvailable(requireApp())
                ? new ToggleItem(companion.getString2("cfg_security_biometrics"), "security_use_biometrics",
                companion.getString2("cfg_security_biometrics_hlp"), false, null, 24, null) : null;
    }

    /**
     * The entered value goes to checkCurrentPin.
     */
    private final void showPinPrompt() {
        App.Companion companion = App.INSTANCE;
        BaseFragment.showPinDialog$default(this, companion.getString2("enter_current_pin"), companion.getString2("enter_pin"), null,
                pin -> checkCurrentPin(pin), 4, null);
    }

    /**
     * Compares the entered value with the stored PIN, which reads as -1 when none is stored. A
     * mismatch only shows a toast. A match starts the double-entry prompt.
     */
    private final Unit checkCurrentPin(int savedPin) {
        if (savedPin != requireApp().getDatabase().getPreferenceInt("security_pin", -1)) {
            App.showToast$default(requireApp(), App.INSTANCE.getString2("invalid_pin"), false, 2, null);
        } else {
            promptCreatePin(pin -> onNewPinConfirmed(pin));
        }
        return Unit.INSTANCE;
    }

    /**
     * Null means the two entries differed, so the stored PIN stays as it was.
     */
    private final Unit onNewPinConfirmed(Integer pin) {
        if (pin != null) {
            savePin(pin);
        } else {
            App.showToast$default(requireApp(), App.INSTANCE.getString2("pins_do_not_match"), false, 2, null);
        }
        return Unit.INSTANCE;
    }

    // Asks for a new PIN twice; cb gets the PIN, or null when both entries differ
    private final void promptCreatePin(Function1<? super Integer, Unit> cb) {
        // Cancelling either dialog of the creation flow runs clearPinSecurity.
        Function0<Unit> onCancel = () -> {
            clearPinSecurity();
            return Unit.INSTANCE;
        };
        App.Companion companion = App.INSTANCE;
        this.pinDialog = createPinDialog(companion.getString2("create_pin"), companion.getString2("enter_pin"), onCancel,
                pin -> onFirstPinEntered(onCancel, cb, pin));
    }

    /**
     * The second dialog replaces the first in pinDialog. The first value is carried along for
     * comparison.
     */
    private final Unit onFirstPinEntered(Function0<Unit> onCancel, Function1<? super Integer, Unit> cb, int pin) {
        App.Companion companion = App.INSTANCE;
        this.pinDialog = createPinDialog(companion.getString2("create_pin"), companion.getString2("repeat_pin"), onCancel,
                repeatedPin -> onSecondPinEntered(cb, pin, repeatedPin));
        return Unit.INSTANCE;
    }

    /**
     * pinDialog is cleared before the callback so a finished flow is not cancelled again in
     * onDestroyView. Example: 1234 then 1234 passes 1234, while 1234 then 4321 passes null.
     */
    private final Unit onSecondPinEntered(Function1<? super Integer, Unit> cb, int pin, int repeatedPin) {
        this.pinDialog = null;
        cb.invoke(pin == repeatedPin ? Integer.valueOf(pin) : null);
        return Unit.INSTANCE;
    }

    private final SettingsBaseFragment.SettingsItem getPinItem() {
        return (SettingsBaseFragment.SettingsItem) this.pinItem.getValue();
    }

    /**
     * Does nothing while a "security_pin" preference exists. Otherwise it removes every option
     * that depends on the PIN and rebinds so the toggles redraw.
     */
    private final void clearPinSecurity() {
        if (requireApp().getDatabase().hasPreference("security_pin")) {
            return;
        }
        CacheDatabase database = requireApp().getDatabase();
        database.removePreference("security_pin");
        database.removePreference("security_transaction");
        database.removePreference("security_start_app");
        database.removePreference("security_use_biometrics");
        bindItems();
    }

    /**
     * Runs on every flip of a security toggle. Turning on while logged out also queues the login
     * screen through postAction. Turning on without a stored PIN starts creating one. Turning off
     * asks for the current PIN, and cancelling that puts the toggle back on.
     */
    private final void applySecurityToggle(boolean enabled, String prefName) {
        if (enabled && !requireApp().isLoggedIn()) {
            postAction(() -> {
                BaseFragment.openFragment$default(this, new LoginFragment(), false, 2, null);
                return Unit.INSTANCE;
            });
        }
        CacheDatabase db = requireApp().getDatabase();
        if (enabled && !db.hasPreference("security_pin")) {
            promptCreatePin(pin -> onTogglePinCreated(enabled, prefName, pin));
        }
        if (!enabled) {
            App.Companion companion = App.INSTANCE;
            createPinDialog(companion.getString2("remove_pin"), companion.getString2("enter_current_pin"),
                    new RevertAction(db, prefName, this), pin -> checkPinForRemoval(db, prefName, pin));
        }
    }

    /**
     * With the right PIN, the PIN and its rows go only when neither option is still on. The
     * remaining option keeps the PIN in use. With a wrong PIN, the toggle is set back on.
     */
    private final Unit checkPinForRemoval(CacheDatabase db, String prefName, int pin) {
        if (pin == db.getPreferenceInt("security_pin", -1)) {
            if (!CacheDatabase.getPreferenceBoolean$default(db, "security_start_app", false, 2, null)
                    && !CacheDatabase.getPreferenceBoolean$default(db, "security_transaction", false, 2, null)) {
                db.removePreference("security_pin");
                removePinItems();
            }
        } else {
            revert(db, prefName, this);
            App.showToast$default(requireApp(), App.INSTANCE.getString2("invalid_pin"), false, 2, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * A mismatch re-runs applySecurityToggle, so the user is asked again until both entries agree
     * or a dialog is cancelled.
     */
    private final Unit onTogglePinCreated(boolean enabled, String prefName, Integer pin) {
        if (pin == null) {
            App.showToast$default(requireApp(), App.INSTANCE.getString2("pins_do_not_match"), false, 2, null);
            applySecurityToggle(enabled, prefName);
        } else {
            savePin(pin);
            addPinItems();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets the preference back to true and rebinds so the switch shows checked again.
     */
    private static final void revert(CacheDatabase db, String prefName, SecuritySettingsFragment fragment) {
        db.setPreferenceBoolean(prefName, true);
        fragment.bindItems();
    }

    /**
     * Each row is removed only if its view exists, and the view is then nulled, so repeated calls
     * change nothing.
     */
    private final void removePinItems() {
        View view = this.changePinView;
        if (view != null) {
            removeItemView(view);
            ArrayList items = getItems();
            SettingsBaseFragment.SettingsItem settingsItem = this.changePinItem;
            if (settingsItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("changePinItem");
                settingsItem = null;
            }
            items.remove(settingsItem);
            this.changePinView = null;
        }
        View view2 = this.pinItemView;
        if (view2 != null) {
            removeItemView(view2);
            ArrayList items = getItems();
            SettingsBaseFragment.SettingsItem pinItem = getPinItem();
            // pinItemView is only set when pinItem is non-null, so pinItem is non-null here.
            TypeIntrinsics.asMutableCollection(items).remove(pinItem);
            this.pinItemView = null;
        }
    }

    /**
     * Only stores the PIN and confirms it. Callers add any rows themselves.
     */
    private final void savePin(int pin) {
        requireApp().getDatabase().setPreferenceInt("security_pin", pin);
        App.showToast$default(requireApp(), App.INSTANCE.getString2("pin_created"), false, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(li, "li");
        View v = super.onCreateView(li, container, savedInstanceState);
        // PIN rows appear at start only when a PIN is already stored.
        if (requireApp().getDatabase().hasPreference("security_pin")) {
            addPinItems();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a PIN left without any option using it is removed together with
        // the biometrics setting.
        CacheDatabase database = requireApp().getDatabase();
        // The PIN is dropped when no security option uses it
        if (!CacheDatabase.getPreferenceBoolean$default(database, "security_start_app", false, 2, null)
                && !CacheDatabase.getPreferenceBoolean$default(database, "security_transaction", false, 2, null)) {
            database.removePreference("security_pin");
            database.removePreference("security_use_biometrics");
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An unfinished PIN setup is cancelled
        if (this.pinDialog != null) {
            // Runs before the dialog is dismissed and pinDialog is dropped.
            clearPinSecurity();
            ToolbarDialog toolbarDialog = this.pinDialog;
            if (toolbarDialog != null) {
                toolbarDialog.dismiss();
            }
            this.pinDialog = null;
        }
    }

    @Override
    protected ArrayList getItems() {
        return this.items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be created here, since onCreateView may call addPinItems, which needs it.
        this.changePinItem = new ChangePinItem(App.INSTANCE.getString2("cfg_security_change_pin"));
        CacheDatabase database = requireApp().getDatabase();
        // Without a stored PIN, both options are forced off so none stays on without a PIN behind
        // it.
        if (!database.hasPreference("security_pin")) {
            String[] keys = {"security_start_app", "security_transaction"};
            for (String key : keys) {
                if (CacheDatabase.getPreferenceBoolean$default(database, key, false, 2, null)) {
                    database.setPreferenceBoolean(key, false);
                }
            }
        }
        App.Companion companion = App.INSTANCE;
        // The two option toggles come first. PIN rows are appended later by addPinItems.
        getItems().add(new ToggleItem(companion.getString2("cfg_security_app_start"), "security_start_app",
                companion.getString2("cfg_security_app_start_hlp"), false, checked -> {
                    applySecurityToggle(checked, "security_start_app");
                    return Unit.INSTANCE;
                }, 8, null));
        getItems().add(new ToggleItem(companion.getString2("cfg_security_transaction"), "security_transaction",
                companion.getString2("cfg_security_transaction_hlp"), false, checked -> {
                    applySecurityToggle(checked, "security_transaction");
                    return Unit.INSTANCE;
                }, 8, null));
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }
}
