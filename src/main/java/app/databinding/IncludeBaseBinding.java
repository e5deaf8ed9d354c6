/*
 * Base for a binding whose layout includes a header bound by a SettingsBinding2 next to a
 * linear-layout container. Both are final fields set once by the constructor; the view model field
 * is left for subclasses to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class IncludeBaseBinding extends ViewDataBinding {

    protected CustomResources mViewModel;
    /**
     * Child binding of the included header, passed in by the subclass.
     */
    @NonNull public final SettingsBinding2 mIncludedHeader;
    @NonNull public final LinearLayout mContainer;


    protected IncludeBaseBinding(Object derivedComponent, View root, int localFieldCount,
                                 SettingsBinding2 includedHeader, LinearLayout container) {
        super(derivedComponent, root, localFieldCount);
        this.mIncludedHeader = includedHeader;
        this.mContainer = container;
    }
}
