/*
 * Shows a field whose value text is the translated "pcl_zone_network_label" string, and calls
 * setEnabledState(false) as soon as it is built.
 */
package app.zonepicker;

import app.location.BaseFragment;

import android.view.ViewGroup;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.BirthDatePicker;

/**
 * Displays a zone network field with fixed text.
 */
public final class ZoneNetworkField extends BirthDatePicker {
    public ZoneNetworkField(ViewGroup parent, BaseFragment fragment, App app, String fieldName) {
        super(parent, fragment, fieldName, null);
        setValueText(App.Companion.getTranslation("pcl_zone_network_label"));
        setEnabledState(false);
    }
}
