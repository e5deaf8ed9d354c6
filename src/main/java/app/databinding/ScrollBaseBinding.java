/*
 * Base for a binding of a linear-layout container and a ScrollViewWithMaxHeight. It keeps the
 * resources view model for subclasses and exposes both views as final non-null fields, set once by
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.ScrollViewWithMaxHeight;

public abstract class ScrollBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;
    @NonNull public final LinearLayout mContainer;
    @NonNull public final ScrollViewWithMaxHeight mScrollView;


    protected ScrollBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                 LinearLayout container, ScrollViewWithMaxHeight scrollView) {
        super(bindingComponent, view, localFieldCount);
        this.mContainer = container;
        this.mScrollView = scrollView;
    }
}
