package app.pcl.order

import app.ids.IdConstants
import app.model.BonusProvider

/** One label and value row of the order summary. */
class SummaryItem(val label: String, val value: String, val layoutId: Int = IdConstants.pclSummaryRow)

/** The price row of the order summary, with the bonus credit taken off. */
class PriceSummaryInfo(
    val priceValue: Double,
    val bonusAmount: Double?,
    val currency: String,
    val isBonusVisible: Boolean,
    val bonusProvider: BonusProvider?,
    val bonusLayoutId: Int = IdConstants.pclSummaryPrice
)

enum class PaymentType { WALLET, CREDIT_CARD }
