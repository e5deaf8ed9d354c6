/*
 * Binds the payment screen from the user resources object. Three of its strings go to the action
 * button, title and summary, and the same user is handed to six included bindings: two ticket
 * cards under the second row and four items under the container. Thirteen view slots are located
 * at construction. The super call declares four local fields, and the user and invalidate flags
 * sit at bits 4 and 5 (0x10 and 0x20). Each pass snapshots the flags, rebinds when either bit is
 * set, and then runs all six child bindings in one fixed order, which hasPendingBindings and
 * invalidateAll follow too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

import app.databinding.Ids;
import app.databinding.LayoutIds;

public class PaymentBindingImpl extends PaymentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots, 0 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The container in slot 1 includes a settings switch at slot 8, two pay buttons at slots 9
        // and 10, and another switch at slot 11.
        sIncludes.setIncludes(1,
            new String[]{"item_setting_switch", "item_button_pay", "item_button_pay", "item_setting_switch"},
            new int[]{8, 9, 10, 11},
            new int[]{LayoutIds.item_setting_switch, LayoutIds.item_button_pay, LayoutIds.item_button_pay, LayoutIds.item_setting_switch});
        // The second row in slot 5 includes two ticket cards, at slots 6 and 7.
        sIncludes.setIncludes(5,
            new String[]{"item_ticket_in_basket", "item_ticket_in_basket"},
            new int[]{6, 7},
            new int[]{LayoutIds.item_ticket_in_basket, LayoutIds.item_ticket_in_basket});
        sViewsWithIds = new SparseIntArray();
        // Only the first row is found by id. Slots 0 to 5 come from layout tags, and the
        // constructor clears those tags.
        sViewsWithIds.put(Ids.paymentFirstRow, 12);
    }
    private final LinearLayout rootLayout;
    /**
     * Ticket card bindings; these stay private, unlike the four items the base class exposes.
     */
    private final PlaceCardBaseBinding firstTicket;
    private final PlaceCardBaseBinding secondTicket;

    public PaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares four local fields; onFieldChange below reports no change for any of them. The
        // item slots cross over: firstItem is the pay button at slot 10 and secondItem the one at
        // slot 9, while thirdItem is the switch at slot 11 and fourthItem the one at slot 8.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[3]
            , (TwoTextBindingBase) bindings[10]
            , (TwoTextBindingBase) bindings[9]
            , (SettingsBinding2) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[5]
            , (SettingsBinding2) bindings[8]
            , (TextView) bindings[4]
            );
        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTicket = (PlaceCardBaseBinding) bindings[6];
        setContainedBinding(this.firstTicket);
        this.secondTicket = (PlaceCardBaseBinding) bindings[7];
        setContainedBinding(this.secondTicket);
        // The four base items are registered as children too, so rebind requests from any of the
        // six includes are forwarded here.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        setContainedBinding(this.thirdItem);
        this.secondRow.setTag(null);
        setContainedBinding(this.fourthItem);
        this.summaryText.setTag(null);
        setRootTag(root);
        // Comes last because invalidateAll calls into all six child bindings, which must already
        // be assigned.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the user; other ids return false.
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The user bit here is 0x10, flag 4 in the mapping below. Example: the constructor leaves
     * 0x20, and a call before the first pass makes 0x30. After a pass clears the flags, a call
     * leaves 0x10, which still passes the 0x30 test.
     */
    public void setUser(CustomResources User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a concurrent setUser is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userStartup_station = null;
        java.lang.String userZones = null;
        CustomResources user = mUser;
        java.lang.String userMinutes = null;

        // 0x30 is the user bit plus the invalidate bit. A null user leaves all three strings null.
        if ((dirtyFlags & 0x30L) != 0) {
            // read user == null ? null : user.getString("startup_station")
            userStartup_station = ((user) == (null)) ? (null) : (user.getString("startup_station"));
            // read user == null ? null : user.getString("zones_")
            userZones = ((user) == (null)) ? (null) : (user.getString("zones_"));
            // read user == null ? null : user.getString("minutes")
            userMinutes = ((user) == (null)) ? (null) : (user.getString("minutes"));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, userStartup_station);
            TextViewBindingAdapter.setText(this.titleText, userMinutes);
            // The same user, possibly null, goes to all six includes: the ticket cards and
            // settings items take it through setModel, the pay buttons through setViewModel.
            this.firstTicket.setModel(user);
            this.secondTicket.setModel(user);
            this.firstItem.setViewModel(user);
            this.secondItem.setViewModel(user);
            this.thirdItem.setModel(user);
            this.fourthItem.setModel(user);
            TextViewBindingAdapter.setText(this.summaryText, userZones);
        }
        // Runs all six children within this pass whether or not the user changed, in the same
        // order used by hasPendingBindings and invalidateAll.
        ViewDataBinding.executeBindingsOn(this.firstTicket);
        ViewDataBinding.executeBindingsOn(this.secondTicket);
        ViewDataBinding.executeBindingsOn(this.fourthItem);
        ViewDataBinding.executeBindingsOn(this.secondItem);
        ViewDataBinding.executeBindingsOn(this.firstItem);
        ViewDataBinding.executeBindingsOn(this.thirdItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 4 (0x10L): user
        flag 5 (0x20L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any flag set or any child does; the checks stop at the first
        // hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstTicket.hasPendingBindings()) {
            return true;
        }
        if (secondTicket.hasPendingBindings()) {
            return true;
        }
        if (fourthItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x20 alone, then invalidates each child so all six
                // rebind on the next pass.
                mDirtyFlags = 0x20L;
        }
        firstTicket.invalidateAll();
        secondTicket.invalidateAll();
        fourthItem.invalidateAll();
        secondItem.invalidateAll();
        firstItem.invalidateAll();
        thirdItem.invalidateAll();
        requestRebind();
    }
}
