/*
 * Binds a city field layout whose label text comes from the model's "other_city" string. Three
 * text views are found by id and the container and label by position; only the label is written.
 * setViewModel sets bit 1 and requests a rebind, invalidateAll sets bit 2, and executeBindings
 * clears both under the lock before deciding whether to write the label.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class OtherCityFieldBinding extends CityInfoBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to binding slots for mapBindings; slots 0 and 1 have no entry here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewsWithIds.put(ViewIds.city_name_text, 2);
        viewsWithIds.put(ViewIds.city_hint_text, 3);
        viewsWithIds.put(ViewIds.city_value_text, 4);
    }

    public OtherCityFieldBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }

    private OtherCityFieldBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order does not follow the constructor's parameter order: name is 2, hint 3,
        // container 0, value 4, label 1.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.cityContainer.setTag((Object) null);
        this.cityLabelText.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((CustomResources) value);
        return true;
    }

    public void setViewModel(CustomResources customResources) {
        this.state = customResources;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        String otherCityText;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomResources customResources = this.state;
        long modelDirty = flags & 3;
        // Example: a model set to null after binding gives flags 1, 1 & 3 = 1, so the label text
        // is cleared to null.
        if (modelDirty == 0 || customResources == null) {
            otherCityText = null;
        } else {
            otherCityText = customResources.getString("other_city");
        }
        // When no bit is set, for instance on a second pass with nothing changed, the label keeps
        // its text.
        if (modelDirty != 0) {
            TextViewBindingAdapter.setText(this.cityLabelText, otherCityText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
