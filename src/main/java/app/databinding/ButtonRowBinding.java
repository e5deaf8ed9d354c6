/*
 * Abstract view binding that keeps one Button and three LinearLayout rows of an inflated layout in
 * public final fields, with a protected CustomResources view model slot for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ButtonRowBinding extends ViewDataBinding
{
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final Button actionButton;
    public final LinearLayout footerRow;
    protected CustomResources viewModel;

    /**
     * Arguments are stored in order: btnsTab becomes firstRow, btnsAction becomes secondRow,
     * button becomes actionButton and optionsTab becomes footerRow.
     */
    protected ButtonRowBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout btnsTab, LinearLayout btnsAction, Button button, LinearLayout optionsTab) {
        super(bindingComponent, root, localFieldCount);
        this.firstRow = btnsTab;
        this.secondRow = btnsAction;
        this.actionButton = button;
        this.footerRow = optionsTab;
    }
}
