/*
 * Binds a city list row whose subtitle shows the model's "other_city" string; the icon and title
 * are found by id, the root LinearLayout and subtitle by position, and only the subtitle is
 * written. Bit 1 comes from setViewModel and bit 2 from invalidateAll; executeBindings snapshots
 * the bits and zeroes them inside the lock, so a model set during a pass marks the flags again and
 * requests another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ids.ViewIds;

public class OtherCityItemBinding extends CityItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    /**
     * Root of the row, kept only so its tag can be cleared; no binding writes to it.
     */
    private final LinearLayout mboundView0;

    static {
        viewsWithIds.put(ViewIds.icon_image, 2);
        viewsWithIds.put(ViewIds.title_text, 3);
    }

    public OtherCityItemBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 root, 1 subtitle, 2 icon, 3 title.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    private OtherCityItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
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
        // A zero mask or a null model yields null text; e.g. invalidateAll gives flags 2, 2 & 3 =
        // 2, and with no model set the subtitle is cleared.
        if (modelDirty == 0 || customResources == null) {
            otherCityText = null;
        } else {
            otherCityText = customResources.getString("other_city");
        }
        if (modelDirty != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, otherCityText);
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
            // True from construction until the first executeBindings, since invalidateAll leaves
            // flags at 2.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
