package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.miletor.urbi.online.CustomResources;

/**
 * Base of TicketTableRowBinding (layout station_timetable_note_row).
 * Its file was not recovered: written from that class and the bindings that include the layout.
 */
public abstract class NoteRowBinding extends ViewDataBinding {
    public final TextView labelText;
    public final TextView valueText;
    protected CustomResources viewModel;

    protected NoteRowBinding(Object bindingComponent, View root, int localFieldCount, TextView labelText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setViewModel(CustomResources viewModel);
}
