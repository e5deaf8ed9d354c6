/*
 * Holds one TextView passed in by a subclass constructor, plus a CustomResources data field for
 * the subclass's setData to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView textView;
    protected CustomResources data;
    protected TextBaseBinding(Object localFieldId, View root, int localFieldCount
        , TextView textView
        ) {
        super(localFieldId, root, localFieldCount);
        this.textView = textView;
    }
}
