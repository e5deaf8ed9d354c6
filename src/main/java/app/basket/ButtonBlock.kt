/*
 * Inflates a button layout into the container as soon as the block is constructed, and a tap on
 * that button makes the fragment start a new LoginFragment.
 */
package app.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ids.IdConstants
import app.ids.ViewIds
import app.location.BaseFragment
import com.miletor.urbi.online.CustomResources
import profile.LoginFragment

class ButtonBlock {

    private val container: ViewGroup
    private val fragment: BaseFragment

    constructor(container: ViewGroup, fragment: BaseFragment) {
        this.container = container
        this.fragment = fragment
        inflateButton()
    }

    private fun inflateButton() {
        // requireActivity throws if the fragment is not attached, so the block must be constructed
        // while the fragment has an activity.
        val inflater = LayoutInflater.from(this.fragment.requireActivity())
        val view = CustomResources.Companion.inflate2(inflater, IdConstants.layoutButtonBlock, this.container) as ViewGroup
        (view.findViewById<View>(ViewIds.blockButton) as Button).setOnClickListener{ it: View -> this.onButtonClick(it) }
        this.container.addView(view)
    }

    private fun onButtonClick(view: View) {
        this.fragment.startFragment(LoginFragment())
    }
}
