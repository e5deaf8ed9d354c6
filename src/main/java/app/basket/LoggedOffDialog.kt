/*
 * Builds a non-cancelable dialog for a logged-off user from the init block, so constructing the
 * class is enough to build it. The dialog uses the given fragment's context and offers two
 * buttons. The full-style button opens LoginFragment through that fragment, and the outline button
 * runs an empty handler.
 */
package app.basket

import app.location.BaseFragment
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.App
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import profile.LoginFragment
import res.Drawables

class LoggedOffDialog(private val f: BaseFragment, private val loggedOffOnly: Boolean? = false) {
    init {
        buildDialog()
    }

    private fun buildDialog() {
        val layoutView =
                CustomResources.Companion.inflate2(LayoutInflater.from(f.context), IdConstants.fragment_200_pcl_buy_unregistered_dialog, null) as ViewGroup

        val buttons = listOf(
            ToolbarDialog.DialogButton(IdConstants.base_dialog_button_full, App.getTranslation("tickets_screen_buy_tickets_logged_off_dialog_button_login")) { onLoginClicked() },
            ToolbarDialog.DialogButton(IdConstants.base_dialog_button_outline, App.getTranslation("tickets_screen_buy_tickets_logged_off_dialog_button_cancel")) { onCancelClicked() }
        )

        // Fragment.context is null when the fragment is not attached to a host, and then no dialog
        // is created.
        f.context?.let {
            ToolbarDialog.ActionDialog(
                ctx = it,
                title = App.getTranslation("tickets_screen_buy_tickets_logged_off_dialog_title"),
                iconRes = Drawables.ic_logged_off,
                content = layoutView,
                buttonOrientation = ToolbarDialog.ButtonOrientation.VERTICAL,
                buttons = buttons,
                cancelable = false
            )
        }
    }

    /**
     * The login screen is started by the host fragment, not by the dialog.
     */
    private fun onLoginClicked() {
        f.startFragment(LoginFragment())
    }

    private fun onCancelClicked() {
    }
}
