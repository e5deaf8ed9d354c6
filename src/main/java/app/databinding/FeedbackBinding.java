/*
 * Fills a feedback form's hints and button text from a CustomResources lookup. setData stores the
 * value, raises bit 0x1 and requests a rebind, while invalidateAll() sets bit 0x2.
 * executeBindings() takes and clears the bits under the lock, looks up six strings by key, and
 * writes them to the EditText hints and the submit button. The views found by id, the wrappers and
 * the progress bar, get no values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.textfield.TextInputLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FeedbackBinding extends FeedbackBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 7 to 12 are found by view id; slots 0 to 6 have no entry here and are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(app.ids.ViewIds.surname_layout, 7);
        sViewsWithIds.put(app.ids.ViewIds.feedback_layout, 8);
        sViewsWithIds.put(app.ids.ViewIds.message_layout, 9);
        sViewsWithIds.put(app.ids.ViewIds.phone_layout, 10);
        sViewsWithIds.put(app.ids.ViewIds.name_layout, 11);
        sViewsWithIds.put(app.ids.ViewIds.progress_bar, 12);
    }
    public FeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // 13 covers slots 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (EditText) bindings[3]
        , (TextInputLayout) bindings[9]
        , (TextInputLayout) bindings[11]
        , (TextInputLayout) bindings[7]
        , (TextInputLayout) bindings[10]
        , (TextInputLayout) bindings[8]
        , (EditText) bindings[5]
        , (EditText) bindings[1]
        , (EditText) bindings[4]
        , (ProgressBar) bindings[12]
        , (Button) bindings[6]
        , (EditText) bindings[2]
        );
        // Tags are cleared only on views that mapBindings found by tag; the views found by id are
        // left as they are.
        this.emailField.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.messageField.setTag(null);
        this.nameField.setTag(null);
        this.surnameField.setTag(null);
        this.submitButton.setTag(null);
        this.phoneField.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, because the rebind it schedules writes to those
        // fields.
        invalidateAll();
    }
    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x2.
     */
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setData((CustomResources) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(CustomResources Data) {
        this.data = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll(). For example, 0x2 becomes 0x3, and
            // one executeBindings() pass then serves both.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners on property id 1, the same id that setVariable maps to setData.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are copied and zeroed in one locked step, a setData that arrives
            // during the pass raises a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataMessage = null;
        String dataEmail = null;
        String dataSendFeedback = null;
        String dataSurname = null;
        String dataName = null;
        String dataPhone = null;

        CustomResources data = this.data;

        // When data is null but a bit is set, the six strings stay null and are still applied
        // below, replacing what was shown.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            dataMessage = data.getString("message");
            dataEmail = data.getString("email");
            dataSendFeedback = data.getString("send_feedback");
            dataName = data.getString("name");
            dataSurname = data.getString("surname");
            dataPhone = data.getString("phone");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.emailField.setHint(dataEmail);
            this.messageField.setHint(dataMessage);
            this.nameField.setHint(dataName);
            this.surnameField.setHint(dataPhone);
            TextViewBindingAdapter.setText(this.submitButton, dataSendFeedback);
            this.phoneField.setHint(dataSurname);
        }
    }
}
