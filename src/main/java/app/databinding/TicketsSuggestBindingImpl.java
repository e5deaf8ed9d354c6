/*
 * Fills the title, description and button of a LinearLayout-rooted suggestion card with three
 * view-model strings. setViewModel sets dirty bit 0 and requests a rebind, invalidateAll sets bit
 * 1, and executeBindings takes and clears the flags under the lock, reads the strings, then sets
 * all three texts. The inner container is mapped but never written.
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
import app.ids.ViewIds;

public class TicketsSuggestBindingImpl extends TicketsSuggestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the inner container (slot 4) is found by id; slots 1 to 3 are found by the mapping
        // tags the constructor clears, and the array size 5 leaves room for slot 4.
        sViewsWithIds.put(ViewIds.suggestContainer, 4);
    }
    // views
    private final LinearLayout mRoot;

    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TicketsSuggestBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }


    private TicketsSuggestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order: slot 4 as container, slot 2 as descText, slot 3 as
        // suggestButton, slot 1 as titleText.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (Button) bindings[3]
                , (TextView) bindings[1]
                );
        // Tags are cleared on the views matched by tag; the container was matched by id and keeps
        // its tag.
        this.descText.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.suggestButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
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
        // Example: from 0x2 after construction, ORing 0x1 gives 0x3, and either bit makes
        // executeBindings refresh all three texts.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()  {
        // Copying and zeroing in one locked step keeps a setViewModel that arrives during the UI
        // update from being lost; its bit triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;
        java.lang.String viewModelGetStringTicketsScreenSuggestButton = null;
        java.lang.String viewModelGetStringTicketsScreenSuggestDesc = null;
        java.lang.String viewModelGetStringTicketsScreenSuggestTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all three strings stay null and null is passed to each
                // setText call.
                if (viewModel != null) {
                    // read viewModel.getString("tickets_screen_suggest_button")
                    viewModelGetStringTicketsScreenSuggestButton = viewModel.getString("tickets_screen_suggest_button");
                    // read viewModel.getString("tickets_screen_suggest_desc")
                    viewModelGetStringTicketsScreenSuggestDesc = viewModel.getString("tickets_screen_suggest_desc");
                    // read viewModel.getString("tickets_screen_suggest_title")
                    viewModelGetStringTicketsScreenSuggestTitle = viewModel.getString("tickets_screen_suggest_title");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // descText, suggestButton and titleText get the strings for
            // "tickets_screen_suggest_desc", "tickets_screen_suggest_button" and
            // "tickets_screen_suggest_title".
            TextViewBindingAdapter.setText(this.descText, viewModelGetStringTicketsScreenSuggestDesc);
            TextViewBindingAdapter.setText(this.suggestButton, viewModelGetStringTicketsScreenSuggestButton);
            TextViewBindingAdapter.setText(this.titleText, viewModelGetStringTicketsScreenSuggestTitle);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask, so the next pass rewrites all three texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
