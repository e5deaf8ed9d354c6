/*
 * Keeps two lists, the zones on offer (baseZones) and the current selection (pickedZones), and
 * opens a ZonePickerFragment over them when the field is activated. A fragment result replaces the
 * selection and goes through showPickedZones. That method sets the field's own picker visibility,
 * creates or refreshes a ZonePickerController that shows the chosen zones, and reports the list
 * through onPick. Removing a zone inside the controller runs the same visibility and onPick
 * updates. setBaseZones must have supplied zones before activation, otherwise a toast is shown
 * instead of the fragment.
 */
package app.zonepicker;

import app.location.BaseFragment;

import app.model.ZoneInfo;

import android.view.ViewGroup;
import android.widget.ScrollView;

import com.miletor.urbi.online.App;
import com.miletor.urbi.online.BirthDatePicker;
import com.miletor.urbi.online.ViewUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Row field that opens a zone picker and keeps selected zones in sync. */
public final class ZoneFieldPicker extends BirthDatePicker {
    /**
     * Handed to the superclass and to every ZonePickerController this field creates.
     */
    private final ViewGroup parent;
    private final ScrollView parentScroll;
    private final BaseFragment fragment;
    private final App app;
    /**
     * Called with the current pickedZones list after every selection change, both from
     * showPickedZones and from a removal in the controller.
     */
    private final Function1 onPick;
    private final Function0 onMapOpen;

    /**
     * Same list instance for the life of the field; setBaseZones refills it instead of reassigning
     * it.
     */
    private List baseZones;
    private List pickedZones;
    /**
     * Null until the first showPicker call, which creates it; later calls reuse it.
     */
    private ZonePickerController picker;
    /**
     * Set only by lockPicker and never cleared here; while true, selection changes no longer call
     * setPickerVisible.
     */
    private boolean isLocked;

    /**
     * Both lists start empty, so activating the field before setBaseZones only shows the no-zones
     * toast.
     */
    public ZoneFieldPicker(ViewGroup parent, ScrollView parentScroll, BaseFragment fragment, App app, String fieldName, Function1 onPick, Function0 onMapOpen) {
        super(parent, fragment, fieldName, null);
        this.parent = parent;
        this.parentScroll = parentScroll;
        this.fragment = fragment;
        this.app = app;
        this.onPick = onPick;
        this.onMapOpen = onMapOpen;
        baseZones = new ArrayList();
        pickedZones = new ArrayList();
    }

    @Override
    public void onChanged() {
        super.onChanged();
        setEnabledState(true);
        // Opens the fragment only when there is at least one zone to choose from; an empty list
        // shows a translated error toast and returns without opening anything.
        if (!((Collection) baseZones).isEmpty()) {
            openPicker();
            return;
        }
        app.showToast(App.Companion.getTranslation("pcl_purchase_screen_zonepicker_onclick_err_no_zones"), false);
    }

    /**
     * addAll copies the elements, so later changes to the argument list do not reach baseZones.
     */
    public final void setBaseZones(List zones) {
        List existing = baseZones;
        existing.clear();
        App.Companion.logInfo("ZoneFieldPicker: updateBaseZones " + zones.size());
        existing.addAll(zones);
    }

    /**
     * Stores a mutable copy so that later removals do not touch the caller's list, then refreshes
     * the display and fires onPick.
     */
    public final void preselectZones(List zones) {
        App.Companion.logInfo("ZoneFieldPicker: preselectZones: " + zones.size());
        pickedZones = CollectionsKt.toMutableList((Collection) zones);
        showPickedZones();
    }

    public final void showPickedZones() {
        App.Companion.logInfo("ZoneFieldPicker: showPickedZones: " + pickedZones.size());
        if (!isLocked) {
            // The field's own picker shows only when nothing is picked: 0 zones shows it, 2 zones
            // hides it and the controller shows instead.
            setPickerVisible(pickedZones.isEmpty());
        }
        showPicker();
        onPick.invoke(pickedZones);
    }

