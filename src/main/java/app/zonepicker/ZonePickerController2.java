/*
 * Runs a zone selection list inside an existing layout. It finds the search box, list, all-zones
 * row and map button under parent, builds ZoneListItems from zoneList with check flags taken from
 * pickedZones, and feeds them to a ZoneListAdapter. Search text is filtered through the adapter's
 * filter; the result comes back through ZonePickerFilterHandler and is applied on the UI thread,
 * where it hides the list when nothing matches. Row taps run onZoneToggled, which edits
 * pickedZones in place and keeps zones named "100", "101" and "190" linked. The views are set up
 * only if the fragment had a context at construction.
 */
package app.zonepicker;

import app.ids.ViewIds;

import app.model.ZoneInfo;

import app.location.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miletor.urbi.online.App;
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

/** Controller for showing and selecting purchase zones. */
public final class ZonePickerController2 {
    private final ViewGroup parent;
    private final NestedScrollView parentScroll;
    private final BaseFragment fragment;
    /**
     * All selectable zones; the source for buildZoneItems and select-all, and never changed here.
     */
    private final List zoneList;
    /**
     * The caller's list, changed in place by setZones, toggleZone and selectAllZones but never
     * reassigned; getPickedZones returns this same instance.
     */
    private List pickedZones;
    private final Function0 onMapOpen;

    /**
     * One item per zone in zoneList. It is the same list object the adapter was given, so it is
     * only ever cleared and refilled.
     */
    private List zoneItems;
    /**
     * Replaced by a copy on every filter result; its emptiness decides list visibility, and
     * selectAllZones also updates the check flags of its items.
     */
    private List filteredZones;
    /**
     * Selected only when the picked count equals the zone count.
     */
    private View allZonesCheck;
    private RecyclerView zoneListView;
    private ZoneListAdapter zoneListAdapter;

    public ZonePickerController2(ViewGroup parent, NestedScrollView parentScroll, BaseFragment fragment, List zoneList, List pickedZones, Function0 onMapOpen) {
        this.parent = parent;
        this.parentScroll = parentScroll;
        this.fragment = fragment;
        this.zoneList = zoneList;
        this.pickedZones = pickedZones;
        this.onMapOpen = onMapOpen;

        zoneItems = new ArrayList();
        filteredZones = new ArrayList();
        // All view binding happens here, so the controller is usable as soon as it is constructed.
        setupViews();
    }

    public List getPickedZones() {
        return pickedZones;
    }

    public void setZones(List zones) {
        // Copies into the existing list instead of assigning, so the instance shared with the
        // caller stays in use; the items are then rebuilt so their checks match before the adapter
        // gets them.
        List existing = pickedZones;
        existing.clear();
        existing.addAll(zones);
        buildZoneItems();
        zoneListAdapter.replaceZones(zoneItems);
        updateAllZonesCheck();
    }

