/*
 * Binds a list item of icons, images and texts, of which only the subtitle text depends on the
 * view model. The constructor maps twelve slots, ten of them by id and the rest by binding tag,
 * hands eleven views to the parent class and invalidates. setViewModel sets dirty bit 1 and
 * requests a rebind. executeBindings then writes the model's string under the key routing to the
 * subtitle, or null when no model is set. No other view is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class RoutingItemBinding2 extends ListItemLayout {

    // IDs
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 2 to 11; slot 0 is the root, and slot 1 has no id entry, so mapBindings finds
     * it by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.detailsLayout, 2);
        sViewsWithIds.put(Ids.iconImage, 3);
        sViewsWithIds.put(Ids.titleText, 4);
        sViewsWithIds.put(Ids.labelText, 5);
        sViewsWithIds.put(Ids.secondIcon, 6);
        sViewsWithIds.put(Ids.headerLayout, 7);
        sViewsWithIds.put(Ids.bottomLayout, 8);
        sViewsWithIds.put(Ids.firstImage, 9);
        sViewsWithIds.put(Ids.secondImage, 10);
        sViewsWithIds.put(Ids.infoText, 11);
    }

    // local fields
    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout mRootLayout;


    // ----------------------------------------------------------------
    // LIFE CYCLE
    // ----------------------------------------------------------------

    public RoutingItemBinding2(DataBindingComponent component, View view) {
        // 12 slots: the root, one tagged text and ten views found by id.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    private RoutingItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[7],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (RelativeLayout) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[3],
                (ImageView) bindings[6],
                (TextView) bindings[4],
                (LinearLayout) bindings[2],
                (TextView) bindings[11]
        );

        // subtitleText
        this.subtitleText.setTag(null);

        // rootLayout
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.mRootLayout.setTag(null);

        // view binding
        this.setRootTag(root);

        // InvalidateAll
        this.invalidateAll();
    }

    // ----------------------------------------------------------------
    // DATA BINDING
    // ----------------------------------------------------------------

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 marks the model as changed; ORing keeps bit 2 if an invalidation is still
            // pending.
            this.mDirtyFlags |= 1L;
        }
        // Property id 1 is the id that setVariable accepts.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * SET VARIABLE
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object viewModel) {
        boolean bind = true;
        if (1 == variableId) {
            this.setViewModel((CustomResources) viewModel);
        }
        else {
            bind = false;
        }
        return bind;
    }

    // ----------------------------------------------------------------
    // BINDINGS
    // ----------------------------------------------------------------

    /**
     * EXECUTE BINDINGS
     */
    @Override
    protected void executeBindings() {
        // local
        long dirtyFlags;
        // Copying and clearing under the lock makes a change during the pass schedule a new pass
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // local
        String string1 = null;

        // model methods
        CustomResources viewModel = this.viewModel;

        // A model set right after construction leaves the flags at 2 | 1 = 3, and 3 & 3 is
        // nonzero, so one pass covers both the invalidation and the model.
        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                // With a null model, string1 stays null and the subtitle text is cleared below.
                string1 = viewModel.getString("routing");
            }
        }

        // BINDING METHODS
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, string1);
        }
    }

    /**
     * IS STILL PENDING
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still owed.
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    /**
     * INVALIDATE ALL
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwriting drops bit 1, which executeBindings treats the same as bit 2 anyway.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
