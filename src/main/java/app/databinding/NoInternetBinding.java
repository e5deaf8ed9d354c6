/*
 * Binds a no-internet error screen: a root frame, a warning text, and the title, message, icon and
 * close button held by the base class. Three view model strings, "message",
 * "toolbar_title_no_internet" and "warning", fill the message, title and warning texts in one
 * pass. setViewModel marks bit 0x1 and schedules a rebind, invalidateAll marks bit 0x2, and
 * executeBindings acts when either is set. The icon and close button are mapped but receive no
 * bound values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ViewIds;
import com.miletor.urbi.online.CustomResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NoInternetBinding extends ErrorBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the icon and close button are found by id, in slots 4 and 5; slots 0 to 3 hold the
        // frame, warning, title and message texts.
        viewsWithIds.put(ViewIds.noInternetIcon, 4);
        viewsWithIds.put(ViewIds.noInternetCloseButton, 5);
    }
    private final FrameLayout rootFrame;
    private final TextView warningText;
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    public NoInternetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private NoInternetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the base constructor as close button, icon, message, title, which is slots
        // 5, 4, 3, 2, the reverse of their slot order.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.warningText = (TextView) bindings[1];
        this.warningText.setTag(null);
        // Tags are cleared on the views that receive bound text; the icon and close button are not
        // touched here.
        this.messageText.setTag(null);
        this.titleText.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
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

    @Override
    public void setViewModel(CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        java.lang.String viewModelGetMessageViewModelGet = null;
        CustomResources viewModel = this.viewModel;
        java.lang.String viewModelGetToolbarTitleNoInternetViewModelGet = null;
        java.lang.String viewModelGetWarningViewModelGet = null;

        // All three strings are read together under mask 0x3; with a null view model all three
        // stay null and are passed to the texts as null.
        if ((dirtyFlagsLocal & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelGetMessageViewModelGet = viewModel.getString("message");
                    viewModelGetToolbarTitleNoInternetViewModelGet = viewModel.getString("toolbar_title_no_internet");
                    viewModelGetWarningViewModelGet = viewModel.getString("warning");
                }
        }
        if ((dirtyFlagsLocal & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelGetMessageViewModelGet);
            TextViewBindingAdapter.setText(this.titleText, viewModelGetToolbarTitleNoInternetViewModelGet);
            TextViewBindingAdapter.setText(this.warningText, viewModelGetWarningViewModelGet);
        }
    }
}
