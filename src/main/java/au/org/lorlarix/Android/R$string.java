package au.org.lorlarix.Android;

/**
 * Each field is the integer handle Android uses to look up one string resource. Callers pass it to
 * Context.getString or Resources.getString and get the text for the current configuration, so one
 * constant can yield different text per locale. The values must match the resource table packaged
 * with the app. An ID with no matching entry in that table makes getString throw
 * Resources.NotFoundException.
 */
public final class R$string {
  /**
   * The value reads as 0xPPTTEEEE. 0x7f is the app's own package, 0x11 is the type byte shared by
   * every field in this class, and the low 16 bits number the entries. For example, 0x7f11000c is
   * entry 12, Branding_Login_URL. These are static final int constants, so javac copies each
   * literal into every class that reads it, and a changed value only reaches callers compiled
   * against it.
   */
  public static final int Branding_AllowedLanguages = 0x7f110000;
  public static final int Branding_DefaultLanguage = 0x7f110001;
  /**
   * The field is only the lookup ID. The key, URL or identifier text behind it lives in the string
   * resource and is read at run time, so changing that text needs no change here.
   */
  public static final int Branding_FCM_API_KEY = 0x7f110002;
  public static final int Branding_FCM_Application_ID = 0x7f110003;
  public static final int Branding_FCM_Database_URL = 0x7f110004;
  public static final int Branding_FCM_Project_ID = 0x7f110005;
  public static final int Branding_FormatterLocale = 0x7f110006;
  public static final int Branding_Google_Client_ID = 0x7f110007;
  public static final int Branding_Google_Client_Secret = 0x7f110008;
  public static final int Branding_Launch_Scheme = 0x7f110009;
  public static final int Branding_Login_Config_File_Url = 0x7f11000a;
  public static final int Branding_Login_PasswordHint = 0x7f11000b;
  public static final int Branding_Login_URL = 0x7f11000c;
  public static final int Branding_Login_UsernameHint = 0x7f11000d;
  public static final int Branding_Login_Website_Branding_Url = 0x7f11000e;
  public static final int Branding_MenuApplicationKey = 0x7f11000f;
  public static final int Branding_MyChartBrandName = 0x7f110010;
  public static final int Branding_OrganizationID = 0x7f110011;
  public static final int Branding_OrganizationName = 0x7f110012;
  public static final int Branding_Privacy_Policy_URL = 0x7f110013;
  public static final int Branding_Recover_Password_URL = 0x7f110014;
  public static final int Branding_Recover_Username_URL = 0x7f110015;
  public static final int Branding_Signup_URL = 0x7f110016;
  public static final int Branding_URL = 0x7f110017;
  public static final int Branding_WebsiteName = 0x7f110018;
  /**
   * Entries follow ASCII name order, so the capitalised Branding_ names sort ahead of the
   * lowercase abc_ names and take the lowest IDs. Adding or renaming a resource can move the IDs
   * of every name that sorts after it. Code should refer to the field, never to its number.
   */
  public static final int abc_action_bar_home_description = 0x7f110019;
  public static final int abc_action_bar_up_description = 0x7f11001a;
  public static final int abc_action_menu_overflow_description = 0x7f11001b;
  public static final int abc_action_mode_done = 0x7f11001c;
  public static final int abc_activity_chooser_view_see_all = 0x7f11001d;
  public static final int abc_activitychooserview_choose_application = 0x7f11001e;
  public static final int abc_capital_off = 0x7f11001f;
  public static final int abc_capital_on = 0x7f110020;
  public static final int abc_menu_alt_shortcut_label = 0x7f110021;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110022;
  public static final int abc_menu_delete_shortcut_label = 0x7f110023;
  public static final int abc_menu_enter_shortcut_label = 0x7f110024;
  public static final int abc_menu_function_shortcut_label = 0x7f110025;
  public static final int abc_menu_meta_shortcut_label = 0x7f110026;
  public static final int abc_menu_shift_shortcut_label = 0x7f110027;
  public static final int abc_menu_space_shortcut_label = 0x7f110028;
  public static final int abc_menu_sym_shortcut_label = 0x7f110029;
  public static final int abc_prepend_shortcut_label = 0x7f11002a;
  public static final int abc_search_hint = 0x7f11002b;
  public static final int abc_searchview_description_clear = 0x7f11002c;
  public static final int abc_searchview_description_query = 0x7f11002d;
  public static final int abc_searchview_description_search = 0x7f11002e;
  public static final int abc_searchview_description_submit = 0x7f11002f;
  public static final int abc_searchview_description_voice = 0x7f110030;
  public static final int abc_shareactionprovider_share_with = 0x7f110031;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110032;
  public static final int abc_toolbar_collapse_description = 0x7f110033;
  public static final int app_name = 0x7f110034;
  public static final int appbar_scrolling_view_behavior = 0x7f110035;
  public static final int bottom_sheet_behavior = 0x7f110036;
  public static final int bottomsheet_action_expand_halfway = 0x7f110037;
  public static final int character_counter_content_description = 0x7f110038;
  public static final int character_counter_overflowed_content_description = 0x7f110039;
  public static final int character_counter_pattern = 0x7f11003a;
  public static final int chip_text = 0x7f11003b;
  public static final int clear_text_end_icon_content_description = 0x7f11003c;
  public static final int common_google_play_services_enable_button = 0x7f11003d;
  public static final int common_google_play_services_enable_text = 0x7f11003e;
  public static final int common_google_play_services_enable_title = 0x7f11003f;
  public static final int common_google_play_services_install_button = 0x7f110040;
  public static final int common_google_play_services_install_text = 0x7f110041;
  public static final int common_google_play_services_install_title = 0x7f110042;
  public static final int common_google_play_services_notification_channel_name = 0x7f110043;
  public static final int common_google_play_services_notification_ticker = 0x7f110044;
  public static final int common_google_play_services_unknown_issue = 0x7f110045;
  public static final int common_google_play_services_unsupported_text = 0x7f110046;
  public static final int common_google_play_services_update_button = 0x7f110047;
  public static final int common_google_play_services_update_text = 0x7f110048;
  public static final int common_google_play_services_update_title = 0x7f110049;
  public static final int common_google_play_services_updating_text = 0x7f11004a;
  public static final int common_google_play_services_wear_update_text = 0x7f11004b;
  public static final int common_open_on_phone = 0x7f11004c;
  public static final int common_signin_button_text = 0x7f11004d;
  public static final int common_signin_button_text_long = 0x7f11004e;
  public static final int confirm_device_credential_password = 0x7f11004f;
  public static final int copy_toast_msg = 0x7f110050;
  public static final int default_error_msg = 0x7f110051;
  public static final int default_web_client_id = 0x7f110052;
  public static final int error_icon_content_description = 0x7f110053;
  public static final int expand_button_title = 0x7f110054;
  public static final int exposed_dropdown_menu_content_description = 0x7f110055;
  public static final int fab_transformation_scrim_behavior = 0x7f110056;
  public static final int fab_transformation_sheet_behavior = 0x7f110057;
  public static final int fallback_menu_item_copy_link = 0x7f110058;
  public static final int fallback_menu_item_open_in_browser = 0x7f110059;
  public static final int fallback_menu_item_share_link = 0x7f11005a;
  public static final int fcm_fallback_notification_channel_label = 0x7f11005b;
  public static final int fingerprint_dialog_touch_sensor = 0x7f11005c;
  public static final int fingerprint_error_hw_not_available = 0x7f11005d;
  public static final int fingerprint_error_hw_not_present = 0x7f11005e;
  public static final int fingerprint_error_lockout = 0x7f11005f;
  public static final int fingerprint_error_no_fingerprints = 0x7f110060;
  public static final int fingerprint_error_user_canceled = 0x7f110061;
  public static final int fingerprint_not_recognized = 0x7f110062;
  /**
   * This is a separate entry from Branding_FCM_Database_URL, and each ID resolves its own
   * resource. Editing the text behind one leaves the other unchanged.
   */
  public static final int firebase_database_url = 0x7f110063;
  public static final int gcm_defaultSenderId = 0x7f110064;
  public static final int generic_error_no_device_credential = 0x7f110065;
  public static final int generic_error_no_keyguard = 0x7f110066;
  public static final int generic_error_user_canceled = 0x7f110067;
  public static final int google_api_key = 0x7f110068;
  public static final int google_app_id = 0x7f110069;
  public static final int google_crash_reporting_api_key = 0x7f11006a;
  public static final int google_storage_bucket = 0x7f11006b;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11006c;
  public static final int icon_content_description = 0x7f11006d;
  public static final int item_view_role_description = 0x7f11006e;
  public static final int material_clock_display_divider = 0x7f11006f;
  public static final int material_clock_toggle_content_description = 0x7f110070;
  public static final int material_hour_selection = 0x7f110071;
  public static final int material_hour_suffix = 0x7f110072;
  public static final int material_minute_selection = 0x7f110073;
  public static final int material_minute_suffix = 0x7f110074;
  public static final int material_slider_range_end = 0x7f110075;
  public static final int material_slider_range_start = 0x7f110076;
  public static final int material_timepicker_am = 0x7f110077;
  public static final int material_timepicker_clock_mode_description = 0x7f110078;
  public static final int material_timepicker_hour = 0x7f110079;
  public static final int material_timepicker_minute = 0x7f11007a;
  public static final int material_timepicker_pm = 0x7f11007b;
  public static final int material_timepicker_select_time = 0x7f11007c;
  public static final int material_timepicker_text_input_mode_description = 0x7f11007d;
  public static final int mtrl_badge_numberless_content_description = 0x7f11007e;
  public static final int mtrl_chip_close_icon_content_description = 0x7f11007f;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110080;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110081;
  public static final int mtrl_picker_a11y_next_month = 0x7f110082;
  public static final int mtrl_picker_a11y_prev_month = 0x7f110083;
  public static final int mtrl_picker_announce_current_selection = 0x7f110084;
  public static final int mtrl_picker_cancel = 0x7f110085;
  public static final int mtrl_picker_confirm = 0x7f110086;
  public static final int mtrl_picker_date_header_selected = 0x7f110087;
  public static final int mtrl_picker_date_header_title = 0x7f110088;
  public static final int mtrl_picker_date_header_unselected = 0x7f110089;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f11008a;
  public static final int mtrl_picker_invalid_format = 0x7f11008b;
  public static final int mtrl_picker_invalid_format_example = 0x7f11008c;
  public static final int mtrl_picker_invalid_format_use = 0x7f11008d;
  public static final int mtrl_picker_invalid_range = 0x7f11008e;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f11008f;
  public static final int mtrl_picker_out_of_range = 0x7f110090;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110091;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110092;
  public static final int mtrl_picker_range_header_selected = 0x7f110093;
  public static final int mtrl_picker_range_header_title = 0x7f110094;
  public static final int mtrl_picker_range_header_unselected = 0x7f110095;
  public static final int mtrl_picker_save = 0x7f110096;
  public static final int mtrl_picker_text_input_date_hint = 0x7f110097;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110098;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110099;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f11009a;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f11009b;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f11009c;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11009d;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11009e;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11009f;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100a0;
  public static final int password_toggle_content_description = 0x7f1100a1;
  public static final int path_password_eye = 0x7f1100a2;
  public static final int path_password_eye_mask_strike_through = 0x7f1100a3;
  public static final int path_password_eye_mask_visible = 0x7f1100a4;
  public static final int path_password_strike_through = 0x7f1100a5;
  public static final int project_id = 0x7f1100a6;
  public static final int search_menu_title = 0x7f1100a7;
  public static final int status_bar_notification_info_overflow = 0x7f1100a8;
  public static final int summary_collapsed_preference_list = 0x7f1100a9;
  public static final int v7_preference_off = 0x7f1100aa;
  public static final int v7_preference_on = 0x7f1100ab;
  public static final int wallet_buy_button_place_holder = 0x7f1100ac;
  public static final int wp_account_settings_apple_watch_footer_text_change_org = 0x7f1100ad;
  public static final int wp_account_settings_apple_watch_footer_text_change_user = 0x7f1100ae;
  public static final int wp_account_settings_apple_watch_footer_text_default = 0x7f1100af;
  public static final int wp_account_settings_apple_watch_footer_text_need_ios14 = 0x7f1100b0;
  public static final int wp_account_settings_apple_watch_footer_text_org_lacks_feature = 0x7f1100b1;
  public static final int wp_account_settings_apple_watch_overwrite_linked_org_alert_button = 0x7f1100b2;
  public static final int wp_account_settings_apple_watch_overwrite_linked_org_alert_message = 0x7f1100b3;
  public static final int wp_account_settings_apple_watch_overwrite_linked_org_alert_title = 0x7f1100b4;
  public static final int wp_account_settings_apple_watch_overwrite_linked_user_alert_message = 0x7f1100b5;
  public static final int wp_account_settings_apple_watch_overwrite_linked_user_alert_title = 0x7f1100b6;
  public static final int wp_account_settings_apple_watch_row_text = 0x7f1100b7;
  /**
   * IDs are not strictly consecutive. This entry is 0x7f1100b9 while the one above is 0x7f1100b7,
   * so it is the 185th field from the top (position 184 counting from 0) but has low bits 0xb9 =
   * 185. Code must not reach the next string by adding 1 to an ID, or treat id - 0x7f110000 as a
   * position in this list.
   */
  public static final int wp_account_settings_change_default_person_setting_title_account = 0x7f1100b9;
  public static final int wp_account_settings_change_default_person_setting_title_patient = 0x7f1100ba;
  public static final int wp_account_settings_choose_default_person_setting_title_account = 0x7f1100bb;
  public static final int wp_account_settings_choose_default_person_setting_title_patient = 0x7f1100bc;
  public static final int wp_account_settings_current_default_person_setting_text = 0x7f1100bd;
  public static final int wp_account_settings_default_person_alert_title = 0x7f1100be;
  public static final int wp_account_settings_default_person_remove_button = 0x7f1100bf;
  public static final int wp_account_settings_default_person_setting_description = 0x7f1100c0;
  public static final int wp_account_settings_empty_field_accessibility_text = 0x7f1100c1;
  public static final int wp_account_settings_faceid_label = 0x7f1100c2;
  public static final int wp_account_settings_prelogincovid_footer_text = 0x7f1100c3;
  public static final int wp_account_settings_prelogincovid_row_text = 0x7f1100c4;
  public static final int wp_account_settings_touchid_label = 0x7f1100c5;
  public static final int wp_activity_preferences_alert_title_unsaved_changes = 0x7f1100c6;
  public static final int wp_activity_title_for_refusal_patient = 0x7f1100c7;
  public static final int wp_add_biometric_failed = 0x7f1100c8;
  public static final int wp_addpasscode_failed = 0x7f1100c9;
  public static final int wp_advisories_empty = 0x7f1100ca;
  public static final int wp_advisories_lastdone = 0x7f1100cb;
  public static final int wp_advisory_accept = 0x7f1100cc;
  public static final int wp_advisory_date_completed = 0x7f1100cd;
  public static final int wp_advisory_due = 0x7f1100ce;
  public static final int wp_advisory_invalid_date_duplicate_message = 0x7f1100cf;
  public static final int wp_advisory_invalid_date_message = 0x7f1100d0;
  public static final int wp_advisory_invalid_date_title = 0x7f1100d1;
  public static final int wp_advisory_mark_complete = 0x7f1100d2;
  public static final int wp_advisory_not_due = 0x7f1100d3;
  public static final int wp_advisory_over_due = 0x7f1100d4;
  public static final int wp_advisory_pending = 0x7f1100d5;
  public static final int wp_advisory_status_addressed = 0x7f1100d6;
  public static final int wp_advisory_status_addressedwithdate = 0x7f1100d7;
  public static final int wp_advisory_status_completed = 0x7f1100d8;
  public static final int wp_advisory_status_completedwithdate = 0x7f1100d9;
  public static final int wp_advisory_status_due = 0x7f1100da;
  public static final int wp_advisory_status_duesoon = 0x7f1100db;
  public static final int wp_advisory_status_duesoonwithdate = 0x7f1100dc;
  public static final int wp_advisory_status_duewithdate = 0x7f1100dd;
  public static final int wp_advisory_status_notdue = 0x7f1100de;
  public static final int wp_advisory_status_notduewithdate = 0x7f1100df;
  public static final int wp_advisory_status_overdue = 0x7f1100e0;
  public static final int wp_advisory_status_overduewithdate = 0x7f1100e1;
  public static final int wp_advisory_status_pendingwithdate = 0x7f1100e2;
  public static final int wp_advisory_status_postponed = 0x7f1100e3;
  public static final int wp_advisory_status_postponedwithdate = 0x7f1100e4;
  public static final int wp_advisory_status_unknown = 0x7f1100e5;
  public static final int wp_advisory_toast_marked_complete = 0x7f1100e6;
  public static final int wp_after_visit_summary = 0x7f1100e7;
  public static final int wp_alert_autowaitlist = 0x7f1100e8;
  public static final int wp_alert_autowaitlist_pt = 0x7f1100e9;
  public static final int wp_alert_autowaitlist_pt_visittype = 0x7f1100ea;
  public static final int wp_alert_autowaitlist_visittype = 0x7f1100eb;
  public static final int wp_alert_cross_org_disabled_telemedicine = 0x7f1100ec;
  public static final int wp_alert_cross_org_disabled_telemedicine_no_org_name = 0x7f1100ed;
  public static final int wp_alert_cross_org_telemedicine = 0x7f1100ee;
  public static final int wp_alert_cross_org_telemedicine_no_org_name = 0x7f1100ef;
  public static final int wp_alert_customphonebook_error_load = 0x7f1100f0;
  public static final int wp_alert_customphonebook_error_load_title = 0x7f1100f1;
  public static final int wp_alert_expiredwaitlist = 0x7f1100f2;
  public static final int wp_alert_expiredwaitlist_pt = 0x7f1100f3;
  public static final int wp_alert_happy_together_onboarding = 0x7f1100f4;
  public static final int wp_alert_max_two_factor_attempts_message = 0x7f1100f5;
  public static final int wp_alert_message_appt_details_not_available = 0x7f1100f6;
  public static final int wp_alert_message_appt_details_not_available_org = 0x7f1100f7;
  public static final int wp_alert_message_appt_details_not_available_org_proxy = 0x7f1100f8;
  public static final int wp_alert_message_appt_details_not_available_proxy = 0x7f1100f9;
  public static final int wp_alert_message_test_details_not_available = 0x7f1100fa;
  public static final int wp_alert_message_test_details_not_available_org = 0x7f1100fb;
  public static final int wp_alert_message_test_details_not_available_org_proxy = 0x7f1100fc;
  public static final int wp_alert_message_test_details_not_available_proxy = 0x7f1100fd;
  public static final int wp_alert_message_wrong_password_canresetpassword = 0x7f1100fe;
  public static final int wp_alert_newbillingletter_multiguarantor = 0x7f1100ff;
  public static final int wp_alert_noemail = 0x7f110100;
  public static final int wp_alert_non_ecg_pdf_message = 0x7f110101;
  public static final int wp_alert_non_ecg_pdf_title = 0x7f110102;
  public static final int wp_alert_option_reset_password_on_invalid_credentials = 0x7f110103;
  public static final int wp_alert_paperlesssignup = 0x7f110104;
  public static final int wp_alert_passwordexpire = 0x7f110105;
  public static final int wp_alert_proxyaccessexpiration = 0x7f110106;
  public static final int wp_alert_pushnotifications = 0x7f110107;
  public static final int wp_alert_rxrefill = 0x7f110108;
  public static final int wp_alert_rxrefilldue_multiple = 0x7f110109;
  public static final int wp_alert_rxrefilldue_proxy_multiple = 0x7f11010a;
  public static final int wp_alert_rxrefilldue_proxy_single = 0x7f11010b;
  public static final int wp_alert_rxrefilldue_single = 0x7f11010c;
  public static final int wp_alert_rxrrefill_pt = 0x7f11010d;
  public static final int wp_alert_schedulingticket = 0x7f11010e;
  public static final int wp_alert_schedulingticket_pt = 0x7f11010f;
  public static final int wp_alert_settings_button_title = 0x7f110110;
  public static final int wp_alert_telemedicine = 0x7f110111;
  public static final int wp_alert_telemedicine_ondemand = 0x7f110112;
  public static final int wp_alert_telemedicine_pt = 0x7f110113;
  public static final int wp_alert_telemedicine_pt_ondemand = 0x7f110114;
  public static final int wp_alert_telemedicine_pt_today = 0x7f110115;
  public static final int wp_alert_telemedicine_today = 0x7f110116;
  public static final int wp_alert_title_details_not_available = 0x7f110117;
  public static final int wp_alert_title_unsupportedFile = 0x7f110118;
  public static final int wp_alert_update_notification_preferences = 0x7f110119;
  public static final int wp_alert_visitsummary = 0x7f11011a;
  public static final int wp_alert_visitsummary_multiple = 0x7f11011b;
  public static final int wp_alert_visitsummary_no_provider = 0x7f11011c;
  public static final int wp_alert_visitsummary_pt = 0x7f11011d;
  public static final int wp_alert_visitsummary_pt_multiple = 0x7f11011e;
  public static final int wp_alert_visitsummary_pt_no_provider = 0x7f11011f;
  public static final int wp_alert_webonly = 0x7f110120;
  public static final int wp_alert_webonly_jump = 0x7f110121;
  public static final int wp_alerts_newstatement_2010 = 0x7f110122;
  public static final int wp_alerts_newstatement_multiguarantor = 0x7f110123;
  public static final int wp_allergies_empty = 0x7f110124;
  public static final int wp_apple_handoff_long_name = 0x7f110125;
  public static final int wp_apple_handoff_short_name = 0x7f110126;
  public static final int wp_apple_watch_handoff_long_name = 0x7f110127;
  public static final int wp_apple_watch_handoff_short_name = 0x7f110128;
  public static final int wp_applewatch_handoff_onboarding_from_apple_watch = 0x7f110129;
  public static final int wp_applewatch_handoff_onboarding_text_line_1 = 0x7f11012a;
  public static final int wp_applewatch_handoff_onboarding_text_line_2 = 0x7f11012b;
  public static final int wp_applewatch_handoff_to_feed = 0x7f11012c;
  public static final int wp_applewatch_use_passcode = 0x7f11012d;
  public static final int wp_appointment_acc_appointment_cell_summary_barcode_ready = 0x7f11012e;
  public static final int wp_appointment_acc_barcode_image = 0x7f11012f;
  public static final int wp_appointment_acc_call_button_string = 0x7f110130;
  public static final int wp_appointment_acc_cancel_reschedule_appointment_button = 0x7f110131;
  public static final int wp_appointment_acc_composite_visit_part = 0x7f110132;
  public static final int wp_appointment_acc_data_h2g_incomplete = 0x7f110133;
  public static final int wp_appointment_acc_early_arrival_reason_button = 0x7f110134;
  public static final int wp_appointment_acc_fast_pass_new_offer = 0x7f110135;
  public static final int wp_appointment_acc_linked_fast_pass_offer = 0x7f110136;
  public static final int wp_appointment_acc_linked_fast_pass_offer_keep_button = 0x7f110137;
  public static final int wp_appointment_acc_map_button_string = 0x7f110138;
  public static final int wp_appointment_acc_reschedule_appointment_button = 0x7f110139;
  public static final int wp_appointment_acc_shared_fast_pass_offer_accept_button = 0x7f11013a;
  public static final int wp_appointment_acc_standalone_fast_pass_offer_decline_button = 0x7f11013b;
  public static final int wp_appointment_accept_standalone_wait_list_offer_message = 0x7f11013c;
  public static final int wp_appointment_add_to_calendar_alert_title = 0x7f11013d;
  public static final int wp_appointment_add_to_calendar_already_exists_alert_message = 0x7f11013e;
  public static final int wp_appointment_add_to_calendar_exclude_details_action_title = 0x7f11013f;
  public static final int wp_appointment_add_to_calendar_include_details_action_title = 0x7f110140;
  public static final int wp_appointment_admission_date_string = 0x7f110141;
  public static final int wp_appointment_alert_scheduling_failed_message = 0x7f110142;
}
