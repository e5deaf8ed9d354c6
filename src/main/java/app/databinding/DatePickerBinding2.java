package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.datepicker.SingleDateAndTimePicker;
import com.miletor.urbi.online.CustomResources;

/**
 * Base pairing the custom date-and-time picker with its title. Both are final.
 */
public abstract class DatePickerBinding2 extends ViewDataBinding {
    public final SingleDateAndTimePicker datePicker;
    public final TextView pickerTitle;
    /**
     * Model slot for subclasses.
     */
    protected CustomResources mViewModel;

    protected DatePickerBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , SingleDateAndTimePicker datePicker
            , TextView pickerTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.pickerTitle = pickerTitle;
    }
}
