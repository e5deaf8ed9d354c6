/*
 * Binds a system-messages view in which titleText and captionText both show the string stored
 * under "system_messages" in CustomResources. The constructor maps five slots and passes all of
 * them to ImageTextBinding. setViewModel sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes a locked snapshot of the flags and writes the text when either bit was
 * set.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SystemMessagesBinding2 extends ImageTextBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The frame and image are located by ID in slots 3 and 4, and slots 0 to 2 are located by tag,
     * so only three views have their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(app.ids.ViewIds.messages_frame, 3);
        sViewsWithIds.put(app.ids.ViewIds.messages_image, 4);
    }
    /**
     * Every bit stays dirty until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public SystemMessagesBinding2(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private SystemMessagesBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // initialize components

        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.captionText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.miletor.urbi.online.CustomResources) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable com.miletor.urbi.online.CustomResources ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // The bit is set under the lock executeBindings uses, so a model set after the
            // snapshot is picked up on the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelSystemMessages = null;
        com.miletor.urbi.online.CustomResources viewModel = this.viewModel;

        // Example: flags of 0x2 after construction give 0x2 & 0x3 = 0x2, so the string is read;
        // with a null model it stays null and null reaches both views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelSystemMessages = viewModel.getString("system_messages");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One lookup feeds both text views, so they always show the same string.
            TextViewBindingAdapter.setText(this.titleText, viewModelSystemMessages);
            TextViewBindingAdapter.setText(this.captionText, viewModelSystemMessages);
        }
    }
}
