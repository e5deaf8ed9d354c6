/*
 * Abstract binding base that exposes one TextView, handed in by the subclass constructor, as a
 * public final field, and keeps a CustomResources field for subclasses to assign.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TextViewBindingBase2 extends ViewDataBinding {

    protected TextViewBindingBase2(Object bindComponent, View root, int localFieldCount, TextView textView) {
        super(bindComponent, root, localFieldCount);
        this.textView = textView;
    }

    public final TextView textView;

    protected CustomResources viewModel;

}