    private void setupViews() {
        BaseFragment frag = fragment;
        Context context = frag.getContext();
        // Without a context nothing is bound, and the view and adapter fields stay null.
        if (context != null) {
            View root = parent;
            EditText editText = root.findViewById(ViewIds.zoneSearch);
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    // Every edit re-runs the filter with the whole current text.
                    filterFromText(String.valueOf(s));
                }
            });
            editText.setOnEditorActionListener((v, actionId, event) -> {
                // The Done key only drops focus; returning false still lets the editor's default
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus();
                }
                return false;
            });
            // Items are built before the adapter is created so that it starts with the current
            // check flags.
            buildZoneItems();
            zoneListView = root.findViewById(ViewIds.zoneList);
            BaseFragment fragObj = fragment;
            LayoutInflater inflater = fragObj.getLayoutInflater();
            List items = zoneItems;
            List filtered = filteredZones;
            Function1 manageZoneCheck = item -> {
                onZoneToggled((ZoneListItem) item);
                return Unit.INSTANCE;
            };
            Function1 onSelectAll = selectAll -> {
                selectAllZones(((Boolean) selectAll).booleanValue());
                return Unit.INSTANCE;
            };
            // Holds this controller as its receiver and routes filter results to
            // postFilteredZones.
            Function1 onFilterResult = new ZonePickerFilterHandler(this);
            zoneListAdapter = new ZoneListAdapter(context, inflater, items, filtered, manageZoneCheck, onSelectAll, onFilterResult);
            zoneListView.setAdapter(zoneListAdapter);
            zoneListView.setLayoutManager(new LinearLayoutManager(context));
            // Keep the outer scroll view from stealing touches while the list is scrolled
            zoneListView.setOnTouchListener((v, event) -> {
                // Down and move events stop the scroll parent from intercepting touches, ACTION_UP
                // releases it, and returning false leaves the list's own scrolling untouched.
                parentScroll.requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    parentScroll.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            });
            ViewGroup toolbar = root.findViewById(ViewIds.allZonesRow);
            allZonesCheck = ViewUtilsKt.findChildViewChecked(toolbar, ViewIds.checkMark);
            allZonesCheck.setOnClickListener(v -> {
                App.Companion.logInfo("ZonePicker: addAllZones");
                View check = allZonesCheck;
                // Flips its own selected state first, then asks the adapter to check or uncheck
                // everything to match.
                check.setSelected(!check.isSelected());
                zoneListAdapter.setAllZonesChecked(check.isSelected());
            });
            Button mapButton = root.findViewById(ViewIds.mapButton);
            mapButton.setOnClickListener(v -> onMapOpen.invoke());
            updateAllZonesCheck();
            // The empty string asks the filter for the full list before visibility is computed.
            applyFilter("");
            updateListVisibility();
        }
    }

    /**
     * Every item starts unchecked and is checked if any picked zone has the same zoneId. For
     * example, zone ids [1, 2, 3] with picked [2] give false, true, false. Matching here is by id,
     * while toggleZone matches by name.
     */
    private void buildZoneItems() {
        List source = zoneList;
        // collectionSizeOrDefault gives the source's size for a Collection and 10 otherwise.
        List items = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (Object zone : source) {
            ZoneInfo info = (ZoneInfo) zone;
            items.add(new ZoneListItem(false, info));
        }
        for (Object itemObj : items) {
            ZoneListItem item = (ZoneListItem) itemObj;
            Iterator it = pickedZones.iterator();
            Object match = null;
            while (true) {
                if (it.hasNext()) {
                    Object value = it.next();
                    if (item.getZone().getZoneId() == ((ZoneInfo) value).getZoneId()) {
                        match = value;
                        break;
                    }
                } else {
                    break;
                }
            }
            item.setChecked(match != null);
        }
        App.Companion app = App.Companion;
        app.logInfo("TicketZonePicker: convertZonesToZoneItemList: size: " + items.size());
        for (Object itemObj : items) {
            ZoneListItem item = (ZoneListItem) itemObj;
            boolean checked = item.isChecked();
            String name = item.getZone().getZoneName();
            App.Companion.logInfo("TicketZonePicker: convertZonesToZoneItemList: " + checked + ", " + name);
        }
        List target = zoneItems;
        // Cleared and refilled rather than reassigned, because the adapter holds this list
        // instance.
        target.clear();
        target.addAll(items);
    }

    private void filterFromText(String text) {
        zoneListAdapter.getFilter().filter(text);
    }

    private void applyFilter(String text) {
        zoneListAdapter.getFilter().filter(text);
    }

    /**
     * Static entry point called by ZonePickerFilterHandler.
     */
    public static void showFilteredZones(ZonePickerController2 controller, List list) {
        controller.postFilteredZones(list);
    }

    private void postFilteredZones(List list) {
        Activity activity = fragment.getMainActivity();
        // Without an activity the result is dropped and the list keeps its previous visibility.
        if (activity != null) {
            activity.runOnUiThread(() -> applyFilterResult(list));
        }
    }

    private void applyFilterResult(List list) {
        // Stores a copy of the result, logs the sizes and recomputes visibility.
        filteredZones = CollectionsKt.toMutableList((Collection) list);
        App.Companion app = App.Companion;
        app.logInfo("ZonelistAdapter: filteredList = " + filteredZones.size());
        app.logInfo("ZonelistAdapter: count = " + zoneListAdapter.getItemCount());
        updateListVisibility();
    }

    private void updateListVisibility() {
        RecyclerView listView = zoneListView;
        boolean hasItems = !((Collection) filteredZones).isEmpty();
        // The list is gone when no zone matches, for example after search text that matches
        // nothing.
        ViewUtilsKt.setVisibleOrGone(listView, hasItems);
    }

    private void onZoneToggled(ZoneListItem item) {
        App.Companion app = App.Companion;
        app.logInfo("ZoneListAdapter: alreadyPicked: " + pickedZones.size());
        app.logInfo("TicketZonePicker: zones: " + zoneItems.size());

        // The linked items are looked up by name before anything changes; each stays null when
        // that name is absent.
        ZoneListItem zone100 = null;
        for (Object itemObj : zoneItems) {
            ZoneListItem zoneItem = (ZoneListItem) itemObj;
            if (Intrinsics.areEqual(zoneItem.getZone().getZoneName(), "100")) {
                zone100 = zoneItem;
                break;
            }
        }

        ZoneListItem zone101 = null;
        for (Object itemObj : zoneItems) {
            ZoneListItem zoneItem = (ZoneListItem) itemObj;
            if (Intrinsics.areEqual(zoneItem.getZone().getZoneName(), "101")) {
                zone101 = zoneItem;
                break;
            }
        }

        ZoneListItem zone190 = null;
        for (Object itemObj : zoneItems) {
            ZoneListItem zoneItem = (ZoneListItem) itemObj;
            if (Intrinsics.areEqual(zoneItem.getZone().getZoneName(), "190")) {
                zone190 = zoneItem;
                break;
            }
        }

        // Computed before the toggle: true if some checked item has a name other than the three
        // linked ones. It is used only when "100" is unchecked, to decide whether "101" goes too.
        boolean otherZoneChecked = false;
        for (Object itemObj : zoneItems) {
            ZoneListItem zoneItem = (ZoneListItem) itemObj;
            if (zoneItem.isChecked()) {
                String name = zoneItem.getZone().getZoneName();
                if (!Intrinsics.areEqual(name, "100") && !Intrinsics.areEqual(name, "101") && !Intrinsics.areEqual(name, "190")) {
                    otherZoneChecked = true;
                    break;
                }
            }
        }

        // The tapped item is flipped first; the branches below read its new state.
        item.setChecked(!item.isChecked());

        // Zones 100, 101 and 190 are linked and get checked or unchecked together
        if (Intrinsics.areEqual(item.getZone().getZoneName(), "190")) {
            // Checking "190" also checks and picks "100" and "101"; unchecking "190" leaves them
            // as they are.
            if (item.isChecked()) {
                if (zone100 != null) {
                    zone100.setChecked(true);
                    toggleZone(zone100);
                }
                if (zone101 != null) {
                    zone101.setChecked(true);
                    toggleZone(zone101);
                }
            }
        } else if (Intrinsics.areEqual(item.getZone().getZoneName(), "100")) {
            app.logInfo("TicketZonePicker: 100 isChecked: " + item.isChecked());
            // Unchecking "100" removes "190", and also "101" unless another zone was checked; for
            // example, picked ["100", "101"] becomes []. Checking "100" adds "101".
            if (!item.isChecked()) {
                if (zone190 != null) {
                    zone190.setChecked(false);
                    toggleZone(zone190);
                }
                if (!otherZoneChecked && zone101 != null) {
                    zone101.setChecked(false);
                    toggleZone(zone101);
                }
            } else if (zone101 != null) {
                zone101.setChecked(true);
                toggleZone(zone101);
            }
        } else if (Intrinsics.areEqual(item.getZone().getZoneName(), "101")) {
            // Unchecking "101" removes "100" and "190"; checking it adds "100".
            if (!item.isChecked()) {
                if (zone100 != null) {
                    zone100.setChecked(false);
                    toggleZone(zone100);
                }
                if (zone190 != null) {
                    zone190.setChecked(false);
                    toggleZone(zone190);
                }
            } else if (zone100 != null) {
                zone100.setChecked(true);
                toggleZone(zone100);
            }
        }

        // The tapped zone's own pick is applied after its linked zones; toggleZone adds only when
        // the zone is absent, so this order does not create duplicates.
        toggleZone(item);

        // If nothing other than "100" remains picked, "100" is unchecked and removed. For example,
        // unchecking "5" from ["5", "100"] leaves ["100"], which becomes []. When "100" is not in
        // the list, this only logs.
        if (!hasOtherZonesPicked() && zone100 != null) {
            zone100.setChecked(false);
            App.Companion.logInfo("TicketZonePicker: 100 isChecked: " + zone100.isChecked());
            toggleZone(zone100);
        } else if (!hasOtherZonesPicked()) {
            App.Companion.logInfo("TicketZonePicker: 100 not found");
        }

        // A lone "101" left in the selection is also unchecked and removed.
        if (isOnlyZone101Picked() && zone101 != null) {
            zone101.setChecked(false);
            App.Companion.logInfo("TicketZonePicker: 101 isChecked: " + zone101.isChecked());
            toggleZone(zone101);
        }

        // A full refresh, because a single tap can change up to four rows.
        zoneListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when any picked zone's name is not "100", and false for an empty list or one
     * made only of "100" entries.
     */
    private boolean hasOtherZonesPicked() {
        Iterable list = pickedZones;
        boolean hasOther = false;
        if (list instanceof Collection && ((Collection) list).isEmpty()) {
            return hasOther;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ZoneInfo zone = (ZoneInfo) iterator.next();
            String name = zone.getZoneName();
            if (!Intrinsics.areEqual(name, "100")) {
                hasOther = true;
                break;
            }
        }
        return hasOther;
    }

    /**
     * Returns true only for a one-element list whose element is named "101".
     */
    private boolean isOnlyZone101Picked() {
        if (pickedZones.size() != 1) {
            return false;
        }
        Iterator iterator = pickedZones.iterator();
        Object match = null;
        while (true) {
            if (iterator.hasNext()) {
                Object value = iterator.next();
                if (Intrinsics.areEqual(((ZoneInfo) value).getZoneName(), "101")) {
                    match = value;
                    break;
                }
            } else {
                break;
            }
        }
        return match != null;
    }

    /**
     * Matches by zone name. A checked item is added only if absent, and an unchecked one removes
     * the first match, so repeated calls leave the list unchanged.
     */
    private void toggleZone(ZoneListItem item) {
        List picked = pickedZones;
        if (item.isChecked()) {
            Object found = null;
            for (Object zoneObj : picked) {
                ZoneInfo zone = (ZoneInfo) zoneObj;
                if (Intrinsics.areEqual(zone.getZoneName(), item.getZone().getZoneName())) {
                    found = zoneObj;
                    break;
                }
            }
            if (found == null) {
                picked.add(item.getZone());
            }
        } else {
            Object found = null;
            for (Object zoneObj : picked) {
                ZoneInfo zone = (ZoneInfo) zoneObj;
                if (Intrinsics.areEqual(zone.getZoneName(), item.getZone().getZoneName())) {
                    found = zoneObj;
                    break;
                }
            }
            if (found != null) {
                picked.remove(found);
            }
        }
    }

    /**
     * Clears the selection and, when checked, picks every zone except "190": ["100", "101", "190",
     * "5"] gives ["100", "101", "5"]. The check flags in both zoneItems and filteredZones are set
     * the same way, and the flag on "190" is left unchanged.
     */
    private void selectAllZones(boolean checked) {
        List picked = pickedZones;
        picked.clear();
        if (checked) {
            List zones = new ArrayList();
            for (Object zone : (Iterable) zoneList) {
                if (!Intrinsics.areEqual(((ZoneInfo) zone).getZoneName(), "190")) {
                    zones.add(zone);
                }
            }
            picked.addAll(zones);
        }

        List visibleZones = new ArrayList();
        for (Object item : (Iterable) zoneItems) {
            if (!Intrinsics.areEqual(((ZoneListItem) item).getZone().getZoneName(), "190")) {
                visibleZones.add(item);
            }
        }
        for (Object item : visibleZones) {
            ((ZoneListItem) item).setChecked(checked);
        }

        List filtered = new ArrayList();
        for (Object item : (Iterable) filteredZones) {
            if (!Intrinsics.areEqual(((ZoneListItem) item).getZone().getZoneName(), "190")) {
                filtered.add(item);
            }
        }
        for (Object item : filtered) {
            ((ZoneListItem) item).setChecked(checked);
        }

        zoneListAdapter.notifyDataSetChanged();
    }

    /**
     * Compares counts only, not contents. With four zones including "190", select-all picks 3, so
     * 3 != 4 leaves the mark unselected.
     */
    private void updateAllZonesCheck() {
        View check = allZonesCheck;
        check.setSelected(pickedZones.size() == zoneList.size());
    }
}
