/*
 * Manages the PIN that guards app start and transactions. The two security switches call
 * applySecurityToggle: turning one on without a stored PIN runs the two-step PIN creation, and
 * turning one off asks for the current PIN, which is dropped once neither option is on. The PIN
 * and the toggles are stored in the app's CacheDatabase, while items, changePinView and
 * pinItemView track which PIN rows are shown. onCreate must run before addPinItems or
 * removePinItems, since both need changePinItem, and pinDialog holds the open creation dialog so
 * onDestroyView can cancel it.
 */
package profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ids.IdConstants;
import app.location.SettingsBaseFragment;

import biometrics.BiometricHelper;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.CacheDatabase;
import com.miletor.urbi.online.ToolbarDialog;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Objects;

public final class SecuritySettingsFragment extends SettingsBaseFragment {
    private SettingsBaseFragment.SettingsItem changePinItem;
    /**
     * Set while a creation dialog from promptCreatePin or onFirstPinEntered is open and cleared in
     * onSecondPinEntered, so non-null means a PIN setup was started and not finished.
     */
    private ToolbarDialog pinDialog;
    /**
     * Views added by addPinItems; non-null means the row is on screen, and removePinItems uses
     * these fields to decide what to take down.
     */
    private View pinItemView;
    private View changePinView;
    private final String title = App.Companion.getTranslation("security");
    private final String screenName = "SecuritySettings";
    private final ArrayList items = new ArrayList<>();

    // Biometrics toggle, only created when the device supports it
    private final Lazy pinItem = LazyKt.lazy(() -> createBiometricsItem());

    /**
     * Row that starts the change-PIN flow: showPinPrompt checks the current PIN before a new one
     * is created.
     */
    public final class ChangePinItem extends SettingsBaseFragment.SettingsItem {
        ChangePinItem(String str) {
            super(null, str, IdConstants.l2);
        }

        @Override
        public void onClick() {
            showPinPrompt();
        }
    }

    // Restores the security toggle when removing the PIN is cancelled
    static final class RevertAction implements Function0<Unit> {
        final CacheDatabase db;
        final String prefName;
        final SecuritySettingsFragment fragment;

        RevertAction(CacheDatabase db, String prefName, SecuritySettingsFragment fragment) {
            this.db = db;
            this.prefName = prefName;
            this.fragment = fragment;
        }

        @Override
        public Unit invoke() {
            revert();
            return Unit.INSTANCE;
        }

        /**
         * Serves as the cancel action of the removal dialog, so closing that dialog sets the
         * toggle back on and rebinds the items.
         */
        public final void revert() {
            SecuritySettingsFragment.revert(db, prefName, fragment);
        }
    }

    /**
     * Adds the biometrics row when the device offers one, then the change-PIN row, creating a view
     * for each; the changePinView check keeps repeated calls, from onCreateView and after a new
     * PIN, from adding the rows twice.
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
        // changePinItem is assigned in onCreate; reaching this point earlier throws.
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
     * Evaluated once, because the Lazy field caches the result; a null result means addPinItems
     * adds no biometrics row.
     */
    private final SettingsBaseFragment.SwitchItem createBiometricsItem() {
        App.Companion companion = App.Companion;
        return BiometricHelper.INSTANCE.isAvailable(getApp())
                ? new SwitchItem(companion.getTranslation("cfg_security_biometrics"), "security_use_biometrics",
                companion.getTranslation("cfg_security_biometrics_hlp"), false, null) : null;
    }

    /**
     * Change-PIN flow: the entered text is parsed to an Integer, with a non-numeric entry becoming
     * null, and passed to checkCurrentPin.
     */
    private final void showPinPrompt() {
        App.Companion companion = App.Companion;
        getMainActivity().createPinDialog(companion.getTranslation("enter_current_pin"), companion.getTranslation("enter_pin"), null,
                pin -> checkCurrentPin(StringsKt.toIntOrNull(pin)), null);
    }

    private final Unit checkCurrentPin(Integer savedPin) {
        // The stored PIN is read with a default of -1, so when none is stored no parsed entry
        // matches; PINs are kept as ints, so an entry of "0042" compares as 42.
        if (!Objects.equals(savedPin, getApp().getDatabase().getPreferenceInt("security_pin", -1))) {
            getApp().showToast(App.Companion.getTranslation("invalid_pin"), false);
        } else {
            // On a match, the new PIN goes through the two-entry prompt, and onNewPinConfirmed
            // either saves it or reports a mismatch.
            promptCreatePin(pin -> onNewPinConfirmed(pin));
        }
        return Unit.INSTANCE;
    }

