/*
 * Checks PclRequest flags against dates set relative to today, and the lookups of TariffList. pcl
 * builds a request from state and tariff_group, with valid_from and valid_to placed a number of
 * days from now. By default these are 200 days back and 165 days ahead; a null offset leaves that
 * date out. tariff builds a Ticket from an id, a discounted flag, optional age bounds and tariff
 * codes.
 */
package app.model

import app.ids.ActionIds
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The profile's PCL block and the tariff pick screen rest on these rules. */
@RunWith(RobolectricTestRunner::class)
class PclTariffRulesTest {
    /**
     * Gives the date a number of days from now as yyyy-MM-dd; for example, -200 is 200 days ago.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

    private fun pcl(state: Int, group: Int, from: Int? = -200, to: Int? = 165, extra: String = "") =
        PclRequest(JSONObject("""{"state":$state,"tariff_group":$group$extra}""").put("valid_from", from?.let { day(it) }).put("valid_to", to?.let { day(it) }))

    @Test
    fun tariffGroupAndStateDecideTheFlags() {
        // A request without tariff_group throws.
        assertThrows(JSONException::class.java) { PclRequest(JSONObject("""{"state":2}""")) }
        val approved = pcl(2, 1)
        // State 2 with group 1 is active and usable, but neither discounted nor canceled.
        assertTrue(approved.isActivePlan && approved.isUsable && !approved.isDiscounted && !approved.isCanceled)
        val canceled = pcl(4, 7)
        // With state 4, group 7 is canceled and unusable while group 3 stays usable, so the group
        // decides as well as the state.
        assertTrue(canceled.isCanceled && !canceled.isUsable)
        assertTrue(pcl(4, 3).isUsable)
        assertTrue(pcl(2, 5).isDiscounted && !pcl(2, 5).isUsable)
        // The bonus discount counts only when its status is 2, not 1.
        assertTrue(pcl(2, 2, extra = ""","bonus_discount_id":4,"bonus_discount_status":2""").isDiscounted)
        assertFalse(pcl(2, 2, extra = ""","bonus_discount_id":4,"bonus_discount_status":1""").isDiscounted)
        val bonus = pcl(2, 2, extra = ""","bonus_discount_expiration":"${day(10)}"""")
        // A bonus that expires in 10 days is valid today but not 11 days from now.
        assertTrue(bonus.isBonusValidAt(Date()) && !bonus.isBonusValidAt(Date(System.currentTimeMillis() + 11 * 86_400_000L)))
    }

    @Test
    fun validityAndEndingSoon() {
        // Started long ago, ends in 20 days: valid now and ending soon.
        val ending = pcl(2, 1, to = 20)
        assertTrue(ending.isStillValid && ending.isValidNow && !ending.isExpired && ending.isEndingSoon)
        assertEquals(ActionIds.statusWarning, ending.statusIndicator)
        val running = pcl(2, 1)
        assertTrue(running.isValidNow && !running.isEndingSoon)
        assertEquals(ActionIds.statusActive, running.statusIndicator)
        // A start 5 days ahead is not valid now, while a request with neither date counts as valid
        // now.
        assertFalse(pcl(2, 1, from = 5, to = 20).isValidNow)
        assertTrue(pcl(2, 1, from = null, to = null).isValidNow)

        // A request that ended 2 days ago is expired and shows the inactive status.
        val over = pcl(2, 1, to = -2)
        assertTrue(over.isExpired && !over.isStillValid && !over.isValidNow)
        assertEquals(ActionIds.statusInactive, over.statusIndicator)
        // State 1 shows the warning status even though its dates are running.
        assertEquals(ActionIds.statusWarning, pcl(1, 1).statusIndicator)
        // State 9 counts as expired even though its dates are running.
        val unknown = pcl(9, 1)
        assertTrue(unknown.isExpired && !unknown.isStillValid && !unknown.isValidNow)
        assertEquals(ActionIds.statusInactive, unknown.statusIndicator)
    }

    /**
     * age_restriction is added only when min or max is given; otherwise the tariff has no age
     * limit.
     */
    private fun tariff(id: Int, discounted: Boolean, min: Int? = null, max: Int? = null, vararg codes: String) = Ticket(
        JSONObject().put("id", id).put("discounted", discounted).put("tariffs", JSONArray(codes.toList())).put("documents", JSONArray())
            .apply { if (min != null || max != null) put("age_restriction", JSONObject().put("min", min).put("max", max)) })

    @Test
    fun tariffChoicesByAgeAndDiscount() {
        val tariffs = TariffList(listOf(
            tariff(12, true, 6, 15, "S", "J"), tariff(1, false, null, null, "B"), tariff(11, true, 62, null, "S"),
            tariff(10, true, null, null, "I"), tariff(2, false, null, null, "X")))
        val ids = { age: Int, delta: Int -> tariffs.getTariffsByAge(age, delta).map { it.typeCode } }
        // Age 6 falls within tariff 12's bounds of 6 to 15, so 12 joins the unrestricted
        // discounted tariff 10. The undiscounted tariffs 1 and 2 appear in none of these results.
        assertEquals(listOf(10, 12), ids(6, 0))
        // At age 15, tariff 12 stays with a delta of -1 but drops out with 0. Age 5 with a delta
        // of 3 still gets only tariff 10.
        assertEquals(listOf(10, 12), ids(15, -1))
        assertEquals(listOf(10), ids(15, 0))
        assertEquals(listOf(10), ids(5, 3))
        // Age 70 reaches tariff 11, whose minimum is 62.
        assertEquals(listOf(10, 11), ids(70, 0))

        assertEquals(1, tariffs.findActive()!!.typeCode)
        assertEquals(11, tariffs.findById(11)!!.typeCode)
        // findContaining needs every code in one tariff: tariff 12 holds both S and J, and no
        // tariff holds both J and B.
        assertEquals(12, tariffs.findContaining(listOf("J", "S"))!!.typeCode)
        assertNull(tariffs.findContaining(listOf("J", "B")))
        // At age 62, a base tariff is found with a delta of -1 but not with 0.
        assertTrue(tariffs.hasValidBaseTariff(62, -1))
        assertFalse(tariffs.hasValidBaseTariff(62, 0))
        // A list holding only the discounted tariff 10 has no valid base tariff.
        assertFalse(TariffList(listOf(tariff(10, true))).hasValidBaseTariff(20, 0))
    }
}
