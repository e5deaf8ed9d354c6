/*
 * Abstract binding for the zone picker map screen. It holds confirm and cancel buttons, a button
 * row LinearLayout, a description TextView, a map container FrameLayout, a progress bar, a WebView
 * and a @Bindable CustomResources view model. ZonePickerBinding supplies the views and sets the
 * texts.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class ZonePickerMapBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The map is a WebView, and ZonePickerBinding neither loads nor changes it.
   */
  @NonNull
  public final WebView mapView;

  @Bindable
  protected CustomResources mViewModel;

  protected ZonePickerMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, LinearLayout buttonLayout, Button cancelButton,
      TextView descriptionText, FrameLayout mapContainer, ProgressBar progressBar, WebView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.descriptionText = descriptionText;
    this.mapContainer = mapContainer;
    this.progressBar = progressBar;
    this.mapView = mapView;
  }
}
