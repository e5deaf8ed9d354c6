/*
 * Abstract binding holder for a pager screen. It keeps the bottom bar, header bar, skip, finish
 * and next buttons, the ViewPager and the TabLayout as public final fields, plus a nullable
 * CustomResources view model for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.miletor.urbi.online.CustomResources;
import com.google.android.material.tabs.TabLayout;

public abstract class ViewPagerTabBindingBase extends ViewDataBinding  {

    @Nullable
    protected CustomResources viewModel;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RelativeLayout headerBar;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final Button finishButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Seven views arrive in a fixed order, bottom bar first and TabLayout last. A subclass must
     * cast its slots in that order, since the casts decide which view lands in which field.
     */
    protected ViewPagerTabBindingBase(Object bindingComponent, View view, int localFieldCount, LinearLayout bottomBar, RelativeLayout headerBar, Button skipButton, Button finishButton, Button nextButton, ViewPager viewPager, TabLayout tabLayout) {
        super(bindingComponent, view, localFieldCount);
        this.bottomBar = bottomBar;
        this.headerBar = headerBar;
        this.skipButton = skipButton;
        this.finishButton = finishButton;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }
}
