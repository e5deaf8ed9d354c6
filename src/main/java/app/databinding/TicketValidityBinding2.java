/*
 * Concrete binding for the ticket detail row that sets only the validity label. Four views are
 * found by id at slots 2 to 5 and the validity text by tag at slot 1; all five go to
 * TicketDetailBinding2. setViewModel marks bit 0x1 and schedules a rebind. executeBindings then
 * writes the model's localized validity string into validityText, or null when there is no model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;
import com.miletor.urbi.online.CustomResources;

public class TicketValidityBinding2 extends TicketDetailBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.detailRow, 2);
        sViewsWithIds.put(Ids.detailTitle, 3);
        sViewsWithIds.put(Ids.detailSubtitle, 4);
        sViewsWithIds.put(Ids.detailValue, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public TicketValidityBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, validityText at 1 and the four id'd views at 2 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TicketValidityBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Parameters follow the base order of title, subtitle, row, value and validity; for
        // example slot 3 is the title and slot 1 is the validity text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the tag-found views have their binding tags cleared.
        this.validityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setViewModel((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources ViewModel) {
        // Stores into the base class field that executeBindings reads; property id 1 matches the
        // id setVariable accepts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String localizedString = null;
        CustomResources viewModel = this.mViewModel;

        // 0x3 is the model bit 0x1 or the invalidate-all bit 0x2; with neither bit set, for
        // example on a run with flags 0, the text is left as it was.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves the string null, which clears the validity text.
                if (viewModel != null) {
                    // read viewModel.getString("pcl_ticket_detail_validity")
                    localizedString = viewModel.getString("pcl_ticket_detail_validity");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.validityText, localizedString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
