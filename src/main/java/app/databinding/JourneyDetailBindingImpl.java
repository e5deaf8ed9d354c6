/*
 * Binds a journey detail layout. It maps twenty-three view slots into the base binding, including
 * three included stop rows held by the layout in slot 2, which the base class receives as
 * footerLayout. It then shows the user's direction string in the direction text. setUser marks a
 * flag and requests a rebind. Each pass snapshots and clears the flags, updates the direction when
 * the user or invalidate bit is set, and then runs each stop row's own bindings.
 * hasPendingBindings and invalidateAll also reach into the three stop rows.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.miletor.urbi.online.CustomResources;

import app.databinding.Ids;
import app.databinding.LayoutIds;

public class JourneyDetailBindingImpl extends JourneyDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-three slots, 0 to 22, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 2 contains three copies of the same stop item layout. Their bindings land in slots
        // 3, 4 and 5 and become firstStop, secondStop and thirdStop in that order.
        sIncludes.setIncludes(2,
            new String[]{"item_journey_part_detail_stop", "item_journey_part_detail_stop", "item_journey_part_detail_stop"},
            new int[]{3, 4, 5},
            new int[]{LayoutIds.item_journey_part_detail_stop, LayoutIds.item_journey_part_detail_stop, LayoutIds.item_journey_part_detail_stop});
        sViewsWithIds = new SparseIntArray();
        // Views found by id. For example, Ids.timeText2 maps to slot 10, which the constructor
        // passes as timeText2. Slots 0, 1 and 2 are not listed, so mapBindings finds those through
        // layout tags, and the constructor clears the tags of exactly those three views.
        sViewsWithIds.put(Ids.journeyRootLayout, 6);
        sViewsWithIds.put(Ids.stopsContainer, 7);
        sViewsWithIds.put(Ids.arrowIcon, 8);
        sViewsWithIds.put(Ids.durationText, 9);
        sViewsWithIds.put(Ids.timeText2, 10);
        sViewsWithIds.put(Ids.leftStop, 11);
        sViewsWithIds.put(Ids.priceText4, 12);
        sViewsWithIds.put(Ids.priceText1, 13);
        sViewsWithIds.put(Ids.priceText2, 14);
        sViewsWithIds.put(Ids.priceText3, 15);
        sViewsWithIds.put(Ids.rightStop, 16);
        sViewsWithIds.put(Ids.timeText1, 17);
        sViewsWithIds.put(Ids.stopText1, 18);
        sViewsWithIds.put(Ids.stopText2, 19);
        sViewsWithIds.put(Ids.stopText3, 20);
        sViewsWithIds.put(Ids.divider2, 21);
        sViewsWithIds.put(Ids.divider1, 22);
    }
    /**
     * The view in slot 0, the root of this layout. It is distinct from the base class's
     * rootLayout, which is slot 6.
     */
    private final RelativeLayout rootLayout3;
    /**
     * Included stop row bindings, registered as contained bindings so they take part in this
     * binding's passes.
     */
    private final ThreeTextBinding firstStop;
    private final ThreeTextBinding secondStop;
    private final ThreeTextBinding thirdStop;

    public JourneyDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private JourneyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields and hands each view over in the base constructor's parameter
        // order. Slots do not follow that order (stopText1 is slot 18, timeText1 is slot 17), so
        // any change to the id map must be mirrored here.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[16]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[22]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (LinearLayout) bindings[2]
            , (View) bindings[21]
            );
        this.directionText.setTag(null);
        this.rootLayout3 = (RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.firstStop = (ThreeTextBinding) bindings[3];
        // Registers the row as a child of this binding, so a rebind it requests is forwarded here.
        setContainedBinding(this.firstStop);
        this.secondStop = (ThreeTextBinding) bindings[4];
        setContainedBinding(this.secondStop);
        this.thirdStop = (ThreeTextBinding) bindings[5];
        setContainedBinding(this.thirdStop);
        this.footerLayout.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll calls into the three stop rows, which must already be
        // assigned or the call fails on a null field.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the user and is also the id passed to notifyPropertyChanged in setUser. Other
        // ids return false.
        if (1 == variableId) {
            setUser((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the user, ORs in the user bit 0x1 under the lock, notifies listeners of property 1
     * and schedules a pass. Example: the constructor leaves the flags at 0x2. A call before the
     * first pass makes them 0x3, and once a pass clears them, a later call leaves 0x1, which still
     * passes the 0x3 test.
     */
    public void setUser(CustomResources User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Copies and clears the flags in one locked step, so a setUser that lands during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userDirection = null;
        // Read once into a local so the lookup and the view update in this pass use the same
        // reference.
        CustomResources user = mUser;

        // 0x3 covers the user bit and the invalidate bit. A null user yields a null string.
        if ((dirtyFlags & 0x3L) != 0) {
            // read user == null ? null : user.getString("direction")
            userDirection = ((user) == (null)) ? (null) : (user.getString("direction"));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null string leaves the direction text empty.
            TextViewBindingAdapter.setText(this.directionText, userDirection);
        }
        // Runs the stop rows' pending bindings in this same pass whether or not this binding's
        // flags were set. No user is handed to them here.
        ViewDataBinding.executeBindingsOn(this.firstStop);
        ViewDataBinding.executeBindingsOn(this.secondStop);
        ViewDataBinding.executeBindingsOn(this.thirdStop);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        // Reports pending if this binding has any flag set or any of the three stop rows does,
        // checking in order and stopping at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstStop.hasPendingBindings()) {
            return true;
        }
        if (secondStop.hasPendingBindings()) {
            return true;
        }
        if (thirdStop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the invalidate bit alone. That bit is inside the 0x3
                // mask, so the next pass rereads the direction.
                mDirtyFlags = 0x2L;
        }
        // Invalidates each stop row too, so they fully rebind along with this binding.
        firstStop.invalidateAll();
        secondStop.invalidateAll();
        thirdStop.invalidateAll();
        requestRebind();
    }
}
