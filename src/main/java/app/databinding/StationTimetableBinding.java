/*
 * Abstract binding for a station timetable screen that exposes the header, title, close icon,
 * progress bar, note text, timetable table, footer and a station RecyclerView. It holds the
 * CustomResources view model. One member, pickerInclude, is a nested IconButtonsBinding for an
 * included layout rather than a plain view. Subclasses supply every member through the constructor
 * in this fixed parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class StationTimetableBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView titleText;

  public final LinearLayout headerLayout;

  public final ProgressBar progressBar;

  public final ImageView closeIcon;

  public final TextView noteText;

  public final TableLayout timetableTable;

  public final RelativeLayout footerLayout;

  /**
   * A child binding; its pending state and updates are driven by the subclass, not by the view
   * system directly.
   */
  public final IconButtonsBinding pickerInclude;

  public final androidx.recyclerview.widget.RecyclerView stationList;

  protected CustomResources viewModel;

  /**
   * Argument order must match the field list exactly, since views of the same type, such as the
   * two ImageViews, can be swapped without a compile error.
   */
  protected StationTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, LinearLayout headerLayout, ProgressBar progressBar,
      ImageView closeIcon, TextView noteText, TableLayout timetableTable, RelativeLayout footerLayout,
      IconButtonsBinding pickerInclude, androidx.recyclerview.widget.RecyclerView stationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.closeIcon = closeIcon;
    this.noteText = noteText;
    this.timetableTable = timetableTable;
    this.footerLayout = footerLayout;
    this.pickerInclude = pickerInclude;
    this.stationList = stationList;
  }
}
