package app.basket

import app.location.BaseFragment
import com.miletor.urbi.online.ToolbarDialog
import com.miletor.urbi.online.ViewInflater
import com.miletor.urbi.online.App
import android.view.LayoutInflater
import android.view.ViewGroup
import login.LoginSignUp
import res.Drawables
import res.Layouts

class LoggedOffDialog(private val f: BaseFragment, private val loggedOffOnly: Boolean? = false) {
    init {
        buildDialog()
    }

    private fun buildDialog() {
        val layoutView =
                ViewInflater.inflate(LayoutInflater.from(f.context), Layouts.dialog_logged_off, null) as ViewGroup

        val buttons = listOf(
            ToolbarDialog.DialogButton(Layouts.button_primary, App.translate("tickets_screen_buy_tickets_logged_off_dialog_button_login")) { onLoginClicked() },
            ToolbarDialog.DialogButton(Layouts.button_secondary, App.translate("tickets_screen_buy_tickets_logged_off_dialog_button_cancel")) { onCancelClicked() }
        )

        f.context?.let {
            ToolbarDialog.ActionDialog(
                context = it,
                title = App.translate("tickets_screen_buy_tickets_logged_off_dialog_title"),
                icon = Drawables.ic_logged_off,
                content = layoutView,
                orientation = ToolbarDialog.ButtonOrientation.VERTICAL,
                buttons = buttons,
                dismissible = false
            )
        }
    }

    private fun onLoginClicked() {
        f.showFragment(LoginSignUp())
    }

    private fun onCancelClicked() {
    }
}
