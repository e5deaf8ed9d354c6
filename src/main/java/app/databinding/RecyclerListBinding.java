/*
 * Abstract binding base for a list screen that keeps an empty-state text view and a RecyclerView,
 * plus a CustomResources field left null by the constructor; subclasses pass in the views found in
 * the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView itemList;
    protected CustomResources mViewModel;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView emptyText
            , RecyclerView itemList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.itemList = itemList;
    }
}
