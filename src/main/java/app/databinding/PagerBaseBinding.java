/*
 * Holds the SwipeViewPager that a subclass takes from its bindings array, plus a CustomResources
 * data field filled by that subclass's setData.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.fragment.SwipeViewPager;

public abstract class PagerBaseBinding extends ViewDataBinding {
    public final SwipeViewPager swipePager;
    protected CustomResources data;
    protected PagerBaseBinding(Object localFieldId, View root, int localFieldCount
        , SwipeViewPager swipePager
        ) {
        super(localFieldId, root, localFieldCount);
        this.swipePager = swipePager;
    }
}
