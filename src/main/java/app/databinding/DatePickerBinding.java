/*
 * Holds typed references to the wheel pickers and spacer views of a date-and-time picker layout,
 * plus a view model slot, so callers reach each view through a final field instead of looking it
 * up. A subclass finds the views in the inflated hierarchy and passes them to the constructor,
 * which hands the root and local field count to ViewDataBinding and then stores each view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.datepicker.WheelAmPmPicker;
import com.miletor.urbi.online.datepicker.WheelDayOfMonthPicker;
import com.miletor.urbi.online.datepicker.WheelDayPicker;
import com.miletor.urbi.online.datepicker.WheelHourPicker;
import com.miletor.urbi.online.datepicker.WheelMinutePicker;
import com.miletor.urbi.online.datepicker.WheelMonthPicker;
import com.miletor.urbi.online.datepicker.WheelYearPicker;

public abstract class DatePickerBinding extends ViewDataBinding
{

	/**
	 * Shared with subclasses, which assign it through their own setters; nothing in this class
	 * reads it.
	 */
	protected CustomResources viewModel;
	public final WheelAmPmPicker amPmPicker;
	public final WheelDayOfMonthPicker dayOfMonthPicker;
	public final WheelDayPicker dayPicker;
	public final View leftSpacer;
	public final WheelHourPicker hourPicker;
	public final WheelMinutePicker minutePicker;
	public final WheelMonthPicker monthPicker;
	public final View topSpacer;
	public final View bottomSpacer;
	public final WheelYearPicker yearPicker;

	protected DatePickerBinding(Object bindingComponent, View view, int localFieldCount,
			WheelAmPmPicker amPmPicker,
			WheelDayOfMonthPicker dayOfMonthPicker,
			WheelDayPicker dayPicker,
			View leftSpacer,
			WheelHourPicker hourPicker,
			WheelMinutePicker minutePicker,
			WheelMonthPicker monthPicker,
			View topSpacer,
			View bottomSpacer,
			WheelYearPicker yearPicker
		)
	{
		// The superclass must be set up before the views are stored; each field is final, so it is
		// assigned exactly once here and cannot be swapped later.
		super(bindingComponent, view, localFieldCount);
		this.amPmPicker = amPmPicker;
		this.dayOfMonthPicker = dayOfMonthPicker;
		this.dayPicker = dayPicker;
		this.leftSpacer = leftSpacer;
		this.hourPicker = hourPicker;
		this.minutePicker = minutePicker;
		this.monthPicker = monthPicker;
		this.topSpacer = topSpacer;
		this.bottomSpacer = bottomSpacer;
		this.yearPicker = yearPicker;
	}

}
