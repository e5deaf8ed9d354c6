/*
 * Binds a purchase screen onto MainBinding and nests an IconFrameBinding for an included layout.
 * setData stores the value in viewModel, raises bit 0x1 and asks for a rebind. executeBindings()
 * clears the bits, puts the "purchase" string into titleText when any bit was set, and then always
 * runs the nested binding's pending work. invalidateAll() and hasPendingBindings() both reach into
 * the nested binding, so a refresh or a pending check covers the included layout too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PurchaseBinding extends MainBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootFrame;
    private final IconFrameBinding tabButton;

    static {
        // 12 matches the bindings array size. setIncludes records that the view in slot 2 holds
        // one included layout, tab_button, whose binding goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2
            , new String[] {"tab_button"}
            , new int[] {3}
            , new int[] {app.ids.IdConstants.tab_button});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 11 come from view ids; slots 0 to 3 have no entry here.
        sViewsWithIds.put(app.ids.ViewIds.purchase_view, 4);
        sViewsWithIds.put(app.ids.ViewIds.purchase_panel, 5);
        sViewsWithIds.put(app.ids.ViewIds.toolbar, 6);
        sViewsWithIds.put(app.ids.ViewIds.title_text, 7);
        sViewsWithIds.put(app.ids.ViewIds.toolbar_image, 8);
        sViewsWithIds.put(app.ids.ViewIds.toolbar_button, 9);
        sViewsWithIds.put(app.ids.ViewIds.content_frame, 10);
        sViewsWithIds.put(app.ids.ViewIds.container_frame, 11);
    }
    public PurchaseBinding(DataBindingComponent bindingComponent, View root) {
        // 12 covers slots 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PurchaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (FrameLayout) bindings[11]
        , (FrameLayout) bindings[10]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[7]
        , (Toolbar) bindings[6]
        , (ImageView) bindings[8]
        , (ImageButton) bindings[9]
        , (View) bindings[4]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Slot 3 holds the nested binding object itself rather than a view, which is why it is
        // cast to IconFrameBinding.
        this.tabButton = (IconFrameBinding) bindings[3];
        // Links the nested binding to this one as its container.
        setContainedBinding(this.tabButton);
        this.titleText.setTag(null);
        this.bottomBar.setTag(null);
        setRootTag(root);
        // Must come after the tabButton assignment, since invalidateAll() calls into tabButton.
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The included binding's invalidateAll() runs every time this one's does.
        this.tabButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in the included layout also counts, even when this binding's own bits are
        // 0.
        if (this.tabButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        // Stored in the inherited viewModel field, which is the field executeBindings() reads.
        this.viewModel = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataPurchase = null;

        CustomResources data = viewModel;

        // With null data and a bit set, titleText still receives null, which clears it.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            dataPurchase = data.getString("purchase");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, dataPurchase);
        }
        // Runs on every pass, even when no bit is set here, so the nested binding's own pending
        // changes are applied.
        ViewDataBinding.executeBindingsOn(this.tabButton);
    }
}
