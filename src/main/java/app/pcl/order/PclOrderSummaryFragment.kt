/*
 * Shows an order summary for a pass ticket and lets the user pay for it from the wallet or by
 * card. onCreateView binds the views, sets the organization and wallet, then runs
 * updatePaymentOptions and setupSummaryList, which both need those views. updatePaymentOptions
 * stores walletCovers, which payWithWallet later reads; classifiersModel is set in onCreate and
 * read in startPurchase. Picking a payment row leads to startPurchase, which asks for
 * confirmation, finds a tariff, may check the ISIC when the tariff is not the active one, and then
 * opens PclPurchaseFragment. The rows are enabled again when the result or a cancel comes back.
 */
package app.pcl.order

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.basket.BasketBaseFragment
import app.ids.ActionIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.model.Classifiers
import app.model.Organization
import app.model.PclRequest
import app.model.Ticket3
import app.model.ValidityPeriod
import app.model.ZoneInfo
import com.miletor.urbi.online.App
import com.miletor.urbi.online.CustomResources
import com.miletor.urbi.online.formatDate
import com.miletor.urbi.online.addTime
import com.miletor.urbi.online.formatPriceWithCurrency
import com.miletor.urbi.online.joinZoneNames
import com.miletor.urbi.online.setVisibleOrGone
import com.miletor.urbi.online.setGone
import com.miletor.urbi.online.findChildView
import com.miletor.urbi.online.findTextView
import com.miletor.urbi.online.findChildViewChecked
import com.miletor.urbi.online.optStringOrNull
import com.miletor.urbi.online.ToolbarDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * All order data comes in through the constructor and is never changed; creditAmount may be null,
 * and then no bonus deduction is applied anywhere in this class.
 */
