package au.org.lorlarix.Android;

/**
 * Each constant is an Android resource ID for one string entry, and each name is the entry name
 * that code passes as R.string.x. A value has to match the app's resource table exactly. If one is
 * changed, Resources.getString either returns a different string or throws
 * Resources.NotFoundException.
 */
public final class R$string {
    /**
     * Entries are in ascending ASCII order of name, and their IDs rise by exactly one per line.
     * 0x7f110143 here is followed by 0x7f110144. The last entry is 0x7f11024d, so 0x24d - 0x143 +
     * 1 = 267 entries, one per line.
     */
    public static final int wp_appointment_alert_scheduling_failed_title=0x7f110143;
    public static final int wp_appointment_arrival_accessibility_enable_button_bluetooth_missing=0x7f110144;
    public static final int wp_appointment_arrival_accessibility_enable_button_location_bluetooth_missing=0x7f110145;
    public static final int wp_appointment_arrival_accessibility_enable_button_location_missing=0x7f110146;
    public static final int wp_appointment_arrival_alert_no=0x7f110147;
    public static final int wp_appointment_arrival_alert_subject_yes=0x7f110148;
    public static final int wp_appointment_arrival_alert_yes=0x7f110149;
    public static final int wp_appointment_arrival_banner_body=0x7f11014a;
    /**
     * The _proxy_subject variants sit right after their base name because of the sort order.
     * Choosing between the two is up to the caller, and this table does not tie them together.
     */
    public static final int wp_appointment_arrival_banner_body_proxy_subject=0x7f11014b;
    public static final int wp_appointment_arrival_banner_button=0x7f11014c;
    public static final int wp_appointment_arrival_banner_button_proxy_subject=0x7f11014d;
    public static final int wp_appointment_arrival_banner_title=0x7f11014e;
    public static final int wp_appointment_arrival_banner_title_checked_in=0x7f11014f;
    public static final int wp_appointment_arrival_banner_title_proxy_subject=0x7f110150;
    public static final int wp_appointment_arrival_begin_button=0x7f110151;
    public static final int wp_appointment_arrival_check_in_error=0x7f110152;
    public static final int wp_appointment_arrival_check_in_error_title=0x7f110153;
    public static final int wp_appointment_arrival_checkin_announcement=0x7f110154;
    /**
     * Each of these four is a separate entry with its own ID, not a format variant of one string.
     * A caller that drops the time has to switch IDs, not pass an empty argument.
     */
    public static final int wp_appointment_arrival_correct_time_dwell_message_long=0x7f110155;
    public static final int wp_appointment_arrival_correct_time_dwell_message_long_no_time=0x7f110156;
    public static final int wp_appointment_arrival_correct_time_dwell_message_long_other=0x7f110157;
    public static final int wp_appointment_arrival_correct_time_dwell_message_long_other_no_time=0x7f110158;
    public static final int wp_appointment_arrival_decline_button=0x7f110159;
    public static final int wp_appointment_arrival_decline_reminder=0x7f11015a;
    public static final int wp_appointment_arrival_dont_ask_button=0x7f11015b;
    public static final int wp_appointment_arrival_echeckin_yes=0x7f11015c;
    public static final int wp_appointment_arrival_enable_button=0x7f11015d;
    public static final int wp_appointment_arrival_is_user_initiated_arrival_allowed_alert=0x7f11015e;
    public static final int wp_appointment_arrival_next_step_echeckin_message=0x7f11015f;
    public static final int wp_appointment_arrival_next_step_extra_steps_title=0x7f110160;
    public static final int wp_appointment_arrival_nextstep_checkedin_message=0x7f110161;
    public static final int wp_appointment_arrival_nextstep_default_message=0x7f110162;
    public static final int wp_appointment_arrival_nextstep_title=0x7f110163;
    public static final int wp_appointment_arrival_notification_channel_description=0x7f110164;
    public static final int wp_appointment_arrival_notification_channel_name=0x7f110165;
    public static final int wp_appointment_arrival_notification_content_text=0x7f110166;
    public static final int wp_appointment_arrival_notification_content_text_bluetooth=0x7f110167;
    public static final int wp_appointment_arrival_notification_content_title=0x7f110168;
    public static final int wp_appointment_arrival_notification_title=0x7f110169;
    public static final int wp_appointment_arrival_onboarding_activity_explanation=0x7f11016a;
    public static final int wp_appointment_arrival_onboarding_activity_title=0x7f11016b;
    public static final int wp_appointment_arrival_onboarding_announcement=0x7f11016c;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_confirmation_android=0x7f11016d;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_instructions_ios=0x7f11016e;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_learnmore_p1=0x7f11016f;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_learnmore_p2=0x7f110170;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_title=0x7f110171;
    public static final int wp_appointment_arrival_permissions_activity_bluetooth_title_accessibility=0x7f110172;
    public static final int wp_appointment_arrival_permissions_activity_instructions=0x7f110173;
    public static final int wp_appointment_arrival_permissions_activity_learnmore_button=0x7f110174;
    public static final int wp_appointment_arrival_permissions_activity_location_confirmation_android=0x7f110175;
    public static final int wp_appointment_arrival_permissions_activity_location_confirmation_android_always=0x7f110176;
    public static final int wp_appointment_arrival_permissions_activity_location_confirmation_ios=0x7f110177;
    public static final int wp_appointment_arrival_permissions_activity_location_confirmation_ios_precise=0x7f110178;
    public static final int wp_appointment_arrival_permissions_activity_location_error_android=0x7f110179;
    public static final int wp_appointment_arrival_permissions_activity_location_error_ios=0x7f11017a;
    public static final int wp_appointment_arrival_permissions_activity_location_error_ios_precise=0x7f11017b;
    public static final int wp_appointment_arrival_permissions_activity_location_instructions_ios=0x7f11017c;
    public static final int wp_appointment_arrival_permissions_activity_location_instructions_ios_precise=0x7f11017d;
    public static final int wp_appointment_arrival_permissions_activity_location_learnmore_android_p1=0x7f11017e;
    public static final int wp_appointment_arrival_permissions_activity_location_learnmore_android_p1_always=0x7f11017f;
    public static final int wp_appointment_arrival_permissions_activity_location_learnmore_ios_p1=0x7f110180;
    public static final int wp_appointment_arrival_permissions_activity_location_learnmore_ios_p1_precise=0x7f110181;
    public static final int wp_appointment_arrival_permissions_activity_location_learnmore_p2=0x7f110182;
    public static final int wp_appointment_arrival_permissions_activity_location_permission_denied_warning_ios=0x7f110183;
    public static final int wp_appointment_arrival_permissions_activity_location_permission_denied_warning_ios_precise=0x7f110184;
    public static final int wp_appointment_arrival_permissions_activity_location_title_android=0x7f110185;
    public static final int wp_appointment_arrival_permissions_activity_location_title_ios=0x7f110186;
    public static final int wp_appointment_arrival_permissions_activity_location_warning_android=0x7f110187;
    public static final int wp_appointment_arrival_permissions_activity_location_while_using_warning_ios=0x7f110188;
    public static final int wp_appointment_arrival_permissions_activity_location_while_using_warning_ios_precise=0x7f110189;
    public static final int wp_appointment_arrival_permissions_activity_precise_location_denied_warning_ios=0x7f11018a;
    public static final int wp_appointment_arrival_permissions_activity_title=0x7f11018b;
    public static final int wp_appointment_arrival_permissions_activity_turn_on_bluetooth_button_android=0x7f11018c;
    public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_android=0x7f11018d;
    public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_android_always=0x7f11018e;
    public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_ios=0x7f11018f;
    public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_ios_precise=0x7f110190;
    public static final int wp_appointment_arrival_remind_me_later_button=0x7f110191;
    public static final int wp_appointment_arrival_setting_description=0x7f110192;
    public static final int wp_appointment_arrival_setting_description_bluetooth=0x7f110193;
    public static final int wp_appointment_arrival_setting_title=0x7f110194;
    public static final int wp_appointment_barcode_section_collapsed_ax=0x7f110195;
    public static final int wp_appointment_barcode_section_expanded_ax=0x7f110196;
    public static final int wp_appointment_barcode_section_header_title=0x7f110197;
    public static final int wp_appointment_barcode_section_title_echeckin_completed=0x7f110198;
    public static final int wp_appointment_barcode_section_title_echeckin_uncompleted=0x7f110199;
    public static final int wp_appointment_barcode_section_title_help_text=0x7f11019a;
    public static final int wp_appointment_calendar_add_failure=0x7f11019b;
    public static final int wp_appointment_calendar_add_success=0x7f11019c;
    public static final int wp_appointment_calendar_add_this_appointment_alert_action_title=0x7f11019d;
    public static final int wp_appointment_calendar_appointment_time=0x7f11019e;
    public static final int wp_appointment_calendar_arrival_location=0x7f11019f;
    public static final int wp_appointment_calendar_no_add_alert_action_title=0x7f1101a0;
    public static final int wp_appointment_calendar_notes_phone=0x7f1101a1;
    public static final int wp_appointment_calendar_title=0x7f1101a2;
    public static final int wp_appointment_calendar_title_for_inpatient_subject=0x7f1101a3;
    public static final int wp_appointment_calendar_title_proxy=0x7f1101a4;
    public static final int wp_appointment_cancel_phone_alert_message=0x7f1101a5;
    public static final int wp_appointment_cancel_phone_alert_title=0x7f1101a6;
    public static final int wp_appointment_cancel_request_subject=0x7f1101a7;
    public static final int wp_appointment_canceling=0x7f1101a8;
    public static final int wp_appointment_cancellation_comments_prompt_text=0x7f1101a9;
    public static final int wp_appointment_cancellation_linked_appointments_table_header=0x7f1101aa;
    public static final int wp_appointment_cancellation_request_prompt=0x7f1101ab;
    public static final int wp_appointment_cancellation_request_sent_alert_message=0x7f1101ac;
    public static final int wp_appointment_cancellation_request_sent_alert_title=0x7f1101ad;
    public static final int wp_appointment_cancelled_request_popup_message=0x7f1101ae;
    public static final int wp_appointment_cannot_join_video_visit_message=0x7f1101af;
    public static final int wp_appointment_change_appointment_cancel_alert_action_title=0x7f1101b0;
    public static final int wp_appointment_change_appointment_reschedule_alert_action_title=0x7f1101b1;
    public static final int wp_appointment_confirmation_item_confirmed_message=0x7f1101b2;
    public static final int wp_appointment_confirmation_item_confirmed_message_panels=0x7f1101b3;
    public static final int wp_appointment_confirmation_item_confirmed_title=0x7f1101b4;
    public static final int wp_appointment_confirmation_multiple_item_confirmed_title=0x7f1101b5;
    public static final int wp_appointment_copay_ask_patient_alert_cancel_action_title=0x7f1101b6;
    public static final int wp_appointment_copay_ask_patient_alert_message=0x7f1101b7;
    public static final int wp_appointment_copay_ask_patient_alert_pay_now_action_title=0x7f1101b8;
    public static final int wp_appointment_copay_ask_patient_alert_title=0x7f1101b9;
    public static final int wp_appointment_copay_title_with_visit_title=0x7f1101ba;
    /**
     * The 12Hour and 24Hour names keep their mixed case. Name lookups are case sensitive, so a
     * reference has to use this exact spelling.
     */
    public static final int wp_appointment_date_label_fuzzy_12Hour_AM=0x7f1101bb;
    public static final int wp_appointment_date_label_fuzzy_12Hour_PM=0x7f1101bc;
    public static final int wp_appointment_date_label_fuzzy_24Hour_AM=0x7f1101bd;
    public static final int wp_appointment_date_label_fuzzy_24Hour_PM=0x7f1101be;
    public static final int wp_appointment_date_time_zone_format=0x7f1101bf;
    public static final int wp_appointment_decline_standalone_wait_list_offer_message=0x7f1101c0;
    public static final int wp_appointment_default_calendar_event_title=0x7f1101c1;
    public static final int wp_appointment_default_calendar_visit_type=0x7f1101c2;
    public static final int wp_appointment_detailed_calendar_event_title=0x7f1101c3;
    public static final int wp_appointment_details_unavailable_error_title=0x7f1101c4;
    public static final int wp_appointment_details_unavailable_message=0x7f1101c5;
    public static final int wp_appointment_details_unavailable_message_org=0x7f1101c6;
    public static final int wp_appointment_details_unavailable_message_org_proxy=0x7f1101c7;
    public static final int wp_appointment_details_unavailable_message_proxy=0x7f1101c8;
    public static final int wp_appointment_device_no_camera=0x7f1101c9;
    public static final int wp_appointment_device_no_mike=0x7f1101ca;
    public static final int wp_appointment_device_no_mike_camera=0x7f1101cb;
    public static final int wp_appointment_discharged_date_string=0x7f1101cc;
    public static final int wp_appointment_duration_minutes=0x7f1101cd;
    public static final int wp_appointment_echeckin_composite_number_completed_title=0x7f1101ce;
    public static final int wp_appointment_echeckin_not_now_alert_action_title=0x7f1101cf;
    public static final int wp_appointment_error_cancel_alert_message=0x7f1101d0;
    public static final int wp_appointment_error_cancel_alert_title=0x7f1101d1;
    public static final int wp_appointment_error_confirming_message=0x7f1101d2;
    public static final int wp_appointment_evisit_has_deleted_response=0x7f1101d3;
    public static final int wp_appointment_evisit_has_read_response=0x7f1101d4;
    public static final int wp_appointment_evisit_not_yet_submitted=0x7f1101d5;
    public static final int wp_appointment_evisit_not_yet_submitted_section_title=0x7f1101d6;
    public static final int wp_appointment_evisit_submitted=0x7f1101d7;
    public static final int wp_appointment_evisit_submitted_section_title=0x7f1101d8;
    public static final int wp_appointment_evisit_title=0x7f1101d9;
    public static final int wp_appointment_evisit_under_review=0x7f1101da;
    public static final int wp_appointment_evisit_under_review_section_title=0x7f1101db;
    public static final int wp_appointment_go_to_echeckin_alert_action_title=0x7f1101dc;
    public static final int wp_appointment_insufficientmemoryerror=0x7f1101dd;
    public static final int wp_appointment_linked_fast_pass_offer_prompt=0x7f1101de;
    public static final int wp_appointment_new_evisit_message=0x7f1101df;
    public static final int wp_appointment_new_evisit_message_section_title=0x7f1101e0;
    public static final int wp_appointment_no_calendar_permission=0x7f1101e1;
    public static final int wp_appointment_no_camera_permission=0x7f1101e2;
    public static final int wp_appointment_no_detail_admission=0x7f1101e3;
    public static final int wp_appointment_no_detail_admission_proxy=0x7f1101e4;
    public static final int wp_appointment_no_detail_ld=0x7f1101e5;
    public static final int wp_appointment_no_detail_ld_proxy=0x7f1101e6;
    public static final int wp_appointment_no_detail_proxy=0x7f1101e7;
    public static final int wp_appointment_no_mike_camera_permission=0x7f1101e8;
    public static final int wp_appointment_no_mike_permission=0x7f1101e9;
    public static final int wp_appointment_not_allowed_to_join_video_message=0x7f1101ea;
    public static final int wp_appointment_offer_cell_accepted=0x7f1101eb;
    public static final int wp_appointment_offer_cell_accepted_no_user=0x7f1101ec;
    public static final int wp_appointment_offer_cell_declined=0x7f1101ed;
    public static final int wp_appointment_offer_cell_declined_no_user=0x7f1101ee;
    public static final int wp_appointment_offer_cell_expired=0x7f1101ef;
    public static final int wp_appointment_offer_cell_unavailable=0x7f1101f0;
    public static final int wp_appointment_offer_expire=0x7f1101f1;
    public static final int wp_appointment_offer_expire_today=0x7f1101f2;
    public static final int wp_appointment_offer_expire_tomorrow=0x7f1101f3;
    /**
     * more_than_two and two are distinct entries. A caller picks one by component count, because
     * neither one is a plural form resolved by quantity.
     */
    public static final int wp_appointment_panel_visit_title_more_than_two_component_appointments=0x7f1101f4;
    public static final int wp_appointment_panel_visit_title_two_component_appointments=0x7f1101f5;
    public static final int wp_appointment_payment_name=0x7f1101f6;
    public static final int wp_appointment_payment_title_with_visit_title=0x7f1101f7;
    public static final int wp_appointment_prepay_title_with_visit_title=0x7f1101f8;
    public static final int wp_appointment_primary_surgeon_for_procedure=0x7f1101f9;
    public static final int wp_appointment_provider_is_admitting_provider=0x7f1101fa;
    public static final int wp_appointment_standalone_fast_pass_offer_prompt=0x7f1101fb;
    public static final int wp_appointment_statementloadingerror=0x7f1101fc;
    public static final int wp_appointment_surgical_instructions=0x7f1101fd;
    public static final int wp_appointment_surgical_questionnaire_details=0x7f1101fe;
    public static final int wp_appointment_type_hospital_visit=0x7f1101ff;
    public static final int wp_appointment_type_upcoming_delivery=0x7f110200;
    public static final int wp_appointment_type_upcoming_procedures=0x7f110201;
    public static final int wp_appointment_video_cannot_start_generic=0x7f110202;
    public static final int wp_appointment_video_conference_full_message=0x7f110203;
    public static final int wp_appointment_video_conference_full_title=0x7f110204;
    public static final int wp_appointment_video_echeckin_required_alert_message=0x7f110205;
    public static final int wp_appointment_video_echeckin_required_alert_message_website=0x7f110206;
    public static final int wp_appointment_video_echeckin_required_alert_title=0x7f110207;
    public static final int wp_appointment_video_initialization_failed_generic_message=0x7f110208;
    public static final int wp_appointment_video_no_internet=0x7f110209;
    public static final int wp_appointment_video_test_succeeded_message=0x7f11020a;
    public static final int wp_appointment_video_test_succeeded_title=0x7f11020b;
    public static final int wp_appointment_video_too_early=0x7f11020c;
    public static final int wp_appointment_video_user_already_connected_message=0x7f11020d;
    public static final int wp_appointment_view_calendar_alert_action_title=0x7f11020e;
    public static final int wp_appointment_visit_default_name=0x7f11020f;
    public static final int wp_appointment_voiceover_card_title=0x7f110210;
    public static final int wp_appointment_voiceover_card_title_with_barcode=0x7f110211;
    public static final int wp_appointment_voiceover_card_title_with_barcode_and_provider=0x7f110212;
    public static final int wp_appointment_voiceover_card_title_with_provider=0x7f110213;
    public static final int wp_appointment_wait_list_accept_offer_alert_message=0x7f110214;
    public static final int wp_appointment_wait_list_accept_offer_alert_title=0x7f110215;
    public static final int wp_appointment_wait_list_accept_offer_schedule_alert_action_title=0x7f110216;
    public static final int wp_appointment_wait_list_confirm_removal_alert_message=0x7f110217;
    public static final int wp_appointment_wait_list_confirm_removal_alert_title=0x7f110218;
    public static final int wp_appointment_wait_list_confirm_removal_get_off_action_title=0x7f110219;
    public static final int wp_appointment_wait_list_confirm_removal_stay_on_action_title=0x7f11021a;
    public static final int wp_appointment_wait_list_decline_offer_alert_action_title=0x7f11021b;
    public static final int wp_appointment_wait_list_decline_offer_alert_message=0x7f11021c;
    public static final int wp_appointment_wait_list_decline_offer_alert_title=0x7f11021d;
    public static final int wp_appointment_wait_room_provider_connecting=0x7f11021e;
    /**
     * The wp_appointments_ block starts here, after every wp_appointment_ name. '_' (0x5F) sorts
     * before 's' (0x73), so the singular prefix always comes first, and the IDs continue one step
     * on from 0x7f11021e.
     */
    public static final int wp_appointments_acc_appointment_cell_summary=0x7f11021f;
    public static final int wp_appointments_acc_appointment_cell_summary_brief=0x7f110220;
    public static final int wp_appointments_acc_appointment_cell_summary_department=0x7f110221;
    public static final int wp_appointments_acc_appointment_cell_summary_provider_and_department=0x7f110222;
    public static final int wp_appointments_acc_appointment_cell_summary_video_not_ready=0x7f110223;
    public static final int wp_appointments_acc_appointment_cell_summary_video_ready=0x7f110224;
    public static final int wp_appointments_acc_unread_appointment_cell_summary=0x7f110225;
    public static final int wp_appointments_add_to_calendar_alert_action_title=0x7f110226;
    public static final int wp_appointments_alert_acceptoffer_linked_message=0x7f110227;
    public static final int wp_appointments_alert_acceptoffer_negative=0x7f110228;
    public static final int wp_appointments_alert_acceptoffer_positive=0x7f110229;
    public static final int wp_appointments_alert_acceptoffer_title=0x7f11022a;
    public static final int wp_appointments_alert_acceptoffer_unlinked_message=0x7f11022b;
    public static final int wp_appointments_alert_declineoffer_message=0x7f11022c;
    public static final int wp_appointments_alert_declineoffer_negative=0x7f11022d;
    public static final int wp_appointments_alert_declineoffer_positive=0x7f11022e;
    public static final int wp_appointments_alert_declineoffer_title=0x7f11022f;
    public static final int wp_appointments_alert_keepappt_message=0x7f110230;
    public static final int wp_appointments_alert_keepappt_negative=0x7f110231;
    public static final int wp_appointments_alert_keepappt_positive=0x7f110232;
    public static final int wp_appointments_alert_keepappt_title=0x7f110233;
    public static final int wp_appointments_calendar_generic_summary=0x7f110234;
    public static final int wp_appointments_change_appointment_type_alert_title=0x7f110235;
    public static final int wp_appointments_default_activity_title=0x7f110236;
    public static final int wp_appointments_default_echeckin_name=0x7f110237;
    public static final int wp_appointments_echeckin_name_inpatient=0x7f110238;
    public static final int wp_appointments_emptyfuture=0x7f110239;
    public static final int wp_appointments_emptypast=0x7f11023a;
    public static final int wp_appointments_error_adding_wait_list_alert_message=0x7f11023b;
    public static final int wp_appointments_error_removing_wait_list_alert_message=0x7f11023c;
    public static final int wp_appointments_external_banner=0x7f11023d;
    public static final int wp_appointments_future=0x7f11023e;
    /**
     * The _talkback entry is a separate ID from the visual text above it. Accessibility
     * announcements have to request it directly, because no shared ID falls back to it.
     */
    public static final int wp_appointments_hello_patient_detailed_string_disabled=0x7f11023f;
    public static final int wp_appointments_hello_patient_detailed_string_disabled_talkback=0x7f110240;
    public static final int wp_appointments_hello_patient_detailed_string_enabled=0x7f110241;
    public static final int wp_appointments_hello_patient_icon_text_disabled=0x7f110242;
    public static final int wp_appointments_hello_patient_icon_text_enabled=0x7f110243;
    public static final int wp_appointments_hello_patient_title_text=0x7f110244;
    public static final int wp_appointments_list_future_list_no_appointments_message=0x7f110245;
    public static final int wp_appointments_list_future_section_title=0x7f110246;
    public static final int wp_appointments_list_happy_together_failed_organizations_popup_title=0x7f110247;
    public static final int wp_appointments_list_in_progress_section_title=0x7f110248;
    public static final int wp_appointments_list_no_past_appointments_message=0x7f110249;
    public static final int wp_appointments_list_offers_section_title=0x7f11024a;
    public static final int wp_appointments_list_past_section_title=0x7f11024b;
    public static final int wp_appointments_list_schedule_bottom_button_title=0x7f11024c;
    /**
     * This is the highest ID in the table. A new name that sorts after it would take 0x7f11024e,
     * while one that sorts earlier would push this entry up by one.
     */
    public static final int wp_appointments_list_upcoming_section_title=0x7f11024d;
}
