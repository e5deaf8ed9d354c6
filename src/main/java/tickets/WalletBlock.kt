/*
 * Builds the logged-off credit block as soon as it is constructed. It inflates the login block
 * layout, fills its text and button label from translations, and appends the result to the given
 * container.
 */
package tickets

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.findTextView
import profile.LoginFragment

/** The credit block of a logged-off user: a text and a login button. */
class WalletBlock(container: ViewGroup, f: BaseFragment) {
    init {
        val view = CustomResources.Companion.inflate2(LayoutInflater.from(f.requireContext()), IdConstants.fragment_200_ticket_login_block_layout, container) as ViewGroup
        view.findTextView(ViewIds.login_block_text).text = App.getTranslation("tickets_screen_credit_logged_off")
        view.findTextView(ViewIds.login_block_button).apply {
            text = App.getTranslation("login")
            // Each tap opens a new LoginFragment through the hosting fragment.
            setOnClickListener { f.startFragment(LoginFragment()) }
        }
        // addView appends, so the block follows any views already in the container.
        container.addView(view)
    }
}
