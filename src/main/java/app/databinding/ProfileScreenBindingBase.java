/*
 * Abstract binding base that stores sixteen views of a screen layout, handed in by the subclass
 * constructor, as public final fields, together with a CustomResources field for subclasses. The
 * constructor only assigns and does no binding itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ProfileScreenBindingBase extends ViewDataBinding {

    /**
     * The parameter order must match the order of casts in the subclass constructor: a view passed
     * in the wrong position either throws ClassCastException or silently lands in a field of the
     * same type, such as two swapped TextViews.
     */
    protected ProfileScreenBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout headerLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection, RelativeLayout detailsLayout, ImageView firstIcon, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, ImageView secondIcon, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.detailsLayout = detailsLayout;
        this.firstIcon = firstIcon;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.secondIcon = secondIcon;
        this.divider = divider;
    }

    /**
     * Every field is final and set once here, so the views a binding exposes cannot change after
     * construction.
     */
    public final RelativeLayout headerLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final LinearLayout thirdSection;
    public final RelativeLayout detailsLayout;
    public final ImageView firstIcon;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final ImageView secondIcon;
    public final View divider;

    protected CustomResources viewModel;

}