    /**
     * After this, showPickedZones and removals stop re-showing the picker, but the controller
     * still follows the selection.
     */
    public final void lockPicker() {
        isLocked = true;
        setHintVisible(false);
        setPickerVisible(false);
    }

    private void showPicker() {
        ZonePickerController current = picker;
        if (current != null) {
            current.setZones(pickedZones);
            current.setVisible(!((Collection) pickedZones).isEmpty());
            return;
        }
        // The controller starts from a copy of the selection; the first callback handles removing
        // one zone, the second reopens the fragment.
        ZonePickerController controller = new ZonePickerController(
                parent,
                parentScroll,
                fragment,
                CollectionsKt.toMutableList((Collection) pickedZones),
                it -> {
                    // Removes the zone from this field's list before the controller is refreshed,
                    // and clearPickedIfAll may then empty what remains.
                    pickedZones.remove((ZoneInfo) it);
                    clearPickedIfAll();
                    ZonePickerController fieldPicker = picker;
                    if (fieldPicker != null) {
                        fieldPicker.setZones(pickedZones);
                    }
                    if (!isLocked) {
                        setPickerVisible(pickedZones.isEmpty());
                    }
                    ZonePickerController visibility = picker;
                    if (visibility != null) {
                        visibility.setVisible(!((Collection) pickedZones).isEmpty());
                    }
                    onPick.invoke(pickedZones);
                    return Unit.INSTANCE;
                },
                () -> {
                    openPicker();
                    return Unit.INSTANCE;
                });
        controller.setZones(pickedZones);
        if (!isLocked) {
            setPickerVisible(pickedZones.isEmpty());
        }
        controller.setVisible(!((Collection) pickedZones).isEmpty());
        // Stored only after setup, so the next showPicker takes the reuse path above.
        picker = controller;
    }

    public final void setLoadingState(boolean loading) {
        ZonePickerController current = picker;
        if (current != null) {
            // Does nothing to the controller before it exists, but the scroll below is queued
            // either way.
            current.setAddButtonVisible(loading);
        }
        // Queued through postDelayedAction with a delay of 0 rather than run inline; it scrolls
        // the parent to vertical offset 10000.
        ViewUtilsKt.postDelayedAction(0, () -> {
            parentScroll.smoothScrollTo(0, 10000);
            return Unit.INSTANCE;
        });
    }

    public final void setPickedZones(List zones) {
        // Assigns the given list without copying it, unlike preselectZones and the fragment result
        // path.
        pickedZones = zones;
    }

    private void openPicker() {
        // The fragment gets both lists; its result is copied and then sent through showPickedZones
        // like any other selection change.
        ZonePickerFragment fragment2 = new ZonePickerFragment(baseZones, pickedZones);
        fragment.startFragmentForResult(
                fragment2,
                new BaseFragment.ResultCallback() {
                    @Override
                    public void onResult(Object value) {
                        c((List) value);
                    }

                    public void c(List result) {
                        setPickedZones(CollectionsKt.toMutableList((Collection) result));
                        showPickedZones();
                    }
                },
                false);
    }

    /**
     * Empties the selection when it holds exactly one zone and that zone is named "100". For
     * example, removing "5" from ["100", "5"] leaves ["100"], which is then cleared; lists of 0 or
     * 2 or more zones are left unchanged.
     */
    private void clearPickedIfAll() {
        App.Companion.logInfo("ZoneFieldPicker: maybeClearPickedZones");
        if (pickedZones.size() == 1) {
            Iterator iterator = pickedZones.iterator();
            Object match = null;
            while (true) {
                if (iterator.hasNext()) {
                    Object value = iterator.next();
                    if (Intrinsics.areEqual(((ZoneInfo) value).getZoneName(), "100")) {
                        match = value;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (match != null) {
                pickedZones.clear();
            }
        }
    }
}
