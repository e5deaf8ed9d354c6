/*
 * Binds a RelativeLayout root with three TextViews located by view id. It sets no content.
 * executeBindings only clears dirtyFlags, and setViewModel only keeps the model reference, so the
 * texts must be filled through the public fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class TimeLabelBinding extends ThreeTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three view ids to slots 1 to 3; slot 0 is the root, giving four slots in total.
     */
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(Ids.firstText, 1);
        viewIds.put(Ids.titleText, 2);
        viewIds.put(Ids.thirdText, 3);
    }
    private final RelativeLayout root1;
    private long dirtyFlags;
    public TimeLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private TimeLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 go to the base class as the first, second and third text views.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                );
        this.dirtyFlags = -1;
        this.root1 = (RelativeLayout) bindings[0];
        // Only the root is tagged, so only its tag is cleared; the id-mapped views keep theirs.
        this.root1.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 2, so one empty pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable accepted; a wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        // No dirty bit and no rebind, so this call never triggers executeBindings.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