    private final Unit onNewPinConfirmed(Integer pin) {
        if (pin != null) {
            savePin(pin);
        } else {
            getApp().showToast(App.Companion.getTranslation("pins_do_not_match"), false);
        }
        return Unit.INSTANCE;
    }

    // Asks for a new PIN twice; cb gets the PIN, or null when both entries differ
    private final void promptCreatePin(Function1<? super Integer, Unit> cb) {
        // Cancelling either of the two creation dialogs runs clearPinSecurity.
        Function0<Unit> onCancel = () -> {
            clearPinSecurity();
            return Unit.INSTANCE;
        };
        App.Companion companion = App.Companion;
        // pinDialog is replaced by the repeat dialog in onFirstPinEntered.
        this.pinDialog = getMainActivity().createPinDialog(companion.getTranslation("create_pin"), companion.getTranslation("enter_pin"), onCancel,
                pin -> onFirstPinEntered(onCancel, cb, StringsKt.toIntOrNull(pin)), null);
    }

    private final Unit onFirstPinEntered(Function0<Unit> onCancel, Function1<? super Integer, Unit> cb, Integer pin) {
        App.Companion companion = App.Companion;
        // The first entry is carried in the closure and is compared only after the repeat; nothing
        // is checked between the two dialogs.
        this.pinDialog = getMainActivity().createPinDialog(companion.getTranslation("create_pin"), companion.getTranslation("repeat_pin"), onCancel,
                repeatedPin -> onSecondPinEntered(cb, pin, StringsKt.toIntOrNull(repeatedPin)), null);
        return Unit.INSTANCE;
    }

    private final Unit onSecondPinEntered(Function1<? super Integer, Unit> cb, Integer pin, Integer repeatedPin) {
        this.pinDialog = null;
        // Example: "1234" then "1234" passes 1234, and "1234" then "1243" passes null. Two
        // non-numeric entries both parse to null and also pass null, which both callers treat as a
        // mismatch.
        cb.invoke(Objects.equals(pin, repeatedPin) ? pin : null);
        return Unit.INSTANCE;
    }

    /**
     * Null when the device has no biometrics.
     */
    private final SettingsBaseFragment.SettingsItem getPinItem() {
        return (SettingsBaseFragment.SettingsItem) this.pinItem.getValue();
    }

    private final void clearPinSecurity() {
        if (getApp().getDatabase().hasPreference("security_pin")) {
            return;
        }
        CacheDatabase database = getApp().getDatabase();
        database.removePreference("security_pin");
        database.removePreference("security_transaction");
        database.removePreference("security_start_app");
        database.removePreference("security_use_biometrics");
        bindItems();
    }

    /**
     * Receives the switch's new state. Turning an option on with no stored PIN starts PIN creation
     * and adds the PIN rows when it succeeds; turning one off opens the removal dialog, whose
     * cancel action restores the toggle.
     */
    private final void applySecurityToggle(boolean enabled, String prefName) {
        // Without a user profile, the login screen is opened on a posted action, and the rest of
        // this method still runs.
        if (enabled && !getApp().hasUserProfile()) {
            ViewUtilsKt.postDelayedAction(0, () -> {
                startFragment(new LoginFragment(), true);
                return Unit.INSTANCE;
            });
        }
        CacheDatabase db = getApp().getDatabase();
        if (enabled && !db.hasPreference("security_pin")) {
            promptCreatePin(pin -> onTogglePinCreated(enabled, prefName, pin));
        }
        if (!enabled) {
            App.Companion companion = App.Companion;
            getMainActivity().createPinDialog(companion.getTranslation("remove_pin"), companion.getTranslation("enter_current_pin"),
                    new RevertAction(db, prefName, this), pin -> checkPinForRemoval(db, prefName, StringsKt.toIntOrNull(pin)), null);
        }
    }

