/*
 * Input field for a trip endpoint. It holds a city plus either one station or a list of stations
 * picked on the map. setStation and setStations keep those two mutually exclusive and rewrite the
 * edit text: the station's search key, or the "from_map" translation for a list. setCity puts the
 * city's country code into the hint view. The clear button is wired to clearEdit, and
 * swapLocations exchanges city and selection between two selectors.
 */
package app.location;

import app.model.Network2;
import app.model.Station;

import kotlin.collections.CollectionsKt;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LocationSelector extends SearchInputField {
    /**
     * City of the current selection; it is not required for hasSelection.
     */
    private Network2 city;
    /**
     * Set by setStation, which nulls stations; setStationOnly writes it without touching stations
     * or the views.
     */
    private Station station;
    /**
     * Set by setStations, which nulls station; setStationList writes it without touching station
     * or the edit text.
     */
    private List stations;

    // Applies defaults for the arguments whose bits are set in the mask.
    public LocationSelector(ViewGroup viewGroup, String str, String str2, int i, Drawable drawable, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 8 defaults iconRes to 0 and bit 16 defaults drawable to null. For example, mask
        // 24 applies both, giving a field whose icon is hidden.
        this(viewGroup, str, str2, (i2 & 8) != 0 ? 0 : i, (i2 & 16) != 0 ? null : drawable);
    }

    public LocationSelector(ViewGroup root, String title, String hintText, int iconRes, Drawable drawable) {
        super(root, hintText, iconRes, drawable);
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(hintText, "hintText");
        TextView titleView = getTitleView();
        if (titleView != null) {
            // A null title hides the title view instead of showing empty text.
            if (title == null) {
                ViewUtilsKt.setGone(titleView);
            } else {
                titleView.setText(title);
            }
        }
        // The hint view starts gone; setCity later writes the country code into it but does not
        // change its visibility.
        ViewUtilsKt.setGone(getHintView());
        setClearAction(new ClearEditCallback(this));
    }

    public final void setStationList(List stations) {
        this.stations = stations;
    }

    public final void swapLocations(LocationSelector other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The other selector's city is saved before being overwritten, so the two cities trade
        // places.
        Network2 network2 = other.city;
        other.setCity(this.city);
        setCity(network2);
        // This selector's station and list are captured first because setStations and setStation
        // overwrite both fields. Example: this has station A and other has list [B, C]; afterwards
        // this has [B, C] with the "from_map" text, and other has A.
        Station station = this.station;
        List stations = this.stations;
        List stationList = other.stations;
        // A list takes precedence over a single station. If other has neither, setStation(null)
        // empties this selector.
        if (stationList != null) {
            setStations(stationList);
        } else {
            setStation(other.station);
        }
        if (stations != null) {
            other.setStations(stations);
        } else {
            other.setStation(station);
        }
    }

    public final void setCity(Network2 city) {
        this.city = city;
        getHintView().setText(city != null ? city.getCountryCode() : null);
    }

    public final void setStation(Station station) {
        this.station = station;
        this.stations = null;
        getEditText().setText(station != null ? station.getSearchKey() : null);
    }

    public final void setStationListLocation(StationListLocation loc) {
        Intrinsics.checkNotNullParameter(loc, "loc");
        setCity(loc.getCity());
        setStations(loc.getStations());
    }

    public final void setStationLocation(StationLocation loc) {
        Intrinsics.checkNotNullParameter(loc, "loc");
        setCity(loc.getCity());
        setStation(loc.getStation());
    }

    public final void setStations(List stations) {
        this.stations = stations;
        this.station = null;
        getEditText().setText(App.Companion.getTranslation("from_map"));
    }

    public final boolean hasSelection() {
        // Only the station or the list counts; a city alone is not a selection.
        return (this.station == null && this.stations == null) ? false : true;
    }

    public final Network2 getCity() {
        return this.city;
    }

    public final Station getStation() {
        return this.station;
    }

    // A single selected station takes precedence over a station list picked on the map.
    public final List getStationIds() {
        Station station = this.station;
        List list;
        if (station != null) {
            list = CollectionsKt.listOf(station.getStationId());
            if (list != null) {
                return list;
            }
        }
        List stationList = this.stations;
        if (stationList != null) {
            Iterable iterable = (Iterable) stationList;
            // The list is presized to the source size, or 10 when the source is not a Collection.
            ArrayList stationIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Station item : (Iterable<Station>) iterable) {
                stationIds.add(item.getStationId());
            }
            list = stationIds;
        } else {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    public final void setCityOnly(Network2 city) {
        // Stores the city without updating the hint view.
        this.city = city;
    }

    public final void setStationOnly(Station station) {
        // Stores the station without clearing stations or updating the edit text, so both fields
        // can end up set at once.
        this.station = station;
    }
}
