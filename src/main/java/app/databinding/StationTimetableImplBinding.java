/*
 * Binds the station timetable layout: a FrameLayout root, a note container, a timetable table
 * holding eleven included row layouts, a picker layout included elsewhere, and eight views located
 * by id. It writes no values of its own. executeBindings clears dirtyFlags and then runs each
 * included binding. invalidateAll and hasPendingBindings also fan out to every included binding,
 * so the screen counts as pending while any child still is. The view model is stored but not
 * passed to any child here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.miletor.urbi.online.CustomResources;

public class StationTimetableImplBinding extends StationTimetableBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    static {
        // 23 slots: 0 is the root, 1 the note container, 2 the table, 3 to 14 included bindings
        // and 15 to 22 views found by id.
        includes = new ViewDataBinding.IncludedLayouts(23);
        // The view in slot 1 includes the picker layout, bound into slot 3.
        includes.setIncludes(1,
                new String[] {"fragment_500_station_timetable_picker"},
                new int[] {3}, new int[] {LayoutIds.fragment_500_station_timetable_picker});
        // The table in slot 2 includes one icon-and-text row (slot 4) and ten note rows (slots 5
        // to 14), in the same order as the names and layout ids.
        includes.setIncludes(2,
                new String[] {"station_timetable_note_row_ico_text", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row", "station_timetable_note_row"},
                new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
                new int[] {LayoutIds.station_timetable_note_row_ico_text,
                        LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row,
                        LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row,
                        LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row, LayoutIds.station_timetable_note_row,
                        LayoutIds.station_timetable_note_row});
        // Views located by id rather than tag take the trailing slots 15 to 22.
        viewIds = new SparseIntArray();
        viewIds.put(Ids.footerLayout, 15);
        viewIds.put(Ids.headerLayout, 16);
        viewIds.put(Ids.iconImage, 17);
        viewIds.put(Ids.titleText, 18);
        viewIds.put(Ids.closeIcon, 19);
        viewIds.put(Ids.noteText, 20);
        viewIds.put(Ids.stationList, 21);
        viewIds.put(Ids.progressBar, 22);
    }
    private final FrameLayout rootLayout;
    private final RelativeLayout noteContainer;
    private final BaseImageTextBinding iconRow;
    private final NoteRowBinding row1;
    private final NoteRowBinding row2;
    private final NoteRowBinding row3;
    private final NoteRowBinding row4;
    private final NoteRowBinding row5;
    private final NoteRowBinding row6;
    private final NoteRowBinding row7;
    private final NoteRowBinding row8;
    private final NoteRowBinding row9;
    private final NoteRowBinding row10;
    private long dirtyFlags;
    public StationTimetableImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewIds));
    }
    private StationTimetableImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field; slots are cast to the types the base constructor
        // expects, so a change to the layout order must be mirrored here.
        super(bindingComponent, root, 1
                , (ImageView) bindings[17]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[16]
                , (ProgressBar) bindings[22]
                , (ImageView) bindings[19]
                , (TextView) bindings[20]
                , (TableLayout) bindings[2]
                , (RelativeLayout) bindings[15]
                , (IconButtonsBinding) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                );
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noteContainer = (RelativeLayout) bindings[1];
        this.noteContainer.setTag(null);
        this.iconRow = (BaseImageTextBinding) bindings[4];
        // Registering each child binding with this one lets the parent manage it, which the
        // explicit executeBindingsOn calls below rely on.
        setContainedBinding(this.iconRow);
        this.row1 = (NoteRowBinding) bindings[5];
        setContainedBinding(this.row1);
        // row2 takes slot 14, the last included slot; that is why it is handled last in every
        // fan-out below, which follows slot order.
        this.row2 = (NoteRowBinding) bindings[14];
        setContainedBinding(this.row2);
        this.row3 = (NoteRowBinding) bindings[6];
        setContainedBinding(this.row3);
        this.row4 = (NoteRowBinding) bindings[7];
        setContainedBinding(this.row4);
        this.row5 = (NoteRowBinding) bindings[8];
        setContainedBinding(this.row5);
        this.row6 = (NoteRowBinding) bindings[9];
        setContainedBinding(this.row6);
        this.row7 = (NoteRowBinding) bindings[10];
        setContainedBinding(this.row7);
        this.row8 = (NoteRowBinding) bindings[11];
        setContainedBinding(this.row8);
        this.row9 = (NoteRowBinding) bindings[12];
        setContainedBinding(this.row9);
        this.row10 = (NoteRowBinding) bindings[13];
        setContainedBinding(this.row10);
        this.timetableTable.setTag(null);
        // The picker binding came in through the base constructor, so it is registered here, after
        // the base fields exist.
        setContainedBinding(this.pickerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This class uses the value 4 for a full invalidation; no other dirty bit is set
                // in this class.
                dirtyFlags = 4;
        }
        // Each child is invalidated so the whole tree is rebound, not just this level.
        pickerInclude.invalidateAll();
        iconRow.invalidateAll();
        row1.invalidateAll();
        row3.invalidateAll();
        row4.invalidateAll();
        row5.invalidateAll();
        row6.invalidateAll();
        row7.invalidateAll();
        row8.invalidateAll();
        row9.invalidateAll();
        row10.invalidateAll();
        row2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first child that still has pending work; the order has no effect on
        // the result.
        if (pickerInclude.hasPendingBindings()) {
            return true;
        }
        if (iconRow.hasPendingBindings()) {
            return true;
        }
        if (row1.hasPendingBindings()) {
            return true;
        }
        if (row3.hasPendingBindings()) {
            return true;
        }
        if (row4.hasPendingBindings()) {
            return true;
        }
        if (row5.hasPendingBindings()) {
            return true;
        }
        if (row6.hasPendingBindings()) {
            return true;
        }
        if (row7.hasPendingBindings()) {
            return true;
        }
        if (row8.hasPendingBindings()) {
            return true;
        }
        if (row9.hasPendingBindings()) {
            return true;
        }
        if (row10.hasPendingBindings()) {
            return true;
        }
        if (row2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Only id 1 is handled; any other id returns false.
            setViewModel((CustomResources) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CustomResources ViewModel) {
        // Neither a dirty bit nor a rebind request follows, and the model is not forwarded to the
        // children.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the children run; this class has no views of its own to update.
            this.dirtyFlags = 0;
        }
        // Children are executed every time, whatever the flags were, so any pending child work is
        // flushed with the parent.
        executeBindingsOn(pickerInclude);
        executeBindingsOn(iconRow);
        executeBindingsOn(row1);
        executeBindingsOn(row3);
        executeBindingsOn(row4);
        executeBindingsOn(row5);
        executeBindingsOn(row6);
        executeBindingsOn(row7);
        executeBindingsOn(row8);
        executeBindingsOn(row9);
        executeBindingsOn(row10);
        executeBindingsOn(row2);
    }
}