    private final Unit checkPinForRemoval(CacheDatabase db, String prefName, Integer pin) {
        // A correct PIN is deleted only once both options read false, so switching off one option
        // keeps the PIN for the other; the PIN rows are removed along with it.
        if (Objects.equals(pin, db.getPreferenceInt("security_pin", -1))) {
            if (!CacheDatabase.getPreferenceBoolean$default(db, "security_start_app", false, 2, null)
                    && !CacheDatabase.getPreferenceBoolean$default(db, "security_transaction", false, 2, null)) {
                db.removePreference("security_pin");
                removePinItems();
            }
        } else {
            // A wrong PIN puts the toggle back on before the error toast.
            revert(db, prefName, this);
            getApp().showToast(App.Companion.getTranslation("invalid_pin"), false);
        }
        return Unit.INSTANCE;
    }

    private final Unit onTogglePinCreated(boolean enabled, String prefName, Integer pin) {
        // A mismatch shows the toast and calls applySecurityToggle again, so creation restarts
        // until both entries match or a dialog is cancelled.
        if (pin == null) {
            getApp().showToast(App.Companion.getTranslation("pins_do_not_match"), false);
            applySecurityToggle(enabled, prefName);
        } else {
            savePin(pin);
            addPinItems();
        }
        return Unit.INSTANCE;
    }

    private static final void revert(CacheDatabase db, String prefName, SecuritySettingsFragment fragment) {
        // Sets the toggle preference to true and rebinds all items, so the switch shows the
        // restored state.
        db.setPreferenceBoolean(prefName, true);
        fragment.bindItems();
    }

    /**
     * Reverse of addPinItems: each row is removed only if its view exists, and its view field is
     * cleared so a later addPinItems adds it again.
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
            TypeIntrinsics.asMutableCollection(items).remove(pinItem);
            this.pinItemView = null;
        }
    }

    /**
     * Overwrites any stored PIN; used both for the first PIN and for a changed one.
     */
    private final void savePin(int pin) {
        getApp().getDatabase().setPreferenceInt("security_pin", pin);
        getApp().showToast(App.Companion.getTranslation("pin_created"), false);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(li, "li");
        View v = super.onCreateView(li, container, savedInstanceState);
        // PIN rows are shown only when a PIN is stored at the time the view is built.
        if (getApp().getDatabase().hasPreference("security_pin")) {
            addPinItems();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        CacheDatabase database = getApp().getDatabase();
        // The PIN is dropped when no security option uses it
        if (!CacheDatabase.getPreferenceBoolean$default(database, "security_start_app", false, 2, null)
                && !CacheDatabase.getPreferenceBoolean$default(database, "security_transaction", false, 2, null)) {
            // The biometrics preference is removed along with the PIN, so a later PIN setup starts
            // with it unset.
            database.removePreference("security_pin");
            database.removePreference("security_use_biometrics");
        }
    }

    @Override
    public String getScreenTitle() {
        return this.title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An unfinished PIN setup is cancelled
        if (this.pinDialog != null) {
            clearPinSecurity();
            ToolbarDialog toolbarDialog = this.pinDialog;
            if (toolbarDialog != null) {
                // The dialog is dismissed after the preferences are handled, and the field is
                // cleared so a second call does nothing.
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
        this.changePinItem = new ChangePinItem(App.Companion.getTranslation("cfg_security_change_pin"));
        CacheDatabase database = getApp().getDatabase();
        // Without a stored PIN, any option left on is switched off, so no option is on without a
        // PIN to check.
        if (!database.hasPreference("security_pin")) {
            String[] keys = {"security_start_app", "security_transaction"};
            for (String key : keys) {
                if (CacheDatabase.getPreferenceBoolean$default(database, key, false, 2, null)) {
                    database.setPreferenceBoolean(key, false);
                }
            }
        }
        App.Companion companion = App.Companion;
        // Both switches default to off and go through applySecurityToggle with their own
        // preference key, which revert later sets back to true.
        getItems().add(new SwitchItem(companion.getTranslation("cfg_security_app_start"), "security_start_app",
                companion.getTranslation("cfg_security_app_start_hlp"), false, checked -> {
                    applySecurityToggle(checked, "security_start_app");
                    return Unit.INSTANCE;
                }));
        getItems().add(new SwitchItem(companion.getTranslation("cfg_security_transaction"), "security_transaction",
                companion.getTranslation("cfg_security_transaction_hlp"), false, checked -> {
                    applySecurityToggle(checked, "security_transaction");
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public String getFragmentId() {
        return this.screenName;
    }
}
