/*
 * Gives callers final references to the journey detail views: the direction, three stop names, two
 * times, a duration, four prices, an arrow icon, two dividers and the layouts that hold them. The
 * constructor stores each one as given. A subclass supplies them in the declared parameter order,
 * together with a user resources field it may bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class JourneyDetailBinding extends ViewDataBinding {
    /**
     * One of the passed views. The ViewDataBinding super class receives the binding's root
     * separately as root, so this need not be that view.
     */
    public final RelativeLayout rootLayout;
    public final TextView directionText;
    public final TextView stopText1;
    public final TextView stopText2;
    public final TextView stopText3;
    public final TextView timeText1;
    public final TextView timeText2;
    /**
     * Container for the stop rows; the subclass fills it from its own slot and never changes it.
     */
    public final LinearLayout stopsContainer;
    public final RelativeLayout leftStop;
    public final RelativeLayout rightStop;
    public final ImageView arrowIcon;
    public final TextView durationText;
    public final View divider1;
    public final TextView priceText1;
    public final TextView priceText2;
    public final TextView priceText3;
    public final TextView priceText4;
    public final LinearLayout footerLayout;
    public final View divider2;
    /**
     * Not used by this class; the subclass reads it during its binding pass.
     */
    protected CustomResources mUser;

    /**
     * Many of the nineteen view parameters share a type, eleven of them TextView. An argument
     * shifted by one position still compiles and wires, for example, the stopText2 view into the
     * stopText1 field, so subclass calls must follow this order exactly.
     */
    protected JourneyDetailBinding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout rootLayout, TextView directionText, TextView stopText1,
            TextView stopText2, TextView stopText3, TextView timeText1, TextView timeText2,
            LinearLayout stopsContainer, RelativeLayout leftStop, RelativeLayout rightStop,
            ImageView arrowIcon, TextView durationText, View divider1, TextView priceText1,
            TextView priceText2, TextView priceText3, TextView priceText4, LinearLayout footerLayout,
            View divider2) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.directionText = directionText;
        this.stopText1 = stopText1;
        this.stopText2 = stopText2;
        this.stopText3 = stopText3;
        this.timeText1 = timeText1;
        this.timeText2 = timeText2;
        this.stopsContainer = stopsContainer;
        this.leftStop = leftStop;
        this.rightStop = rightStop;
        this.arrowIcon = arrowIcon;
        this.durationText = durationText;
        this.divider1 = divider1;
        this.priceText1 = priceText1;
        this.priceText2 = priceText2;
        this.priceText3 = priceText3;
        this.priceText4 = priceText4;
        this.footerLayout = footerLayout;
        this.divider2 = divider2;
    }
}
