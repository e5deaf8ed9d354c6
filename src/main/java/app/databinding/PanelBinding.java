/*
 * Gives callers the panel's four linear layouts and its title text, and requires each subclass to
 * accept a user resources object through setUser.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PanelBinding extends ViewDataBinding {
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final TextView titleText;
    /**
     * Filled by the subclass's setUser; this class never reads it.
     */
    protected CustomResources mUser;

    protected PanelBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
            LinearLayout fourthLayout, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.titleText = titleText;
    }

    /**
     * Abstract so code holding this base type can supply the user; the implementation decides
     * whether that leads to any binding.
     */
    public abstract void setUser(CustomResources user);
}
