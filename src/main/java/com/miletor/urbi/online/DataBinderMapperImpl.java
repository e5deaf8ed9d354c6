/*
 * Maps Android layout resource ids to data binding objects. getDataBinder looks a layout id up in
 * the static layoutIds table to get a local number from 1 to 214, reads the root view's tag, and
 * passes both to one of five group methods chosen by (number - 1) / 50. Each group method switches
 * on that number, checks that the tag equals the single string expected for that layout, and
 * constructs a new binding over the view with the supplied DataBindingComponent. Unknown layout
 * ids give null, a missing tag throws RuntimeException, and a wrong tag throws
 * IllegalArgumentException. The table is filled once in the static initializer and only read
 * afterwards, and collectDependencies adds the androidx base adapters mapper alongside this one.
 */
package com.miletor.urbi.online;

import app.ids.IdConstants;

import app.databinding.ViewPagerBinding;
import app.databinding.PurchaseZonePickerBinding;
import app.databinding.PhotoRegistrationBinding;
import app.databinding.RelativeLayoutBinding;
import app.databinding.LogoffButtonBinding;
import app.databinding.LogoffButtonBinding2;
import app.databinding.ButtonBinding2;
import app.databinding.PanelBindingImpl;
import app.databinding.BottomSheetContainerBindingImpl;
import app.databinding.PanelBinding2;
import app.databinding.FrameContentBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.CameraBlockDialogLayoutBinding;
import app.databinding.TripHeaderBinding;
import app.databinding.CheckableRowBinding;
import app.databinding.SingleFrameBinding;
import app.databinding.TicketSectionsBinding;
import app.databinding.InputTextBinding;
import app.databinding.ProgressBinding;
import app.databinding.DatePickerFrameBindingImpl;
import app.databinding.DatePickerSheetBindingImpl;
import app.databinding.TicketItemBindingImpl;
import app.databinding.RatingDialogBinding;
import app.databinding.EditFieldsBinding;
import app.databinding.ScrollableContentBinding;
import app.databinding.TextInputBinding;
import app.databinding.TextInputBinding2;
import app.databinding.CityFieldBinding;
import app.databinding.EmailFieldBinding;
import app.databinding.NameInputBinding;
import app.databinding.SurnameInputBinding;
import app.databinding.PasswordFieldBinding;
import app.databinding.RepeatPasswordBinding;
import app.databinding.PhoneInputBindingImpl;
import app.databinding.EditFieldBindingImpl;
import app.databinding.CardBinding;
import app.databinding.InfoScreenBinding;
import app.databinding.ImageTextBindingImpl;
import app.databinding.TicketsLoggedOffDialogBinding;
import app.databinding.TicketRowTextBinding;
import app.databinding.PurchaseScreenBinding;
import app.databinding.PaymentOptionsBinding;
import app.databinding.TicketTextBinding;
import app.databinding.ZonePickerBinding;
import app.databinding.WebViewBinding;
import app.databinding.TicketsSuggestBindingImpl;
import app.databinding.WalletFragmentBindingImpl;
import app.databinding.TicketsCreditStatusBindingImpl;
import app.databinding.TicketsLoggedOffBindingImpl;
import app.databinding.OptionsSheetBinding;
import app.databinding.CardFrameBinding;
import app.databinding.ButtonBinding;
import app.databinding.BuyTicketBinding;
import app.databinding.BuyTicketBinding2;
import app.databinding.BuyButtonBinding;
import app.databinding.TicketsScreenBinding;
import app.databinding.TicketButtonsBinding;
import app.databinding.ZoneNotesContainerBinding;
import app.databinding.RecentTicketsBinding;
import app.databinding.PaymentBindingImpl;
import app.databinding.TicketBindingImpl;
import app.databinding.TicketCancelBinding;
import app.databinding.CancelTicketBinding;
import app.databinding.EditTextBindingImpl;
import app.databinding.PclTicketDetailWarningBinding;
import app.databinding.TicketDetailBinding;
import app.databinding.TicketDetailFooterBinding;
import app.databinding.TicketDetailButtonsBinding;
import app.databinding.TicketValidityBinding;
import app.databinding.TicketValidityBinding2;
import app.databinding.TextBinding;
import app.databinding.ImageTitleBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.NoRoutesBindingImpl;
import app.databinding.PaymentOptionsBinding3;
import app.databinding.RecyclerSheetBinding;
import app.databinding.SimpleContainerBinding;
import app.databinding.TicketScreenBinding;
import app.databinding.ImageButtonRelativeBinding;
import app.databinding.BriviRelBinding;
import app.databinding.StationHeaderBinding;
import app.databinding.TimetableBottomSheetBinding;
import app.databinding.TimetableSheetBinding;
import app.databinding.ContainerBinding2;
import app.databinding.StationTimetableImplBinding;
import app.databinding.IconButtonsBindingImpl;
import app.databinding.TimetableBindingImpl;
import app.databinding.FormBinding;
import app.databinding.PasswordFormBinding;
import app.databinding.LoginFormBindingImpl;
import app.databinding.PclRegistrationTariffBinding;
import app.databinding.RegistrationEducationBinding;
import app.databinding.RegistrationScreenBinding;
import app.databinding.TicketItemContainerBinding;
import app.databinding.TicketPhotoBinding;
import app.databinding.RegistrationFormBinding;
import app.databinding.CameraButtonsBinding;
import app.databinding.ScrollContentBindingImpl;
import app.databinding.FrameContainerBindingImpl;
import app.databinding.TicketInfoBindingImpl;
import app.databinding.TariffSettingsBinding;
import app.databinding.ProfileFormBinding;
import app.databinding.ProfileWarningBinding;
import app.databinding.DescriptionBinding;
import app.databinding.ProfileBinding;
import app.databinding.ProfileTicketBinding;
import app.databinding.TeasingBinding;
import app.databinding.PendingInfoBinding;
import app.databinding.RejectedEditBinding;
import app.databinding.TextLabelBinding;
import app.databinding.PickerListBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.RegisterBindingImpl;
import app.databinding.FeedbackBinding;
import app.databinding.ErrorScreenBinding;
import app.databinding.WebViewBindingImpl;
import app.databinding.TripDetailPanelBinding;
import app.databinding.SettingsBinding;
import app.databinding.OrderStatusItemBinding;
import app.databinding.TicketTripContainerBinding;
import app.databinding.ProgressListBinding;
import app.databinding.SearchScreenBinding;
import app.databinding.ErrorBinding;
import app.databinding.LogoBindingImpl;
import app.databinding.ImageBannerBindingImpl;
import app.databinding.RouteSelectionBindingImpl;
import app.databinding.IbanHintBinding;
import app.databinding.SearchBarBinding;
import app.databinding.IsicNumberBinding;
import app.databinding.SingleButtonBinding;
import app.databinding.WalletBinding;
import app.databinding.WalletBinding2;
import app.databinding.TicketHeaderBinding;
import app.databinding.OtherCityFieldBinding;
import app.databinding.JourneyPartsBinding;
import app.databinding.ZoneDirectionsBinding;
import app.databinding.TimeLabelBinding;
import app.databinding.JourneyDetailBindingImpl;
import app.databinding.WalkApproxBinding;
import app.databinding.PagerBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.TextViewBindingImpl;
import app.databinding.OtherCityBinding;
import app.databinding.SystemMessagesBinding;
import app.databinding.SystemMessagesBinding2;
import app.databinding.TicketDetailLabelsBinding;
import app.databinding.TicketInfoBinding;
import app.databinding.RoutingItemBinding;
import app.databinding.ItemInfoBinding;
import app.databinding.RoutingInfoBindingImpl;
import app.databinding.MessageCardBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.ListItemBinding;
import app.databinding.RoutingItemBinding2;
import app.databinding.TicketInfoBinding2;
import app.databinding.RelativeLayoutLinearBinding;
import app.databinding.TextLinearBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.PlaceCardBinding;
import app.databinding.OtherCityItemBinding;
import app.databinding.NoInternetBinding;
import app.databinding.ActivationMessageBinding;
import app.databinding.CancelationMessageBinding;
import app.databinding.TicketItemBindingImpl2;
import app.databinding.PurchaseBinding;
import app.databinding.WebViewBinding2;
import app.databinding.ScrollButtonBinding;
import app.databinding.DetailsBindingImpl;
import app.databinding.TicketRowBinding;
import app.databinding.ContainerBinding;
import app.databinding.OrderSummaryInfoBinding;
import app.databinding.TicketIconBinding;
import app.databinding.ZoneStatusBinding;
import app.databinding.PaymentOptionsBinding2;
import app.databinding.PclOptionsBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.NotificationBindingImpl;
import app.databinding.TicketHeaderBindingImpl;
import app.databinding.DatePickerBinding3;
import app.databinding.SingleContainerBinding;
import app.databinding.SettingsWithSwitchBinding;
import app.databinding.RelativeLayoutTextBinding;
import app.databinding.ActionRowBinding;
import app.databinding.PhotoBinding;
import app.databinding.MapOverlayBinding;
import app.databinding.PclSummaryBinding;
import app.databinding.PickedZoneListBinding;
import app.databinding.AccountDeleteDialogBinding;
import app.databinding.ImageOverlayImplBinding;
import app.databinding.ItemTitleBindingImpl;
import app.databinding.ListTextBinding;
import app.databinding.TextBinding2;
import app.databinding.RelativeRootBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.TicketTableRowBinding;
import app.databinding.TableRowBinding;
import app.databinding.OrderSummaryRowBinding;
import app.databinding.TicketImageBinding;
import app.databinding.ValidityBinding;
import app.databinding.PhotoSectionBinding;
import app.databinding.PclOptionsAltBindingImpl;
import app.databinding.LinearContainerBindingImpl;
import app.databinding.StayDatesBindingImpl;
import app.databinding.BasketTimelineBindingImpl;
import app.databinding.RecyclerListBinding2;
import app.databinding.ThreeTextItemBinding;
import app.databinding.SimpleLayoutBinding2;
import app.databinding.SettingsBinding3;
import app.databinding.ZoneInfoScreenBinding;
import app.databinding.ZoneNotesBinding;
import app.databinding.PurchaseZonePickerBinding2;
import app.databinding.ItemTimetableBinding;
import app.databinding.ZonePickerScreenBinding;
import app.databinding.ZonePickerBinding2;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no fields of their own; every lookup reads the static layoutIds table, which the
 * static initializer fills completely before any method of the class can run, so separate
 * instances behave identically.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Keys are layout resource ids taken from IdConstants; values are the local numbers 1 to 214
   * that the five group methods switch on. The capacity argument 214 equals the number of put
   * calls in the static block, so filling the table does not have to enlarge its arrays.
   * SparseIntArray keeps its keys sorted and finds them by binary search, and its get returns 0
   * for a key it does not hold.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(214);

  static {
    // Numbering starts at 1 because 0 is the value get returns for an absent key; getDataBinder
    // treats any result not above 0 as an unknown layout. Number 1 gives (1 - 1) / 50 = 0, so this
    // layout is served by createFirstGroupBinding, case 1, which expects the tag
    // layout/activity_first_run_0.
    layoutIds.put(IdConstants.activity_first_run, 1);
    layoutIds.put(IdConstants.add_all_zones_layout, 2);
    // Each put writes one key; if two IdConstants fields ever held the same value, the later put
    // would overwrite the earlier number, and the first layout would resolve to the second one's
    // case, where its tag would fail the equality check and throw.
    layoutIds.put(IdConstants.approval_camera_item_layout, 3);
    layoutIds.put(IdConstants.approval_list_separator, 4);
    layoutIds.put(IdConstants.base_dialog_button_full, 5);
    layoutIds.put(IdConstants.base_dialog_button_hollow, 6);
    layoutIds.put(IdConstants.base_dialog_button_outline, 7);
    // bottom_sheet_base_layout is 8 and lands in case 8 of the first group, which builds
    // PanelBindingImpl; its neighbour 10, bottom_sheet_options_layout, builds PanelBinding2, so
    // layouts with similar names still map to separate classes.
    layoutIds.put(IdConstants.bottom_sheet_base_layout, 8);
    layoutIds.put(IdConstants.bottom_sheet_base_parent, 9);
    layoutIds.put(IdConstants.bottom_sheet_options_layout, 10);
    layoutIds.put(IdConstants.bottom_sheet_parent_layout, 11);
    layoutIds.put(IdConstants.bottom_sheet_timetable, 12);
    // Worked trace: a view bound under camera_block_dialog_layout resolves to 13, (13 - 1) / 50 =
    // 0 picks the first group, and case 13 builds CameraBlockDialogLayoutBinding once the tag
    // equals layout/camera_block_dialog_layout_0.
    layoutIds.put(IdConstants.camera_block_dialog_layout, 13);
    layoutIds.put(IdConstants.camera_block_dialog_result, 14);
    layoutIds.put(IdConstants.clickable_checkbox, 15);
    layoutIds.put(IdConstants.counter_corner, 16);
    layoutIds.put(IdConstants.custom_content_dialog, 17);
    layoutIds.put(IdConstants.custom_dialog_base, 18);
    layoutIds.put(IdConstants.custom_loading_dialog, 19);
    layoutIds.put(IdConstants.date_and_time_picker, 20);
    layoutIds.put(IdConstants.date_picker_bottom_sheet, 21);
    // dialog_login becomes 22; (22 - 1) / 50 = 0, so case 22 in createFirstGroupBinding handles it
    // and returns a TicketItemBindingImpl when the tag is layout/dialog_login_0.
    layoutIds.put(IdConstants.dialog_login, 22);
    layoutIds.put(IdConstants.dialog_rating, 23);
    layoutIds.put(IdConstants.dlg_legal_representative, 24);
    layoutIds.put(IdConstants.dynamic_height_scrollview, 25);
    layoutIds.put(IdConstants.ed_field_address, 26);
    layoutIds.put(IdConstants.ed_field_birth_date, 27);
    layoutIds.put(IdConstants.ed_field_city, 28);
    layoutIds.put(IdConstants.ed_field_email, 29);
    layoutIds.put(IdConstants.ed_field_first_name, 30);
    layoutIds.put(IdConstants.ed_field_last_name, 31);
    layoutIds.put(IdConstants.ed_field_password, 32);
    layoutIds.put(IdConstants.ed_field_password_repeat, 33);
    layoutIds.put(IdConstants.ed_field_phone, 34);
    // 35 is et_field_date_picker; (35 - 1) / 50 = 0 keeps it in the first group, where case 35
    // builds EditFieldBindingImpl.
    layoutIds.put(IdConstants.et_field_date_picker, 35);
    layoutIds.put(IdConstants.fare_item, 36);
    layoutIds.put(IdConstants.fare_item_info, 37);
    layoutIds.put(IdConstants.field_picker_block_layout, 38);
    layoutIds.put(IdConstants.fragment_200_pcl_buy_unregistered_dialog, 39);
    layoutIds.put(IdConstants.fragment_200_pcl_info_item, 40);
    layoutIds.put(IdConstants.fragment_200_pcl_purchase_fragment_layout, 41);
    layoutIds.put(IdConstants.fragment_200_pcl_purchase_order_summary, 42);
    layoutIds.put(IdConstants.fragment_200_pcl_purchase_warning_dialog, 43);
    layoutIds.put(IdConstants.fragment_200_pcl_zone_map_layout, 44);
    layoutIds.put(IdConstants.fragment_200_purchase, 45);
    layoutIds.put(IdConstants.fragment_200_show_tickets_banner, 46);
    layoutIds.put(IdConstants.fragment_200_ticket_credit_block, 47);
    layoutIds.put(IdConstants.fragment_200_ticket_credit_block_new, 48);
    layoutIds.put(IdConstants.fragment_200_ticket_login_block_layout, 49);
    // Number 50 closes the first group: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so it
    // still lands in createFirstGroupBinding, whose last case label is 50.
    layoutIds.put(IdConstants.fragment_200_ticket_options, 50);
    // Number 51 opens the second group, since (51 - 1) / 50 = 1. Its case lives in
    // createSecondGroupBinding; moving that label to another group method would make the lookup
    // fall through that switch and return null.
    layoutIds.put(IdConstants.fragment_200_ticket_purchase_block, 51);
    layoutIds.put(IdConstants.fragment_200_ticket_purchase_button, 52);
    layoutIds.put(IdConstants.fragment_200_ticket_purchase_button_green, 53);
    layoutIds.put(IdConstants.fragment_200_ticket_purchase_button_red, 54);
    layoutIds.put(IdConstants.fragment_200_ticket_purchase_button_yellow, 55);
    layoutIds.put(IdConstants.fragment_200_tickets, 56);
    layoutIds.put(IdConstants.fragment_200_tickets_buy_ticket_component, 57);
    layoutIds.put(IdConstants.fragment_200_tickets_category, 58);
    layoutIds.put(IdConstants.fragment_200_tickets_recent_layout, 59);
    // fragment_205_basket is 60; (60 - 1) / 50 = 1 sends it to createSecondGroupBinding, where
    // case 60 builds PaymentBindingImpl for the tag layout/fragment_205_basket_0.
    layoutIds.put(IdConstants.fragment_205_basket, 60);
    layoutIds.put(IdConstants.fragment_210_active_ticket, 61);
    layoutIds.put(IdConstants.fragment_210_jcl_cancelation_dialog, 62);
    layoutIds.put(IdConstants.fragment_210_pcl_ticket_cancelation_layout, 63);
    layoutIds.put(IdConstants.fragment_210_ticket_cancelation_confirm_dialog, 64);
    layoutIds.put(IdConstants.fragment_210_ticket_defails_pcl_warning_dialog, 65);
    layoutIds.put(IdConstants.fragment_210_ticket_details, 66);
    layoutIds.put(IdConstants.fragment_210_ticket_details_jcl_buttons, 67);
    layoutIds.put(IdConstants.fragment_210_ticket_details_pcl_buttons, 68);
    layoutIds.put(IdConstants.fragment_210_ticket_info_normal, 69);
    layoutIds.put(IdConstants.fragment_210_ticket_info_pcl, 70);
    layoutIds.put(IdConstants.fragment_210_ticket_jcl_holder_name, 71);
    layoutIds.put(IdConstants.fragment_210_ticket_pcl_profile_view, 72);
    // 73 gives (73 - 1) / 50 = 1; case 73 in the second group answers the tag
    // layout/fragment_300_journey_detail_header_row_0 with ProfileHeaderBindingImpl.
    layoutIds.put(IdConstants.fragment_300_journey_detail_header_row, 73);
    layoutIds.put(IdConstants.fragment_300_journeys, 74);
    layoutIds.put(IdConstants.fragment_300_search, 75);
    layoutIds.put(IdConstants.fragment_300_search_history, 76);
    layoutIds.put(IdConstants.fragment_300_search_map, 77);
    layoutIds.put(IdConstants.fragment_300_search_result_detail, 78);
    layoutIds.put(IdConstants.fragment_335_map, 79);
    layoutIds.put(IdConstants.fragment_400_station_routes, 80);
    layoutIds.put(IdConstants.fragment_400_station_routes_header, 81);
    layoutIds.put(IdConstants.fragment_400_station_routes_map, 82);
    layoutIds.put(IdConstants.fragment_500_map_station, 83);
    layoutIds.put(IdConstants.fragment_500_route_map, 84);
    layoutIds.put(IdConstants.fragment_500_station_timetable, 85);
    layoutIds.put(IdConstants.fragment_500_station_timetable_picker, 86);
    layoutIds.put(IdConstants.fragment_500_times, 87);
    // Number 88 yields (88 - 1) / 50 = 87 / 50 = 1, so the second group method answers with
    // FormBinding when the tag is layout/fragment_600_isic_update_0.
    layoutIds.put(IdConstants.fragment_600_isic_update, 88);
    layoutIds.put(IdConstants.fragment_600_password_change, 89);
    layoutIds.put(IdConstants.fragment_600_password_reset, 90);
    layoutIds.put(IdConstants.fragment_600_pcl_approval, 91);
    layoutIds.put(IdConstants.fragment_600_pcl_info, 92);
    layoutIds.put(IdConstants.fragment_600_pcl_registration_form, 93);
    layoutIds.put(IdConstants.fragment_600_pcl_request_layout, 94);
    layoutIds.put(IdConstants.fragment_600_pcl_tariff_discounted, 95);
    layoutIds.put(IdConstants.fragment_600_pcl_tariff_pick, 96);
    layoutIds.put(IdConstants.fragment_600_photo_select, 97);
    layoutIds.put(IdConstants.fragment_600_profile, 98);
    layoutIds.put(IdConstants.fragment_600_profile_base, 99);
    // 100 is the top of the second group: (100 - 1) / 50 = 99 / 50 = 1.
    layoutIds.put(IdConstants.fragment_600_profile_pcl_register_dialog, 100);
    // 101 starts the third group because (101 - 1) / 50 = 2; the boundaries fall after 50, 100,
    // 150 and 200, and the case labels in the group methods must keep to those same ranges if
    // entries are renumbered.
    layoutIds.put(IdConstants.fragment_600_profile_tariff_group_info_layout, 101);
    layoutIds.put(IdConstants.fragment_600_profile_update, 102);
    layoutIds.put(IdConstants.fragment_600_profile_update_dialog_pcl, 103);
    layoutIds.put(IdConstants.fragment_600_profile_update_dialog_pcl_existing_request, 104);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_accepted, 105);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_existing, 106);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_new, 107);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_pending, 108);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_rejected, 109);
    layoutIds.put(IdConstants.fragment_600_profile_update_pcl_status, 110);
    layoutIds.put(IdConstants.fragment_600_tickets_history, 111);
    layoutIds.put(IdConstants.fragment_602_unregistered, 112);
    layoutIds.put(IdConstants.fragment_604_register, 113);
    layoutIds.put(IdConstants.fragment_630_feedback, 114);
    layoutIds.put(IdConstants.fragment_665_message, 115);
    layoutIds.put(IdConstants.fragment_6xx_webview, 116);
    // fragment_700_trip_detail becomes 117; (117 - 1) / 50 = 2 routes it to
    // createThirdGroupBinding, case 117, which returns TripDetailPanelBinding for the tag
    // layout/fragment_700_trip_detail_0.
    layoutIds.put(IdConstants.fragment_700_trip_detail, 117);
    layoutIds.put(IdConstants.fragment_700_trip_detail_item, 118);
    layoutIds.put(IdConstants.fragment_700_trip_detail_trip_panel, 119);
    layoutIds.put(IdConstants.fragment_700_trip_map, 120);
    layoutIds.put(IdConstants.fragment_favorites, 121);
    layoutIds.put(IdConstants.fragment_location_picker, 122);
    layoutIds.put(IdConstants.fragment_no_connection, 123);
    layoutIds.put(IdConstants.fragment_payment_failed, 124);
    layoutIds.put(IdConstants.fragment_payment_successful, 125);
    layoutIds.put(IdConstants.fragment_routes_layout, 126);
    // iban_field is 127, giving (127 - 1) / 50 = 2 and an IbanHintBinding from the third group.
    layoutIds.put(IdConstants.iban_field, 127);
    layoutIds.put(IdConstants.input_text_block, 128);
    layoutIds.put(IdConstants.isic_enter_dialog, 129);
    layoutIds.put(IdConstants.item_button_camera, 130);
    layoutIds.put(IdConstants.item_button_pay, 131);
    layoutIds.put(IdConstants.item_button_pay_masterpass, 132);
    layoutIds.put(IdConstants.item_departures, 133);
    layoutIds.put(IdConstants.item_history_ticket, 134);
    layoutIds.put(IdConstants.item_journey, 135);
    layoutIds.put(IdConstants.item_journey_part, 136);
    layoutIds.put(IdConstants.item_journey_part_detail_stop, 137);
    layoutIds.put(IdConstants.item_journey_part_detail_trip, 138);
    layoutIds.put(IdConstants.item_journey_part_detail_walking, 139);
    layoutIds.put(IdConstants.item_journey_part_list, 140);
    layoutIds.put(IdConstants.item_journey_part_loader, 141);
    layoutIds.put(IdConstants.item_journey_part_walk, 142);
    layoutIds.put(IdConstants.item_message, 143);
    layoutIds.put(IdConstants.item_profile, 144);
    layoutIds.put(IdConstants.item_profile_request, 145);
    layoutIds.put(IdConstants.item_purchased_pcl_ticket, 146);
    layoutIds.put(IdConstants.item_purchased_ticket, 147);
    layoutIds.put(IdConstants.item_route, 148);
    layoutIds.put(IdConstants.item_route_time, 149);
    // 150 still belongs to the third group: (150 - 1) / 50 = 149 / 50 = 2.
    layoutIds.put(IdConstants.item_searchduo, 150);
    // 151 moves to the fourth group because (151 - 1) / 50 = 3.
    layoutIds.put(IdConstants.item_setting_new, 151);
    layoutIds.put(IdConstants.item_setting_switch, 152);
    layoutIds.put(IdConstants.item_station, 153);
    layoutIds.put(IdConstants.item_stop, 154);
    layoutIds.put(IdConstants.item_ticket, 155);
    layoutIds.put(IdConstants.item_ticket_category_base, 156);
    layoutIds.put(IdConstants.item_ticket_category_bonus, 157);
    layoutIds.put(IdConstants.item_ticket_category_desc, 158);
    layoutIds.put(IdConstants.item_ticket_in_basket, 159);
    layoutIds.put(IdConstants.item_tickets_category, 160);
    layoutIds.put(IdConstants.item_timetable_message, 161);
    layoutIds.put(IdConstants.jcl_activation_dialog_layout, 162);
    layoutIds.put(IdConstants.jcl_cancelation_dialog_layout, 163);
    layoutIds.put(IdConstants.layout_first_run, 164);
    // The layout named main gets 165; (165 - 1) / 50 = 3 chooses createFourthGroupBinding, and
    // case 165 expects the tag layout/main_0 before building PurchaseBinding.
    layoutIds.put(IdConstants.main, 165);
    layoutIds.put(IdConstants.maintenance_html_screen, 166);
    layoutIds.put(IdConstants.maintenance_screen, 167);
    layoutIds.put(IdConstants.marker_trip_window, 168);
    layoutIds.put(IdConstants.order_summary_item, 169);
    layoutIds.put(IdConstants.order_summary_layout, 170);
    layoutIds.put(IdConstants.order_summary_price_layout, 171);
    layoutIds.put(IdConstants.payment_option_icon_item, 172);
    layoutIds.put(IdConstants.payment_option_item, 173);
    layoutIds.put(IdConstants.payment_options_layout, 174);
    layoutIds.put(IdConstants.pcl_bonus_picker_fragment, 175);
    layoutIds.put(IdConstants.pcl_cancelation_payback_title, 176);
    layoutIds.put(IdConstants.pcl_cancelation_reason_item, 177);
    layoutIds.put(IdConstants.pcl_cancelation_reason_title, 178);
    layoutIds.put(IdConstants.pcl_date_picker_layout, 179);
    layoutIds.put(IdConstants.pcl_more_dialog, 180);
    layoutIds.put(IdConstants.pcl_notification_item, 181);
    layoutIds.put(IdConstants.pcl_notification_item_option, 182);
    // photo_button is 183: (183 - 1) / 50 = 3, and case 183 returns ActionRowBinding.
    layoutIds.put(IdConstants.photo_button, 183);
    layoutIds.put(IdConstants.photo_zoom_dialog, 184);
    layoutIds.put(IdConstants.picked_zone_add_layout, 185);
    layoutIds.put(IdConstants.picked_zone_item, 186);
    layoutIds.put(IdConstants.picked_zones_layout, 187);
    layoutIds.put(IdConstants.profile_account_delete_dialog_layout, 188);
    layoutIds.put(IdConstants.route_selector_item, 189);
    layoutIds.put(IdConstants.route_selector_layout, 190);
    layoutIds.put(IdConstants.separator_with_text, 191);
    layoutIds.put(IdConstants.simple_list_item, 192);
    layoutIds.put(IdConstants.splash_layout, 193);
    layoutIds.put(IdConstants.startup_layout, 194);
    layoutIds.put(IdConstants.station_timetable_note_row, 195);
    layoutIds.put(IdConstants.station_timetable_note_row_ico_text, 196);
    layoutIds.put(IdConstants.station_timetable_row, 197);
    layoutIds.put(IdConstants.tab_button, 198);
    layoutIds.put(IdConstants.tariff_item, 199);
    // 200 ends the fourth group: (200 - 1) / 50 = 199 / 50 = 3.
    layoutIds.put(IdConstants.tariff_photo_pick_layout, 200);
    // 201 opens the fifth and last group since (201 - 1) / 50 = 4.
    layoutIds.put(IdConstants.tariff_picker_fragment, 201);
    layoutIds.put(IdConstants.ticket_options_bottom_sheet_layout, 202);
    layoutIds.put(IdConstants.time_pick, 203);
    layoutIds.put(IdConstants.time_slider_block, 204);
    layoutIds.put(IdConstants.timetable_item, 205);
    layoutIds.put(IdConstants.timetable_minute_item, 206);
    // validity_dialog_layout is 207; (207 - 1) / 50 = 4, so createFifthGroupBinding, case 207,
    // returns SimpleLayoutBinding2 when the tag is layout/validity_dialog_layout_0.
    layoutIds.put(IdConstants.validity_dialog_layout, 207);
    layoutIds.put(IdConstants.wallet_charge_dialog, 208);
    layoutIds.put(IdConstants.zone_info_fragment_layout, 209);
    layoutIds.put(IdConstants.zone_notes, 210);
    layoutIds.put(IdConstants.zone_pick_dialog_layout, 211);
    layoutIds.put(IdConstants.zone_pick_item, 212);
    layoutIds.put(IdConstants.zone_picker_fragment_layout, 213);
    // 214 is the highest number, and (214 - 1) / 50 = 4. The fifth group could absorb numbers up
    // to 250, since (250 - 1) / 50 = 4, but 251 would give 5, which has no case in getDataBinder's
    // group switch and so would be reported as null rather than raising an error.
    layoutIds.put(IdConstants.zone_picker_layout, 214);
  }

  /**
   * Serves local numbers 1 to 50. For the number given it compares the tag against the single
   * string that layout accepts; on a match it constructs a new binding from the caller's component
   * and view, so nothing is cached and each call yields a fresh object. On a mismatch it throws
   * IllegalArgumentException whose message names the layout and shows the tag received. It does
   * not read layoutIds itself and relies on getDataBinder for the number and a non-null tag.
   */
  private final ViewDataBinding createFirstGroupBinding(androidx.databinding.DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The switch uses the dense local number rather than the resource id, so the case labels do
    // not depend on the values stored in IdConstants.
    switch(localizedLayoutId) {
      // Reached for the resource id stored as IdConstants.activity_first_run: layoutIds gives 1,
      // getDataBinder computes (1 - 1) / 50 = 0 and calls this method with 1.
      case  1: {
        // The string literal is the receiver of equals, so the test cannot throw whatever the tag
        // is; a tag that is not a String, or a String with any other text, compares unequal and
        // leads to the throw below.
        if ("layout/activity_first_run_0".equals(tag)) {
          // The constructor receives the view whose tag was just checked, together with the
          // component passed to getDataBinder.
          return new ViewPagerBinding(component, view);
        }
        // Reaching this line means the resource id matched this layout but the root view carried a
        // different tag. The message is built by string concatenation, which renders the tag
        // through its toString, so the text shows exactly what was found.
        throw new IllegalArgumentException("The tag for activity_first_run is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/add_all_zones_layout_0".equals(tag)) {
          return new PurchaseZonePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_all_zones_layout is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/approval_camera_item_layout_0".equals(tag)) {
          return new PhotoRegistrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for approval_camera_item_layout is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/approval_list_separator_0".equals(tag)) {
          return new RelativeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for approval_list_separator is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/base_dialog_button_full_0".equals(tag)) {
          return new LogoffButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for base_dialog_button_full is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/base_dialog_button_hollow_0".equals(tag)) {
          return new LogoffButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for base_dialog_button_hollow is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/base_dialog_button_outline_0".equals(tag)) {
          return new ButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for base_dialog_button_outline is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/bottom_sheet_base_layout_0".equals(tag)) {
          return new PanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_base_layout is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/bottom_sheet_base_parent_0".equals(tag)) {
          return new BottomSheetContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_base_parent is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/bottom_sheet_options_layout_0".equals(tag)) {
          return new PanelBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_options_layout is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/bottom_sheet_parent_layout_0".equals(tag)) {
          return new FrameContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_parent_layout is invalid. Received: " + tag);
      }
      // Case 12 pairs bottom_sheet_timetable with ListScreenBindingImpl; the class constructed in
      // each case is what callers get back, so changing which class a layout maps to is done in
      // these cases, not in layoutIds.
      case  12: {
        if ("layout/bottom_sheet_timetable_0".equals(tag)) {
          return new ListScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_timetable is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/camera_block_dialog_layout_0".equals(tag)) {
          return new CameraBlockDialogLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_block_dialog_layout is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/camera_block_dialog_result_0".equals(tag)) {
          return new TripHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_block_dialog_result is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/clickable_checkbox_0".equals(tag)) {
          return new CheckableRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for clickable_checkbox is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/counter_corner_0".equals(tag)) {
          return new SingleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for counter_corner is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/custom_content_dialog_0".equals(tag)) {
          return new TicketSectionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_content_dialog is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/custom_dialog_base_0".equals(tag)) {
          return new InputTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_base is invalid. Received: " + tag);
      }
      // custom_loading_dialog, number 19, returns ProgressBinding; a different class,
      // ProgressBindingImpl, serves startup_layout at 194 in the fourth group.
      case  19: {
        if ("layout/custom_loading_dialog_0".equals(tag)) {
          return new ProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_loading_dialog is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/date_and_time_picker_0".equals(tag)) {
          return new DatePickerFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for date_and_time_picker is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/date_picker_bottom_sheet_0".equals(tag)) {
          return new DatePickerSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for date_picker_bottom_sheet is invalid. Received: " + tag);
      }
      // dialog_login, number 22, returns TicketItemBindingImpl; the declared return type is
      // ViewDataBinding, so callers that need the concrete class must cast to exactly this one.
      case  22: {
        if ("layout/dialog_login_0".equals(tag)) {
          return new TicketItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/dialog_rating_0".equals(tag)) {
          return new RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/dlg_legal_representative_0".equals(tag)) {
          return new EditFieldsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dlg_legal_representative is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/dynamic_height_scrollview_0".equals(tag)) {
          return new ScrollableContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_height_scrollview is invalid. Received: " + tag);
      }
      // Cases 26 to 35 cover the ed_field and et_field layouts, each with its own binding class; a
      // tag from any of these ten presented under a sibling's id still fails, because the
      // comparison is against the full layout name.
      case  26: {
        if ("layout/ed_field_address_0".equals(tag)) {
          return new TextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_address is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/ed_field_birth_date_0".equals(tag)) {
          return new TextInputBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_birth_date is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/ed_field_city_0".equals(tag)) {
          return new CityFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_city is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/ed_field_email_0".equals(tag)) {
          return new EmailFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_email is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/ed_field_first_name_0".equals(tag)) {
          return new NameInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_first_name is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/ed_field_last_name_0".equals(tag)) {
          return new SurnameInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_last_name is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/ed_field_password_0".equals(tag)) {
          return new PasswordFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_password is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/ed_field_password_repeat_0".equals(tag)) {
          return new RepeatPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_password_repeat is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/ed_field_phone_0".equals(tag)) {
          return new PhoneInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ed_field_phone is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/et_field_date_picker_0".equals(tag)) {
          return new EditFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for et_field_date_picker is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fare_item_0".equals(tag)) {
          return new CardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fare_item is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fare_item_info_0".equals(tag)) {
          return new InfoScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fare_item_info is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/field_picker_block_layout_0".equals(tag)) {
          return new ImageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_picker_block_layout is invalid. Received: " + tag);
      }
      // From here to case 50 every expected tag repeats the layout name used in the matching put,
      // with layout/ in front and _0 after it; a tag carrying any other suffix is refused.
      case  39: {
        if ("layout/fragment_200_pcl_buy_unregistered_dialog_0".equals(tag)) {
          return new TicketsLoggedOffDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_buy_unregistered_dialog is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_200_pcl_info_item_0".equals(tag)) {
          return new TicketRowTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_info_item is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_200_pcl_purchase_fragment_layout_0".equals(tag)) {
          return new PurchaseScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_purchase_fragment_layout is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_200_pcl_purchase_order_summary_0".equals(tag)) {
          return new PaymentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_purchase_order_summary is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/fragment_200_pcl_purchase_warning_dialog_0".equals(tag)) {
          return new TicketTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_purchase_warning_dialog is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_200_pcl_zone_map_layout_0".equals(tag)) {
          return new ZonePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_pcl_zone_map_layout is invalid. Received: " + tag);
      }
      // Number 45, fragment_200_purchase, returns WebViewBinding; both the number and the tag have
      // to match, so a view tagged for fragment_200_purchase but passed under another layout id is
      // rejected in that other case.
      case  45: {
        if ("layout/fragment_200_purchase_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_purchase is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_200_show_tickets_banner_0".equals(tag)) {
          return new TicketsSuggestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_show_tickets_banner is invalid. Received: " + tag);
      }
      // Numbers 47 and 48 are separate layouts, fragment_200_ticket_credit_block and
      // fragment_200_ticket_credit_block_new; the _new is part of the second name, so its tag
      // reads layout/fragment_200_ticket_credit_block_new_0 and the first layout's tag does not
      // satisfy case 48.
      case  47: {
        if ("layout/fragment_200_ticket_credit_block_0".equals(tag)) {
          return new WalletFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_credit_block is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_200_ticket_credit_block_new_0".equals(tag)) {
          return new TicketsCreditStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_credit_block_new is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_200_ticket_login_block_layout_0".equals(tag)) {
          return new TicketsLoggedOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_login_block_layout is invalid. Received: " + tag);
      }
      // Case 50 is the last label this method holds, matching the first range of getDataBinder's
      // arithmetic, where 1 to 50 map to group 0.
      case  50: {
        if ("layout/fragment_200_ticket_options_0".equals(tag)) {
          return new OptionsSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_options is invalid. Received: " + tag);
      }
    }
    // Reached only for a number without a case here, which getDataBinder's grouping does not
    // produce; returning null mirrors the result for an unmapped layout.
    return null;
  }

  /**
   * Serves numbers 51 to 100 with the same tag check and constructor call as the first group;
   * numbers outside that range match no case and give null.
   */
  private final ViewDataBinding createSecondGroupBinding(androidx.databinding.DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case 51 is reached from getDataBinder when (number - 1) / 50 equals 1, the first of fifty
      // values from 51 to 100.
      case  51: {
        if ("layout/fragment_200_ticket_purchase_block_0".equals(tag)) {
          return new CardFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_purchase_block is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_200_ticket_purchase_button_0".equals(tag)) {
          return new ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_purchase_button is invalid. Received: " + tag);
      }
      // Cases 53 to 55 check three tags that differ only in the colour word; a tag from one colour
      // presented under another's id fails the exact comparison and throws.
      case  53: {
        if ("layout/fragment_200_ticket_purchase_button_green_0".equals(tag)) {
          return new BuyTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_purchase_button_green is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/fragment_200_ticket_purchase_button_red_0".equals(tag)) {
          return new BuyTicketBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_purchase_button_red is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/fragment_200_ticket_purchase_button_yellow_0".equals(tag)) {
          return new BuyButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_ticket_purchase_button_yellow is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/fragment_200_tickets_0".equals(tag)) {
          return new TicketsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_tickets is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/fragment_200_tickets_buy_ticket_component_0".equals(tag)) {
          return new TicketButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_tickets_buy_ticket_component is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/fragment_200_tickets_category_0".equals(tag)) {
          return new ZoneNotesContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_tickets_category is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/fragment_200_tickets_recent_layout_0".equals(tag)) {
          return new RecentTicketsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_200_tickets_recent_layout is invalid. Received: " + tag);
      }
      // fragment_205_basket, number 60, returns PaymentBindingImpl; the expected tag is
      // layout/fragment_205_basket_0, and one with any other suffix is refused here.
      case  60: {
        if ("layout/fragment_205_basket_0".equals(tag)) {
          return new PaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_205_basket is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/fragment_210_active_ticket_0".equals(tag)) {
          return new TicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_active_ticket is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fragment_210_jcl_cancelation_dialog_0".equals(tag)) {
          return new TicketCancelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_jcl_cancelation_dialog is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_210_pcl_ticket_cancelation_layout_0".equals(tag)) {
          return new CancelTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_pcl_ticket_cancelation_layout is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_210_ticket_cancelation_confirm_dialog_0".equals(tag)) {
          return new EditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_cancelation_confirm_dialog is invalid. Received: " + tag);
      }
      case  65: {
        // The comparison is character for character, so the tag must contain
        // fragment_210_ticket_defails_pcl_warning_dialog spelled exactly as in this literal and in
        // the put for number 65.
        if ("layout/fragment_210_ticket_defails_pcl_warning_dialog_0".equals(tag)) {
          return new PclTicketDetailWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_defails_pcl_warning_dialog is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_210_ticket_details_0".equals(tag)) {
          return new TicketDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_details is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_210_ticket_details_jcl_buttons_0".equals(tag)) {
          return new TicketDetailFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_details_jcl_buttons is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/fragment_210_ticket_details_pcl_buttons_0".equals(tag)) {
          return new TicketDetailButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_details_pcl_buttons is invalid. Received: " + tag);
      }
      // 69 and 70 differ only in the last word of the layout name, normal versus pcl, and return
      // TicketValidityBinding and TicketValidityBinding2 respectively.
      case  69: {
        if ("layout/fragment_210_ticket_info_normal_0".equals(tag)) {
          return new TicketValidityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_info_normal is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_210_ticket_info_pcl_0".equals(tag)) {
          return new TicketValidityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_info_pcl is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_210_ticket_jcl_holder_name_0".equals(tag)) {
          return new TextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_jcl_holder_name is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_210_ticket_pcl_profile_view_0".equals(tag)) {
          return new ImageTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_210_ticket_pcl_profile_view is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_300_journey_detail_header_row_0".equals(tag)) {
          return new ProfileHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_journey_detail_header_row is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_300_journeys_0".equals(tag)) {
          return new NoRoutesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_journeys is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_300_search_0".equals(tag)) {
          return new PaymentOptionsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_search is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/fragment_300_search_history_0".equals(tag)) {
          return new RecyclerSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_search_history is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/fragment_300_search_map_0".equals(tag)) {
          return new SimpleContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_search_map is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/fragment_300_search_result_detail_0".equals(tag)) {
          return new TicketScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_300_search_result_detail is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/fragment_335_map_0".equals(tag)) {
          return new ImageButtonRelativeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_335_map is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_400_station_routes_0".equals(tag)) {
          return new BriviRelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_400_station_routes is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_400_station_routes_header_0".equals(tag)) {
          return new StationHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_400_station_routes_header is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_400_station_routes_map_0".equals(tag)) {
          return new TimetableBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_400_station_routes_map is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/fragment_500_map_station_0".equals(tag)) {
          return new TimetableSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_500_map_station is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/fragment_500_route_map_0".equals(tag)) {
          return new ContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_500_route_map is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/fragment_500_station_timetable_0".equals(tag)) {
          return new StationTimetableImplBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_500_station_timetable is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/fragment_500_station_timetable_picker_0".equals(tag)) {
          return new IconButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_500_station_timetable_picker is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/fragment_500_times_0".equals(tag)) {
          return new TimetableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_500_times is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/fragment_600_isic_update_0".equals(tag)) {
          return new FormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_isic_update is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/fragment_600_password_change_0".equals(tag)) {
          return new PasswordFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_password_change is invalid. Received: " + tag);
      }
      // Number 90 gives (90 - 1) / 50 = 1 and builds LoginFormBindingImpl for the tag
      // layout/fragment_600_password_reset_0.
      case  90: {
        if ("layout/fragment_600_password_reset_0".equals(tag)) {
          return new LoginFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_password_reset is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fragment_600_pcl_approval_0".equals(tag)) {
          return new PclRegistrationTariffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_approval is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fragment_600_pcl_info_0".equals(tag)) {
          return new RegistrationEducationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_info is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/fragment_600_pcl_registration_form_0".equals(tag)) {
          return new RegistrationScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_registration_form is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/fragment_600_pcl_request_layout_0".equals(tag)) {
          return new TicketItemContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_request_layout is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/fragment_600_pcl_tariff_discounted_0".equals(tag)) {
          return new TicketPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_tariff_discounted is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/fragment_600_pcl_tariff_pick_0".equals(tag)) {
          return new RegistrationFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_pcl_tariff_pick is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/fragment_600_photo_select_0".equals(tag)) {
          return new CameraButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_photo_select is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/fragment_600_profile_0".equals(tag)) {
          return new ScrollContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/fragment_600_profile_base_0".equals(tag)) {
          return new FrameContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_base is invalid. Received: " + tag);
      }
      // Case 100 is the upper edge of this method, since (100 - 1) / 50 = 1 while 101 already
      // yields 2.
      case  100: {
        if ("layout/fragment_600_profile_pcl_register_dialog_0".equals(tag)) {
          return new TicketInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_pcl_register_dialog is invalid. Received: " + tag);
      }
    }
    // Any number outside 51 to 100 ends here with null.
    return null;
  }

  /**
   * Serves 101 to 150; like the other group methods it throws only for a wrong tag and returns
   * null only for a number it has no case for.
   */
  private final ViewDataBinding createThirdGroupBinding(androidx.databinding.DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First label of the third range: (101 - 1) / 50 = 2 sends
      // fragment_600_profile_tariff_group_info_layout here, answered with TariffSettingsBinding.
      case  101: {
        if ("layout/fragment_600_profile_tariff_group_info_layout_0".equals(tag)) {
          return new TariffSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_tariff_group_info_layout is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/fragment_600_profile_update_0".equals(tag)) {
          return new ProfileFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update is invalid. Received: " + tag);
      }
      // Cases 103 to 110 each expect a different fragment_600_profile_update tag, so one view
      // cannot satisfy two of them; the layout id decides which single tag is acceptable.
      case  103: {
        if ("layout/fragment_600_profile_update_dialog_pcl_0".equals(tag)) {
          return new ProfileWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_dialog_pcl is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_600_profile_update_dialog_pcl_existing_request_0".equals(tag)) {
          return new DescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_dialog_pcl_existing_request is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_600_profile_update_pcl_accepted_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_accepted is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_600_profile_update_pcl_existing_0".equals(tag)) {
          return new ProfileTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_existing is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_600_profile_update_pcl_new_0".equals(tag)) {
          return new TeasingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_new is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_600_profile_update_pcl_pending_0".equals(tag)) {
          return new PendingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_pending is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_600_profile_update_pcl_rejected_0".equals(tag)) {
          return new RejectedEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_rejected is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_600_profile_update_pcl_status_0".equals(tag)) {
          return new TextLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_profile_update_pcl_status is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/fragment_600_tickets_history_0".equals(tag)) {
          return new PickerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_600_tickets_history is invalid. Received: " + tag);
      }
      // (112 - 1) / 50 = 2; fragment_602_unregistered returns LoginBindingImpl.
      case  112: {
        if ("layout/fragment_602_unregistered_0".equals(tag)) {
          return new LoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_602_unregistered is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_604_register_0".equals(tag)) {
          return new RegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_604_register is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/fragment_630_feedback_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_630_feedback is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/fragment_665_message_0".equals(tag)) {
          return new ErrorScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_665_message is invalid. Received: " + tag);
      }
      // The 6xx in this layout name is part of the literal tag and is compared like any other
      // characters.
      case  116: {
        if ("layout/fragment_6xx_webview_0".equals(tag)) {
          return new WebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_6xx_webview is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_700_trip_detail_0".equals(tag)) {
          return new TripDetailPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_700_trip_detail is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/fragment_700_trip_detail_item_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_700_trip_detail_item is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_700_trip_detail_trip_panel_0".equals(tag)) {
          return new OrderStatusItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_700_trip_detail_trip_panel is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_700_trip_map_0".equals(tag)) {
          return new TicketTripContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_700_trip_map is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_favorites_0".equals(tag)) {
          return new ProgressListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_location_picker_0".equals(tag)) {
          return new SearchScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_picker is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_no_connection_0".equals(tag)) {
          return new ErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_connection is invalid. Received: " + tag);
      }
      // fragment_payment_failed and fragment_payment_successful, numbers 124 and 125, map to
      // LogoBindingImpl and ImageBannerBindingImpl; the layout id chooses the case and the tag
      // only has to confirm it.
      case  124: {
        if ("layout/fragment_payment_failed_0".equals(tag)) {
          return new LogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_failed is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/fragment_payment_successful_0".equals(tag)) {
          return new ImageBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_successful is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_routes_layout_0".equals(tag)) {
          return new RouteSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_routes_layout is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/iban_field_0".equals(tag)) {
          return new IbanHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for iban_field is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/input_text_block_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for input_text_block is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/isic_enter_dialog_0".equals(tag)) {
          return new IsicNumberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for isic_enter_dialog is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/item_button_camera_0".equals(tag)) {
          return new SingleButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_button_camera is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/item_button_pay_0".equals(tag)) {
          return new WalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_button_pay is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/item_button_pay_masterpass_0".equals(tag)) {
          return new WalletBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_button_pay_masterpass is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/item_departures_0".equals(tag)) {
          return new TicketHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_departures is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/item_history_ticket_0".equals(tag)) {
          return new OtherCityFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history_ticket is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/item_journey_0".equals(tag)) {
          return new JourneyPartsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/item_journey_part_0".equals(tag)) {
          return new ZoneDirectionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/item_journey_part_detail_stop_0".equals(tag)) {
          return new TimeLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_detail_stop is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/item_journey_part_detail_trip_0".equals(tag)) {
          return new JourneyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_detail_trip is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/item_journey_part_detail_walking_0".equals(tag)) {
          return new WalkApproxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_detail_walking is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/item_journey_part_list_0".equals(tag)) {
          return new PagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_list is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/item_journey_part_loader_0".equals(tag)) {
          return new ProgressOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_loader is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/item_journey_part_walk_0".equals(tag)) {
          return new TextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_journey_part_walk is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/item_message_0".equals(tag)) {
          return new OtherCityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/item_profile_0".equals(tag)) {
          return new SystemMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/item_profile_request_0".equals(tag)) {
          return new SystemMessagesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_request is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/item_purchased_pcl_ticket_0".equals(tag)) {
          return new TicketDetailLabelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchased_pcl_ticket is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/item_purchased_ticket_0".equals(tag)) {
          return new TicketInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchased_ticket is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/item_route_0".equals(tag)) {
          return new RoutingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/item_route_time_0".equals(tag)) {
          return new ItemInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_time is invalid. Received: " + tag);
      }
      // 150 is the last label here; (150 - 1) / 50 = 2, whereas 151 gives 3 and goes to
      // createFourthGroupBinding.
      case  150: {
        if ("layout/item_searchduo_0".equals(tag)) {
          return new RoutingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_searchduo is invalid. Received: " + tag);
      }
    }
    // Numbers outside 101 to 150 return null.
    return null;
  }

  /**
   * Serves 151 to 200, the last full block of fifty, with the same check-then-construct pattern
   * and the same null for a number it has no case for.
   */
  private final ViewDataBinding createFourthGroupBinding(androidx.databinding.DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // (151 - 1) / 50 = 3 makes item_setting_new the first layout of this method; it returns
      // MessageCardBindingImpl.
      case  151: {
        if ("layout/item_setting_new_0".equals(tag)) {
          return new MessageCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_new is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/item_setting_switch_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_switch is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/item_station_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_station is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/item_stop_0".equals(tag)) {
          return new RoutingItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stop is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/item_ticket_0".equals(tag)) {
          return new TicketInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/item_ticket_category_base_0".equals(tag)) {
          return new RelativeLayoutLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_category_base is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/item_ticket_category_bonus_0".equals(tag)) {
          return new TextLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_category_bonus is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/item_ticket_category_desc_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_category_desc is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/item_ticket_in_basket_0".equals(tag)) {
          return new PlaceCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_in_basket is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/item_tickets_category_0".equals(tag)) {
          return new OtherCityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tickets_category is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/item_timetable_message_0".equals(tag)) {
          return new NoInternetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timetable_message is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/jcl_activation_dialog_layout_0".equals(tag)) {
          return new ActivationMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jcl_activation_dialog_layout is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/jcl_cancelation_dialog_layout_0".equals(tag)) {
          return new CancelationMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jcl_cancelation_dialog_layout is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/layout_first_run_0".equals(tag)) {
          return new TicketItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_first_run is invalid. Received: " + tag);
      }
      // main is number 165 and its expected tag is layout/main_0; equality is exact, so a tag such
      // as layout/main_1 is rejected.
      case  165: {
        if ("layout/main_0".equals(tag)) {
          return new PurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
      }
      case  166: {
        if ("layout/maintenance_html_screen_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for maintenance_html_screen is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/maintenance_screen_0".equals(tag)) {
          return new ScrollButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for maintenance_screen is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/marker_trip_window_0".equals(tag)) {
          return new DetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for marker_trip_window is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/order_summary_item_0".equals(tag)) {
          return new TicketRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_item is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/order_summary_layout_0".equals(tag)) {
          return new ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_layout is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/order_summary_price_layout_0".equals(tag)) {
          return new OrderSummaryInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_price_layout is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/payment_option_icon_item_0".equals(tag)) {
          return new TicketIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_option_icon_item is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/payment_option_item_0".equals(tag)) {
          return new ZoneStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_option_item is invalid. Received: " + tag);
      }
      // payment_options_layout, 174, returns PaymentOptionsBinding2, a separate class from the
      // PaymentOptionsBinding built in case 42 and the PaymentOptionsBinding3 in case 75; callers
      // casting the result must use the one for their layout.
      case  174: {
        if ("layout/payment_options_layout_0".equals(tag)) {
          return new PaymentOptionsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_options_layout is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/pcl_bonus_picker_fragment_0".equals(tag)) {
          return new PclOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_bonus_picker_fragment is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/pcl_cancelation_payback_title_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_cancelation_payback_title is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/pcl_cancelation_reason_item_0".equals(tag)) {
          return new NotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_cancelation_reason_item is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/pcl_cancelation_reason_title_0".equals(tag)) {
          return new TicketHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_cancelation_reason_title is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/pcl_date_picker_layout_0".equals(tag)) {
          return new DatePickerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_date_picker_layout is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/pcl_more_dialog_0".equals(tag)) {
          return new SingleContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_more_dialog is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/pcl_notification_item_0".equals(tag)) {
          return new SettingsWithSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_notification_item is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/pcl_notification_item_option_0".equals(tag)) {
          return new RelativeLayoutTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pcl_notification_item_option is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/photo_button_0".equals(tag)) {
          return new ActionRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_button is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/photo_zoom_dialog_0".equals(tag)) {
          return new PhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_zoom_dialog is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/picked_zone_add_layout_0".equals(tag)) {
          return new MapOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picked_zone_add_layout is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/picked_zone_item_0".equals(tag)) {
          return new PclSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picked_zone_item is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/picked_zones_layout_0".equals(tag)) {
          return new PickedZoneListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picked_zones_layout is invalid. Received: " + tag);
      }
      // (188 - 1) / 50 = 3, so profile_account_delete_dialog_layout is served here with
      // AccountDeleteDialogBinding.
      case  188: {
        if ("layout/profile_account_delete_dialog_layout_0".equals(tag)) {
          return new AccountDeleteDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_account_delete_dialog_layout is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/route_selector_item_0".equals(tag)) {
          return new ImageOverlayImplBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for route_selector_item is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/route_selector_layout_0".equals(tag)) {
          return new ItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_selector_layout is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/separator_with_text_0".equals(tag)) {
          return new ListTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for separator_with_text is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/simple_list_item_0".equals(tag)) {
          return new TextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_list_item is invalid. Received: " + tag);
      }
      // splash_layout, 193, yields RelativeRootBindingImpl after (193 - 1) / 50 = 3 routes it to
      // this method.
      case  193: {
        if ("layout/splash_layout_0".equals(tag)) {
          return new RelativeRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_layout is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/startup_layout_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for startup_layout is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/station_timetable_note_row_0".equals(tag)) {
          return new TicketTableRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_timetable_note_row is invalid. Received: " + tag);
      }
      // 195 and 196 are station_timetable_note_row and station_timetable_note_row_ico_text; the
      // longer name's tag is checked in full, so the shorter name's tag does not pass case 196.
      case  196: {
        if ("layout/station_timetable_note_row_ico_text_0".equals(tag)) {
          return new TableRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_timetable_note_row_ico_text is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/station_timetable_row_0".equals(tag)) {
          return new OrderSummaryRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_timetable_row is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/tab_button_0".equals(tag)) {
          return new TicketImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_button is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/tariff_item_0".equals(tag)) {
          return new ValidityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tariff_item is invalid. Received: " + tag);
      }
      // 200 is the top of this method: (200 - 1) / 50 = 3, while 201 already belongs to
      // createFifthGroupBinding.
      case  200: {
        if ("layout/tariff_photo_pick_layout_0".equals(tag)) {
          return new PhotoSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tariff_photo_pick_layout is invalid. Received: " + tag);
      }
    }
    // Numbers outside 151 to 200 return null.
    return null;
  }

  /**
   * Serves 201 to 214, a partial block of fourteen layouts; numbers 215 and above have no label
   * here and would return null even though the group arithmetic would still route up to 250 to
   * this method.
   */
  private final ViewDataBinding createFifthGroupBinding(androidx.databinding.DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // (201 - 1) / 50 = 4 brings tariff_picker_fragment here as the first fifth-group layout; it
      // builds PclOptionsAltBindingImpl.
      case  201: {
        if ("layout/tariff_picker_fragment_0".equals(tag)) {
          return new PclOptionsAltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tariff_picker_fragment is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/ticket_options_bottom_sheet_layout_0".equals(tag)) {
          return new LinearContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ticket_options_bottom_sheet_layout is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/time_pick_0".equals(tag)) {
          return new StayDatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for time_pick is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/time_slider_block_0".equals(tag)) {
          return new BasketTimelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for time_slider_block is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/timetable_item_0".equals(tag)) {
          return new RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_item is invalid. Received: " + tag);
      }
      case  206: {
        if ("layout/timetable_minute_item_0".equals(tag)) {
          return new ThreeTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_minute_item is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/validity_dialog_layout_0".equals(tag)) {
          return new SimpleLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for validity_dialog_layout is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/wallet_charge_dialog_0".equals(tag)) {
          return new SettingsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_charge_dialog is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/zone_info_fragment_layout_0".equals(tag)) {
          return new ZoneInfoScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_info_fragment_layout is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/zone_notes_0".equals(tag)) {
          return new ZoneNotesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_notes is invalid. Received: " + tag);
      }
      // (211 - 1) / 50 = 4; zone_pick_dialog_layout returns PurchaseZonePickerBinding2, a
      // different class from the PurchaseZonePickerBinding built in case 2.
      case  211: {
        if ("layout/zone_pick_dialog_layout_0".equals(tag)) {
          return new PurchaseZonePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_pick_dialog_layout is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/zone_pick_item_0".equals(tag)) {
          return new ItemTimetableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_pick_item is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/zone_picker_fragment_layout_0".equals(tag)) {
          return new ZonePickerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_picker_fragment_layout is invalid. Received: " + tag);
      }
      // 214, zone_picker_layout, is the final entry in layoutIds and the last label of the whole
      // mapper; it builds ZonePickerBinding2.
      case  214: {
        if ("layout/zone_picker_layout_0".equals(tag)) {
          return new ZonePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for zone_picker_layout is invalid. Received: " + tag);
      }
    }
    // Returned for any number without a label here, including 215 to 250, which the grouping in
    // getDataBinder would send to this method.
    return null;
  }

  /**
   * Reports one further mapper as a dependency: a new instance of the androidx base adapters
   * DataBinderMapperImpl, distinct from this class despite the shared simple name. A new list and
   * a new mapper are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because its simple name DataBinderMapperImpl is the same as this class's,
    // and an unqualified reference would name this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and its root view into a binding. The id goes through layoutIds; a
   * result of 0 means the layout is not mapped and null is returned without touching the view.
   * Otherwise the view's tag must be non-null, and the number picks one of five group methods by
   * integer division, whose result is returned as is. Example: 137 gives (137 - 1) / 50 = 2 and is
   * handled by createThirdGroupBinding, case 137, returning TimeLabelBinding for the tag
   * layout/item_journey_part_detail_stop_0.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // A layout id that was never put into the table yields 0 here, not an exception.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Positive numbers are exactly the 1 to 214 written by the static block; 0 skips to the null
    // return below.
    if(localizedLayoutId > 0) {
      // Read once and passed on to the group method, so the tag compared there is the one checked
      // for null here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag is rejected before any group method runs; without this check it would reach a
        // group method, fail its equals test and surface as an IllegalArgumentException ending in
        // Received: null.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division by 50 maps 1 to 50 onto 0, 51 to 100 onto 1, 101 to 150 onto 2, 151 to
      // 200 onto 3 and 201 to 250 onto 4; subtracting 1 first keeps multiples of 50 in the lower
      // block, e.g. 100 gives 99 / 50 = 1 rather than 100 / 50 = 2.
      switch ((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50, e.g. 23 gives 22 / 50 = 0.
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100, e.g. 75 gives 74 / 50 = 1.
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 150, e.g. 150 gives 149 / 50 = 2.
        case 2: {
          return createThirdGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Numbers 151 to 200, e.g. 151 gives 150 / 50 = 3.
        case 3: {
          return createFourthGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Numbers 201 to 214 as filled, e.g. 214 gives 213 / 50 = 4.
        case 4: {
          return createFifthGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unmapped layout id, or for a group index above 4, which no number written to
    // layoutIds produces.
    return null;
  }

  /**
   * Array form for bindings given several root views. It returns null for a null or empty array
   * and for an unmapped layout id; for a mapped id it requires the first view's tag to be non-null
   * and throws RuntimeException otherwise, then returns null, as no group method is called from
   * this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before the table lookup so that views[0] below is always a valid index.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; unmapped ids give 0 and skip the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; later elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here.
    return null;
  }
}
