// Stand-in for SingleDateAndTimePicker (the date/time wheel widget library, here under the app's package),
// because no registry serves it. It inflates as a view group and keeps the picked date within the min/max
// range, rounded down to the minute step; it draws no wheels.
package com.miletor.urbi.online.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {
    private Date date = new Date();
    private Date minDate;
    private Date maxDate;
    private int stepMinutes = 1;
    private boolean amPm;
    private Locale locale = Locale.getDefault();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAmPm(boolean isAmPm) { amPm = isAmPm; }

    public void setCustomLocale(Locale locale) { this.locale = locale; }

    public void setDefaultDate(Date date) { setDate(date); }

    public void selectDate(Calendar calendar) { setDate(calendar.getTime()); }

    public void setMinDate(Date minDate) { this.minDate = minDate; setDate(date); }

    public void setMaxDate(Date maxDate) { this.maxDate = maxDate; setDate(date); }

    public void setStepSizeMinutes(int minutes) { stepMinutes = Math.max(1, minutes); setDate(date); }

    public void setDate(Date d) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(minDate != null && d.before(minDate) ? minDate : maxDate != null && d.after(maxDate) ? maxDate : d);
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) / stepMinutes * stepMinutes);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        date = cal.getTime();
        for (OnDateChangedListener l : listeners) l.onDateChanged(date.toString(), date);
    }

    public Date getDate() { return date; }

    private final java.util.List<OnDateChangedListener> listeners = new java.util.ArrayList<>();

    public interface OnDateChangedListener { void onDateChanged(String displayed, Date date); }

    /** Told of each date set (a test sets one in place of scrolling the wheels). */
    public void addOnDateChangedListener(OnDateChangedListener listener) { listeners.add(listener); }

    public void setTextSize(int textSize) { }

    public void setItemSpacing(int spacing) { }
}
