/*
 * Gathers resource ids as static int fields in two blocks. The first is a long run of public,
 * non-final ints, each set by its initializer to a fixed number. The second copies ids from the
 * app's generated R.layout class into final fields. Most final fields reuse the layout's own name,
 * but many later ones give a layout a different name, and several layouts can be reached under two
 * or three names that therefore hold the same id. Pointing a name at another layout is a one-line
 * change to its initializer here.
 */
package app.ids;

/**
 * Abstract and holding only static fields, it cannot be instantiated directly and is read through
 * the class name.
 */
public abstract class IdConstants {
  /**
   * Fields in this block are public static but not final. Any code can reassign them, and a read
   * returns whatever was last stored. Because they are not constant expressions, javac neither
   * inlines them into callers nor accepts them as switch case labels or annotation arguments.
   */
  public static int ID_7F0B004A = 2131427402;

  /**
   * The only assignment inside this class is each field's initializer, since the class has no
   * methods; a value can change only if outside code assigns it.
   */
  public static int ID_7F0B007E = 2131427454;

  public static int ID_7F0B00B5 = 2131427509;

  public static int ID_7F0B0122 = 2131427618;

  public static int ID_7F0B004B = 2131427403;

  public static int ID_7F0B007F = 2131427455;

  public static int ID_7F0B00B6 = 2131427510;

  public static int ID_7F0B0123 = 2131427619;

  public static int ID_7F0B004C = 2131427404;

  public static int ID_7F0B0080 = 2131427456;

  public static int ID_7F0B00B7 = 2131427511;

  public static int ID_7F0B0124 = 2131427620;

  public static int ID_7F0B004D = 2131427405;

  public static int ID_7F0B0081 = 2131427457;

  public static int ID_7F0B00B8 = 2131427512;

  public static int ID_7F0B0125 = 2131427621;

  public static int ID_7F0B004E = 2131427406;

  public static int ID_7F0B0082 = 2131427458;

  public static int ID_7F0B00B9 = 2131427513;

  public static int ID_7F0B0126 = 2131427622;

  public static int ID_7F0B004F = 2131427407;

  public static int ID_7F0B0083 = 2131427459;

  public static int ID_7F0B00BA = 2131427514;

  public static int ID_7F0B0127 = 2131427623;

  public static int ID_7F0B0050 = 2131427408;

  public static int ID_7F0B0084 = 2131427460;

  public static int ID_7F0B00BB = 2131427515;

  public static int ID_7F0B0128 = 2131427624;

  public static int ID_7F0B0051 = 2131427409;

  public static int ID_7F0B0085 = 2131427461;

  public static int ID_7F0B00BC = 2131427516;

  public static int ID_7F0B0129 = 2131427625;

  public static int ID_7F0B0052 = 2131427410;

  public static int ID_7F0B0086 = 2131427462;

  public static int ID_7F0B00BD = 2131427517;

  public static int ID_7F0B012A = 2131427626;

  public static int ID_7F0B0053 = 2131427411;

  public static int ID_7F0B0087 = 2131427463;

  public static int ID_7F0B00BE = 2131427518;

  public static int ID_7F0B012E = 2131427630;

  public static int ID_7F0B0054 = 2131427412;

  public static int ID_7F0B0088 = 2131427464;

  public static int ID_7F0B00BF = 2131427519;

  public static int ID_7F0B012F = 2131427631;

  public static int ID_7F0B0055 = 2131427413;

  public static int ID_7F0B0089 = 2131427465;

  public static int ID_7F0B00C0 = 2131427520;

  public static int ID_7F0B0130 = 2131427632;

  public static int ID_7F0B0056 = 2131427414;

  public static int ID_7F0B008A = 2131427466;

  public static int ID_7F0B00C1 = 2131427521;

  public static int ID_7F0B0135 = 2131427637;

  public static int ID_7F0B0057 = 2131427415;

  public static int ID_7F0B008B = 2131427467;

  public static int ID_7F0B00C2 = 2131427522;

  public static int ID_7F0B0136 = 2131427638;

  public static int ID_7F0B0058 = 2131427416;

  public static int ID_7F0B008C = 2131427468;

  public static int ID_7F0B00C3 = 2131427523;

  public static int ID_7F0B0137 = 2131427639;

  public static int ID_7F0B0059 = 2131427417;

  public static int ID_7F0B008D = 2131427469;

  public static int ID_7F0B00C4 = 2131427524;

  public static int ID_7F0B0139 = 2131427641;

  public static int ID_7F0B005A = 2131427418;

  public static int ID_7F0B008E = 2131427470;

  public static int ID_7F0B00C5 = 2131427525;

  public static int ID_7F0B013A = 2131427642;

  public static int ID_7F0B005B = 2131427419;

  public static int ID_7F0B008F = 2131427471;

  public static int ID_7F0B00C6 = 2131427526;

  public static int ID_7F0B013B = 2131427643;

  public static int ID_7F0B005C = 2131427420;

  public static int ID_7F0B0090 = 2131427472;

  public static int ID_7F0B00C7 = 2131427527;

  public static int ID_7F0B013C = 2131427644;

  public static int ID_7F0B005D = 2131427421;

  public static int ID_7F0B0091 = 2131427473;

  public static int ID_7F0B00C8 = 2131427528;

  public static int ID_7F0B013E = 2131427646;

  public static int ID_7F0B005E = 2131427422;

  public static int ID_7F0B0092 = 2131427474;

  public static int ID_7F0B00C9 = 2131427529;

  public static int ID_7F0B013F = 2131427647;

  public static int ID_7F0B005F = 2131427423;

  public static int ID_7F0B0093 = 2131427475;

  public static int ID_7F0B00CA = 2131427530;

  public static int ID_7F0B0140 = 2131427648;

  public static int ID_7F0B0060 = 2131427424;

  public static int ID_7F0B0094 = 2131427476;

  public static int ID_7F0B00CB = 2131427531;

  public static int ID_7F0B0141 = 2131427649;

  public static int ID_7F0B0061 = 2131427425;

  public static int ID_7F0B0095 = 2131427477;

  public static int ID_7F0B00CC = 2131427532;

  public static int ID_7F0B0142 = 2131427650;

  public static int ID_7F0B0062 = 2131427426;

  public static int ID_7F0B0096 = 2131427478;

  public static int ID_7F0B00CD = 2131427533;

