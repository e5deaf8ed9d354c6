/*
 * Base binding for a place card. It holds an icon, a name, an info container, an address, an image
 * and a distance view, plus a bindable model. A subclass maps the views from the layout, hands
 * them to the constructor in this fixed order and must implement setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public abstract class PlaceCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView placeIcon;
    @NonNull
    public final TextView placeName;
    @NonNull
    public final LinearLayout placeInfo;
    @NonNull
    public final TextView placeAddress;
    @NonNull
    public final ImageView placeImage;
    @NonNull
    public final TextView placeDistance;

    @Bindable
    protected CustomResources model;

    /**
     * Two ImageViews and three TextViews share types, so swapped arguments still compile but
     * attach the wrong view to a field.
     */
    protected PlaceCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView placeIcon, TextView placeName, LinearLayout placeInfo, TextView placeAddress,
        ImageView placeImage, TextView placeDistance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeIcon = placeIcon;
        this.placeName = placeName;
        this.placeInfo = placeInfo;
        this.placeAddress = placeAddress;
        this.placeImage = placeImage;
        this.placeDistance = placeDistance;
    }

    public abstract void setModel(@Nullable CustomResources model);

}
