package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.adapters.BindingAdapters;
import app.databinding.Ids;
import app.databinding.LayoutIds;

import com.miletor.urbi.online.CustomResources;

/**
 * Form binding with an input and an error text. Two included bindings receive the same view model.
 */
public class SettingsBinding3 extends BaseFormBinding  {

    private static final ViewDataBinding.i_2 sIncludes = new ViewDataBinding.i_2(5);

    private static final SparseIntArray sViewsWithIds;
    static {
        // The two layout names map, in order, to slots 2 and 3 and to the two layout ids listed
        // after them.
        sIncludes.a(0,
                new String[]{"item_button_pay", "item_setting_switch"},
                new int[] {2, 3},
                new int[] {LayoutIds.itemButtonPay, LayoutIds.itemSettingSwitch});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.input, 4);
    }
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SettingsBinding3(@NonNull e_2 bindingComponent, @NonNull View view) {
        this(bindingComponent, view, u(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SettingsBinding3(e_2 bindingComponent, View view, Object[] bindings) {
        // The casts for slots 2 and 3 must match the included layouts' binding types, or
        // construction throws ClassCastException.
        super(bindingComponent, view, 2, (EditText) bindings[4],
                (TextView) bindings[1], (TwoTextBindingBase) bindings[2],
                (BaseTwoTextRightBinding) bindings[3]);
        this.errorText.setTag((Object)null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object)null);
        this.y(this.toolbarInclude);
        this.y(this.switchInclude);
        this.z(view);

        // Must stay last, because r() calls r() on both includes, which the super call has just
        // assigned.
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
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 marks a new view model for the next h().
            mDirtyFlags |= 4L;
        }
        a(1);
        super.x();
    }

    @Override
    protected void h() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CustomResources viewModel = this.viewModel;
        String stringChargeMinMax = null;
        // Mask 0xc is bits 4 and 8: a new view model or a full refresh from r(). After r() the
        // flags are 8, and 8 & 12 = 8, so the texts update.
        long dirtyFlagsOr12 = dirtyFlags & 0xcL;
        if (dirtyFlagsOr12 != 0) {
            if (viewModel != null) {
                stringChargeMinMax = viewModel.getString("charge_min_max");
            }
        }
        if (dirtyFlagsOr12 != 0) {

            // With a null view model, the error text gets null and both includes get a null view
            // model.
            BindingAdapters.setText(this.errorText, stringChargeMinMax);
            this.toolbarInclude.setViewModel(viewModel);
            this.switchInclude.setViewModel(viewModel);
        }
        // Runs on every pass, whether or not bit 4 or bit 8 was set.
        ViewDataBinding.j(toolbarInclude);
        ViewDataBinding.j(switchInclude);
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if either include does, even when this binding's own flags are
        // zero.
        if (toolbarInclude.q()) {
            return true;
        }
        if (switchInclude.q()) {
            return true;
        }
        return false;
    }

    @Override
    public void r() {
        synchronized(this) {
            // Overwrites a pending bit 4. Bit 8 alone still passes the 0xc mask, and the includes
            // are reset before x().
            mDirtyFlags = 8;
        }
        toolbarInclude.r();
        switchInclude.r();
        x();
    }

}
