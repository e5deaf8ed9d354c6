/*
 * Abstract binding base for a scrolling details layout, holding thirteen view references: linear
 * layouts for sections, content, details and footer, two action buttons, four text views, a
 * progress bar and the scroll view itself. A CustomResources field is declared but not assigned by
 * the constructor. Subclasses pass in views already found in the layout, and ViewDataBinding
 * receives the root and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ScrollableDetailsBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final Button actionButton;
    public final TextView titleText;
    public final LinearLayout sectionLayout;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final LinearLayout detailsLayout;
    public final LinearLayout footerLayout;
    public final TextView priceText;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final ScrollView scrollView;
    public final TextView statusText;
    /**
     * Starts as null; the constructor does not touch it.
     */
    protected CustomResources mViewModel;

    /**
     * Every view argument goes into the final field of the same name, so the views cannot be
     * replaced after construction.
     */
    protected ScrollableDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootLayout
            , Button actionButton
            , TextView titleText
            , LinearLayout sectionLayout
            , LinearLayout contentLayout
            , TextView subtitleText
            , LinearLayout detailsLayout
            , LinearLayout footerLayout
            , TextView priceText
            , ProgressBar progressBar
            , Button submitButton
            , ScrollView scrollView
            , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.sectionLayout = sectionLayout;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.statusText = statusText;
    }
}
