package app.pcl

import app.model.Ticket
import java.util.Date

/**
 * One fare row of FarePicker and app.tariff.ui.TariffPicker; the tariff and dates only describe it.
 */
data class Fare(
    val label: String,
    val type: FareType,
    val tariff: Ticket? = null,
    val validFrom: Date? = null,
    val validTo: Date? = null
)

enum class FareType { BASIC, DISCOUNTED }
