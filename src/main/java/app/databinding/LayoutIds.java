/*
 * Gives the data binding code one place to name layout resources. Each constant copies the id of
 * the R.layout entry with the same name, with no logic or state.
 */
package app.databinding;

import com.miletor.urbi.online.R;

/**
 * Layouts the data bindings include.
 */
public final class LayoutIds {
    /**
     * Each value comes from the resource build, not from this class, so a layout added here must
     * also exist under R.layout with that exact name or the class will not compile.
     */
    public static final int add_all_zones_layout = R.layout.add_all_zones_layout;
    public static final int bottom_sheet_base_layout = R.layout.bottom_sheet_base_layout;
    public static final int bottom_sheet_parent_layout = R.layout.bottom_sheet_parent_layout;
    public static final int bottom_sheet_timetable = R.layout.bottom_sheet_timetable;
    public static final int clickable_checkbox = R.layout.clickable_checkbox;
    public static final int ed_field_city = R.layout.ed_field_city;
    public static final int ed_field_email = R.layout.ed_field_email;
    public static final int ed_field_first_name = R.layout.ed_field_first_name;
    public static final int ed_field_last_name = R.layout.ed_field_last_name;
    public static final int ed_field_password = R.layout.ed_field_password;
    public static final int ed_field_password_repeat = R.layout.ed_field_password_repeat;
    public static final int ed_field_phone = R.layout.ed_field_phone;
    public static final int fragment_500_station_timetable_picker = R.layout.fragment_500_station_timetable_picker;
    public static final int fragment_700_trip_detail_trip_panel = R.layout.fragment_700_trip_detail_trip_panel;
    public static final int input_text_block = R.layout.input_text_block;
    public static final int item_button_pay = R.layout.item_button_pay;
    public static final int item_journey_part_detail_stop = R.layout.item_journey_part_detail_stop;
    public static final int item_setting_switch = R.layout.item_setting_switch;
    public static final int item_ticket_in_basket = R.layout.item_ticket_in_basket;
    public static final int item_timetable_message = R.layout.item_timetable_message;
    public static final int station_timetable_note_row = R.layout.station_timetable_note_row;
    public static final int station_timetable_note_row_ico_text = R.layout.station_timetable_note_row_ico_text;
    /**
     * Entries are kept in alphabetical order by layout name.
     */
    public static final int zone_picker_layout = R.layout.zone_picker_layout;
}
