/*
 * Abstract binding base for a scrolling screen with a progress bar, a title, an action button, a
 * bottom container and a content area split into four sections, plus a nullable view model for
 * concrete layouts. Subclasses such as PurchaseScreenBinding cast their mapped views and pass them
 * to the constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenContentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout bottomSheetContainer;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout contentSections;
    @NonNull
    public final LinearLayout firstSection;
    @NonNull
    public final LinearLayout secondSection;
    @NonNull
    public final LinearLayout thirdSection;
    @NonNull
    public final LinearLayout fourthSection;
    // variables
    @Nullable
    protected com.miletor.urbi.online.CustomResources viewModel;

    /**
     * Takes ten views in a fixed positional order. Six of them are LinearLayouts (the bottom
     * container, the content area and the four sections), so a subclass that passes them out of
     * order compiles but binds the wrong layouts.
     */
    protected ScreenContentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , @NonNull LinearLayout bottomSheetContainer
      , @NonNull Button actionButton
      , @NonNull TextView titleText
      , @NonNull ProgressBar progressBar
      , @NonNull ScrollView scrollView
      , @NonNull LinearLayout contentSections
      , @NonNull LinearLayout firstSection
      , @NonNull LinearLayout secondSection
      , @NonNull LinearLayout thirdSection
      , @NonNull LinearLayout fourthSection
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottomSheetContainer = bottomSheetContainer;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.contentSections = contentSections;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.fourthSection = fourthSection;

    }
}
