/*
 * Abstract binding base for a tickets screen that keeps ten located views (layouts, two pagers, a
 * scroll parent and a text view) plus the CustomResources model in state. TicketsScreenBinding
 * finds these views, passes them in, and writes the state's "tickets" string to ticketsCountText.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;
import com.miletor.urbi.online.ScrollParent;
import com.miletor.urbi.online.fragment.DynamicHeighViewPager;

public abstract class TicketsPagerBinding extends ViewDataBinding {
   public final LinearLayout contentLayout;
   public final LinearLayout extraLayout;
   public final LinearLayout footerLayout;
   public final LinearLayout headerLayout;
   public final DynamicHeighViewPager secondPager;
   public final DynamicHeighViewPager firstPager;
   /**
    * Null until TicketsScreenBinding.setViewModel runs.
    */
   protected CustomResources state;
   public final LinearLayout rootContainer;
   public final ScrollParent scrollParent;
   public final LinearLayout ticketsLayout;
   public final TextView ticketsCountText;

   /**
    * Stores each view as given; the parameter order differs from the field order, so a caller must
    * match this signature, as TicketsScreenBinding does by slot.
    */
   protected TicketsPagerBinding(
      Object object,
      View view,
      int localFieldCount,
      LinearLayout rootContainer,
      DynamicHeighViewPager firstPager,
      DynamicHeighViewPager secondPager,
      LinearLayout headerLayout,
      LinearLayout footerLayout,
      ScrollParent scrollParent,
      LinearLayout contentLayout,
      LinearLayout ticketsLayout,
      LinearLayout extraLayout,
      TextView ticketsCountText
   ) {
      super(object, view, localFieldCount);
      this.rootContainer = rootContainer;
      this.firstPager = firstPager;
      this.secondPager = secondPager;
      this.headerLayout = headerLayout;
      this.footerLayout = footerLayout;
      this.scrollParent = scrollParent;
      this.contentLayout = contentLayout;
      this.ticketsLayout = ticketsLayout;
      this.extraLayout = extraLayout;
      this.ticketsCountText = ticketsCountText;
   }
}
