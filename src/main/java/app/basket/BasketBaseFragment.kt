package app.basket

import app.location.BaseFragment
import app.model.Charge
import app.model.Organization

/**
 * Base of a screen that pays an order: the organization paid and the user's wallet (credit) there.
 */
abstract class BasketBaseFragment : BaseFragment() {
    private var organization: Organization? = null
    private var wallet: Charge? = null

    fun setOrganization(org: Organization) {
        organization = org
    }

    fun getOrganization(): Organization = organization!!

    fun setWallet(charge: Charge?) {
        wallet = charge
    }

    fun getCreditCharge(): Charge? = wallet
}
