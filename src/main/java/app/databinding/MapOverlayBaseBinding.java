/*
 * Base binding for a map overlay layout. It keeps references to a background view, a
 * RelativeLayout and a title TextView, plus a bindable model. Subclasses take the views from the
 * mapped bindings array, pass them to the constructor and must supply setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class MapOverlayBaseBinding extends ViewDataBinding {
    @NonNull
    public final View overlayBackground;
    @NonNull
    public final RelativeLayout overlayRoot;
    @NonNull
    public final TextView overlayTitle;

    @Bindable
    protected CustomResources model;

    protected MapOverlayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View overlayBackground, RelativeLayout overlayRoot, TextView overlayTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayBackground = overlayBackground;
        this.overlayRoot = overlayRoot;
        this.overlayTitle = overlayTitle;
    }

    public abstract void setModel(@Nullable CustomResources model);

}
