/*
 * Base for a data binding that exposes thirteen views of one detail layout as public final fields,
 * plus a protected CustomResources view model for subclasses to read when they bind. The
 * constructor forwards its first three arguments to ViewDataBinding and only stores the views,
 * binding no data itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class BaseDetailBinding extends ViewDataBinding {
    public final LinearLayout bottomContainer;
    public final RelativeLayout bottomLayout;
    public final TextView captionText;
    public final LinearLayout detailContainer;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    protected CustomResources viewModel;

    /**
     * Several arguments share a type (four TextViews, three RelativeLayouts, two LinearLayouts and
     * four plain divider Views), so the compiler cannot catch a caller that passes them out of
     * this parameter order; note that divider4 comes after footerLayout rather than next to the
     * other dividers.
     */
    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, RelativeLayout headerLayout, TextView subtitleText, View divider1, View divider2, View divider3, TextView valueText, TextView captionText, LinearLayout detailContainer, RelativeLayout footerLayout, View divider4, LinearLayout bottomContainer, RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.valueText = valueText;
        this.captionText = captionText;
        this.detailContainer = detailContainer;
        this.footerLayout = footerLayout;
        this.divider4 = divider4;
        this.bottomContainer = bottomContainer;
        this.bottomLayout = bottomLayout;
    }
}
