/*
 * Base binding that keeps final references, assigned once in the constructor, to the views of a
 * layout built around a toolbar, two FrameLayout containers and a bottom bar, plus a protected
 * CustomResources view model field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public abstract class MainBinding extends androidx.databinding.ViewDataBinding {
        public final FrameLayout primaryContainer;
        public final FrameLayout secondaryContainer;
        public final RelativeLayout rootLayout;
        public final TextView titleText;
        public final LinearLayout bottomBar;
        public final TextView subtitleText;
        public final Toolbar toolbar;
        public final ImageView logoImage;
        public final ImageButton menuButton;
        public final View divider;

    /**
     * The subclass passes in views it has already located and cast. _localFieldCount goes straight
     * to ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout primaryContainer
        , FrameLayout secondaryContainer
        , RelativeLayout rootLayout
        , TextView titleText
        , LinearLayout bottomBar
        , TextView subtitleText
        , Toolbar toolbar
        , ImageView logoImage
        , ImageButton menuButton
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.bottomBar = bottomBar;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.logoImage = logoImage;
        this.menuButton = menuButton;
        this.divider = divider;
    }
        /**
         * View model slot shared with subclasses; nothing in this class reads it.
         */
        protected com.miletor.urbi.online.CustomResources viewModel;
}
