/*
 * Abstract data-binding base that exposes four text views of one layout, which a subclass finds
 * and passes in, and holds the nullable CustomResources model in mViewModel for that subclass to
 * fill and read.
 */
package app.databinding;

import android.view.View;

public abstract class FourTextBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final android.widget.TextView fourthText;
    // variables
    @androidx.annotation.Nullable
    protected com.miletor.urbi.online.CustomResources mViewModel;


    /**
     * The base ViewDataBinding is set up first, using the component, root and observed-field
     * count; only then are the four text views stored, in the order they are passed.
     */
    protected FourTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , android.widget.TextView fourthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }
}
