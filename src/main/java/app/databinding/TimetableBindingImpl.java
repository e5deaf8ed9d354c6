/*
 * Binds a timetable screen to a CustomResources view model: three texts come from the model by
 * string key, and the same model is passed to an included message layout. setViewModel raises 0x1
 * and invalidateAll sets 0x2. executeBindings clears the flags under the lock, updates the texts
 * and the child's model when either bit is set, then flushes the child. The included binding is
 * also checked in hasPendingBindings and invalidated together with this one.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TimetableBindingImpl extends TimetableBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Fourteen slots. The message layout is included inside view slot 3, the content
        // LinearLayout, and its binding goes to slot 5, which the constructor casts to
        // ErrorBinding2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(3, new String[] {"item_timetable_message"},
                        new int[] {5},
                        new int[] { app.databinding.LayoutIds.item_timetable_message});
    }
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views fill slots 6 to 13, after the bound views and the include in slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.databinding.Ids.timetable_day_spinner, 6);
        sViewsWithIds.put(app.databinding.Ids.timetable_map_button, 7);
        sViewsWithIds.put(app.databinding.Ids.timetable_title, 8);
        sViewsWithIds.put(app.databinding.Ids.timetable_time_seek_bar, 9);
        sViewsWithIds.put(app.databinding.Ids.timetable_refresh_button, 10);
        sViewsWithIds.put(app.databinding.Ids.timetable_favorite_button, 11);
        sViewsWithIds.put(app.databinding.Ids.timetable_list, 12);
        sViewsWithIds.put(app.databinding.Ids.loading_progress, 13);
    }
    // pending rebind bits; all set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final ErrorBinding2 errorBinding;

    public TimetableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TimetableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the layout, not the parameter list; for example, titleText is slot 8
        // and directionText is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.departureTimeText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorBinding = (ErrorBinding2) bindings[5];
        setContainedBinding(this.errorBinding);
        this.contentLayout.setTag(null);
        this.noRoutesText.setTag(null);
        this.directionText.setTag(null);
        setRootTag(root);
        // Called last because invalidateAll dereferences errorBinding, which is assigned only a
        // few lines earlier.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORed in so that a pending invalidate bit survives; 0x2 becomes 0x3.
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
        java.lang.String viewModelString = null;
        java.lang.String viewModelDirection = null;
        java.lang.String viewModelNoRoutesNow = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips the lookups and leaves all three texts null, which clears
                // them; errorBinding still receives the null model.
                if (viewModel != null) {
                    // read viewModel.getString("departure_time")
                    viewModelString = viewModel.getString("departure_time");
                    // read viewModel.getString("direction")
                    viewModelDirection = viewModel.getString("direction");
                    // read viewModel.getString("no_routes_now")
                    viewModelNoRoutesNow = viewModel.getString("no_routes_now");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.departureTimeText, viewModelString);
            // The child receives the model inside the mask check, before executeBindingsOn below
            // runs its pending bindings in the same pass.
            this.errorBinding.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.noRoutesText, viewModelNoRoutesNow);
            TextViewBindingAdapter.setText(this.directionText, viewModelDirection);
        }
        // Runs on every pass, even with a clear mask, so changes the child raised itself are
        // applied.
        androidx.databinding.ViewDataBinding.executeBindingsOn(errorBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending for this binding.
        if (errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards earlier bits; 0x2 alone matches the 0x3 mask. The child is
                // invalidated too, so both rebind fully on the next pass.
                mDirtyFlags = 0x2L;
        }
        errorBinding.invalidateAll();
        requestRebind();
    }
}
