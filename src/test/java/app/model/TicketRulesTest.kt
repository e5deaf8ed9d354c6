/*
 * Checks Ticket2 purchases, Ticket3 catalogue types and UserProfile, all parsed from JSON built
 * around the current time. at formats a time some minutes from now through DateFormats. type
 * builds a catalogue entry whose ticket_id and ticket_type are the same number. bought wraps type
 * 1 into an activated purchase valid between two offsets. The timing checks allow a range, because
 * time passes between building a ticket and reading it.
 */
package app.model

import com.miletor.urbi.online.DateFormats
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The tickets tab and the basket rest on these: which purchased ticket is valid, how long it lasts, which type is which. */
@RunWith(RobolectricTestRunner::class)
class TicketRulesTest {
    /**
     * Negative minutes give past times; for example, -60 is an hour ago.
     */
    private fun at(minutes: Long) = DateFormats.format(Date(System.currentTimeMillis() + minutes * 60_000))

    /**
     * The extra text is spliced in raw before the closing brace, so it must begin with a comma.
     */
    private fun type(type: Int, extra: String = "") =
        JSONObject("""{"ticket_id":$type,"priority":0,"ticket_type":$type,"price":1.2,"currency":"EUR"$extra}""")

    /** Activated and valid from [from] to [to] minutes from now. */
    private fun bought(from: Long, to: Long?) = JSONObject()
        .put("activated_at", at(from)).put("valid_from", at(from)).put("valid_to", to?.let { at(it) })
        .put("activation_id", 1).put("purchased_at", at(-60)).put("qty", 1).put("ticket", type(1))

    @Test
    fun purchasedTicketNeedsActivationAndTicketKeys() {
        val noActivation = bought(-5, 55).apply { remove("activated_at") }
        // Ticket2 needs activated_at when it is built, but the ticket key only once ticket is
        // read.
        assertThrows(JSONException::class.java) { Ticket2(noActivation) }
        val noTicket = Ticket2(bought(-5, 55).apply { remove("ticket") })
        assertThrows(JSONException::class.java) { noTicket.ticket }
        // Without a storno key, storno is null and both storno flags are false.
        assertNull(noTicket.storno)
        assertFalse(noTicket.isStornoPending || noTicket.isStornoDone)
        val storno = Ticket2(bought(-5, 55).put("storno", JSONObject().put("state", 1)))
        // A storno with state 1 reads as pending.
        assertTrue(storno.hasStorno() && storno.isStornoPending)
    }

    @Test
    fun validityWindowsAndRemainingTime() {
        val running = Ticket2(bought(-10, 50))
        // Ten minutes in with fifty left, the ticket is valid now and valid; as asserted, it also
        // reports isExpired, and it is not marked as not yet valid.
        assertTrue(running.isValidNow && running.isValid && running.isExpired && !running.isNotYetValid)
        val remaining = running.remainingTime!!
        // The remaining time runs to valid_to, so it is 50 minutes minus the time spent since
        // building, which falls between 49 and 50 minutes.
        assertTrue("$remaining", remaining in 49 * 60_000L..50 * 60_000L)

        // Bought for later: valid but not yet, and its whole 60 minutes remain.
        val later = Ticket2(bought(5, 65))
        assertTrue(!later.isValidNow && later.isValid && later.isNotYetValid && later.isActivatedSoon && !later.isExpired)
        assertEquals(60 * 60_000L, later.remainingTime)

        // a 30-day pass: its days remain, beyond the 24.8 days that fit an int of milliseconds
        val pass = Ticket2(bought(-10, 30 * 24 * 60L)).remainingTime!!
        // The lower bound allows 11 minutes below a full 30 days.
        assertTrue("$pass", pass in 30 * 24 * 60 * 60_000L - 11 * 60_000L..30 * 24 * 60 * 60_000L)

        val over = Ticket2(bought(-70, -10))
        assertFalse(over.isValidNow || over.isValid)
        // Without valid_to there is no remaining time, and the ticket is not valid now.
        assertNull(Ticket2(bought(-10, null)).remainingTime)
        assertFalse(Ticket2(bought(-10, null)).isValidNow)
    }

