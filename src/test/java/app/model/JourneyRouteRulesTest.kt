/*
 * Checks how Journey and Route parse JSON and behave afterwards. part builds one journey part with
 * fixed stops and times twenty minutes apart, with trip fields optional. A Journey built from such
 * parts and its zones is then given blocks, a selected alternative and a pending zone, and its
 * toJson output is checked. The Route checks cover a parse failure, sort order and the matches
 * search.
 */
package app.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Journey search results and the route list rest on these parsing and ordering rules. */
@RunWith(RobolectricTestRunner::class)
class JourneyRouteRulesTest {
    /**
     * The trip text is spliced in raw before the closing brace, so it must begin with a comma; an
     * empty string gives a part with no trip.
     */
    private fun part(from: String, to: String, trip: String = "") = JSONObject(
        """{"start_stop_id":1,"start_stop_name":"$from","start_station_id":10,"start_departure":"2026-12-16T08:00:00+01:00",
           "end_stop_id":2,"end_stop_name":"$to","end_station_id":20,"end_arrival":"2026-12-16T08:20:00+01:00","duration":20$trip}""")

    @Test
    fun journeyPartsAndWrittenSelection() {
        val ride = part("A", "B", ""","trip_id":5,"trip_zones":[100,110]""")
        val journey = Journey(JSONObject().put("parts", JSONArray().put(part("Home", "A")).put(ride)).put("zones", JSONArray("[100,110]")))
        val (walk, bus) = journey.parts
        // A part without trip_id has no trip and no trip zones.
        assertTrue(walk.hasNoTrip && walk.tripZones == null)
        assertFalse(bus.hasNoTrip)
        assertEquals(listOf(100, 110), bus.tripZones)
        // The times 08:00 to 08:20 give 20 minutes, which is 1,200,000 ms.
        assertEquals(20 * 60_000L, bus.endTime.time - bus.startTime.time)
        assertEquals(listOf(100, 110), journey.zones)
        assertTrue(journey.pendingZones.isEmpty())

        // A part without duration throws while parsing, and an empty parts array throws
        // NullPointerException.
        assertThrows(JSONException::class.java) { Journey(JSONObject().put("parts", JSONArray().put(part("A", "B").apply { remove("duration") }))) }
        assertThrows(NullPointerException::class.java) { Journey(JSONObject().put("parts", JSONArray())) }

        val other = Journey.JourneyPart(part("A", "C", ""","trip_id":6"""))
        journey.blocks.add(Journey.JourneyBlock(false, false, walk, mutableListOf(walk), mutableListOf<Any>()))
        journey.blocks.add(Journey.JourneyBlock(false, false, bus, mutableListOf(bus, other), mutableListOf<Any>()))
        other.isSelected = true
        journey.pendingZones.add(110)
        // With other selected in the second block, the written journey holds one part, trip 6. It
        // lists the pending zone under zones_new and has was_altered set to true.
        val json = journey.toJson(false)
        assertEquals(1, json.getJSONArray("parts").length())
        assertEquals(6, json.getJSONArray("parts").getJSONObject(0).getInt("trip_id"))
        assertEquals("[110]", json.getJSONArray("zones_new").toString())
        assertTrue(json.getBoolean("was_altered"))
    }

    private fun route(id: Int, short: String, long: String? = null) =
        Route(JSONObject().put("route_id", id).put("route_type", 3).put("short_name", short).put("long_name", long))

    @Test
    fun routesSortAndMatch() {
        assertThrows(JSONException::class.java) { Route(JSONObject().put("route_id", 1)) }
        // The short names sort as numbers, with "2" before "10", and equal short names sort by
        // long name, A before B. Equal pairs keep id order, which gives ids 3, 4, 5, 2, 1.
        val sorted = listOf(route(1, "10"), route(2, "2", "B"), route(3, "1"), route(4, "2", "A"), route(5, "2", "A")).sorted()
        assertEquals(listOf(3, 4, 5, 2, 1), sorted.map { it.routeId })
        // Names that begin with a letter sort by their numbers, giving N1, N2, N3.
        assertEquals(listOf("N1", "N2", "N3"), listOf(route(1, "N3"), route(2, "N1"), route(3, "N2")).sorted().map { it.shortName })

        val r = route(7, "14", "Old Town - Harbour  East")
        // The flag changes which queries match. With true, "1" and "harb" match, but "4" and "own"
        // do not. With false, "4" and "east" match, but "harb" and "-" do not.
        assertTrue(r.matches("1", true) && r.matches("4", false) && !r.matches("4", true))
        assertTrue(r.matches("harb", true) && r.matches("east", false))
        assertFalse(r.matches("harb", false) || r.matches("own", true) || r.matches("-", false))
        // matchesAny is true as soon as one query in the list matches.
        assertTrue(r.matchesAny(listOf("zzz", "old"), true))
    }
}
