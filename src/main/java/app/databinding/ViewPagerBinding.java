/*
 * Binds a FrameLayout screen with a ViewPager, a TabLayout, header and bottom bars and three
 * buttons, and fills the skip and finish button texts from a CustomResources view model.
 * mapBindings fills eight slots: the root in slot 0, the skip and finish buttons in slots 1 and 2,
 * and the other five views in slots 3 to 7 through sViewsWithIds. setViewModel() raises bit 1 and
 * invalidateAll() sets bit 2. executeBindings() takes and clears the bits under the lock and
 * rewrites both texts when either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.Ids;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.tabs.TabLayout;

public class ViewPagerBinding extends ViewPagerTabBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's slot must match the cast in the private constructor; for example, slot 3 is
        // cast to ViewPager and slot 6 to TabLayout.
        sViewsWithIds.put(Ids.viewPager, 3);
        sViewsWithIds.put(Ids.bottomBar, 4);
        sViewsWithIds.put(Ids.headerBar, 5);
        sViewsWithIds.put(Ids.tabLayout, 6);
        sViewsWithIds.put(Ids.nextButton, 7);
    }

    private final android.widget.FrameLayout rootFrame;
    private long mDirtyFlags = -1L;

    public ViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 8 covers slots 0 to 7.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ViewPagerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots follow the base constructor's parameter order, not numeric order: 4, 5, 1, 2,
        // 7, 3, 6.
        super(bindingComponent, view, 0, (LinearLayout) bindings[4],
                (RelativeLayout) bindings[5], (Button) bindings[1], (Button) bindings[2],
                (Button) bindings[7], (ViewPager) bindings[3], (TabLayout) bindings[6]);
        // Tags are cleared only on the root and on the two buttons that receive bound text.
        this.skipButton.setTag((Object)null);
        this.finishButton.setTag((Object)null);

        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag((Object)null);

        this.setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Id 1 is the only variable; other ids return false.
            setViewModel((CustomResources)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomResources viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 marks a new view model. executeBindings() tests it with mask 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read after the flags are cleared. A setViewModel() that lands after this read raises bit
        // 1 again and asks for another pass.
        CustomResources viewModel = this.viewModel;
        String skip = null;
        String finish = null;

        // Mask 3 covers bit 1 (from setViewModel) and bit 2 (from invalidateAll()). After construction the
        // flags are 2, and 2 & 3 = 2, so both texts are written.
        long dirtyFlagsOr3 = dirtyFlags & 3L;
        if (dirtyFlagsOr3 != 0) {
            if (viewModel != null) {
                // With a null view model, both texts remain null and are still written whenever a
                // bit is set.
                skip = viewModel.getString("skip");
                finish = viewModel.getString("finish");
            }
        }
        if (dirtyFlagsOr3 != 0) {

            TextViewBindingAdapter.setText(this.skipButton, skip);
            TextViewBindingAdapter.setText(this.finishButton, finish);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites a pending bit 1, but bit 2 alone still passes mask 3, so both texts are
            // rewritten.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

}
