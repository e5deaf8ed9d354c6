/*
 * Binds a LinearLayout root that holds one TextView and writes no text into it. mapBindings fills
 * two slots: the root in slot 0 and the TextView in slot 1, found by id. The TextView goes to
 * TextViewBindingBase as firstText. invalidateAll() sets the only flag, 0b10 (that is, 2), and
 * executeBindings() only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

public class TextLinearBinding extends TextViewBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.textView, 1);
    }
    /**
     * Kept private; only the TextView is exposed.
     */
    private final android.widget.LinearLayout container;
    private long mDirtyFlags = -1L;

    public TextLinearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: the root container and the TextView mapped by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private TextLinearBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Id 1 is the only variable this layout takes; other ids return false.
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        // No dirty bit is raised, so setting a view model changes neither hasPendingBindings() nor executeBindings().
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between construction or an invalidateAll() call and the next
            // executeBindings().
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0b10L;
        }
        requestRebind();
    }
}
