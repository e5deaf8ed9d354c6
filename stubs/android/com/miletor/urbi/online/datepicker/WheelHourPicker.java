// Stand-in for WheelHourPicker (the date/time wheel widget library, here under the app's package), because no
// registry serves it. Only what the layouts need: it inflates as a view.
package com.miletor.urbi.online.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelHourPicker extends View {
    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