    @Test
    fun zonesOutsideTheCityCount() {
        val zones = JSONArray()
        for ((id, name) in listOf(1 to "100", 2 to "110", 3 to "190", 4 to "120"))
            zones.put(JSONObject().put("zone_id", id).put("zone_name", name))
        val ticket = Ticket2(bought(-1, 10).put("zone_objs", zones))
        // Of the zones 100, 110, 190 and 120, two count as other zones. Zone 190 is present and
        // 101 is not, and without zone_objs the count is 0.
        assertEquals(2, ticket.countOtherZones())
        assertTrue(ticket.hasZone190() && !ticket.hasZone101())
        assertEquals(0, Ticket2(bought(-1, 10)).countOtherZones())
    }

    @Test
    fun catalogueTypeRules() {
        assertThrows(JSONException::class.java) { Ticket3(type(1).apply { remove("currency") }) }
        // EUR is shown as €, while other codes such as CZK are kept as they are.
        assertEquals("€", Ticket3(type(1)).currency)
        assertEquals("CZK", Ticket3(type(1).put("currency", "CZK")).currency)
        // Of types 1 to 10, only 5 to 8 are multi-zone.
        assertEquals(listOf(5, 6, 7, 8), (1..10).filter { Ticket3(type(it)).isMultiZoneTicket })

        val discounted = Ticket3(type(1, ""","discounted":true"""))
        val basic = Ticket3(type(1, ""","discounted":false"""))
        val dayPass = Ticket3(type(3, ""","discounted":true"""))
        val unknown = Ticket3(type(1))
        // For type 1, discounted true gives the discounted type and discounted false gives the
        // unpaid type. Type 3, or type 1 without the flag, gives neither.
        assertTrue(discounted.isDiscountedType && !discounted.isUnpaidType)
        assertTrue(basic.isUnpaidType && !basic.isDiscountedType)
        assertFalse(dayPass.isDiscountedType || dayPass.isUnpaidType || unknown.isDiscountedType || unknown.isUnpaidType)

        // A time_duration of 43200 finds a zone of 30 days, while 90 finds none.
        assertEquals(30, Ticket3(type(6, ""","time_duration":43200""")).findZone()!!.days)
        assertNull(Ticket3(type(6, ""","time_duration":90""")).findZone())
        // A zones_count of 3 lists three zones, and 5 adds "+2" for the two beyond them.
        assertEquals("100+101+190", Ticket3(type(6, ""","zones_count":3""")).zonesText)
        assertEquals("100+101+190+2", Ticket3(type(6, ""","zones_count":5""")).zonesText)
    }

    @Test
    fun profileSplitsTicketsAndFindsWalletsByOrganisation() {
        val profile = UserProfile(JSONObject()
            .put("tickets", JSONArray().put(bought(-10, 50)).put(bought(5, 65)).put(bought(-70, -10)))
            .put("wallets", JSONArray().put(JSONObject("""{"org_id":3,"value":1.5,"currency":"EUR"}"""))
                .put(JSONObject("""{"org_id":7,"value":9.0,"currency":"EUR"}""")))
            .put("valid_pcl", JSONObject.NULL)
            .put("requested_pcl", JSONObject("""{"state":1,"tariff_group":2}""")))
        // The tickets keep their JSON order: the running one, the later one and the ended one.
        val (running, later, over) = profile.tickets
        // Only the running ticket is active. The later and ended ones are inactive, and of those
        // only the later one is still available.
        assertEquals(listOf(running), profile.activeTickets)
        assertEquals(listOf(later, over), profile.inactiveTickets)
        assertEquals(listOf(later), profile.availableInactiveTickets)
        // Wallets are found by org_id, and an id with no wallet gives null.
        assertEquals(9.0, profile.findWalletById(7)!!.value, 0.0)
        assertNull(profile.findWalletById(1))
        // A JSON null valid_pcl reads as null, and a requested PCL in state 1 reads as PENDING.
        assertNull(profile.validPcl)
        assertEquals(RequestStatus.PENDING, profile.requestedPcl!!.status)
    }
}