  public static int ID_7F0B0143 = 2131427651;

  public static int ID_7F0B0063 = 2131427427;

  public static int ID_7F0B0097 = 2131427479;

  public static int ID_7F0B00CE = 2131427534;

  public static int ID_7F0B0144 = 2131427652;

  /**
   * ID_7F0B001C holds 2131427356, the smallest value in this block, yet it is declared far down
   * the list. The fields are not sorted by value, so finding a field by its number means searching
   * the whole block.
   */
  public static int ID_7F0B001C = 2131427356;

  public static int ID_7F0B0064 = 2131427428;

  public static int ID_7F0B0098 = 2131427480;

  public static int ID_7F0B00CF = 2131427535;

  public static int ID_7F0B0145 = 2131427653;

  public static int ID_7F0B001E = 2131427358;

  public static int ID_7F0B0065 = 2131427429;

  public static int ID_7F0B0099 = 2131427481;

  public static int ID_7F0B00D0 = 2131427536;

  public static int ID_7F0B0146 = 2131427654;

  public static int ID_7F0B0022 = 2131427362;

  public static int ID_7F0B0066 = 2131427430;

  public static int ID_7F0B009A = 2131427482;

  public static int ID_7F0B00D1 = 2131427537;

  public static int ID_7F0B0147 = 2131427655;

  public static int ID_7F0B0023 = 2131427363;

  public static int ID_7F0B0067 = 2131427431;

  public static int ID_7F0B009B = 2131427483;

  public static int ID_7F0B00D2 = 2131427538;

  public static int ID_7F0B0148 = 2131427656;

  public static int ID_7F0B0024 = 2131427364;

  public static int ID_7F0B0068 = 2131427432;

  public static int ID_7F0B009C = 2131427484;

  public static int ID_7F0B00D3 = 2131427539;

  public static int ID_7F0B014B = 2131427659;

  public static int ID_7F0B0025 = 2131427365;

  public static int ID_7F0B0069 = 2131427433;

  public static int ID_7F0B009D = 2131427485;

  public static int ID_7F0B00D4 = 2131427540;

  public static int ID_7F0B014C = 2131427660;

  public static int ID_7F0B0026 = 2131427366;

  public static int ID_7F0B006A = 2131427434;

  public static int ID_7F0B009E = 2131427486;

  public static int ID_7F0B00D5 = 2131427541;

  public static int ID_7F0B014D = 2131427661;

  public static int ID_7F0B0027 = 2131427367;

  public static int ID_7F0B006B = 2131427435;

  public static int ID_7F0B009F = 2131427487;

  public static int ID_7F0B00D6 = 2131427542;

  public static int ID_7F0B014E = 2131427662;

  public static int ID_7F0B0028 = 2131427368;

  public static int ID_7F0B006C = 2131427436;

  public static int ID_7F0B00A0 = 2131427488;

  public static int ID_7F0B00D7 = 2131427543;

  public static int ID_7F0B014F = 2131427663;

  public static int ID_7F0B0029 = 2131427369;

  public static int ID_7F0B006D = 2131427437;

  public static int ID_7F0B00A1 = 2131427489;

  public static int ID_7F0B00D8 = 2131427544;

  public static int ID_7F0B0150 = 2131427664;

  public static int ID_7F0B002A = 2131427370;

  public static int ID_7F0B006E = 2131427438;

  public static int ID_7F0B00A2 = 2131427490;

  public static int ID_7F0B00D9 = 2131427545;

  /**
   * ID_7F0B0151 holds 2131427665, the largest value here, so every number in this block lies
   * between 2131427356 and 2131427665.
   */
  public static int ID_7F0B0151 = 2131427665;

  public static int ID_7F0B002B = 2131427371;

  public static int ID_7F0B006F = 2131427439;

  public static int ID_7F0B00A3 = 2131427491;

  public static int ID_7F0B00DA = 2131427546;

  public static int ID_7F0B002C = 2131427372;

  public static int ID_7F0B0070 = 2131427440;

  public static int ID_7F0B00A4 = 2131427492;

  public static int ID_7F0B00E0 = 2131427552;

  public static int ID_7F0B002D = 2131427373;

  public static int ID_7F0B0071 = 2131427441;

  public static int ID_7F0B00A5 = 2131427493;

  public static int ID_7F0B00E1 = 2131427553;

  public static int ID_7F0B002E = 2131427374;

  public static int ID_7F0B0072 = 2131427442;

  public static int ID_7F0B00A6 = 2131427494;

  public static int ID_7F0B00E2 = 2131427554;

  public static int ID_7F0B002F = 2131427375;

  public static int ID_7F0B0073 = 2131427443;

  public static int ID_7F0B00A7 = 2131427495;

  public static int ID_7F0B00E3 = 2131427555;

  public static int ID_7F0B0030 = 2131427376;

  public static int ID_7F0B0074 = 2131427444;

  public static int ID_7F0B00A8 = 2131427496;

  public static int ID_7F0B0118 = 2131427608;

  public static int ID_7F0B0032 = 2131427378;

  public static int ID_7F0B0075 = 2131427445;

  public static int ID_7F0B00A9 = 2131427497;

  public static int ID_7F0B0119 = 2131427609;

  public static int ID_7F0B0033 = 2131427379;

  public static int ID_7F0B0076 = 2131427446;

  public static int ID_7F0B00AA = 2131427498;

  public static int ID_7F0B011A = 2131427610;

  public static int ID_7F0B0034 = 2131427380;

  public static int ID_7F0B0077 = 2131427447;

  public static int ID_7F0B00AB = 2131427499;

  public static int ID_7F0B011B = 2131427611;

  public static int ID_7F0B0035 = 2131427381;

  public static int ID_7F0B0078 = 2131427448;

  public static int ID_7F0B00AC = 2131427500;

  public static int ID_7F0B011C = 2131427612;

  public static int ID_7F0B0045 = 2131427397;

  public static int ID_7F0B0079 = 2131427449;

  public static int ID_7F0B00AD = 2131427501;

  public static int ID_7F0B011D = 2131427613;

  public static int ID_7F0B0046 = 2131427398;

  public static int ID_7F0B007A = 2131427450;

  public static int ID_7F0B00AE = 2131427502;

  public static int ID_7F0B011E = 2131427614;

  public static int ID_7F0B0047 = 2131427399;

  public static int ID_7F0B007B = 2131427451;