class PclOrderSummaryFragment(
    private val pclRequest: PclRequest,
    private val ticket: Ticket3,
    private val pclType: ValidityPeriod,
    private val zones: List<ZoneInfo>,
    private val validFrom: Date,
    private val validTo: Date,
    private val creditAmount: Double?,
    private val price: Double
) : BasketBaseFragment() {

    private val headerTitle = "Zhrnutie objednávky"
    private val summaryTitle = App.getTranslation("pcl_order_summary_screen_title")
    /**
     * Never reassigned in this class, so shouldShowNavigation returns false.
     */
    private var selected: Boolean = false
    /**
     * Returned as is by isToolbarHidden, so the toolbar is reported hidden.
     */
    private val backable: Boolean = true

    private lateinit var orderContainer: ViewGroup
    private lateinit var infoContainer: ViewGroup

    /**
     * These lateinit views are assigned in onCreateView; reading them before that throws.
     */
    private lateinit var rememberCardCheck: android.widget.CompoundButton
    private lateinit var cancelButton: android.widget.Button

    private lateinit var walletButton: SwitchRow
    private lateinit var cardButton: SwitchRow
    private lateinit var rememberCardView: View

    private var hostActivity: Activity? = null
    /**
     * Assigned in onCreate only when app.classifiers is non-null; startPurchase handles the case
     * where it was never set.
     */
    private lateinit var classifiersModel: Classifiers
    private var summaryList: PriceSummaryBuilder? = null

    /**
     * Computed in updatePaymentOptions: true when the price is zero or the available wallet credit
     * reaches the remaining amount.
     */
    private var walletCovers = false


    /**
     * When the wallet covers the order, the purchase starts with provider id 0 and no one-click
     * choice; otherwise this screen closes and the tickets tab is selected.
     */
    private fun payWithWallet() {
        if (walletCovers) {
            this.startPurchase(0, getOrganization())
        } else {
            this.removeThis {
                this.getMainActivity()?.selectTicketsTab()
            }
        }
    }

    /**
     * The wallet row stays disabled whenever the remaining amount is above 150, even when enabled
     * is true; e.g. ticket.price 200 with null creditAmount gives 200, so only the card row
     * follows the flag.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        val isVisible = getRemainingAmount() <= 150
        for (button in this.getPaymentButtons()) {
            if (button == walletButton) {
                button.setRowEnabled(enabled && isVisible)
            } else {
                button.setRowEnabled(enabled)
            }
        }
    }

    /**
     * The bonus flag is set only when the request has a bonus discount and a creditAmount exists,
     * which matches when getRemainingAmount deducts credit.
     */
    private fun setupSummaryList() {
        val info = this.buildSummaryInfo()
        val priceInfo = PriceSummaryInfo(
            ticket.price,
            creditAmount,
            ticket.currency ,
            pclRequest.hasBonusDiscount() && creditAmount != null,
            pclRequest.bonusDiscountProvider
        )
        // The builder is given orderContainer, so this must run after onCreateView has bound it.
        this.summaryList = PriceSummaryBuilder(this.orderContainer, this, info, priceInfo)
    }

    /**
     * Every row shows the same formatted price; for a price of 0.0 the card row is disabled and
     * the remember-card row hidden.
     */
    private fun updatePaymentOptions() {
        for (button in this.getPaymentButtons()) {
            val priceText = formatPriceWithCurrency(price, ticket.currency)
            button.getSubtitleView().text = priceText
            if (button == this.cardButton) {
                button.setRowEnabled(price != 0.0)
                this.rememberCardView.setVisibleOrGone(price != 0.0)
            }
        }

        val card = getCreditCharge()
        // A missing credit charge counts as zero available credit.
        val creditAvailable = card?.value ?: 0.0

        App.logInfo("PclOrderSummaryFragment: creditAvailable: $creditAvailable")
        App.logInfo("PclOrderSummaryFragment: creditAvailable: $creditAvailable")


        var isVisible = getRemainingAmount() <= 150
        // Example: ticket.price 10, null creditAmount, credit 12 gives remaining 10 <= 12, so
        // walletCovers is true; with credit 5 it is false.
        walletCovers = if (price == 0.0) true
        else
            getRemainingAmount() <= creditAvailable

        // charge_wallet is chosen only when the wallet row is usable and the credit does not cover
        // the order; every other case shows using_wallet.
        val walletAction = if (!isVisible) {
            App.getTranslation("using_wallet")
        } else if (walletCovers || price == 0.0) {
            App.getTranslation("using_wallet")
        } else {
            App.getTranslation("charge_wallet")
        }
        walletButton.getTitleView().text = walletAction
        App.logInfo("PclOrderSummaryFragment: setupPaymentOptionButtons: butWallet: $isVisible")

        // Enabling depends only on the remaining amount, not on walletCovers; payWithWallet makes
        // that split.
        walletButton.setRowEnabled(isVisible)
    }

    private fun getPaymentButtons(): Array<SwitchRow> {
        return arrayOf(cardButton, walletButton)
    }

    /**
     * Ticket type 8 ignores the zone list entirely; only other types join the given zone names.
     */
    private fun getZonesLabel(zones: List<ZoneInfo>): String {
        // type 8 -> whole network
        if (ticket.ticketType == 8) {
            // For category 1003 the network label gets the fixed "190 + " prefix.
            if (ticket.isCategory1003) {
                val networkLabel = App.getTranslation("pcl_zone_network_label")
                return "190 + $networkLabel"
            } else {
                    return App.getTranslation("pcl_zone_network_label")
            }
        } else {
            return joinZoneNames(zones)
        }
    }

    /**
     * The rows are built in a fixed order: type, zones, validity.
     */
    private fun buildSummaryInfo(): List<SummaryItem> {
        val zonesLabel = this.getZonesLabel(zones)

        return listOf(
            SummaryItem(App.getTranslation("pcl_order_summary_screen_info_type"), pclType.label),
            SummaryItem(App.getTranslation("pcl_order_summary_screen_info_zones"), zonesLabel),
            SummaryItem(App.getTranslation("pcl_order_summary_screen_info_valid"), formatValidity())
        )
    }

    /**
     * Uses ticket.price, not the price parameter. Credit is subtracted only when creditAmount is
     * non-null, the request has a bonus discount and a discount provider exists; e.g. 30 with
     * credit 10 gives 20, and any missing condition gives 30.
     */
    private fun getRemainingAmount(): Double {
        val amount = ticket.price
        val creditAmount = creditAmount

        return if (creditAmount != null) {
            if (pclRequest.hasBonusDiscount()) {
                val discountProvider = pclRequest.bonusDiscountProvider
                if (discountProvider != null) {
                    amount - creditAmount
                } else {
                    amount
                }
            } else {
                amount
            }
        } else {
            amount
        }
    }

    private fun formatValidity(): String {
        val fromLabel = formatDate(validFrom)
        // validTo is shifted back by one second before formatting, so the shown end is just before
        // validTo.
        val toLabel = formatDate(validTo.addTime(seconds = -1))
        return "$fromLabel - $toLabel"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The views are bound first because the row setup and updatePaymentOptions below read
        // them.
        val root = CustomResources.Companion.inflateBinding(inflater, LayoutIds.fragment_pcl_order_summary, container, false) as ViewGroup

        orderContainer = root.findViewById(ViewIds.order_container)
        infoContainer = root.findViewById(ViewIds.info_container)
        cancelButton = root.findViewById(ViewIds.cancel_button)

        cancelButton.bindClick {
            removeThis()
        }

        walletButton = SwitchRow(
            root, ViewIds.wallet_row, ActionIds.ic_wallet,
            App.getTranslation("using_wallet")
        ) {
            onPaymentTypeSelected(PaymentType.WALLET)
        }
        cardButton = SwitchRow(
            root, ViewIds.card_row, ActionIds.ic_card,
            App.getTranslation("using_card")
        ) {
            onPaymentTypeSelected(PaymentType.CREDIT_CARD)
        }

        // Without a first agency the screen is removed, but the view is still built and returned.
        val city = app.currentCity
        val org = city.firstAgency
        if (org != null) {
            setOrganization(org)
            // The wallet is looked up by the organization's type code and may be null.
            val wallet = app.userProfile?.findWalletById(org.typeCode)
            setWallet(wallet)
        } else {
            App.logError("No organization in city $city")
            removeThis()
        }

        val rememberCardRow = root.findChildView(ViewIds.remember_card_row)
        rememberCardRow.findTextView(ViewIds.row_extra).setGone()
        rememberCardRow.findTextView(ViewIds.row_title).text = App.getTranslation("remember_card")
        rememberCardRow.findTextView(ViewIds.row_help).text = App.getTranslation("remember_card_hlp")
        rememberCardCheck = rememberCardRow.findChildViewChecked(ViewIds.row_switch) as CompoundButton
        // The switch starts from the stored "oneClick" preference, false when unset.
        rememberCardCheck.isChecked = app.database.getPreferenceBoolean("oneClick", false)
        // A tap anywhere on the row toggles the switch.
        rememberCardRow.setOnClickListener {
            rememberCardCheck.toggle()
        }
        rememberCardView = rememberCardRow

        // Payment options come before the summary list; both need the bound views and the
        // organization set above.
        updatePaymentOptions()
        setupSummaryList()

        return root
    }

    /**
     * For cards, oneClickValue is true when the switch is on, false when it is off but the stored
     * preference is on, and null when both are off.
     */
    private fun onPaymentTypeSelected(type: PaymentType) {
        when (type) {
            PaymentType.WALLET -> {
                payWithWallet()
            }
            PaymentType.CREDIT_CARD -> {
                var oneClickValue: Boolean? = null
                when {
                    this.rememberCardCheck.isChecked -> {
                        oneClickValue = true
                    }
                    app.database.getPreferenceBoolean("oneClick", false) -> {
                        oneClickValue = false
                    }
                }
                // Card purchases use provider id 8, wallet purchases provider id 0.
                startPurchase(8, getOrganization(), oneClickValue)
            }
        }
    }

    override val screenName: String
        get() = summaryTitle

    override fun shouldShowNavigation(): Boolean {
        return selected
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    /**
     * Coming back to this screen re-enables the payment rows and back navigation.
     */
    override fun onShowAgain() {
        super.onShowAgain()
        this.setButtonsEnabled(true)
        getMainActivity()?.setBackEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity attached, onCreate returns early, skipping the log and leaving
        // classifiersModel unset.
        hostActivity = activity?.apply {
            app.classifiers?.let {
                classifiersModel = it
            }
        } ?: return


        App.logInfo("PclOrderSummaryFragment: validFrom: $validFrom")
    }

    override fun isToolbarHidden(): Boolean {
        return backable
    }

    override val fragmentId: String
        get() = headerTitle

    private fun clearPendingState() {
    }

    /**
     * Brings the switch back in line with the stored preference once a purchase result arrives.
     */
    private fun updateRememberCardState() {
        val rememberCard = app.database.getPreferenceBoolean("oneClick", false)
        rememberCardCheck.isChecked = rememberCard
        App.logInfo("PurchaseRequestOneClick: maybeChangeRememberCardBtnState - $rememberCard")
    }


    private fun startPurchase(providerId: Int, org: Organization, oneClick: Boolean? = null) {
        // The first lambda runs on confirmation, the second on cancel, which only re-enables the
        // rows.
        this.confirmSecureTransaction({
            // Rows are disabled first so a second tap cannot start another purchase while this one
            // runs.
            for (button in this.getPaymentButtons()) {
                button.setRowEnabled(false)
            }

            try {
                val tariffs = pclRequest.tariffs
                // Reading classifiersModel here throws when onCreate never set it; the catch below
                // closes the screen.
                val tariff = classifiersModel.tariffSet.findContaining(tariffs)
                // With no matching tariff a toast is shown, the rows come back and the purchase
                // stops.
                if (tariff == null) {
                    val err = App.getTranslation("pcl_order_summary_screen_payment_process_tariff_err")
                    app.showToast(err)
                    setButtonsEnabled(true)
                    return@confirmSecureTransaction
                }

                launch {

                    // The ISIC check runs only when the found tariff is not the active one.
                    if (tariff != classifiersModel.tariffSet.findActive()) {
                        App.logInfo("PurchaseDis: BasketFragment - pay - verify - check discounted - filter")

                        val response = withContext(Dispatchers.IO) {
                            apiClient.getIsic()
                        }
                        val isic = response.json?.let { it.optStringOrNull("isic") }
                        // isValid counts as true when no ISIC string comes back; otherwise
                        // validateIsic must return null for the ISIC to pass.
                        val isValid = isic?.let {
                            withContext(Dispatchers.IO) {
                                val lastName = app.userProfile?.lastName ?: ""
                                validateIsic(it, lastName) == null
                            }
                        } ?: true

                        if (!isValid) {
                            // The coroutine waits here until the dialog answers; the negative
                            // button and cancel both resume with false.
                            val confirmed = suspendCoroutine { cont ->
                                val dialog = ToolbarDialog(getMainActivity()!!)
                                dialog.setTitle(App.getTranslation("validation"))
                                dialog.setMessage(App.getTranslation("validation_info"))
                                dialog.setNegativeButton { cont.resume(false) }
                                dialog.setPositiveButton(App.getTranslation("continue_purchase")) {
                                    cont.resume(true)
                                }
                                dialog.setOnCancelListener { cont.resume(false) }
                                // Outside taps are blocked, so only the buttons or a cancel resume
                                // the coroutine.
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.show()
                            }
                            if (!confirmed) {
                                this@PclOrderSummaryFragment.setButtonsEnabled(true)
                                this@PclOrderSummaryFragment.clearPendingState()
                                return@launch
                            }
                        }

                        this@PclOrderSummaryFragment.clearPendingState()
                    }

                    App.logInfo("PurchaseDis: BasketFragment - pay - startResult")
                    App.logInfo("PclOrderSummaryFragment: purchase: ${ticket.typeCode}")

                    // The purchase screen gets the full price, not the amount left after credit.
                    val fragment = PclPurchaseFragment(providerId, org, oneClick, ticket, zones, validFrom, price)
                    this@PclOrderSummaryFragment.startFragmentForResult(fragment, object :
                        ResultCallback() {
                        override fun onResult(result: Any?) {
                            // Only a result that is exactly Boolean true counts as success; any
                            // other value, null included, counts as failure.
                            val success = result == true
                            if (success) {
                                getMainActivity()?.selectTicketsTab()
                                getMainActivity()?.askRating()
                            }
                            App.logInfo("PclOrderSummaryFragment: onPurchaseResult: $success")
                            getMainActivity()?.setBackEnabled(true)
                            setButtonsEnabled(true)
                            updateRememberCardState()
                        }
                    })
                }
            } catch (e: UninitializedPropertyAccessException) {
                App.logInfo("PclOrderSummaryFragment: pcl classifiers not found")
                removeThis()
            }
        }, {
            this.setButtonsEnabled(true)
        })
    }

    companion object
}
