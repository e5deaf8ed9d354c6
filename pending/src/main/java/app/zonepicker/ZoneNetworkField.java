package app.zonepicker;

import app.location.BaseFragment;

import android.view.ViewGroup;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.FieldRow;

/**
 * Displays a zone network field with fixed text.
 */
public final class ZoneNetworkField extends FieldRow {
    public ZoneNetworkField(ViewGroup parent, BaseFragment fragment, App app, String fieldName) {
        super(parent, fragment, fieldName, null, 8, null);
        // The value is a fixed localized label, and the row is disabled so it is display-only.
        setValueText(App.companion.getString2("pcl_zone_network_label"));
        setEnabledState(false);
    }
}
