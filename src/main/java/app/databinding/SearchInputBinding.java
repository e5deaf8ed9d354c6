/*
 * Abstract binding base for a search row holding the text input and its enclosing relative layout,
 * plus a CustomResources field that the constructor leaves null.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class SearchInputBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final RelativeLayout searchLayout;
    protected CustomResources mViewModel;

    protected SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText searchInput
            , RelativeLayout searchLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
    }
}
