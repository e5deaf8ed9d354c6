/*
 * Abstract data-binding base exposing an image view, a frame layout and a label text view, with a
 * nullable CustomResources model that a concrete subclass assigns and binds.
 */
package app.databinding;

import android.view.View;

public abstract class IconFrameBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView iconView;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout iconFrame;
    @androidx.annotation.NonNull
    public final android.widget.TextView labelText;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    /**
     * The three views are stored exactly as passed, after ViewDataBinding has been initialised
     * with the root.
     */
    protected IconFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.FrameLayout iconFrame
        , android.widget.TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.iconFrame = iconFrame;
        this.labelText = labelText;
    }
}
