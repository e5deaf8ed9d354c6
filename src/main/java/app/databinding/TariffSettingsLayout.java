/*
 * Abstract binding base for a screen with header, body and footer LinearLayouts, a scroll view, a
 * progress bar, and cancel and save buttons. Each view is a public final field set once in the
 * constructor, and a protected CustomResources field holds the model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class TariffSettingsLayout extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final Button cancelButton;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final ProgressBar progressBar;
    public final Button saveButton;
    public final ScrollView scrollView;
    protected CustomResources viewModel;

    /**
     * Parameter order differs from field order and several parameters share a type, so subclasses
     * must match this order exactly: header, body, cancel button, progress bar, footer, scroll
     * view, save button.
     */
    protected TariffSettingsLayout(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, LinearLayout bodyLayout, Button cancelButton, ProgressBar progressBar, LinearLayout footerLayout, ScrollView scrollView, Button saveButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.scrollView = scrollView;
        this.saveButton = saveButton;
    }
}
