/*
 * Base for fragments that need connectivity and error handling. On each resume it checks whether
 * the app is ready; if not, and the network is down, it schedules a switch to
 * NoConnectionFragment. It also shows API failures in a dialog that removes the fragment once
 * dismissed, optionally running a follow-up action afterwards. Maintenance data is loaded when the
 * view is created, and showMaintenance forwards it to the activity only while maintenance is
 * active.
 */
package app.location;

import app.model.ApiError;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.MainActivity;
import com.miletor.urbi.online.ToolbarDialog;
import com.miletor.urbi.online.UrbiApi;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorHandlingFragment extends BaseFragment {
    /**
     * Body of the action scheduled by redirectIfNeeded, so the fragment switch happens after
     * redirectIfNeeded has already returned false.
     */
    private static final Unit redirectIfNeeded$lambda$0(ErrorHandlingFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startFragment(new NoConnectionFragment(), true);
        return Unit.INSTANCE;
    }

    // Applies the default for the callback when its bit is set in the mask.
    public static void showApiErrorAndRemoveThis$default(ErrorHandlingFragment errorHandlingFragment, UrbiApi.ApiResult apiResult, String str, Function0<Unit> action, int i, Object obj) {
        // A non-null final argument is always refused; only mask bit 4 chooses the default, and
        // then action becomes null.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showApiErrorAndRemoveThis");
        }
        if ((i & 4) != 0) {
            action = null;
        }
        errorHandlingFragment.showApiErrorAndRemoveThis(apiResult, str, action);
    }

    /**
     * The OK button's own handler does nothing; removing the fragment and running the action are
     * left to the dismiss listener.
     */
    private static final Unit showApiErrorAndRemoveThis$lambda$3() {
        return Unit.INSTANCE;
    }

    /**
     * On dismissal the fragment asks removeThis to remove it, passing a callback that runs the
     * caller's action when invoked.
     */
    private static final void showApiErrorAndRemoveThis$lambda$4(ErrorHandlingFragment this$0, final Function0<Unit> action, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.removeThis(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                Unit unit;
                unit = ErrorHandlingFragment.showApiErrorAndRemoveThis$lambda$4$lambda$2(action);
                return unit;
            }
        });
    }

    private static final Unit showApiErrorAndRemoveThis$lambda$4$lambda$2(Function0<Unit> action) {
        // action is optional, so a null action makes the callback a no-op.
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns true only when the app is ready. It returns false with no activity, when
     * NoConnectionFragment is already shown (so no second copy is added), during a maintenance with
     * the network up, and after scheduling the swap.
     */
    protected final boolean redirectIfNeeded() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity == null) {
            return false;
        }
        if (isAppReady()) {
            return true;
        }
        // A maintenance with the network up has its own screens (showMaintenance), not this one.
        if (getApp().isNetworkConnected()) {
            return false;
        }
        if (mainActivity.hasFragment(NoConnectionFragment.class)) {
            return false;
        }
        final ErrorHandlingFragment errorHandlingFragment = this;
        ViewUtilsKt.postDelayedAction(0, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                Unit unit;
                unit = ErrorHandlingFragment.redirectIfNeeded$lambda$0(errorHandlingFragment);
                return unit;
            }
        });
        return false;
    }

    /**
     * Builds the dialog text as msg, a blank line, an optional code line, then the server message.
     * Example: msg "Load failed", code 7, message "Busy" gives "Load failed\n\nCode: 7\nBusy".
     */
    protected final void showApiErrorAndRemoveThis(final UrbiApi.ApiResult apiResult, String msg, final Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        UrbiApi.ApiResult.ApiError apiError = apiResult != null ? apiResult.getError() : null;
        String str = null;
        // A code of 0 counts as no code, so no "Code:" line is added.
        Integer valueOf = (apiError == null || apiError.getCode() == 0) ? null : Integer.valueOf(apiError.getCode());
        if (apiResult != null) {
            UrbiApi.ApiResult.ApiError apiError2 = apiResult.getError();
            str = apiError2 != null ? apiError2.getMessage() : null;
        }
        String str2 = msg + "\n\n";
        if (valueOf != null) {
            str2 = str2 + "Code: " + valueOf + "\n";
        }
        if (str != null) {
            str2 = str2 + str;
        }
        // Both log calls run even when there is no activity. In that case no dialog appears, the
        // fragment stays, and action never runs.
        getApp().saveMessage("API error: " + apiResult + ", msg: " + msg);
        App.Companion companion = App.Companion;
        companion.logInfo("apiError: " + apiResult + ", " + msg);
        MainActivity mainActivity2 = getMainActivity();
        if (mainActivity2 != null) {
            ToolbarDialog toolbarDialog = new ToolbarDialog(mainActivity2, true, 0);
            toolbarDialog.setTitle(companion.getTranslation("error"));
            toolbarDialog.setMessage(str2);
            toolbarDialog.setNeutralButton(companion.getTranslation("ok"), new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                    Unit unit;
                    unit = ErrorHandlingFragment.showApiErrorAndRemoveThis$lambda$3();
                    return unit;
                }
            });
            final ErrorHandlingFragment errorHandlingFragment = this;
            // Removal is tied to dismissal rather than to the button, so closing the dialog by any
            // route that dismisses it still removes the fragment.
            toolbarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    ErrorHandlingFragment.showApiErrorAndRemoveThis$lambda$4(errorHandlingFragment, action, dialogInterface);
                }
            });
            toolbarDialog.show();
        }
    }

    public final void showMaintenance(ApiError maintenance) {
        Intrinsics.checkNotNullParameter(maintenance, "maintenance");
        // A maintenance notice is ignored unless the app reports maintenance as active.
        if (getApp().getMaintenanceActive()) {
            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) {
                mainActivity.showMaintenance(maintenance);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result is discarded here; the check repeats on every resume, so a lost connection is
        // caught when the user returns.
        redirectIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Maintenance info is requested each time a view is created, before any showMaintenance
        // call can act on it.
        getApp().loadMaintenance();
    }
}
