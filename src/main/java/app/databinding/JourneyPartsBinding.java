/*
 * Binds a journey layout whose container holds three included part layouts (first, walk and last)
 * and whose button shows the view model's "buy_ticket" string. Setting the view model raises bit
 * 0x1 and schedules a rebind; executeBindings takes and clears the flags under the lock, updates
 * the button text, then runs pending bindings on the three child bindings. The parent reports
 * pending work while any child has it, and invalidating the parent invalidates all three children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.IdConstants;
import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class JourneyPartsBinding extends ProfileBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        // Nine slots in all; view 2, the container, hosts the three includes, which fill slots 3,
        // 4 and 5, the first and last parts sharing one layout and the walk part using another.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(2, new String[] {"item_journey_part", "item_journey_part_walk", "item_journey_part"}, new int[] {3, 4, 5}, new int[] {IdConstants.item_journey_part, IdConstants.item_journey_part_walk, IdConstants.item_journey_part});
        viewsWithIds = new SparseIntArray();
        // Title, subtitle and footer are found by id and take slots 6 to 8; slot 0 is the root and
        // slot 1 the button.
        viewsWithIds.put(ViewIds.journeyTitle, 6);
        viewsWithIds.put(ViewIds.journeySubtitle, 7);
        viewsWithIds.put(ViewIds.journeyFooter, 8);
    }
    private final LinearLayout container3;
    private final ProfileScreenBindingBase journeyPartFirst;
    private final TextViewBinding journeyPartWalk;
    private final ProfileScreenBindingBase journeyPartLast;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public JourneyPartsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private JourneyPartsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            );
        this.button.setTag(null);
        this.container3 = (LinearLayout) bindings[0];
        this.container3.setTag(null);
        // Each included binding is registered as a child of this binding right after it is read
        // from its slot.
        this.journeyPartFirst = (ProfileScreenBindingBase) bindings[3];
        setContainedBinding(this.journeyPartFirst);
        this.journeyPartWalk = (TextViewBinding) bindings[4];
        setContainedBinding(this.journeyPartWalk);
        this.journeyPartLast = (ProfileScreenBindingBase) bindings[5];
        setContainedBinding(this.journeyPartLast);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; then any child with pending work makes the whole binding
        // pending.
        if (journeyPartFirst.hasPendingBindings()) {
            return true;
        }
        if (journeyPartWalk.hasPendingBindings()) {
            return true;
        }
        if (journeyPartLast.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        // Children are invalidated before the rebind request so the scheduled pass refreshes them
        // as well.
        journeyPartFirst.invalidateAll();
        journeyPartWalk.invalidateAll();
        journeyPartLast.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x1 without clearing 0x2, so if the initial pass has not run yet the flags
            // become 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1, the same id setVariable accepts, before scheduling the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Reading and zeroing in one synchronized block means a setViewModel call racing with this
        // pass either lands in this snapshot or marks the next pass.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetBuyTicketViewModelGet = null;
        CustomResources viewModel = this.viewModel;

        // Mask 0x3 covers both the view-model bit and the full-rebind bit; with a null view model
        // the button text is set to null.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetBuyTicketViewModelGet = viewModel.getString("buy_ticket");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.button, viewModelGetBuyTicketViewModelGet);
        }
        // Children run after the button update; executeBindingsOn runs each child's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(journeyPartFirst);
        ViewDataBinding.executeBindingsOn(journeyPartWalk);
        ViewDataBinding.executeBindingsOn(journeyPartLast);
    }
}
