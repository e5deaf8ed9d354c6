/*
 * Abstract binding for a slider block. It stores a SeekBar, the LinearLayout row around it and
 * three labels passed in by a subclass, and leaves setViewModel to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of BasketTimelineBindingImpl (layout time_slider_block).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class SeekBarBinding extends ViewDataBinding {
    public final TextView minLabel;
    public final SeekBar slider;
    public final LinearLayout sliderRow;
    public final TextView valueLabel;
    public final TextView maxLabel;
    /**
     * Protected and never assigned here, so only subclasses can set or read it.
     */
    protected CustomResources model;

    /**
     * Each view is fixed at construction in a final field.
     */
    protected SeekBarBinding(Object bindingComponent, View root, int localFieldCount, TextView minLabel, SeekBar slider, LinearLayout sliderRow, TextView valueLabel, TextView maxLabel) {
        super(bindingComponent, root, localFieldCount);
        this.minLabel = minLabel;
        this.slider = slider;
        this.sliderRow = sliderRow;
        this.valueLabel = valueLabel;
        this.maxLabel = maxLabel;
    }

    public abstract void setViewModel(CustomResources model);
}
