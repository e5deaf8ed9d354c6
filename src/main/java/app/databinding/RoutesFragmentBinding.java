/*
 * Abstract binding base for a routes screen that keeps fifteen view references: buttons, a close
 * image button, a tab layout with two tab items, a divider, linear and relative layouts, a frame,
 * a progress bar and two IbanHintLayout views. It also has a CustomResources field that the
 * constructor leaves null. A subclass finds every view in the layout and passes it in the
 * constructor order, and ViewDataBinding takes the root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import com.miletor.urbi.online.CustomResources;

public abstract class RoutesFragmentBinding extends ViewDataBinding {
    public final Button routeButton;
    /**
     * Typed as IbanHintLayout rather than as a platform widget; inputBlock below has the same
     * type.
     */
    public final IbanHintLayout routeSelector;
    public final TabLayout tabLayout;
    public final View divider;
    public final Button secondaryButton;
    public final LinearLayout headerLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout contentLayout;
    public final FrameLayout contentFrame;
    public final LinearLayout footerLayout;
    /**
     * The two TabItem references are held alongside tabLayout.
     */
    public final TabItem firstTab;
    public final TabItem secondTab;
    public final ImageButton closeButton;
    public final IbanHintLayout inputBlock;
    public final RelativeLayout bottomLayout;
    /**
     * Not set here, so it stays null until a subclass or caller assigns a model.
     */
    protected CustomResources mViewModel;

    /**
     * Arguments are stored unchanged in the same-named final fields; the order of parameters must
     * match the order in which a subclass casts its found views.
     */
    protected RoutesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button routeButton
            , IbanHintLayout routeSelector
            , TabLayout tabLayout
            , View divider
            , Button secondaryButton
            , LinearLayout headerLayout
            , ProgressBar progressBar
            , RelativeLayout contentLayout
            , FrameLayout contentFrame
            , LinearLayout footerLayout
            , TabItem firstTab
            , TabItem secondTab
            , ImageButton closeButton
            , IbanHintLayout inputBlock
            , RelativeLayout bottomLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.routeButton = routeButton;
        this.routeSelector = routeSelector;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.closeButton = closeButton;
        this.inputBlock = inputBlock;
        this.bottomLayout = bottomLayout;
    }
}
