/*
 * Abstract binding base that exposes two text views, an image inside a frame and a relative
 * content layout, plus a nullable view model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final FrameLayout imageFrame;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * The parameter order (caption, frame, image, content layout, title) differs from the field
     * order. A subclass must follow this list; swapping the two TextView arguments still compiles.
     */
    protected ImageTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull TextView captionText
      , @NonNull FrameLayout imageFrame
      , @NonNull ImageView imageView
      , @NonNull RelativeLayout contentLayout
      , @NonNull TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.captionText = captionText;
        this.imageFrame = imageFrame;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;

    }
}
