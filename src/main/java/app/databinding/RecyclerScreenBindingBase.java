/*
 * Abstract binding base that exposes an included binding, a root layout, a search field and a
 * RecyclerView as public final fields, and holds CustomResources with an abstract setViewModel.
 * Two constructor parameters are stored under other names: infoText becomes zoneNotesInclude and
 * recyclerView becomes zoneList.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.CustomResources;

public abstract class RecyclerScreenBindingBase extends ViewDataBinding {

    protected RecyclerScreenBindingBase(Object bindingComponent, View root, int localFieldCount, BaseTextBinding4 infoText, RelativeLayout rootLayout, EditText searchField, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.zoneNotesInclude = infoText;
        this.rootLayout = rootLayout;
        this.searchField = searchField;
        this.zoneList = recyclerView;
    }

    public final BaseTextBinding4 zoneNotesInclude;
    public final RelativeLayout rootLayout;
    public final EditText searchField;
    public final RecyclerView zoneList;

    protected CustomResources viewModel;

    public abstract void setViewModel(CustomResources viewModel);

}
