/*
 * Base binding for a timetable layout that holds final references to its header texts, buttons,
 * day spinner, time seek bar, RecyclerView list, loading indicator and message views, plus a
 * protected CustomResources view model. TimetableBindingImpl locates these views, fills the
 * departure, direction and no-routes texts from the model, and forwards the model to an included
 * message layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TimetableBinding2 extends androidx.databinding.ViewDataBinding {
        public final TextView titleText;
        public final TextView departureTimeText;
        public final ImageButton refreshButton;
        public final ImageButton favoriteButton;
        public final RecyclerView timetableList;
        public final LinearLayout contentLayout;
        public final TextView noRoutesText;
        public final ProgressBar loadingProgress;
        public final Spinner daySpinner;
        public final ImageButton mapButton;
        public final SeekBar timeSeekBar;
        public final TextView directionText;

    /**
     * Values are stored in parameter order. Several parameters share a type (four TextViews, three
     * ImageButtons), so a subclass that swaps two same-typed arguments still compiles but wires
     * the wrong view.
     */
    protected TimetableBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView departureTimeText
        , ImageButton refreshButton
        , ImageButton favoriteButton
        , RecyclerView timetableList
        , LinearLayout contentLayout
        , TextView noRoutesText
        , ProgressBar loadingProgress
        , Spinner daySpinner
        , ImageButton mapButton
        , SeekBar timeSeekBar
        , TextView directionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.departureTimeText = departureTimeText;
        this.refreshButton = refreshButton;
        this.favoriteButton = favoriteButton;
        this.timetableList = timetableList;
        this.contentLayout = contentLayout;
        this.noRoutesText = noRoutesText;
        this.loadingProgress = loadingProgress;
        this.daySpinner = daySpinner;
        this.mapButton = mapButton;
        this.timeSeekBar = timeSeekBar;
        this.directionText = directionText;
    }
        /**
         * Read by TimetableBindingImpl.executeBindings after setViewModel stores it.
         */
        protected com.miletor.urbi.online.CustomResources viewModel;
}