  public static int ID_7F0B00AF = 2131427503;

  public static int ID_7F0B011F = 2131427615;

  public static int ID_7F0B0048 = 2131427400;

  public static int ID_7F0B007C = 2131427452;

  public static int ID_7F0B00B1 = 2131427505;

  public static int ID_7F0B0120 = 2131427616;

  public static int ID_7F0B0049 = 2131427401;

  public static int ID_7F0B007D = 2131427453;

  public static int ID_7F0B00B2 = 2131427506;

  /**
   * This is the last of the mutable ints. A caller that copies one of these values into its own
   * variable keeps the old number if the field is later reassigned.
   */
  public static int ID_7F0B0121 = 2131427617;

  // Layouts of the data bindings (DataBinderMapperImpl).
  public static final int activity_first_run = com.miletor.urbi.online.R.layout.activity_first_run;
  /**
   * From here to activity_test each field has the same name as the layout it copies, so
   * add_all_zones_layout holds R.layout.add_all_zones_layout.
   */
  public static final int add_all_zones_layout = com.miletor.urbi.online.R.layout.add_all_zones_layout;
  public static final int approval_camera_item_layout = com.miletor.urbi.online.R.layout.approval_camera_item_layout;
  public static final int approval_list_separator = com.miletor.urbi.online.R.layout.approval_list_separator;
  /**
   * base_dialog_button_full is also held by dialogButton and acceptOption further down, so all
   * three fields carry one id and compare equal with ==.
   */
  public static final int base_dialog_button_full = com.miletor.urbi.online.R.layout.base_dialog_button_full;
  public static final int base_dialog_button_hollow = com.miletor.urbi.online.R.layout.base_dialog_button_hollow;
  public static final int base_dialog_button_outline = com.miletor.urbi.online.R.layout.base_dialog_button_outline;
  public static final int bottom_sheet_base_layout = com.miletor.urbi.online.R.layout.bottom_sheet_base_layout;
  public static final int bottom_sheet_base_parent = com.miletor.urbi.online.R.layout.bottom_sheet_base_parent;
  public static final int bottom_sheet_options_layout = com.miletor.urbi.online.R.layout.bottom_sheet_options_layout;
  public static final int bottom_sheet_parent_layout = com.miletor.urbi.online.R.layout.bottom_sheet_parent_layout;
  public static final int bottom_sheet_timetable = com.miletor.urbi.online.R.layout.bottom_sheet_timetable;
  public static final int camera_block_dialog_layout = com.miletor.urbi.online.R.layout.camera_block_dialog_layout;
  public static final int camera_block_dialog_result = com.miletor.urbi.online.R.layout.camera_block_dialog_result;
  public static final int clickable_checkbox = com.miletor.urbi.online.R.layout.clickable_checkbox;
  public static final int counter_corner = com.miletor.urbi.online.R.layout.counter_corner;
  public static final int custom_content_dialog = com.miletor.urbi.online.R.layout.custom_content_dialog;
  public static final int custom_dialog_base = com.miletor.urbi.online.R.layout.custom_dialog_base;
  public static final int custom_loading_dialog = com.miletor.urbi.online.R.layout.custom_loading_dialog;
  public static final int date_and_time_picker = com.miletor.urbi.online.R.layout.date_and_time_picker;
  public static final int date_picker_bottom_sheet = com.miletor.urbi.online.R.layout.date_picker_bottom_sheet;
  public static final int dialog_login = com.miletor.urbi.online.R.layout.dialog_login;
  public static final int dialog_rating = com.miletor.urbi.online.R.layout.dialog_rating;
  public static final int dlg_legal_representative = com.miletor.urbi.online.R.layout.dlg_legal_representative;
  public static final int dynamic_height_scrollview = com.miletor.urbi.online.R.layout.dynamic_height_scrollview;
  public static final int ed_field_address = com.miletor.urbi.online.R.layout.ed_field_address;
  public static final int ed_field_birth_date = com.miletor.urbi.online.R.layout.ed_field_birth_date;
  public static final int ed_field_city = com.miletor.urbi.online.R.layout.ed_field_city;
  public static final int ed_field_email = com.miletor.urbi.online.R.layout.ed_field_email;
  public static final int ed_field_first_name = com.miletor.urbi.online.R.layout.ed_field_first_name;
  public static final int ed_field_last_name = com.miletor.urbi.online.R.layout.ed_field_last_name;
  public static final int ed_field_password = com.miletor.urbi.online.R.layout.ed_field_password;
  public static final int ed_field_password_repeat = com.miletor.urbi.online.R.layout.ed_field_password_repeat;
  public static final int ed_field_phone = com.miletor.urbi.online.R.layout.ed_field_phone;
  public static final int et_field_date_picker = com.miletor.urbi.online.R.layout.et_field_date_picker;
  public static final int fare_item = com.miletor.urbi.online.R.layout.fare_item;
  public static final int fare_item_info = com.miletor.urbi.online.R.layout.fare_item_info;
  public static final int field_picker_block_layout = com.miletor.urbi.online.R.layout.field_picker_block_layout;
  public static final int fragment_200_pcl_buy_unregistered_dialog = com.miletor.urbi.online.R.layout.fragment_200_pcl_buy_unregistered_dialog;
  public static final int fragment_200_pcl_info_item = com.miletor.urbi.online.R.layout.fragment_200_pcl_info_item;
  public static final int fragment_200_pcl_purchase_fragment_layout = com.miletor.urbi.online.R.layout.fragment_200_pcl_purchase_fragment_layout;
  public static final int fragment_200_pcl_purchase_order_summary = com.miletor.urbi.online.R.layout.fragment_200_pcl_purchase_order_summary;
  public static final int fragment_200_pcl_purchase_warning_dialog = com.miletor.urbi.online.R.layout.fragment_200_pcl_purchase_warning_dialog;
  public static final int fragment_200_pcl_zone_map_layout = com.miletor.urbi.online.R.layout.fragment_200_pcl_zone_map_layout;
  public static final int fragment_200_purchase = com.miletor.urbi.online.R.layout.fragment_200_purchase;
  public static final int fragment_200_show_tickets_banner = com.miletor.urbi.online.R.layout.fragment_200_show_tickets_banner;
  public static final int fragment_200_ticket_credit_block = com.miletor.urbi.online.R.layout.fragment_200_ticket_credit_block;
  public static final int fragment_200_ticket_credit_block_new = com.miletor.urbi.online.R.layout.fragment_200_ticket_credit_block_new;
  public static final int fragment_200_ticket_login_block_layout = com.miletor.urbi.online.R.layout.fragment_200_ticket_login_block_layout;
  public static final int fragment_200_ticket_options = com.miletor.urbi.online.R.layout.fragment_200_ticket_options;
  public static final int fragment_200_ticket_purchase_block = com.miletor.urbi.online.R.layout.fragment_200_ticket_purchase_block;
  public static final int fragment_200_ticket_purchase_button = com.miletor.urbi.online.R.layout.fragment_200_ticket_purchase_button;
  public static final int fragment_200_ticket_purchase_button_green = com.miletor.urbi.online.R.layout.fragment_200_ticket_purchase_button_green;
  public static final int fragment_200_ticket_purchase_button_red = com.miletor.urbi.online.R.layout.fragment_200_ticket_purchase_button_red;
  public static final int fragment_200_ticket_purchase_button_yellow = com.miletor.urbi.online.R.layout.fragment_200_ticket_purchase_button_yellow;
  public static final int fragment_200_tickets = com.miletor.urbi.online.R.layout.fragment_200_tickets;
  public static final int fragment_200_tickets_buy_ticket_component = com.miletor.urbi.online.R.layout.fragment_200_tickets_buy_ticket_component;
  public static final int fragment_200_tickets_category = com.miletor.urbi.online.R.layout.fragment_200_tickets_category;
  public static final int fragment_200_tickets_recent_layout = com.miletor.urbi.online.R.layout.fragment_200_tickets_recent_layout;
  public static final int fragment_205_basket = com.miletor.urbi.online.R.layout.fragment_205_basket;
  public static final int fragment_210_active_ticket = com.miletor.urbi.online.R.layout.fragment_210_active_ticket;
  public static final int fragment_210_jcl_cancelation_dialog = com.miletor.urbi.online.R.layout.fragment_210_jcl_cancelation_dialog;
  public static final int fragment_210_pcl_ticket_cancelation_layout = com.miletor.urbi.online.R.layout.fragment_210_pcl_ticket_cancelation_layout;
  public static final int fragment_210_ticket_cancelation_confirm_dialog = com.miletor.urbi.online.R.layout.fragment_210_ticket_cancelation_confirm_dialog;
  public static final int fragment_210_ticket_defails_pcl_warning_dialog = com.miletor.urbi.online.R.layout.fragment_210_ticket_defails_pcl_warning_dialog;
  public static final int fragment_210_ticket_details = com.miletor.urbi.online.R.layout.fragment_210_ticket_details;
  public static final int fragment_210_ticket_details_jcl_buttons = com.miletor.urbi.online.R.layout.fragment_210_ticket_details_jcl_buttons;
  public static final int fragment_210_ticket_details_pcl_buttons = com.miletor.urbi.online.R.layout.fragment_210_ticket_details_pcl_buttons;
  public static final int fragment_210_ticket_info_normal = com.miletor.urbi.online.R.layout.fragment_210_ticket_info_normal;
  public static final int fragment_210_ticket_info_pcl = com.miletor.urbi.online.R.layout.fragment_210_ticket_info_pcl;
  public static final int fragment_210_ticket_jcl_holder_name = com.miletor.urbi.online.R.layout.fragment_210_ticket_jcl_holder_name;
  public static final int fragment_210_ticket_pcl_profile_view = com.miletor.urbi.online.R.layout.fragment_210_ticket_pcl_profile_view;
  public static final int fragment_300_journey_detail_header_row = com.miletor.urbi.online.R.layout.fragment_300_journey_detail_header_row;
  public static final int fragment_300_journeys = com.miletor.urbi.online.R.layout.fragment_300_journeys;
  public static final int fragment_300_search = com.miletor.urbi.online.R.layout.fragment_300_search;
  public static final int fragment_300_search_history = com.miletor.urbi.online.R.layout.fragment_300_search_history;
  public static final int fragment_300_search_map = com.miletor.urbi.online.R.layout.fragment_300_search_map;
  public static final int fragment_300_search_result_detail = com.miletor.urbi.online.R.layout.fragment_300_search_result_detail;
  public static final int fragment_335_map = com.miletor.urbi.online.R.layout.fragment_335_map;
  public static final int fragment_400_station_routes = com.miletor.urbi.online.R.layout.fragment_400_station_routes;
  public static final int fragment_400_station_routes_header = com.miletor.urbi.online.R.layout.fragment_400_station_routes_header;
  public static final int fragment_400_station_routes_map = com.miletor.urbi.online.R.layout.fragment_400_station_routes_map;
  public static final int fragment_500_map_station = com.miletor.urbi.online.R.layout.fragment_500_map_station;
  public static final int fragment_500_route_map = com.miletor.urbi.online.R.layout.fragment_500_route_map;
  public static final int fragment_500_station_timetable = com.miletor.urbi.online.R.layout.fragment_500_station_timetable;
  public static final int fragment_500_station_timetable_picker = com.miletor.urbi.online.R.layout.fragment_500_station_timetable_picker;
  public static final int fragment_500_times = com.miletor.urbi.online.R.layout.fragment_500_times;
  public static final int fragment_600_isic_update = com.miletor.urbi.online.R.layout.fragment_600_isic_update;
  public static final int fragment_600_password_change = com.miletor.urbi.online.R.layout.fragment_600_password_change;
  public static final int fragment_600_password_reset = com.miletor.urbi.online.R.layout.fragment_600_password_reset;
  public static final int fragment_600_pcl_approval = com.miletor.urbi.online.R.layout.fragment_600_pcl_approval;
  public static final int fragment_600_pcl_info = com.miletor.urbi.online.R.layout.fragment_600_pcl_info;
  public static final int fragment_600_pcl_registration_form = com.miletor.urbi.online.R.layout.fragment_600_pcl_registration_form;
  public static final int fragment_600_pcl_request_layout = com.miletor.urbi.online.R.layout.fragment_600_pcl_request_layout;
  public static final int fragment_600_pcl_tariff_discounted = com.miletor.urbi.online.R.layout.fragment_600_pcl_tariff_discounted;
  public static final int fragment_600_pcl_tariff_pick = com.miletor.urbi.online.R.layout.fragment_600_pcl_tariff_pick;
  public static final int fragment_600_photo_select = com.miletor.urbi.online.R.layout.fragment_600_photo_select;
  public static final int fragment_600_profile = com.miletor.urbi.online.R.layout.fragment_600_profile;
  public static final int fragment_600_profile_base = com.miletor.urbi.online.R.layout.fragment_600_profile_base;
  public static final int fragment_600_profile_pcl_register_dialog = com.miletor.urbi.online.R.layout.fragment_600_profile_pcl_register_dialog;
  public static final int fragment_600_profile_tariff_group_info_layout = com.miletor.urbi.online.R.layout.fragment_600_profile_tariff_group_info_layout;
  public static final int fragment_600_profile_update = com.miletor.urbi.online.R.layout.fragment_600_profile_update;
  public static final int fragment_600_profile_update_dialog_pcl = com.miletor.urbi.online.R.layout.fragment_600_profile_update_dialog_pcl;
  public static final int fragment_600_profile_update_dialog_pcl_existing_request = com.miletor.urbi.online.R.layout.fragment_600_profile_update_dialog_pcl_existing_request;
  public static final int fragment_600_profile_update_pcl_accepted = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_accepted;
  public static final int fragment_600_profile_update_pcl_existing = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_existing;
  public static final int fragment_600_profile_update_pcl_new = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_new;
  public static final int fragment_600_profile_update_pcl_pending = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_pending;
  public static final int fragment_600_profile_update_pcl_rejected = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_rejected;
  public static final int fragment_600_profile_update_pcl_status = com.miletor.urbi.online.R.layout.fragment_600_profile_update_pcl_status;
  public static final int fragment_600_tickets_history = com.miletor.urbi.online.R.layout.fragment_600_tickets_history;
  public static final int fragment_602_unregistered = com.miletor.urbi.online.R.layout.fragment_602_unregistered;
  public static final int fragment_604_register = com.miletor.urbi.online.R.layout.fragment_604_register;
  public static final int fragment_630_feedback = com.miletor.urbi.online.R.layout.fragment_630_feedback;
  public static final int fragment_665_message = com.miletor.urbi.online.R.layout.fragment_665_message;
  public static final int fragment_6xx_webview = com.miletor.urbi.online.R.layout.fragment_6xx_webview;
  public static final int fragment_700_trip_detail = com.miletor.urbi.online.R.layout.fragment_700_trip_detail;
  public static final int fragment_700_trip_detail_item = com.miletor.urbi.online.R.layout.fragment_700_trip_detail_item;
  public static final int fragment_700_trip_detail_trip_panel = com.miletor.urbi.online.R.layout.fragment_700_trip_detail_trip_panel;
  public static final int fragment_700_trip_map = com.miletor.urbi.online.R.layout.fragment_700_trip_map;
  public static final int fragment_favorites = com.miletor.urbi.online.R.layout.fragment_favorites;
  public static final int fragment_location_picker = com.miletor.urbi.online.R.layout.fragment_location_picker;
  public static final int fragment_no_connection = com.miletor.urbi.online.R.layout.fragment_no_connection;
  public static final int fragment_payment_failed = com.miletor.urbi.online.R.layout.fragment_payment_failed;
  public static final int fragment_payment_successful = com.miletor.urbi.online.R.layout.fragment_payment_successful;
  public static final int fragment_routes_layout = com.miletor.urbi.online.R.layout.fragment_routes_layout;
  public static final int iban_field = com.miletor.urbi.online.R.layout.iban_field;
  public static final int input_text_block = com.miletor.urbi.online.R.layout.input_text_block;
  public static final int isic_enter_dialog = com.miletor.urbi.online.R.layout.isic_enter_dialog;
  public static final int item_button_camera = com.miletor.urbi.online.R.layout.item_button_camera;
  public static final int item_button_pay = com.miletor.urbi.online.R.layout.item_button_pay;
  public static final int item_button_pay_masterpass = com.miletor.urbi.online.R.layout.item_button_pay_masterpass;
  public static final int item_departures = com.miletor.urbi.online.R.layout.item_departures;
  public static final int item_history_ticket = com.miletor.urbi.online.R.layout.item_history_ticket;
  public static final int item_journey = com.miletor.urbi.online.R.layout.item_journey;
  public static final int item_journey_part = com.miletor.urbi.online.R.layout.item_journey_part;
  public static final int item_journey_part_detail_stop = com.miletor.urbi.online.R.layout.item_journey_part_detail_stop;
  public static final int item_journey_part_detail_trip = com.miletor.urbi.online.R.layout.item_journey_part_detail_trip;
  public static final int item_journey_part_detail_walking = com.miletor.urbi.online.R.layout.item_journey_part_detail_walking;
  public static final int item_journey_part_list = com.miletor.urbi.online.R.layout.item_journey_part_list;
  public static final int item_journey_part_loader = com.miletor.urbi.online.R.layout.item_journey_part_loader;
  public static final int item_journey_part_walk = com.miletor.urbi.online.R.layout.item_journey_part_walk;
  public static final int item_message = com.miletor.urbi.online.R.layout.item_message;
  public static final int item_profile = com.miletor.urbi.online.R.layout.item_profile;
  public static final int item_profile_request = com.miletor.urbi.online.R.layout.item_profile_request;
  public static final int item_purchased_pcl_ticket = com.miletor.urbi.online.R.layout.item_purchased_pcl_ticket;
  public static final int item_purchased_ticket = com.miletor.urbi.online.R.layout.item_purchased_ticket;
  public static final int item_route = com.miletor.urbi.online.R.layout.item_route;
  public static final int item_route_time = com.miletor.urbi.online.R.layout.item_route_time;
  public static final int item_searchduo = com.miletor.urbi.online.R.layout.item_searchduo;
  public static final int item_setting_new = com.miletor.urbi.online.R.layout.item_setting_new;
  public static final int item_setting_switch = com.miletor.urbi.online.R.layout.item_setting_switch;
  public static final int item_station = com.miletor.urbi.online.R.layout.item_station;
  public static final int item_stop = com.miletor.urbi.online.R.layout.item_stop;
  public static final int item_ticket = com.miletor.urbi.online.R.layout.item_ticket;
  public static final int item_ticket_category_base = com.miletor.urbi.online.R.layout.item_ticket_category_base;
  public static final int item_ticket_category_bonus = com.miletor.urbi.online.R.layout.item_ticket_category_bonus;
  public static final int item_ticket_category_desc = com.miletor.urbi.online.R.layout.item_ticket_category_desc;
  public static final int item_ticket_in_basket = com.miletor.urbi.online.R.layout.item_ticket_in_basket;
  public static final int item_tickets_category = com.miletor.urbi.online.R.layout.item_tickets_category;
  public static final int item_timetable_message = com.miletor.urbi.online.R.layout.item_timetable_message;
  public static final int jcl_activation_dialog_layout = com.miletor.urbi.online.R.layout.jcl_activation_dialog_layout;
  public static final int jcl_cancelation_dialog_layout = com.miletor.urbi.online.R.layout.jcl_cancelation_dialog_layout;
  public static final int layout_first_run = com.miletor.urbi.online.R.layout.layout_first_run;
  public static final int main = com.miletor.urbi.online.R.layout.main;
  public static final int maintenance_html_screen = com.miletor.urbi.online.R.layout.maintenance_html_screen;
  public static final int maintenance_screen = com.miletor.urbi.online.R.layout.maintenance_screen;
  public static final int marker_trip_window = com.miletor.urbi.online.R.layout.marker_trip_window;
  public static final int order_summary_item = com.miletor.urbi.online.R.layout.order_summary_item;
  public static final int order_summary_layout = com.miletor.urbi.online.R.layout.order_summary_layout;
  public static final int order_summary_price_layout = com.miletor.urbi.online.R.layout.order_summary_price_layout;
  public static final int payment_option_icon_item = com.miletor.urbi.online.R.layout.payment_option_icon_item;
  public static final int payment_option_item = com.miletor.urbi.online.R.layout.payment_option_item;
  public static final int payment_options_layout = com.miletor.urbi.online.R.layout.payment_options_layout;
  public static final int pcl_bonus_picker_fragment = com.miletor.urbi.online.R.layout.pcl_bonus_picker_fragment;
  public static final int pcl_cancelation_payback_title = com.miletor.urbi.online.R.layout.pcl_cancelation_payback_title;
  public static final int pcl_cancelation_reason_item = com.miletor.urbi.online.R.layout.pcl_cancelation_reason_item;
  public static final int pcl_cancelation_reason_title = com.miletor.urbi.online.R.layout.pcl_cancelation_reason_title;
  public static final int pcl_date_picker_layout = com.miletor.urbi.online.R.layout.pcl_date_picker_layout;
  public static final int pcl_more_dialog = com.miletor.urbi.online.R.layout.pcl_more_dialog;
  public static final int pcl_notification_item = com.miletor.urbi.online.R.layout.pcl_notification_item;
  public static final int pcl_notification_item_option = com.miletor.urbi.online.R.layout.pcl_notification_item_option;
  public static final int photo_button = com.miletor.urbi.online.R.layout.photo_button;
  public static final int photo_zoom_dialog = com.miletor.urbi.online.R.layout.photo_zoom_dialog;
  public static final int picked_zone_add_layout = com.miletor.urbi.online.R.layout.picked_zone_add_layout;
  public static final int picked_zone_item = com.miletor.urbi.online.R.layout.picked_zone_item;
  public static final int picked_zones_layout = com.miletor.urbi.online.R.layout.picked_zones_layout;
  public static final int profile_account_delete_dialog_layout = com.miletor.urbi.online.R.layout.profile_account_delete_dialog_layout;
  public static final int route_selector_item = com.miletor.urbi.online.R.layout.route_selector_item;
  public static final int route_selector_layout = com.miletor.urbi.online.R.layout.route_selector_layout;
  public static final int separator_with_text = com.miletor.urbi.online.R.layout.separator_with_text;
  public static final int simple_list_item = com.miletor.urbi.online.R.layout.simple_list_item;
  public static final int splash_layout = com.miletor.urbi.online.R.layout.splash_layout;
  public static final int startup_layout = com.miletor.urbi.online.R.layout.startup_layout;
  public static final int station_timetable_note_row = com.miletor.urbi.online.R.layout.station_timetable_note_row;
  public static final int station_timetable_note_row_ico_text = com.miletor.urbi.online.R.layout.station_timetable_note_row_ico_text;
  public static final int station_timetable_row = com.miletor.urbi.online.R.layout.station_timetable_row;
  public static final int tab_button = com.miletor.urbi.online.R.layout.tab_button;
  public static final int tariff_item = com.miletor.urbi.online.R.layout.tariff_item;
  public static final int tariff_photo_pick_layout = com.miletor.urbi.online.R.layout.tariff_photo_pick_layout;
  public static final int tariff_picker_fragment = com.miletor.urbi.online.R.layout.tariff_picker_fragment;
  public static final int ticket_options_bottom_sheet_layout = com.miletor.urbi.online.R.layout.ticket_options_bottom_sheet_layout;
  public static final int time_pick = com.miletor.urbi.online.R.layout.time_pick;
  public static final int time_slider_block = com.miletor.urbi.online.R.layout.time_slider_block;
  public static final int timetable_item = com.miletor.urbi.online.R.layout.timetable_item;
  public static final int timetable_minute_item = com.miletor.urbi.online.R.layout.timetable_minute_item;
  public static final int validity_dialog_layout = com.miletor.urbi.online.R.layout.validity_dialog_layout;
  public static final int wallet_charge_dialog = com.miletor.urbi.online.R.layout.wallet_charge_dialog;
  public static final int zone_info_fragment_layout = com.miletor.urbi.online.R.layout.zone_info_fragment_layout;
  public static final int zone_notes = com.miletor.urbi.online.R.layout.zone_notes;
  public static final int zone_pick_dialog_layout = com.miletor.urbi.online.R.layout.zone_pick_dialog_layout;
  public static final int zone_pick_item = com.miletor.urbi.online.R.layout.zone_pick_item;
  public static final int zone_picker_fragment_layout = com.miletor.urbi.online.R.layout.zone_picker_fragment_layout;
  public static final int zone_picker_layout = com.miletor.urbi.online.R.layout.zone_picker_layout;
  public static final int activity_test = com.miletor.urbi.online.R.layout.activity_test;
  /**
   * From here many field names differ from the layout they hold: dialogInput holds
   * R.layout.dialog_input. Trace a field by its initializer, not by its name.
   */
  public static final int dialogInput = com.miletor.urbi.online.R.layout.dialog_input;
  /**
   * listItemLayout holds dialog_list_item, while layoutListItem further down holds pcl_list_item.
   * The two near-identical names refer to different ids.
   */
  public static final int listItemLayout = com.miletor.urbi.online.R.layout.dialog_list_item;
  public static final int photoDialogLayout = com.miletor.urbi.online.R.layout.dialog_photo;
  public static final int loadingLayout = com.miletor.urbi.online.R.layout.dialog_loading;
  /**
   * verticalDividerLayout holds divider_between_rows and horizontalDividerLayout holds
   * divider_between_columns. The y and x fields below hold the same two ids, so each pair compares
   * equal.
   */
  public static final int verticalDividerLayout = com.miletor.urbi.online.R.layout.divider_between_rows;
  public static final int horizontalDividerLayout = com.miletor.urbi.online.R.layout.divider_between_columns;
  public static final int actionDialogLayout = com.miletor.urbi.online.R.layout.dialog_action;
  public static final int buttonDialogLayout = com.miletor.urbi.online.R.layout.dialog_buttons;
  /**
   * fragmentMaintenance and fragmentMaintenanceText hold maintenance_web_fragment and
   * maintenance_text_fragment. These are separate layouts from maintenance_html_screen and
   * maintenance_screen above.
   */
  public static final int fragmentMaintenance = com.miletor.urbi.online.R.layout.maintenance_web_fragment;
  public static final int fragmentMaintenanceText = com.miletor.urbi.online.R.layout.maintenance_text_fragment;
  /**
   * A holds the sheet_scroll_content id and i holds the sheet_parent id; neither layout is named
   * by any other field in this class.
   */
  public static final int A = com.miletor.urbi.online.R.layout.sheet_scroll_content;
  public static final int i = com.miletor.urbi.online.R.layout.sheet_parent;
  /**
   * x and y repeat the ids of horizontalDividerLayout and verticalDividerLayout. If one
   * initializer of a pair is changed without the other, the two names point at different layouts.
   */
  public static final int x = com.miletor.urbi.online.R.layout.divider_between_columns;
  public static final int y = com.miletor.urbi.online.R.layout.divider_between_rows;
  public static final int cart_ticket = com.miletor.urbi.online.R.layout.cart_ticket;
    /**
     * fragmentBriviRel holds fragment_station_board, a layout that no other field here names.
     */
    public static final int fragmentBriviRel = com.miletor.urbi.online.R.layout.fragment_station_board;
    public static final int fragment_location_state = com.miletor.urbi.online.R.layout.fragment_location_state;
    /**
     * fragment_map holds fragment_500_route_map, so it equals the field of that name above;
     * fragment_map == fragment_500_route_map is true.
     */
    public static final int fragment_map = com.miletor.urbi.online.R.layout.fragment_500_route_map;
    /**
     * fragment_station_routes_map repeats the id of fragment_400_station_routes_map above.
     */
    public static final int fragment_station_routes_map = com.miletor.urbi.online.R.layout.fragment_400_station_routes_map;
    /**
     * itemStationRoute holds item_station_route, a separate layout from item_route above.
     */
    public static final int itemStationRoute = com.miletor.urbi.online.R.layout.item_station_route;
    public static final int item_selection_with_favorite = com.miletor.urbi.online.R.layout.item_selection_with_favorite;
    public static final int item_tab = com.miletor.urbi.online.R.layout.item_tab;
    /**
     * item_timetable holds item_station_timetable, so it is not an alias of timetable_item above
     * even though the names are close.
     */
    public static final int item_timetable = com.miletor.urbi.online.R.layout.item_station_timetable;
    public static final int map_info_window = com.miletor.urbi.online.R.layout.map_info_window;
    /**
     * o1 holds fragment_trip_detail and p1 holds item_trip_stop. Neither layout is named by
     * another field, and fragment_trip_detail is not fragment_700_trip_detail.
     */
    public static final int o1 = com.miletor.urbi.online.R.layout.fragment_trip_detail;
    public static final int p1 = com.miletor.urbi.online.R.layout.item_trip_stop;
    /**
     * fragmentSearchResultDetail and the three itemJourney fields below hold the journey_detail
     * layouts. They are not the fragment_300_search_result_detail or item_journey_part layouts
     * above that their names resemble.
     */
    public static final int fragmentSearchResultDetail = com.miletor.urbi.online.R.layout.journey_detail;
    public static final int itemJourneyPart = com.miletor.urbi.online.R.layout.journey_detail_trip;
    public static final int itemJourneyWalk = com.miletor.urbi.online.R.layout.journey_detail_walk;
    public static final int itemJourneyStop = com.miletor.urbi.online.R.layout.journey_detail_stop;
    /**
     * V0, X1, Y1, C2, D2 and R1 hold the settings_ layouts named in their initializers, and none
     * of those layouts has a second field here.
     */
    public static final int V0 = com.miletor.urbi.online.R.layout.settings_list;
    public static final int X1 = com.miletor.urbi.online.R.layout.settings_item;
    /**
     * l2, menu_separator and separatorLayout all hold list_divider, so the three compare equal and
     * cannot be told apart by id.
     */
    public static final int l2 = com.miletor.urbi.online.R.layout.list_divider;
    public static final int Y1 = com.miletor.urbi.online.R.layout.settings_switch_item;
    public static final int C2 = com.miletor.urbi.online.R.layout.settings_reminder_item;
    public static final int D2 = com.miletor.urbi.online.R.layout.settings_reminder_option;
    public static final int R1 = com.miletor.urbi.online.R.layout.settings_styled_item;
    public static final int fragment_more = com.miletor.urbi.online.R.layout.fragment_more;
    public static final int menu_item = com.miletor.urbi.online.R.layout.menu_item;
    public static final int menu_separator = com.miletor.urbi.online.R.layout.list_divider;
    public static final int separatorLayout = com.miletor.urbi.online.R.layout.list_divider;
    /**
     * messagesLayout, messageItemLayout and messageDetailLayout hold messages_list, message_item
     * and message_detail. message_item is a separate layout from item_message above.
     */
    public static final int messagesLayout = com.miletor.urbi.online.R.layout.messages_list;
    public static final int messageItemLayout = com.miletor.urbi.online.R.layout.message_item;
    public static final int messageDetailLayout = com.miletor.urbi.online.R.layout.message_detail;
    /**
     * listLayout holds fragment_location_state and so equals the field of that name above;
     * changing either initializer alone makes the two diverge.
     */
    public static final int listLayout = com.miletor.urbi.online.R.layout.fragment_location_state;
    /**
     * photoPickDialog and photoResultDialog repeat the ids of camera_block_dialog_layout and
     * camera_block_dialog_result above.
     */
    public static final int photoPickDialog = com.miletor.urbi.online.R.layout.camera_block_dialog_layout;
    public static final int photoResultDialog = com.miletor.urbi.online.R.layout.camera_block_dialog_result;
    public static final int dialogButton = com.miletor.urbi.online.R.layout.base_dialog_button_full;
    /**
     * item_fare_option holds pcl_fare_option, a separate layout from fare_item and fare_item_info
     * above.
     */
    public static final int item_fare_option = com.miletor.urbi.online.R.layout.pcl_fare_option;
    public static final int layoutListItem = com.miletor.urbi.online.R.layout.pcl_list_item;
    /**
     * fragment_bonus_picker and fragment_tariff_picker hold pcl_bonus_picker and
     * pcl_tariff_picker. These differ from pcl_bonus_picker_fragment and tariff_picker_fragment
     * above.
     */
    public static final int fragment_bonus_picker = com.miletor.urbi.online.R.layout.pcl_bonus_picker;
    public static final int fragment_tariff_picker = com.miletor.urbi.online.R.layout.pcl_tariff_picker;
    public static final int layoutBonusOption = com.miletor.urbi.online.R.layout.pcl_bonus_option;
    public static final int layoutEducation = com.miletor.urbi.online.R.layout.pcl_education;
    public static final int item_pcl_document = com.miletor.urbi.online.R.layout.pcl_document_row;
    public static final int layoutDocumentButton = com.miletor.urbi.online.R.layout.pcl_document_button;
    /**
     * pcl_cancel_reason_item holds the layout of that exact name, which is separate from
     * pcl_cancelation_reason_item above.
     */
    public static final int pcl_cancel_reason_item = com.miletor.urbi.online.R.layout.pcl_cancel_reason_item;
    /**
     * pcl_cancel_reason_header and pcl_cancel_payback_option_header both hold pcl_cancel_header.
     * The two headers share one layout id and compare equal.
     */
    public static final int pcl_cancel_reason_header = com.miletor.urbi.online.R.layout.pcl_cancel_header;
    public static final int pcl_cancel_payback_option_header = com.miletor.urbi.online.R.layout.pcl_cancel_header;
    public static final int pcl_cancel_payback_option_item = com.miletor.urbi.online.R.layout.pcl_cancel_payback_item;
    public static final int pcl_cancel_account_number_field = com.miletor.urbi.online.R.layout.pcl_cancel_account_field;
    /**
     * fr_pcl_cancelation_screen holds pcl_cancelation, a separate layout from
     * fragment_210_pcl_ticket_cancelation_layout above.
     */
    public static final int fr_pcl_cancelation_screen = com.miletor.urbi.online.R.layout.pcl_cancelation;
    public static final int opt_cancel_account_number_dialog_content = com.miletor.urbi.online.R.layout.pcl_cancel_confirm;
    public static final int layoutButtonBlock = com.miletor.urbi.online.R.layout.button_block;
    public static final int profilePclDataFragment = com.miletor.urbi.online.R.layout.pcl_personal_data;
    /**
     * pickerField repeats the field_picker_block_layout id declared above.
     */
    public static final int pickerField = com.miletor.urbi.online.R.layout.field_picker_block_layout;
    /**
     * zonePickerFragmentLayout holds zone_picker_screen, a separate layout from
     * zone_picker_fragment_layout and zone_picker_layout above.
     */
    public static final int zonePickerFragmentLayout = com.miletor.urbi.online.R.layout.zone_picker_screen;
    /**
     * zoneListItem and pickedZoneItem both hold zone_list_row, so the two share one id.
     * picked_zone_item above is a different layout from the one pickedZoneItem holds.
     */
    public static final int zoneListItem = com.miletor.urbi.online.R.layout.zone_list_row;
    public static final int pickedZoneItem = com.miletor.urbi.online.R.layout.zone_list_row;
    /**
     * zonePickerControllerLayout holds zone_picked_list, which is not picked_zones_layout above.
     */
    public static final int zonePickerControllerLayout = com.miletor.urbi.online.R.layout.zone_picked_list;
    /**
     * zoneInfoScreen repeats the zone_info_fragment_layout id declared above.
     */
    public static final int zoneInfoScreen = com.miletor.urbi.online.R.layout.zone_info_fragment_layout;
    /**
     * tariffPickerSheet holds validity_dialog_layout, so it equals that field above despite the
     * different name.
     */
    public static final int tariffPickerSheet = com.miletor.urbi.online.R.layout.validity_dialog_layout;
    /**
     * tariffItem repeats the tariff_item id declared above.
     */
    public static final int tariffItem = com.miletor.urbi.online.R.layout.tariff_item;
    public static final int acceptOption = com.miletor.urbi.online.R.layout.base_dialog_button_full;
    /**
     * cancelOption holds base_dialog_button_outline, the same id as that field above. Its
     * counterpart acceptOption shares base_dialog_button_full.
     */
    public static final int cancelOption = com.miletor.urbi.online.R.layout.base_dialog_button_outline;
    public static final int space = com.miletor.urbi.online.R.layout.pcl_space;
    /**
     * priceSummary, pclSummaryRow and pclSummaryPrice hold pcl_ layouts, not
     * order_summary_price_layout or order_summary_item above.
     */
    public static final int priceSummary = com.miletor.urbi.online.R.layout.pcl_price_summary;
    public static final int pclSummaryRow = com.miletor.urbi.online.R.layout.pcl_summary_row;
    public static final int pclSummaryPrice = com.miletor.urbi.online.R.layout.pcl_summary_price;
    /**
     * optionItem holds option_item, a separate layout from payment_option_item and
     * route_selector_item above.
     */
    public static final int optionItem = com.miletor.urbi.online.R.layout.option_item;
    /**
     * pclPurchase holds pcl_purchase, which is separate from
     * fragment_200_pcl_purchase_fragment_layout above.
     */
    public static final int pclPurchase = com.miletor.urbi.online.R.layout.pcl_purchase;
}
