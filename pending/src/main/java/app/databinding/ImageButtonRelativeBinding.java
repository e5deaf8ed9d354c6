package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;

/**
 * RelativeLayout root with one image button. No view is updated from the view model.
 */
public class ImageButtonRelativeBinding extends ImageButtonBindingBase {

    private static final ViewDataBinding.i_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(Ids.imageButton, 1);
    }

    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ImageButtonRelativeBinding(@NonNull e_2 bindingComponent, @NonNull View view) {
        // Two slots. Slot 0 is the root, and slot 1 is the image button from sViewsWithIds.
        this(bindingComponent, view, u(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ImageButtonRelativeBinding(e_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.z(view);

        // Last, after rootLayout has been assigned.
        r();
    }

    @Override
    public boolean A(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        // This only stores the reference. No flag changes, so h() has nothing new to apply.
        this.viewModel = viewModel;
    }

    @Override
    protected void h() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
            // Replaces all bits with 2. q() stays true until h() runs.
            mDirtyFlags = 2;
        }
        x();
    }

}
