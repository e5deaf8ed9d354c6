package app.location

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.R
import app.ids.ViewIds
import app.journey.SearchFragment
import backend.BackendRunner
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.miletor.urbi.online.AppRun.app
import com.miletor.urbi.online.AppRun.click
import com.miletor.urbi.online.AppRun.idle
import com.miletor.urbi.online.AppRun.start
import com.miletor.urbi.online.AppRun.waitFor
import com.miletor.urbi.online.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 9: the station picker from the journey search: list, filter, favourites, map, address, current location. */
@RunWith(BackendRunner::class)
@Config(qualifiers = "h640dp") // a phone's height: the list shows more than two rows under the field
class LocationPickerTest {
    private lateinit var a: MainActivity
    private lateinit var search: SearchFragment
    private lateinit var picker: LocationPickerFragment
    private lateinit var list: RecyclerView
    private fun field(block: Int) = search.requireView().findViewById<ViewGroup>(block).findViewById<EditText>(ViewIds.edit)
    private val query get() = picker.requireView().findViewById<ViewGroup>(R.id.picker_place).findViewById<EditText>(ViewIds.edit)
    private fun name(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.name_label).text.toString()

    /** The Journey tab, then the picker of [block]. */
    private fun openPicker(block: Int) {
        if (!::a.isInitialized) {
            a = start().get()
            click(a, "Journey")
            search = a.getTopFragment() as SearchFragment
            idle(1100)
        }
        field(block).performClick()
        idle()
        picker = a.getTopFragment() as LocationPickerFragment
        list = picker.requireView().findViewById(R.id.recycler_view)
        waitFor("stations") { list.adapter!!.itemCount == 12 && list.childCount > 2 }
    }

    /** The picker's map (the stand-in's GoogleMap) once its station markers are there. */
    private fun openMap(): GoogleMap {
        picker.requireView().findViewById<View>(R.id.pick_from_map_label).performClick()
        idle()
        val screen = a.getTopFragment() as ChooseFromMapFragment
        var map: GoogleMap? = null
        (screen.childFragmentManager.findFragmentById(ViewIds.mapFragment) as SupportMapFragment).getMapAsync { map = it }
        waitFor("markers") { map != null && map!!.markers.size == 12 }
        return map!!
    }

    @Test
    fun pickerListsFiltersStarsAndPicksFromMap() {
        openPicker(ViewIds.fromBlock)
        query.setText("nemoc")
        waitFor("filtered") { list.adapter!!.itemCount == 1 && list.childCount == 1 && name(0) == "Nemocnica" }
        query.setText("")
        waitFor("all again") { list.adapter!!.itemCount == 12 }
        idle()
        val starred = name(2)
        list.getChildAt(2).findViewById<View>(R.id.favorite_button).performClick()
        idle()
        waitFor("star on top") { name(0) == starred && list.getChildAt(0).findViewById<View>(R.id.favorite_button).isSelected }

        // From: a station marker, its info window
        val map = openMap()
        val marker = map.markers.first { it.title == "Nemocnica" }
        map.clickMarker(marker)
        map.clickInfoWindow(marker)
        waitFor("From from the map") { a.getTopFragment() === search && field(ViewIds.fromBlock).text.toString() == "Nemocnica" }

        // To: a tap on the map next to Námestie, its pin confirmed, gives the stations near it
        openPicker(ViewIds.toBlock)
        val map2 = openMap()
        map2.clickMap(LatLng(48.1501, 17.1141))
        assertEquals("Stations: 1", map2.infoWindowMarker!!.title)
        a.getTopFragment()!!.requireView().findViewById<View>(ViewIds.confirmButton).performClick()
        waitFor("To from the map") { a.getTopFragment() === search && field(ViewIds.toBlock).text.toString() == "Stations from the map" }
    }

    @Test
    fun addressSearchAndCurrentLocation() {
        openPicker(ViewIds.fromBlock)
        val searchButton = picker.requireView().findViewById<TextView>(R.id.search_button)
        query.setText("Neznáma 99")
        assertEquals("Search\nNeznáma 99", searchButton.text.toString())
        searchButton.performClick()
        waitFor("no address toast") { ShadowToast.getTextOfLatestToast() == "Nothing found" }
        query.setText("Trhová 3")
        searchButton.performClick()
        // one address: its stations nearest first, the field keeps the address
        waitFor("nearby stations") { query.text.toString() == "Trhová 3, Dunavice" && list.childCount > 1 && name(0) == "Tržnica" }
        picker.requireView().findViewById<ViewGroup>(R.id.picker_place).findViewById<View>(ViewIds.clear).performClick()
        waitFor("all again") { list.adapter!!.itemCount == 12 }

        // without Play services the current location falls back to the city's default place
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        picker.requireView().findViewById<View>(R.id.from_location_label).performClick()
        waitFor("current location") { query.text.toString() == "Current location" && list.childCount > 0 && name(0) == "Námestie" }
        idle(1000) // the station search of the cleared address text does not replace them
        assertTrue(list.adapter!!.itemCount < 12 && name(0) == "Námestie")
    }
}
