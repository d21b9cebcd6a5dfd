/*
 * Declares one public static final int per string resource, with no methods and no state that
 * changes at run time. Every value shares the high half 0x7f11, and read top to bottom the values
 * rise strictly from 0x7f110000 to 0x7f110cf8, so no two fields share one. Fields are ordered by
 * the character codes of their names: digits and uppercase letters first, then the underscore,
 * then lowercase letters. Each field is a compile-time constant, so other classes copy its literal
 * into their own class files, and a changed value reaches them only after they are recompiled.
 */
package au.org.lorlarix.Android;

/**
 * Marked final and given only a private constructor, so the type exists purely to hold static
 * fields and can be neither subclassed nor instantiated from outside. Each member is initialised
 * by a hexadecimal int literal, which makes it a constant expression usable in switch case labels
 * and annotation values, not only in ordinary expressions.
 */
public final class R$string {
  /**
   * Lowest value in the class. Up to the field holding 0x7f1100b7, a field's value is 0x7f110000
   * plus the number of fields declared before it. For example, app_name has 52 fields ahead of it
   * and 52 is 0x34, so it holds 0x7f110034. Past that point the count and the value drift apart,
   * so counting positions is only a check, not a way to compute an id.
   */
  public static final int Branding_AllowedLanguages = 0x7f110000;
  public static final int Branding_DefaultLanguage = 0x7f110001;
  /**
   * Like every field here this is an int handle into the string table, not the text itself, and
   * the text is read through the Android resource API with this number. It precedes
   * Branding_FCM_Application_ID because the two names first differ at 'P' (0x50) against 'p'
   * (0x70), and the uppercase letter sorts first.
   */
  public static final int Branding_FCM_API_KEY = 0x7f110002;
  public static final int Branding_FCM_Application_ID = 0x7f110003;
  public static final int Branding_FCM_Database_URL = 0x7f110004;
  public static final int Branding_FCM_Project_ID = 0x7f110005;
  /**
   * All Branding_FCM_ names come before this one. After 'Branding_F' the next characters are 'C'
   * (0x43) and 'o' (0x6f), so Branding_FCM_Project_ID takes 0x7f110005 and this field 0x7f110006.
   */
  public static final int Branding_FormatterLocale = 0x7f110006;
  public static final int Branding_Google_Client_ID = 0x7f110007;
  public static final int Branding_Google_Client_Secret = 0x7f110008;
  /**
   * Launch_Scheme (0x7f110009) precedes the five Branding_Login_ fields because 'a' sorts before
   * 'o'. Those five take 0x7f11000a to 0x7f11000e in the order Config_File_Url, PasswordHint, URL,
   * UsernameHint, Website_Branding_Url. URL comes before UsernameHint because 'R' (0x52) sorts
   * before 's' (0x73).
   */
  public static final int Branding_Launch_Scheme = 0x7f110009;
  public static final int Branding_Login_Config_File_Url = 0x7f11000a;
  public static final int Branding_Login_PasswordHint = 0x7f11000b;
  public static final int Branding_Login_URL = 0x7f11000c;
  public static final int Branding_Login_UsernameHint = 0x7f11000d;
  public static final int Branding_Login_Website_Branding_Url = 0x7f11000e;
  /**
   * Field index 15 holds 0x7f11000f, the largest value here whose low half is a single hex digit.
   * The next field, index 16, holds 0x7f110010, so the count and the low half still agree across
   * this change of width.
   */
  public static final int Branding_MenuApplicationKey = 0x7f11000f;
  public static final int Branding_MyChartBrandName = 0x7f110010;
  /**
   * OrganizationID (0x7f110011) precedes OrganizationName (0x7f110012) because 'I' (0x49) sorts
   * before 'N' (0x4e). Neighbouring values differ only in the lowest bits, as they do throughout
   * this first run.
   */
  public static final int Branding_OrganizationID = 0x7f110011;
  public static final int Branding_OrganizationName = 0x7f110012;
  public static final int Branding_Privacy_Policy_URL = 0x7f110013;
  public static final int Branding_Recover_Password_URL = 0x7f110014;
  public static final int Branding_Recover_Username_URL = 0x7f110015;
  public static final int Branding_Signup_URL = 0x7f110016;
  /**
   * Branding_URL lands between Branding_Signup_URL (0x7f110016) and Branding_WebsiteName
   * (0x7f110018) because the letters after 'Branding_' are 'S', 'U' and 'W', in that code order.
   */
  public static final int Branding_URL = 0x7f110017;
  public static final int Branding_WebsiteName = 0x7f110018;
  /**
   * First lowercase name. 'B' is 0x42 and 'a' is 0x61, so all 25 Branding_ fields (0x7f110000 to
   * 0x7f110018, 0x18 + 1 = 25) come first. This one takes 0x7f110019, which is 25.
   */
  public static final int abc_action_bar_home_description = 0x7f110019;
  public static final int abc_action_bar_up_description = 0x7f11001a;
  public static final int abc_action_menu_overflow_description = 0x7f11001b;
  public static final int abc_action_mode_done = 0x7f11001c;
  public static final int abc_activity_chooser_view_see_all = 0x7f11001d;
  public static final int abc_activitychooserview_choose_application = 0x7f11001e;
  /**
   * abc_capital_off and abc_capital_on sit in that order because 'f' (0x66) precedes 'n' (0x6e).
   * The step from 0x7f11001f to 0x7f110020 is an ordinary carry in the low half, so the two values
   * are still one apart.
   */
  public static final int abc_capital_off = 0x7f11001f;
  public static final int abc_capital_on = 0x7f110020;
  /**
   * The nine abc_menu_*_shortcut_label fields run from 0x7f110021 to 0x7f110029 (0x29 - 0x21 + 1 =
   * 9). They follow the alphabetical order of the middle word: alt, ctrl, delete, enter, function,
   * meta, shift, space, sym. abc_prepend_shortcut_label follows at 0x7f11002a because 'm' sorts
   * before 'p'.
   */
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
  /**
   * abc_search_hint (0x7f11002b) precedes the five abc_searchview_ fields because, after
   * 'abc_search', the underscore (0x5f) sorts before 'v' (0x76). The rule that the underscore
   * comes before any lowercase letter also sets the place of many prefix groups below.
   */
  public static final int abc_search_hint = 0x7f11002b;
  public static final int abc_searchview_description_clear = 0x7f11002c;
  public static final int abc_searchview_description_query = 0x7f11002d;
  public static final int abc_searchview_description_search = 0x7f11002e;
  public static final int abc_searchview_description_submit = 0x7f11002f;
  public static final int abc_searchview_description_voice = 0x7f110030;
  public static final int abc_shareactionprovider_share_with = 0x7f110031;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110032;
  public static final int abc_toolbar_collapse_description = 0x7f110033;
  /**
   * Holds 0x7f110034 because the 27 abc_ fields occupy 0x19 to 0x33, and 25 + 27 = 52 = 0x34. It
   * precedes appbar_scrolling_view_behavior (0x7f110035) because '_' is 0x5f and 'b' is 0x62.
   */
  public static final int app_name = 0x7f110034;
  public static final int appbar_scrolling_view_behavior = 0x7f110035;
  public static final int bottom_sheet_behavior = 0x7f110036;
  /**
   * bottom_sheet_behavior (0x7f110036) comes before bottomsheet_action_expand_halfway (0x7f110037)
   * because the names agree up to 'bottom' and then '_' sorts before 's'. Names that differ only
   * by a separator are still distinct ids.
   */
  public static final int bottomsheet_action_expand_halfway = 0x7f110037;
  /**
   * The three character_counter_ fields take consecutive ids in suffix order: content_description
   * 0x7f110038, overflowed_content_description 0x7f110039 and pattern 0x7f11003a, since 'c' < 'o'
   * < 'p'.
   */
  public static final int character_counter_content_description = 0x7f110038;
  public static final int character_counter_overflowed_content_description = 0x7f110039;
  public static final int character_counter_pattern = 0x7f11003a;
  public static final int chip_text = 0x7f11003b;
  public static final int clear_text_end_icon_content_description = 0x7f11003c;
  /**
   * The fifteen common_google_play_services_ fields run from 0x7f11003d to 0x7f11004b (0x4b - 0x3d
   * + 1 = 15). They are ordered by the next word (enable, install, notification, unknown,
   * unsupported, update, updating, wear), with button, text and title sorted inside each word.
   * 'update_' precedes 'updating' because '_' sorts before 'i'.
   */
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
  /**
   * common_signin_button_text (0x7f11004d) sorts ahead of common_signin_button_text_long
   * (0x7f11004e) because a name that is a prefix of another comes first. The same rule places base
   * names before their suffixed forms elsewhere in this class.
   */
  public static final int common_signin_button_text = 0x7f11004d;
  public static final int common_signin_button_text_long = 0x7f11004e;
  public static final int confirm_device_credential_password = 0x7f11004f;
  public static final int copy_toast_msg = 0x7f110050;
  /**
   * default_error_msg (0x7f110051) and default_web_client_id (0x7f110052) are neighbours only by
   * spelling, since 'e' sorts before 'w'. Adjacent values imply nothing about related meaning, so
   * stepping from one id to the next does not reach a related string.
   */
  public static final int default_error_msg = 0x7f110051;
  public static final int default_web_client_id = 0x7f110052;
  public static final int error_icon_content_description = 0x7f110053;
  public static final int expand_button_title = 0x7f110054;
  public static final int exposed_dropdown_menu_content_description = 0x7f110055;
  public static final int fab_transformation_scrim_behavior = 0x7f110056;
  public static final int fab_transformation_sheet_behavior = 0x7f110057;
  /**
   * The three fallback_menu_item_ fields are copy_link 0x7f110058, open_in_browser 0x7f110059 and
   * share_link 0x7f11005a, in the order c, o, s of their first differing letter.
   */
  public static final int fallback_menu_item_copy_link = 0x7f110058;
  public static final int fallback_menu_item_open_in_browser = 0x7f110059;
  public static final int fallback_menu_item_share_link = 0x7f11005a;
  public static final int fcm_fallback_notification_channel_label = 0x7f11005b;
  /**
   * Seven fingerprint_ fields fill 0x7f11005c to 0x7f110062. The five fingerprint_error_ fields
   * sit between fingerprint_dialog_touch_sensor and fingerprint_not_recognized because the first
   * letters after the prefix run 'd' < 'e' < 'n'.
   */
  public static final int fingerprint_dialog_touch_sensor = 0x7f11005c;
  public static final int fingerprint_error_hw_not_available = 0x7f11005d;
  public static final int fingerprint_error_hw_not_present = 0x7f11005e;
  public static final int fingerprint_error_lockout = 0x7f11005f;
  public static final int fingerprint_error_no_fingerprints = 0x7f110060;
  public static final int fingerprint_error_user_canceled = 0x7f110061;
  public static final int fingerprint_not_recognized = 0x7f110062;
  /**
   * Holds 0x7f110063, which is 0x63 - 0x04 = 0x5f = 95 entries after Branding_FCM_Database_URL at
   * 0x7f110004. The two names look alike but are distinct ids, so the field a caller reads decides
   * which resource it looks up.
   */
  public static final int firebase_database_url = 0x7f110063;
  /**
   * gcm_defaultSenderId mixes cases, but only the first differing character matters. Against
   * generic_error_no_device_credential the names split at 'c' (0x63) and 'e' (0x65), so this field
   * takes 0x7f110064 and the three generic_ fields follow at 0x7f110065 to 0x7f110067.
   */
  public static final int gcm_defaultSenderId = 0x7f110064;
  public static final int generic_error_no_device_credential = 0x7f110065;
  public static final int generic_error_no_keyguard = 0x7f110066;
  public static final int generic_error_user_canceled = 0x7f110067;
  /**
   * The four google_ fields, 0x7f110068 to 0x7f11006b, run in the order api_key, app_id,
   * crash_reporting_api_key, storage_bucket. 'api' beats 'app' at its third letter because 'i'
   * (0x69) sorts before 'p' (0x70).
   */
  public static final int google_api_key = 0x7f110068;
  public static final int google_app_id = 0x7f110069;
  public static final int google_crash_reporting_api_key = 0x7f11006a;
  public static final int google_storage_bucket = 0x7f11006b;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11006c;
  public static final int icon_content_description = 0x7f11006d;
  public static final int item_view_role_description = 0x7f11006e;
  /**
   * Fifteen material_ fields take 0x7f11006f to 0x7f11007d (0x7d - 0x6f + 1 = 15).
   * material_slider_range_end (0x7f110075) precedes material_slider_range_start (0x7f110076) only
   * because 'e' sorts before 's'.
   */
  public static final int material_clock_display_divider = 0x7f11006f;
  public static final int material_clock_toggle_content_description = 0x7f110070;
  public static final int material_hour_selection = 0x7f110071;
  public static final int material_hour_suffix = 0x7f110072;
  public static final int material_minute_selection = 0x7f110073;
  public static final int material_minute_suffix = 0x7f110074;
  public static final int material_slider_range_end = 0x7f110075;
  public static final int material_slider_range_start = 0x7f110076;
  /**
   * material_timepicker_am is 0x7f110077 and material_timepicker_pm is 0x7f11007b. They are four
   * apart because clock_mode_description, hour and minute sort between 'am' and 'pm'.
   */
  public static final int material_timepicker_am = 0x7f110077;
  public static final int material_timepicker_clock_mode_description = 0x7f110078;
  public static final int material_timepicker_hour = 0x7f110079;
  public static final int material_timepicker_minute = 0x7f11007a;
  public static final int material_timepicker_pm = 0x7f11007b;
  public static final int material_timepicker_select_time = 0x7f11007c;
  public static final int material_timepicker_text_input_mode_description = 0x7f11007d;
  /**
   * The mtrl_ fields run from 0x7f11007e to 0x7f1100a0, and 0xa0 - 0x7e + 1 = 35 of them. badge,
   * chip and exceed come before picker because their first letters b, c, e sort ahead of p.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f11007e;
  public static final int mtrl_chip_close_icon_content_description = 0x7f11007f;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110080;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110081;
  /**
   * Leads the picker group at 0x7f110082. After 'mtrl_picker_a', the digit '1' (0x31) sorts ahead
   * of the 'n' in 'announce', so a digit inside a name places it before names spelled with letters
   * at that point.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f110082;
  public static final int mtrl_picker_a11y_prev_month = 0x7f110083;
  public static final int mtrl_picker_announce_current_selection = 0x7f110084;
  public static final int mtrl_picker_cancel = 0x7f110085;
  public static final int mtrl_picker_confirm = 0x7f110086;
  public static final int mtrl_picker_date_header_selected = 0x7f110087;
  public static final int mtrl_picker_date_header_title = 0x7f110088;
  public static final int mtrl_picker_date_header_unselected = 0x7f110089;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f11008a;
  /**
   * mtrl_picker_invalid_format (0x7f11008b) comes before invalid_format_example (0x7f11008c) and
   * invalid_format_use (0x7f11008d). All three precede invalid_range (0x7f11008e) because, after
   * 'invalid_', 'f' sorts before 'r'.
   */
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
  /**
   * The day, month and year abbreviation fields hold 0x7f11009a, 0x7f11009b and 0x7f11009c because
   * 'd' < 'm' < 'y'. Their order comes from spelling alone.
   */
  public static final int mtrl_picker_text_input_day_abbr = 0x7f11009a;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f11009b;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f11009c;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11009d;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11009e;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11009f;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100a0;
  /**
   * password_toggle_content_description (0x7f1100a1) is followed by the four path_password_
   * fields, 0x7f1100a2 to 0x7f1100a5. 'pas' sorts before 'pat' because 's' (0x73) < 't' (0x74).
   */
  public static final int password_toggle_content_description = 0x7f1100a1;
  public static final int path_password_eye = 0x7f1100a2;
  public static final int path_password_eye_mask_strike_through = 0x7f1100a3;
  public static final int path_password_eye_mask_visible = 0x7f1100a4;
  public static final int path_password_strike_through = 0x7f1100a5;
  public static final int project_id = 0x7f1100a6;
  /**
   * search_menu_title (0x7f1100a7), status_bar_notification_info_overflow (0x7f1100a8) and
   * summary_collapsed_preference_list (0x7f1100a9) follow the second letters e < t < u.
   */
  public static final int search_menu_title = 0x7f1100a7;
  public static final int status_bar_notification_info_overflow = 0x7f1100a8;
  public static final int summary_collapsed_preference_list = 0x7f1100a9;
  /**
   * v7_preference_off (0x7f1100aa) precedes v7_preference_on (0x7f1100ab) because 'f' < 'n'. Both
   * come before wallet_ and wp_ because 'v' (0x76) sorts before 'w' (0x77).
   */
  public static final int v7_preference_off = 0x7f1100aa;
  public static final int v7_preference_on = 0x7f1100ab;
  /**
   * Holds 0x7f1100ac and precedes every wp_ name because, at the second letter, 'a' (0x61) sorts
   * before 'p' (0x70).
   */
  public static final int wallet_buy_button_place_holder = 0x7f1100ac;
  /**
   * First wp_ field, at 0x7f1100ad. The wp_account_settings_ group spans 0x7f1100ad to 0x7f1100c5,
   * which is 0xc5 - 0xad + 1 = 25 numbers but only 24 fields, because one number inside the span
   * is held by no field declared here.
   */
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
   * Holds 0x7f1100b9, while the field declared before it holds 0x7f1100b7, and no field here uses
   * 0x7f1100b8. From this point a field's value is 0x7f110000 plus its position plus one: 184
   * fields (0xb8) precede this one, yet it holds 0xb9. The values still rise strictly.
   */
  public static final int wp_account_settings_change_default_person_setting_title_account = 0x7f1100b9;
  public static final int wp_account_settings_change_default_person_setting_title_patient = 0x7f1100ba;
  /**
   * The four default-person title fields pair change_ and choose_ with _account and _patient.
   * 'change' sorts before 'choose' because 'a' < 'o', so the pairs are 0x7f1100b9/0x7f1100ba and
   * 0x7f1100bb/0x7f1100bc.
   */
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
  /**
   * wp_add_biometric_failed (0x7f1100c8) precedes wp_addpasscode_failed (0x7f1100c9) because,
   * after 'wp_add', the underscore (0x5f) sorts before 'p'. The separator, not the word, decides
   * the order here.
   */
  public static final int wp_add_biometric_failed = 0x7f1100c8;
  public static final int wp_addpasscode_failed = 0x7f1100c9;
  /**
   * Both wp_advisories_ names (0x7f1100ca and 0x7f1100cb) precede every wp_advisory_ name because,
   * after 'wp_advisor', 'i' (0x69) sorts before 'y' (0x79).
   */
  public static final int wp_advisories_empty = 0x7f1100ca;
  public static final int wp_advisories_lastdone = 0x7f1100cb;
  public static final int wp_advisory_accept = 0x7f1100cc;
  public static final int wp_advisory_date_completed = 0x7f1100cd;
  public static final int wp_advisory_due = 0x7f1100ce;
  /**
   * The invalid-date trio runs duplicate_message 0x7f1100cf, message 0x7f1100d0, title 0x7f1100d1,
   * following 'd' < 'm' < 't' after 'invalid_date_'.
   */
  public static final int wp_advisory_invalid_date_duplicate_message = 0x7f1100cf;
  public static final int wp_advisory_invalid_date_message = 0x7f1100d0;
  public static final int wp_advisory_invalid_date_title = 0x7f1100d1;
  public static final int wp_advisory_mark_complete = 0x7f1100d2;
  public static final int wp_advisory_not_due = 0x7f1100d3;
  public static final int wp_advisory_over_due = 0x7f1100d4;
  public static final int wp_advisory_pending = 0x7f1100d5;
  /**
   * Sixteen wp_advisory_status_ fields fill 0x7f1100d6 to 0x7f1100e5. Most base states are
   * directly followed by their withdate form, as with addressed 0x7f1100d6 and addressedwithdate
   * 0x7f1100d7. due is split up: due 0x7f1100da, duesoon 0x7f1100db, duesoonwithdate 0x7f1100dc,
   * duewithdate 0x7f1100dd, because 'dues' sorts before 'duew'.
   */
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
  /**
   * Holds 0x7f1100e7 and follows all wp_advis* names because 'wp_ad' and 'wp_af' differ at 'd'
   * (0x64) < 'f' (0x66).
   */
  public static final int wp_after_visit_summary = 0x7f1100e7;
  /**
   * First of the wp_alert_ fields, which run from 0x7f1100e8 to 0x7f110121. That is 0x121 - 0xe8 +
   * 1 = 0x3a = 58 fields. The four autowaitlist forms put _pt and _pt_visittype before _visittype
   * because 'p' < 'v'.
   */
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
  /**
   * The eight details_not_available alert messages take 0x7f1100f6 to 0x7f1100f9 for appt and
   * 0x7f1100fa to 0x7f1100fd for test. Each set runs base, _org, _org_proxy, _proxy, because a
   * shorter prefix comes first and 'o' sorts before 'p'.
   */
  public static final int wp_alert_message_appt_details_not_available = 0x7f1100f6;
  public static final int wp_alert_message_appt_details_not_available_org = 0x7f1100f7;
  public static final int wp_alert_message_appt_details_not_available_org_proxy = 0x7f1100f8;
  public static final int wp_alert_message_appt_details_not_available_proxy = 0x7f1100f9;
  public static final int wp_alert_message_test_details_not_available = 0x7f1100fa;
  public static final int wp_alert_message_test_details_not_available_org = 0x7f1100fb;
  public static final int wp_alert_message_test_details_not_available_org_proxy = 0x7f1100fc;
  public static final int wp_alert_message_test_details_not_available_proxy = 0x7f1100fd;
  /**
   * Holds 0x7f1100fe, and the next two fields hold 0x7f1100ff and 0x7f110100. The move into a
   * third hex digit is a plain +1 carry, so a numeric comparison of ids sees no break in the
   * order.
   */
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
  /**
   * wp_alert_rxrefill (0x7f110108) heads the rx group. wp_alert_rxrrefill_pt (0x7f11010d) sits
   * after the four rxrefilldue_ fields because, at the fourth letter of 'rxrefill' and
   * 'rxrrefill', 'e' sorts before 'r'. Names are matched exactly as spelled, so each spelling is
   * its own id.
   */
  public static final int wp_alert_rxrefill = 0x7f110108;
  public static final int wp_alert_rxrefilldue_multiple = 0x7f110109;
  public static final int wp_alert_rxrefilldue_proxy_multiple = 0x7f11010a;
  public static final int wp_alert_rxrefilldue_proxy_single = 0x7f11010b;
  public static final int wp_alert_rxrefilldue_single = 0x7f11010c;
  public static final int wp_alert_rxrrefill_pt = 0x7f11010d;
  public static final int wp_alert_schedulingticket = 0x7f11010e;
  public static final int wp_alert_schedulingticket_pt = 0x7f11010f;
  public static final int wp_alert_settings_button_title = 0x7f110110;
  /**
   * Six telemedicine alerts take 0x7f110111 to 0x7f110116 in the order base, _ondemand, _pt,
   * _pt_ondemand, _pt_today, _today. Every _pt form sits between _ondemand and _today because 'o'
   * < 'p' < 't'.
   */
  public static final int wp_alert_telemedicine = 0x7f110111;
  public static final int wp_alert_telemedicine_ondemand = 0x7f110112;
  public static final int wp_alert_telemedicine_pt = 0x7f110113;
  public static final int wp_alert_telemedicine_pt_ondemand = 0x7f110114;
  public static final int wp_alert_telemedicine_pt_today = 0x7f110115;
  public static final int wp_alert_telemedicine_today = 0x7f110116;
  public static final int wp_alert_title_details_not_available = 0x7f110117;
  /**
   * The capital 'F' in this name never affects ordering, because the name already parts from its
   * neighbour at 'd' against 'u'. It therefore takes 0x7f110118, directly after
   * wp_alert_title_details_not_available.
   */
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
  /**
   * First wp_alerts_ field, at 0x7f110122. All 58 wp_alert_ fields come first because, after
   * 'wp_alert', the underscore (0x5f) sorts before 's' (0x73).
   */
  public static final int wp_alerts_newstatement_2010 = 0x7f110122;
  public static final int wp_alerts_newstatement_multiguarantor = 0x7f110123;
  /**
   * Holds 0x7f110124, one past wp_alerts_newstatement_multiguarantor (0x7f110123), because
   * 'wp_ale' and 'wp_all' differ at 'e' < 'l'.
   */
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
  /**
   * Starts the wp_appointment_ run, which ends at 0x7f11021e. That is 0x21e - 0x12e + 1 = 241
   * fields. Its first 14, the acc_ names from 0x7f11012e to 0x7f11013b, are grouped because 'acc_'
   * is a shared prefix.
   */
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
  /**
   * Follows the last acc_ field (0x7f11013b) at 0x7f11013c because, after 'wp_appointment_acc',
   * the underscore sorts before 'e'.
   */
  public static final int wp_appointment_accept_standalone_wait_list_offer_message = 0x7f11013c;
  public static final int wp_appointment_add_to_calendar_alert_title = 0x7f11013d;
  public static final int wp_appointment_add_to_calendar_already_exists_alert_message = 0x7f11013e;
  public static final int wp_appointment_add_to_calendar_exclude_details_action_title = 0x7f11013f;
  public static final int wp_appointment_add_to_calendar_include_details_action_title = 0x7f110140;
  public static final int wp_appointment_admission_date_string = 0x7f110141;
  /**
   * Holds 0x7f110142, and its _title partner holds 0x7f110143, because 'm' sorts before 't'. Other
   * message and title pairs in this class fall in the same order.
   */
  public static final int wp_appointment_alert_scheduling_failed_message = 0x7f110142;

  /**
   * Entries are in ascending ASCII order of name, and their IDs rise by exactly one per line.
   * 0x7f110143 here is followed by 0x7f110144. The block ends at 0x7f11024d, so 0x24d - 0x143 +
   * 1 = 267 entries, one per line.
   */
  public static final int wp_appointment_alert_scheduling_failed_title=0x7f110143;
  public static final int wp_appointment_arrival_accessibility_enable_button_bluetooth_missing=0x7f110144;
  public static final int wp_appointment_arrival_accessibility_enable_button_location_bluetooth_missing=0x7f110145;
  public static final int wp_appointment_arrival_accessibility_enable_button_location_missing=0x7f110146;
  /**
   * The three arrival alert answers run alert_no 0x7f110147, alert_subject_yes 0x7f110148,
   * alert_yes 0x7f110149. They follow the first differing letters n < s < y, not any answer order.
   */
  public static final int wp_appointment_arrival_alert_no=0x7f110147;
  public static final int wp_appointment_arrival_alert_subject_yes=0x7f110148;
  public static final int wp_appointment_arrival_alert_yes=0x7f110149;
  public static final int wp_appointment_arrival_banner_body=0x7f11014a;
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
   * The four correct_time_dwell messages hold _long 0x7f110155, _long_no_time 0x7f110156,
   * _long_other 0x7f110157 and _long_other_no_time 0x7f110158. The base form comes first, then 'n'
   * before 'o'.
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
  /**
   * Six arrival notification fields fill 0x7f110164 to 0x7f110169. content_title (0x7f110168)
   * comes after both content_text forms because 'te' sorts before 'ti'.
   */
  public static final int wp_appointment_arrival_notification_channel_description=0x7f110164;
  public static final int wp_appointment_arrival_notification_channel_name=0x7f110165;
  public static final int wp_appointment_arrival_notification_content_text=0x7f110166;
  public static final int wp_appointment_arrival_notification_content_text_bluetooth=0x7f110167;
  public static final int wp_appointment_arrival_notification_content_title=0x7f110168;
  public static final int wp_appointment_arrival_notification_title=0x7f110169;
  public static final int wp_appointment_arrival_onboarding_activity_explanation=0x7f11016a;
  public static final int wp_appointment_arrival_onboarding_activity_title=0x7f11016b;
  public static final int wp_appointment_arrival_onboarding_announcement=0x7f11016c;
  /**
   * Starts the permissions_activity_ group, which runs to 0x7f110190. That is 0x190 - 0x16d + 1 =
   * 36 fields, ordered by the words after the shared prefix.
   */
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
  /**
   * permissions_activity_title (0x7f11018b) falls after the precise_ entry and before the turn_on_
   * entries because 'p' < 't', and then 'ti' < 'tu'.
   */
  public static final int wp_appointment_arrival_permissions_activity_title=0x7f11018b;
  public static final int wp_appointment_arrival_permissions_activity_turn_on_bluetooth_button_android=0x7f11018c;
  public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_android=0x7f11018d;
  public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_android_always=0x7f11018e;
  public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_ios=0x7f11018f;
  public static final int wp_appointment_arrival_permissions_activity_turn_on_location_button_ios_precise=0x7f110190;
  /**
   * remind_me_later_button (0x7f110191) precedes the three setting_ fields (0x7f110192 to
   * 0x7f110194) because 'r' < 's'. setting_description comes before setting_title because 'd' <
   * 't'.
   */
  public static final int wp_appointment_arrival_remind_me_later_button=0x7f110191;
  public static final int wp_appointment_arrival_setting_description=0x7f110192;
  public static final int wp_appointment_arrival_setting_description_bluetooth=0x7f110193;
  public static final int wp_appointment_arrival_setting_title=0x7f110194;
  /**
   * Six barcode_section fields take 0x7f110195 to 0x7f11019a in the order collapsed_ax,
   * expanded_ax, header_title, then the three title_ forms. Among those, the echeckin ones come
   * before help_text because 'e' < 'h'.
   */
  public static final int wp_appointment_barcode_section_collapsed_ax=0x7f110195;
  public static final int wp_appointment_barcode_section_expanded_ax=0x7f110196;
  public static final int wp_appointment_barcode_section_header_title=0x7f110197;
  public static final int wp_appointment_barcode_section_title_echeckin_completed=0x7f110198;
  public static final int wp_appointment_barcode_section_title_echeckin_uncompleted=0x7f110199;
  public static final int wp_appointment_barcode_section_title_help_text=0x7f11019a;
  /**
   * Ten calendar_ fields fill 0x7f11019b to 0x7f1101a4. no_add_alert_action_title (0x7f1101a0)
   * precedes notes_phone (0x7f1101a1) because 'no_' and 'not' differ at '_' < 't'.
   */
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
  /**
   * The cancel words show how separators order: cancel_phone_ (0x7f1101a5), cancel_request_subject
   * (0x7f1101a7), canceling (0x7f1101a8), cancellation_ (from 0x7f1101a9), cancelled_
   * (0x7f1101ae). After 'cancel' the next characters are '_' (0x5f), 'i' (0x69) and 'l' (0x6c),
   * and 'cancella' precedes 'cancelle'.
   */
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
  /**
   * The four copay_ask_patient_alert_ fields take 0x7f1101b6 to 0x7f1101b9 in the order
   * cancel_action_title, message, pay_now_action_title, title. copay_title_with_visit_title
   * follows at 0x7f1101ba because 'a' < 't'.
   */
  public static final int wp_appointment_copay_ask_patient_alert_cancel_action_title=0x7f1101b6;
  public static final int wp_appointment_copay_ask_patient_alert_message=0x7f1101b7;
  public static final int wp_appointment_copay_ask_patient_alert_pay_now_action_title=0x7f1101b8;
  public static final int wp_appointment_copay_ask_patient_alert_title=0x7f1101b9;
  public static final int wp_appointment_copay_title_with_visit_title=0x7f1101ba;
  /**
   * The four fuzzy date labels hold 12Hour_AM 0x7f1101bb, 12Hour_PM 0x7f1101bc, 24Hour_AM
   * 0x7f1101bd and 24Hour_PM 0x7f1101be. The digits compare as characters, '1' (0x31) before '2'
   * (0x32), and then 'A' before 'P'.
   */
  public static final int wp_appointment_date_label_fuzzy_12Hour_AM=0x7f1101bb;
  public static final int wp_appointment_date_label_fuzzy_12Hour_PM=0x7f1101bc;
  public static final int wp_appointment_date_label_fuzzy_24Hour_AM=0x7f1101bd;
  public static final int wp_appointment_date_label_fuzzy_24Hour_PM=0x7f1101be;
  /**
   * Holds 0x7f1101bf, after all date_label_ fields, because 'date_l' and 'date_t' differ at 'l' <
   * 't'.
   */
  public static final int wp_appointment_date_time_zone_format=0x7f1101bf;
  public static final int wp_appointment_decline_standalone_wait_list_offer_message=0x7f1101c0;
  public static final int wp_appointment_default_calendar_event_title=0x7f1101c1;
  public static final int wp_appointment_default_calendar_visit_type=0x7f1101c2;
  public static final int wp_appointment_detailed_calendar_event_title=0x7f1101c3;
  /**
   * Five details_unavailable fields run error_title 0x7f1101c4, message 0x7f1101c5, message_org
   * 0x7f1101c6, message_org_proxy 0x7f1101c7, message_proxy 0x7f1101c8. The longer _org_proxy sits
   * before _proxy because 'o' < 'p'.
   */
  public static final int wp_appointment_details_unavailable_error_title=0x7f1101c4;
  public static final int wp_appointment_details_unavailable_message=0x7f1101c5;
  public static final int wp_appointment_details_unavailable_message_org=0x7f1101c6;
  public static final int wp_appointment_details_unavailable_message_org_proxy=0x7f1101c7;
  public static final int wp_appointment_details_unavailable_message_proxy=0x7f1101c8;
  /**
   * device_no_camera (0x7f1101c9), device_no_mike (0x7f1101ca) and device_no_mike_camera
   * (0x7f1101cb) show the prefix rule again: the shorter no_mike precedes no_mike_camera.
   */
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
  /**
   * Nine evisit fields take 0x7f1101d3 to 0x7f1101db. Each state's _section_title form directly
   * follows its base name, for example not_yet_submitted and not_yet_submitted_section_title at
   * 0x7f1101d5 and 0x7f1101d6.
   */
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
  /**
   * Nine no_ fields fill 0x7f1101e1 to 0x7f1101e9. no_mike_camera_permission (0x7f1101e8) precedes
   * no_mike_permission (0x7f1101e9) because 'c' < 'p'.
   */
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
  /**
   * offer_expire (0x7f1101f1), offer_expire_today (0x7f1101f2) and offer_expire_tomorrow
   * (0x7f1101f3) come in that order because the base name is shortest and 'tod' precedes 'tom'.
   */
  public static final int wp_appointment_offer_expire=0x7f1101f1;
  public static final int wp_appointment_offer_expire_today=0x7f1101f2;
  public static final int wp_appointment_offer_expire_tomorrow=0x7f1101f3;
  /**
   * The more_than_two form (0x7f1101f4) precedes the two_component form (0x7f1101f5) because 'm' <
   * 't'. The order comes from spelling, not from the counts the names mention.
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
  /**
   * Holds 0x7f1101ff, and the next field holds 0x7f110200. The carry into the third hex digit
   * keeps the values one apart.
   */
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
  /**
   * The four voiceover_card_title forms take 0x7f110210 to 0x7f110213: base, _with_barcode,
   * _with_barcode_and_provider, _with_provider. The two barcode forms come first because 'b' <
   * 'p'.
   */
  public static final int wp_appointment_voiceover_card_title=0x7f110210;
  public static final int wp_appointment_voiceover_card_title_with_barcode=0x7f110211;
  public static final int wp_appointment_voiceover_card_title_with_barcode_and_provider=0x7f110212;
  public static final int wp_appointment_voiceover_card_title_with_provider=0x7f110213;
  /**
   * Ten wait_list fields run from 0x7f110214 to 0x7f11021d. Within accept_offer, decline_offer and
   * confirm_removal, the entries again follow the letters of the trailing words.
   */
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
   * First wp_appointments_ field, at 0x7f11021f. All 241 wp_appointment_ fields come first because
   * '_' (0x5f) sorts before 's' (0x73).
   */
  public static final int wp_appointments_acc_appointment_cell_summary=0x7f11021f;
  public static final int wp_appointments_acc_appointment_cell_summary_brief=0x7f110220;
  public static final int wp_appointments_acc_appointment_cell_summary_department=0x7f110221;
  public static final int wp_appointments_acc_appointment_cell_summary_provider_and_department=0x7f110222;
  public static final int wp_appointments_acc_appointment_cell_summary_video_not_ready=0x7f110223;
  public static final int wp_appointments_acc_appointment_cell_summary_video_ready=0x7f110224;
  public static final int wp_appointments_acc_unread_appointment_cell_summary=0x7f110225;
  public static final int wp_appointments_add_to_calendar_alert_action_title=0x7f110226;
  /**
   * The offer alerts group as acceptoffer (0x7f110227 to 0x7f11022b), declineoffer (0x7f11022c to
   * 0x7f11022f) and keepappt (0x7f110230 to 0x7f110233). Each runs message, negative, positive,
   * title, except that in acceptoffer linked_message and unlinked_message fall on either side,
   * since 'l' < 'n' and 't' < 'u'.
   */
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
   * The six hello_patient fields run from 0x7f11023f to 0x7f110244. The _disabled_talkback form
   * (0x7f110240) sits between detailed_string_disabled and detailed_string_enabled because it
   * extends the first name.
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
   * This is the highest ID in this block. A new name that sorts earlier would push this entry up
   * by one.
   */
  public static final int wp_appointments_list_upcoming_section_title=0x7f11024d;

  /**
   * Holds 0x7f11024e, directly after 0x7f11024d, because 'list_upcoming' sorts before 'list_view'
   * ('u' < 'v').
   */
  public static final int wp_appointments_list_view_visit_guide_label=0x7f11024e;
  public static final int wp_appointments_memoryerror_visitguide=0x7f11024f;
  public static final int wp_appointments_next_seven_days=0x7f110250;
  public static final int wp_appointments_offersheader=0x7f110251;
  public static final int wp_appointments_past=0x7f110252;
  public static final int wp_appointments_pvg_view=0x7f110253;
  public static final int wp_appointments_some_actions_available_external_banner=0x7f110254;
  public static final int wp_appointments_title=0x7f110255;
  public static final int wp_appointments_unable_to_load_visitguide=0x7f110256;
  public static final int wp_appointments_view_your_visit_guide=0x7f110257;
  public static final int wp_appointments_visit_guide=0x7f110258;
  public static final int wp_appointments_visit_guide_detailed_string=0x7f110259;
  public static final int wp_appointments_visit_guide_preparing_alert_title=0x7f11025a;
  /**
   * First of 24 wp_attach_ fields, 0x7f11025b to 0x7f110272, and 0x272 - 0x25b + 1 = 24. Among the
   * addmenu fields, chooserdocument sorts after choosephoto because 'choose' is the shorter
   * prefix.
   */
  public static final int wp_attach_addlabeltitle=0x7f11025b;
  public static final int wp_attach_addmenuchoosephoto=0x7f11025c;
  public static final int wp_attach_addmenuchooserdocument=0x7f11025d;
  public static final int wp_attach_addmenuchoosevideo=0x7f11025e;
  public static final int wp_attach_addmenuphoto=0x7f11025f;
  public static final int wp_attach_addmenutitle=0x7f110260;
  public static final int wp_attach_addmenuvideo=0x7f110261;
  public static final int wp_attach_changelabel=0x7f110262;
  public static final int wp_attach_changelabeltitle=0x7f110263;
  public static final int wp_attach_delete=0x7f110264;
  public static final int wp_attach_filenotfounderror=0x7f110265;
  public static final int wp_attach_hintend=0x7f110266;
  public static final int wp_attach_hintstart=0x7f110267;
  public static final int wp_attach_image=0x7f110268;
  public static final int wp_attach_imagetoolarge=0x7f110269;
  public static final int wp_attach_maxlabellength=0x7f11026a;
  public static final int wp_attach_pdf=0x7f11026b;
  public static final int wp_attach_preview=0x7f11026c;
  public static final int wp_attach_video=0x7f11026d;
  public static final int wp_attach_videotoolarge=0x7f11026e;
  /**
   * The four wrong-file fields hold wrongimageextension 0x7f11026f, wrongimagesignature
   * 0x7f110270, wrongvideoextension 0x7f110271 and wrongvideosignature 0x7f110272. They are
   * ordered first by 'i' < 'v', then by 'e' < 's'.
   */
  public static final int wp_attach_wrongimageextension=0x7f11026f;
  public static final int wp_attach_wrongimagesignature=0x7f110270;
  public static final int wp_attach_wrongvideoextension=0x7f110271;
  public static final int wp_attach_wrongvideosignature=0x7f110272;
  /**
   * Holds 0x7f110273 and follows every wp_attach_ field because, after 'wp_attach', '_' sorts
   * before 'm'.
   */
  public static final int wp_attachment_generic_error=0x7f110273;
  public static final int wp_avs_pdf_file_error=0x7f110274;
  public static final int wp_avs_pdf_warning_header=0x7f110275;
  /**
   * First of the wp_billing_ fields, which run to 0x7f1102de. That is 0x2de - 0x276 + 1 = 0x69 =
   * 105 fields.
   */
  public static final int wp_billing_accountdetailsnorecentpayments=0x7f110276;
  public static final int wp_billing_accountdetailsnostatements=0x7f110277;
  public static final int wp_billing_accountdetailspaperlesscancel=0x7f110278;
  public static final int wp_billing_accountdetailspaperlesssignup=0x7f110279;
  public static final int wp_billing_accountdetailspaperlesstitle=0x7f11027a;
  public static final int wp_billing_accountdetailspaybill=0x7f11027b;
  public static final int wp_billing_accountdetailspaybillbuttontext=0x7f11027c;
  public static final int wp_billing_accountdetailsrecentpayments_button=0x7f11027d;
  public static final int wp_billing_accountdetailsstatementbuttonText=0x7f11027e;
  public static final int wp_billing_accountdetailsunviewstatavailable=0x7f11027f;
  public static final int wp_billing_accountdetailswebstatements=0x7f110280;
  public static final int wp_billing_accountlastrecentpayment=0x7f110281;
  public static final int wp_billing_accountlaststatementdate=0x7f110282;
  public static final int wp_billing_accountnumber=0x7f110283;
  public static final int wp_billing_accountsummaryaccountoverdue=0x7f110284;
  public static final int wp_billing_accountsummaryamountdue=0x7f110285;
  public static final int wp_billing_accountsummaryamountdueby=0x7f110286;
  public static final int wp_billing_accountsummarynoamount=0x7f110287;
  public static final int wp_billing_accountsummarynobalanace=0x7f110288;
  /**
   * accounttype_hb (0x7f110289) and accounttype_pb (0x7f11028a) are neighbours because their
   * suffixes differ only at 'h' < 'p'.
   */
  public static final int wp_billing_accounttype_hb=0x7f110289;
  public static final int wp_billing_accounttype_pb=0x7f11028a;
  public static final int wp_billing_addnewcardlabel=0x7f11028b;
  public static final int wp_billing_amountdueselectionlabel=0x7f11028c;
  public static final int wp_billing_amounttopaylabel=0x7f11028d;
  public static final int wp_billing_billpaymentamountconfirm=0x7f11028e;
  public static final int wp_billing_billpaymentamountdeny=0x7f11028f;
  /**
   * Five amount-error fields run from 0x7f110290 to 0x7f110294 in the order base, title,
   * upperbound, withamountdue, withoutstandingbalancevalue. 'errorwitha' precedes 'errorwitho'
   * because 'a' < 'o'.
   */
  public static final int wp_billing_billpaymentamounterror=0x7f110290;
  public static final int wp_billing_billpaymentamounterrortitle=0x7f110291;
  public static final int wp_billing_billpaymentamounterrorupperbound=0x7f110292;
  public static final int wp_billing_billpaymentamounterrorwithamountdue=0x7f110293;
  public static final int wp_billing_billpaymentamounterrorwithoutstandingbalancevalue=0x7f110294;
  public static final int wp_billing_billpaymentinvalidamounterror=0x7f110295;
  public static final int wp_billing_billpaymentnoamounterror=0x7f110296;
  public static final int wp_billing_billpaymentnocreditcarderror=0x7f110297;
  public static final int wp_billing_billpaymentnocvverror=0x7f110298;
  public static final int wp_billing_billpaymenttitle=0x7f110299;
  /**
   * The five cardbrand fields hold 0x7f11029a to 0x7f11029e in alphabetical order of the word
   * after the prefix. The two names starting with 'di' are separated at their third letter.
   */
  public static final int wp_billing_cardbrandamex=0x7f11029a;
  public static final int wp_billing_cardbranddinersclub=0x7f11029b;
  public static final int wp_billing_cardbranddiscover=0x7f11029c;
  public static final int wp_billing_cardbrandmastercard=0x7f11029d;
  public static final int wp_billing_cardbrandvisa=0x7f11029e;
  public static final int wp_billing_cardnumberhint=0x7f11029f;
  public static final int wp_billing_confirmpaymentpopupbtn=0x7f1102a0;
  public static final int wp_billing_confirmpaymentpopupcancel=0x7f1102a1;
  public static final int wp_billing_confirmpaymentpopupheader=0x7f1102a2;
  public static final int wp_billing_confirmpaymentpopuptitle=0x7f1102a3;
  public static final int wp_billing_copaypaymenttitle=0x7f1102a4;
  public static final int wp_billing_copaytitle=0x7f1102a5;
  public static final int wp_billing_creditcardexpirationdate=0x7f1102a6;
  public static final int wp_billing_creditcardlastfour=0x7f1102a7;
  public static final int wp_billing_cvvlabel=0x7f1102a8;
  public static final int wp_billing_empty=0x7f1102a9;
  public static final int wp_billing_estimateamounttitle=0x7f1102aa;
  public static final int wp_billing_insufficientmemoryerror=0x7f1102ab;
  /**
   * selectionButton (0x7f1102ac) precedes selectiontitle (0x7f1102ad) because uppercase 'B' (0x42)
   * sorts before 't' (0x74). paymenttitle follows at 0x7f1102ae because 's' < 't'.
   */
  public static final int wp_billing_medrefillpaymentselectionButton=0x7f1102ac;
  public static final int wp_billing_medrefillpaymentselectiontitle=0x7f1102ad;
  public static final int wp_billing_medrefillpaymenttitle=0x7f1102ae;
  public static final int wp_billing_morewebstatements=0x7f1102af;
  public static final int wp_billing_newcardbutton=0x7f1102b0;
  /**
   * The expiration date, month and year fields take 0x7f1102b1 to 0x7f1102b3. newcardexpirederror
   * follows at 0x7f1102b4 because 'expirat' and 'expired' differ at 'a' < 'e'.
   */
  public static final int wp_billing_newcardexpirationdate=0x7f1102b1;
  public static final int wp_billing_newcardexpirationmonth=0x7f1102b2;
  public static final int wp_billing_newcardexpirationyear=0x7f1102b3;
  public static final int wp_billing_newcardexpirederror=0x7f1102b4;
  public static final int wp_billing_newcardholdername=0x7f1102b5;
  public static final int wp_billing_newcardholdernamerequirederror=0x7f1102b6;
  public static final int wp_billing_newcardinvalidbranderror=0x7f1102b7;
  public static final int wp_billing_newcardinvalidcarderror=0x7f1102b8;
  public static final int wp_billing_newcardinvalidexperror=0x7f1102b9;
  public static final int wp_billing_newcardnumber=0x7f1102ba;
  public static final int wp_billing_newcardnumberrequired=0x7f1102bb;
  public static final int wp_billing_newcreditcardtitle=0x7f1102bc;
  public static final int wp_billing_otheramountlabel=0x7f1102bd;
  public static final int wp_billing_outstandingbalancelabelsetencecase=0x7f1102be;
  public static final int wp_billing_paperlesssignupcancelmessage=0x7f1102bf;
  public static final int wp_billing_paperlesssignupsuccessmessage=0x7f1102c0;
  /**
   * past_payment_title (0x7f1102c1) precedes payment_success_creditcard_save_failed (0x7f1102c2)
   * because 'pas' sorts before 'pay'.
   */
  public static final int wp_billing_past_payment_title=0x7f1102c1;
  public static final int wp_billing_payment_success_creditcard_save_failed=0x7f1102c2;
  public static final int wp_billing_paymentamounthint=0x7f1102c3;
  public static final int wp_billing_paymentamounttitle=0x7f1102c4;
  public static final int wp_billing_paymentconfirmationamount=0x7f1102c5;
  public static final int wp_billing_paymentconfirmationcarddetailstitle=0x7f1102c6;
  public static final int wp_billing_paymentconfirmationcode=0x7f1102c7;
  public static final int wp_billing_paymentconfirmationcopayauthmessage=0x7f1102c8;
  public static final int wp_billing_paymentconfirmationdate=0x7f1102c9;
  public static final int wp_billing_paymentconfirmationdonebutton=0x7f1102ca;
  public static final int wp_billing_paymentconfirmationmessage=0x7f1102cb;
  public static final int wp_billing_paymentconfirmationrefillauthmessage=0x7f1102cc;
  public static final int wp_billing_paymentconfirmationtabletitle=0x7f1102cd;
  public static final int wp_billing_paymentconfirmationtitle=0x7f1102ce;
  public static final int wp_billing_paymentdeclined=0x7f1102cf;
  public static final int wp_billing_paymentpostingfailed=0x7f1102d0;
  public static final int wp_billing_paymentsourcelabel=0x7f1102d1;
  public static final int wp_billing_processingpayment=0x7f1102d2;
  public static final int wp_billing_recentpaymentstitle=0x7f1102d3;
  public static final int wp_billing_recentstatementstitle=0x7f1102d4;
  public static final int wp_billing_savecardlabel=0x7f1102d5;
  public static final int wp_billing_securitycoderequired=0x7f1102d6;
  public static final int wp_billing_securityhint=0x7f1102d7;
  public static final int wp_billing_selectcardspinnerprompt=0x7f1102d8;
  public static final int wp_billing_statementbalancelabel=0x7f1102d9;
  public static final int wp_billing_statementloadingerror=0x7f1102da;
  public static final int wp_billing_submitpaymentbutton=0x7f1102db;
  public static final int wp_billing_title_shared=0x7f1102dc;
  /**
   * voiceover_statement_title (0x7f1102dd) and its _unread form (0x7f1102de) are adjacent because
   * the longer name extends the shorter one.
   */
  public static final int wp_billing_voiceover_statement_title=0x7f1102dd;
  public static final int wp_billing_voiceover_statement_title_unread=0x7f1102de;
  /**
   * Twelve wp_biometric_ fields take 0x7f1102df to 0x7f1102ea, the add_ ones before the remove_
   * ones because 'a' sorts first.
   */
  public static final int wp_biometric_act_settings_description=0x7f1102df;
  public static final int wp_biometric_add_message=0x7f1102e0;
  public static final int wp_biometric_add_messagenegbutton=0x7f1102e1;
  public static final int wp_biometric_add_title=0x7f1102e2;
  public static final int wp_biometric_button_in_passcode_talkback=0x7f1102e3;
  public static final int wp_biometric_login_error_remove_message=0x7f1102e4;
  public static final int wp_biometric_new_title=0x7f1102e5;
  public static final int wp_biometric_remove_message=0x7f1102e6;
  public static final int wp_biometric_remove_messagenegbutton=0x7f1102e7;
  public static final int wp_biometric_remove_messageposbutton=0x7f1102e8;
  public static final int wp_biometric_remove_title=0x7f1102e9;
  public static final int wp_biometric_setup_error_remove_message=0x7f1102ea;
  public static final int wp_browserspan_cannotlaunch=0x7f1102eb;
  public static final int wp_campaign_action_last_visited=0x7f1102ec;
  public static final int wp_campaign_action_status_requested=0x7f1102ed;
  public static final int wp_campaign_action_status_scheduled=0x7f1102ee;
  public static final int wp_campaign_relative_url_error=0x7f1102ef;
  public static final int wp_campaign_removal_cancel_action=0x7f1102f0;
  public static final int wp_campaign_removal_confirm_action=0x7f1102f1;
  /**
   * Thirteen wp_cancelappt_ fields fill 0x7f1102f2 to 0x7f1102fe. wp_cancelvisit_ follows at
   * 0x7f1102ff because 'cancela' precedes 'cancelv'.
   */
  public static final int wp_cancelappt_attempt_failure_message=0x7f1102f2;
  public static final int wp_cancelappt_attempt_failure_title=0x7f1102f3;
  public static final int wp_cancelappt_cancelbutton=0x7f1102f4;
  public static final int wp_cancelappt_commentmaxlengthwarning=0x7f1102f5;
  public static final int wp_cancelappt_directcancelconfirm=0x7f1102f6;
  public static final int wp_cancelappt_failure=0x7f1102f7;
  public static final int wp_cancelappt_linkedapptsbtn=0x7f1102f8;
  public static final int wp_cancelappt_messagehint=0x7f1102f9;
  public static final int wp_cancelappt_reasonlabel=0x7f1102fa;
  public static final int wp_cancelappt_reasonrequiredmsg=0x7f1102fb;
  public static final int wp_cancelappt_requestcancelconfirm=0x7f1102fc;
  public static final int wp_cancelappt_selectcancelreason=0x7f1102fd;
  public static final int wp_cancelappt_selectcancelreasonrequired=0x7f1102fe;
  public static final int wp_cancelvisit_attempt_failure_message=0x7f1102ff;
  /**
   * Holds 0x7f110300, one past wp_cancelvisit_attempt_failure_message, because 'wp_can' and
   * 'wp_car' differ at 'n' < 'r'.
   */
  public static final int wp_care_team_activity_title=0x7f110300;
  /**
   * Holds 0x7f110304, while the field before it holds 0x7f110300, so 0x7f110301 to 0x7f110303
   * belong to no field here. This field has 768 fields before it yet holds low half 0x304 = 772.
   * The difference of 4 is the one skipped number counted earlier plus these three.
   */
  public static final int wp_care_team_back_button_title=0x7f110304;
  public static final int wp_care_team_bio_about_me_label=0x7f110305;
  public static final int wp_care_team_bio_featured_label=0x7f110306;
  /**
   * The last_in_room fields pair each form with its _proxy form: date 0x7f110307/0x7f110308, today
   * 0x7f110309/0x7f11030a and yesterday 0x7f11030b/0x7f11030c, because a base name precedes its
   * extension.
   */
  public static final int wp_care_team_bio_last_in_room_date=0x7f110307;
  public static final int wp_care_team_bio_last_in_room_date_proxy=0x7f110308;
  public static final int wp_care_team_bio_last_in_room_today=0x7f110309;
  public static final int wp_care_team_bio_last_in_room_today_proxy=0x7f11030a;
  public static final int wp_care_team_bio_last_in_room_yesterday=0x7f11030b;
  public static final int wp_care_team_bio_last_in_room_yesterday_proxy=0x7f11030c;
  /**
   * The member_ fields follow the same pairing: past, since and today each with _proxy, filling
   * 0x7f11030d to 0x7f110312.
   */
  public static final int wp_care_team_bio_member_past=0x7f11030d;
  public static final int wp_care_team_bio_member_past_proxy=0x7f11030e;
  public static final int wp_care_team_bio_member_since=0x7f11030f;
  public static final int wp_care_team_bio_member_since_proxy=0x7f110310;
  public static final int wp_care_team_bio_member_today=0x7f110311;
  public static final int wp_care_team_bio_member_today_proxy=0x7f110312;
  public static final int wp_care_team_bio_no_bio_text=0x7f110313;
  public static final int wp_care_team_bio_role_description_label=0x7f110314;
  public static final int wp_care_team_bio_role_description_label_proxy=0x7f110315;
  public static final int wp_care_team_checkbox_checked_accessibility=0x7f110316;
  public static final int wp_care_team_checkbox_not_checked_accessibility=0x7f110317;
  public static final int wp_care_team_close_accessibility=0x7f110318;
  public static final int wp_care_team_close_button_title=0x7f110319;
  public static final int wp_care_team_error_update_provider_status=0x7f11031a;
  public static final int wp_care_team_item_about_me_label=0x7f11031b;
  public static final int wp_care_team_item_see_more_label=0x7f11031c;
  public static final int wp_care_team_list_no_members=0x7f11031d;
  public static final int wp_care_team_list_providers_added_via_rtls_header=0x7f11031e;
  public static final int wp_care_team_list_providers_added_via_rtls_header_proxy=0x7f11031f;
  public static final int wp_care_team_list_providers_currently_in_room_header=0x7f110320;
  public static final int wp_care_team_list_providers_currently_in_room_header_proxy=0x7f110321;
  public static final int wp_care_team_list_providers_standard_care_team_header=0x7f110322;
  public static final int wp_care_team_list_providers_standard_care_team_header_proxy=0x7f110323;
  public static final int wp_care_team_member_external_accessibility=0x7f110324;
  public static final int wp_care_team_member_featured_accessibility=0x7f110325;
  public static final int wp_care_team_member_inactive_accessibility=0x7f110326;
  public static final int wp_care_team_member_show_bio_accessibility=0x7f110327;
  public static final int wp_care_team_popup_cant_hide_provider=0x7f110328;
  public static final int wp_care_team_popup_cant_hide_provider_with_org_name=0x7f110329;
  public static final int wp_care_team_popup_cant_unhide_provider=0x7f11032a;
  public static final int wp_care_team_popup_cant_unhide_provider_with_org_name=0x7f11032b;
  public static final int wp_care_team_popup_hide_provider=0x7f11032c;
  public static final int wp_care_team_popup_org_not_support_hide_provider=0x7f11032d;
  public static final int wp_care_team_popup_org_not_support_hide_provider_with_org_name=0x7f11032e;
  public static final int wp_care_team_popup_request_appointment=0x7f11032f;
  public static final int wp_care_team_popup_schedule_appointment=0x7f110330;
  public static final int wp_care_team_popup_send_message=0x7f110331;
  public static final int wp_care_team_popup_unhide_provider=0x7f110332;
  public static final int wp_care_team_provider_hidden_accessibility=0x7f110333;
  /**
   * The four roles_ fields hold admitting 0x7f110334, attending 0x7f110335, default 0x7f110336 and
   * pcp 0x7f110337, in alphabetical order of the suffix.
   */
  public static final int wp_care_team_roles_admitting=0x7f110334;
  public static final int wp_care_team_roles_attending=0x7f110335;
  public static final int wp_care_team_roles_default=0x7f110336;
  public static final int wp_care_team_roles_pcp=0x7f110337;
  /**
   * Eleven sorting_ fields take 0x7f110338 to 0x7f110342. recency precedes relevance ('c' < 'l'),
   * which precedes role ('e' < 'o'), and sort_by precedes specialty ('o' < 'p').
   */
  public static final int wp_care_team_sorting_button_accessibility=0x7f110338;
  public static final int wp_care_team_sorting_filter_hidden_label=0x7f110339;
  public static final int wp_care_team_sorting_filter_inactive_label=0x7f11033a;
  public static final int wp_care_team_sorting_most_recently_visited_option=0x7f11033b;
  public static final int wp_care_team_sorting_name_option=0x7f11033c;
  public static final int wp_care_team_sorting_recency_option=0x7f11033d;
  public static final int wp_care_team_sorting_relevance_option=0x7f11033e;
  public static final int wp_care_team_sorting_role_option=0x7f11033f;
  public static final int wp_care_team_sorting_sort_by_accessibility_hint=0x7f110340;
  public static final int wp_care_team_sorting_sort_by_label=0x7f110341;
  public static final int wp_care_team_sorting_specialty_option=0x7f110342;
  public static final int wp_care_team_success_update_provider_status=0x7f110343;
  public static final int wp_care_team_toggle_off_accessibility=0x7f110344;
  public static final int wp_care_team_toggle_on_accessibility=0x7f110345;
  public static final int wp_care_team_tutorial_controls=0x7f110346;
  public static final int wp_care_team_tutorial_details=0x7f110347;
  public static final int wp_care_team_tutorial_details_proxy=0x7f110348;
  public static final int wp_care_team_tutorial_overview=0x7f110349;
  public static final int wp_care_team_tutorial_overview_proxy=0x7f11034a;
  public static final int wp_care_team_widget_manage_all_label=0x7f11034b;
  public static final int wp_care_team_widget_see_all_label=0x7f11034c;
  /**
   * Holds 0x7f11034d, after all 74 wp_care_team_ fields, because '_' (0x5f) sorts before 't'
   * (0x74) after 'wp_care'.
   */
  public static final int wp_careteam_retrieval_error_banner_text=0x7f11034d;
  public static final int wp_careteam_retrieval_error_popup_title=0x7f11034e;
  /**
   * First of 40 wp_community_ fields, 0x7f11034f to 0x7f110376, and 0x376 - 0x34f + 1 = 0x28 = 40.
   */
  public static final int wp_community_apt_popup_title=0x7f11034f;
  public static final int wp_community_ct_popup_title=0x7f110350;
  public static final int wp_community_data_has_error=0x7f110351;
  public static final int wp_community_data_is_updating=0x7f110352;
  public static final int wp_community_datasource_from=0x7f110353;
  public static final int wp_community_datasource_multiple_organization=0x7f110354;
  public static final int wp_community_dismiss_error=0x7f110355;
  public static final int wp_community_generic_connection_error=0x7f110356;
  public static final int wp_community_hsu_allergy=0x7f110357;
  public static final int wp_community_hsu_error=0x7f110358;
  public static final int wp_community_hsu_healthissue=0x7f110359;
  public static final int wp_community_hsu_immunization=0x7f11035a;
  public static final int wp_community_hsu_popup_title=0x7f11035b;
  public static final int wp_community_inactive_account_error=0x7f11035c;
  public static final int wp_community_link_my_accounts_account_settings_row_subtitle=0x7f11035d;
  public static final int wp_community_link_my_accounts_title=0x7f11035e;
  public static final int wp_community_msg_error=0x7f11035f;
  public static final int wp_community_msg_popup_title=0x7f110360;
  public static final int wp_community_onboarding_body_text=0x7f110361;
  public static final int wp_community_onboarding_go_to_link_my_accounts=0x7f110362;
  public static final int wp_community_onboarding_go_to_website=0x7f110363;
  public static final int wp_community_onboarding_title_connection_update=0x7f110364;
  public static final int wp_community_onboarding_title_generic=0x7f110365;
  public static final int wp_community_organization_dxr_warning=0x7f110366;
  public static final int wp_community_organization_last_refresh_date=0x7f110367;
  public static final int wp_community_organization_out_of_date_missing=0x7f110368;
  public static final int wp_community_organization_out_of_date_warning=0x7f110369;
  public static final int wp_community_organization_out_of_date_warning_testresult=0x7f11036a;
  public static final int wp_community_organization_up_to_date=0x7f11036b;
  public static final int wp_community_outside_organization_label=0x7f11036c;
  public static final int wp_community_tap_for_details_message=0x7f11036d;
  public static final int wp_community_tap_view_view_message=0x7f11036e;
  public static final int wp_community_tr_error=0x7f11036f;
  public static final int wp_community_tr_popup_title=0x7f110370;
  public static final int wp_community_untrusted_ssl_certificate_body_text=0x7f110371;
  public static final int wp_community_untrusted_ssl_certificate_title=0x7f110372;
  /**
   * The three update_complete fields hold _notification_title 0x7f110373, _with_error 0x7f110374
   * and _with_success_and_error 0x7f110375. The first differences are 'n' < 'w', then 'e' < 's'.
   */
  public static final int wp_community_update_complete_notification_title=0x7f110373;
  public static final int wp_community_update_complete_with_error_notification_title=0x7f110374;
  public static final int wp_community_update_complete_with_success_and_error_notification_title=0x7f110375;
  public static final int wp_community_update_my_account_title=0x7f110376;
  /**
   * First of 16 wp_compose_ fields, 0x7f110377 to 0x7f110386. The first ten are alert_ fields,
   * ending at 0x7f110380.
   */
  public static final int wp_compose_alert_choosesubject=0x7f110377;
  public static final int wp_compose_alert_choosetopic=0x7f110378;
  public static final int wp_compose_alert_entersubject=0x7f110379;
  public static final int wp_compose_alert_messagesent=0x7f11037a;
  public static final int wp_compose_alert_messagesent_ok=0x7f11037b;
  public static final int wp_compose_alert_messagewhitespace=0x7f11037c;
  public static final int wp_compose_alert_nomessage=0x7f11037d;
  public static final int wp_compose_alert_noselectableprovider_message=0x7f11037e;
  public static final int wp_compose_alert_noselectableprovider_title=0x7f11037f;
  public static final int wp_compose_alert_recipient=0x7f110380;
  public static final int wp_compose_attachmentleftdescription=0x7f110381;
  public static final int wp_compose_attachmentrightdescription=0x7f110382;
  public static final int wp_compose_customerserviceheader=0x7f110383;
  public static final int wp_compose_h2g_header=0x7f110384;
  /**
   * maxmessagelength (0x7f110385) precedes maxsubjectlength (0x7f110386) because 'm' < 's'.
   */
  public static final int wp_compose_maxmessagelength=0x7f110385;
  /**
   * This is the highest id in this block, 0x7f110386. The entry indexes run from 0x024e
   * (590) up to 0x0386 (902), so the fields of this block span at most 313 entries.
   */
  public static final int wp_compose_maxsubjectlength=0x7f110386;

  /**
   * Holds 0x7f110bd2. It precedes wp_todo_settings_footer_servicefailed (0x7f110bd3) because
   * 'service' and 'settings' differ at their third letter, 'r' (0x72) < 't' (0x74).
   */
  public static final int wp_todo_service_puttimezone_notification_succeed=0x7f110bd2;
  public static final int wp_todo_settings_footer_servicefailed=0x7f110bd3;
  /**
   * Entries run in name order, and each id is one more than the previous one. wp_todo_task_done is
   * two entries after the block's first field, so its id is 0x7f110bd2 + 2 = 0x7f110bd4. Adding or
   * removing a name in the middle of the list would shift the number of every later entry by one.
   * That is why callers must refer to these ids by field name, never by a copied literal.
   */
  public static final int wp_todo_task_done=0x7f110bd4;
  /**
   * Five filter fields take 0x7f110bd5 to 0x7f110bd9. filter_option_menu precedes the
   * filter_options_ forms because '_' sorts before 's', and finished_off precedes finished_on
   * because 'f' < 'n'.
   */
  public static final int wp_todo_task_filter_option_menu=0x7f110bd5;
  public static final int wp_todo_task_filter_options_finished=0x7f110bd6;
  public static final int wp_todo_task_filter_options_finished_off_accessibilityText=0x7f110bd7;
  public static final int wp_todo_task_filter_options_finished_on_accessibilityText=0x7f110bd8;
  public static final int wp_todo_task_filter_options_hide_accessibilityText=0x7f110bd9;
  /**
   * flowsheet_nil_threshold_accessibility (0x7f110bda) precedes flowsheet_threshold (0x7f110bdb)
   * and its _accessibility form (0x7f110bdc) because 'n' < 't'.
   */
  public static final int wp_todo_task_flowsheet_nil_threshold_accessibility=0x7f110bda;
  public static final int wp_todo_task_flowsheet_threshold=0x7f110bdb;
  public static final int wp_todo_task_flowsheet_threshold_accessibility=0x7f110bdc;
  /**
   * Holds 0x7f110bdd, nine above wp_todo_task_done (0x7f110bd4), because the eight filter_ and
   * flowsheet_ names sort between 'd' and 'n'. Related names can sit far apart.
   */
  public static final int wp_todo_task_not_done=0x7f110bdd;
  public static final int wp_todo_task_status_text=0x7f110bde;
  public static final int wp_todo_task_undo=0x7f110bdf;
  /**
   * wp_todo_tasks_completed (0x7f110be0) follows every wp_todo_task_ name because 'task_' sorts
   * before 'tasks'.
   */
  public static final int wp_todo_tasks_completed=0x7f110be0;
  public static final int wp_todo_tasks_title=0x7f110be1;
  public static final int wp_todo_thanks=0x7f110be2;
  /**
   * Seven timezonelist fields fill 0x7f110be3 to 0x7f110be9. timezoneselection_footer follows at
   * 0x7f110bea because 'l' < 's' after 'timezone'.
   */
  public static final int wp_todo_timezonelist_empty=0x7f110be3;
  public static final int wp_todo_timezonelist_header_current=0x7f110be4;
  public static final int wp_todo_timezonelist_header_other=0x7f110be5;
  public static final int wp_todo_timezonelist_header_selected=0x7f110be6;
  public static final int wp_todo_timezonelist_header_selected_subject=0x7f110be7;
  public static final int wp_todo_timezonelist_searchbar_placeholder=0x7f110be8;
  public static final int wp_todo_timezonelist_selected=0x7f110be9;
  public static final int wp_todo_timezoneselection_footer=0x7f110bea;
  /**
   * wp_todo_title (0x7f110beb) precedes wp_todo_title_notificationtimezone (0x7f110bec) as a
   * prefix. Both follow the timezone names because 'tim' sorts before 'tit'.
   */
  public static final int wp_todo_title=0x7f110beb;
  public static final int wp_todo_title_notificationtimezone=0x7f110bec;
  /**
   * The four toggle fields take 0x7f110bed to 0x7f110bf0: base, _footer, _footer_subject,
   * _subject. Both footer forms come before _subject because 'f' < 's'.
   */
  public static final int wp_todo_toggle_alertwhentimezonediffers=0x7f110bed;
  public static final int wp_todo_toggle_alertwhentimezonediffers_footer=0x7f110bee;
  public static final int wp_todo_toggle_alertwhentimezonediffers_footer_subject=0x7f110bef;
  public static final int wp_todo_toggle_alertwhentimezonediffers_subject=0x7f110bf0;
  /**
   * Holds 0x7f110bf1, after every wp_todo_ name, because 'wp_tod' and 'wp_tom' differ at 'd' <
   * 'm'.
   */
  public static final int wp_tomorrow=0x7f110bf1;
  /**
   * Five wp_tool_tops_ fields take 0x7f110bf2 to 0x7f110bf6. They follow wp_tomorrow because 'tom'
   * precedes 'too'.
   */
  public static final int wp_tool_tops_clear_cookies=0x7f110bf2;
  public static final int wp_tool_tops_clear_logout_request=0x7f110bf3;
  public static final int wp_tool_tops_clear_manager=0x7f110bf4;
  public static final int wp_tool_tops_fast_keep_alive=0x7f110bf5;
  public static final int wp_tool_tops_no_cache_urls=0x7f110bf6;
  public static final int wp_touchid_accessibility_text=0x7f110bf7;
  public static final int wp_touchid_login_popup_message=0x7f110bf8;
  /**
   * The two wp_track_my_health_ fields (0x7f110bf9 and 0x7f110bfa) precede every wp_trackmyhealth_
   * field because, after 'wp_track', '_' sorts before 'm'.
   */
  public static final int wp_track_my_health_manage_connections=0x7f110bf9;
  public static final int wp_track_my_health_title=0x7f110bfa;
  public static final int wp_trackmyhealth_acc_add_readings_btn=0x7f110bfb;
  public static final int wp_trackmyhealth_acc_bp_readings_label=0x7f110bfc;
  public static final int wp_trackmyhealth_acc_diastolic_text=0x7f110bfd;
  public static final int wp_trackmyhealth_acc_display_month=0x7f110bfe;
  /**
   * display_range holds 0x7f110bff and display_range_today holds 0x7f110c00. The carry into the
   * next hex digit keeps them one apart.
   */
  public static final int wp_trackmyhealth_acc_display_range=0x7f110bff;
  public static final int wp_trackmyhealth_acc_display_range_today=0x7f110c00;
  public static final int wp_trackmyhealth_acc_display_today=0x7f110c01;
  public static final int wp_trackmyhealth_acc_display_week=0x7f110c02;
  public static final int wp_trackmyhealth_acc_display_year=0x7f110c03;
  public static final int wp_trackmyhealth_acc_healthapp_is_syncing=0x7f110c04;
  public static final int wp_trackmyhealth_acc_healthapp_sync=0x7f110c05;
  public static final int wp_trackmyhealth_acc_no_reading_value=0x7f110c06;
  public static final int wp_trackmyhealth_acc_reading_value=0x7f110c07;
  public static final int wp_trackmyhealth_acc_row_summary=0x7f110c08;
  public static final int wp_trackmyhealth_acc_row_summary_no_reading=0x7f110c09;
  public static final int wp_trackmyhealth_acc_systolic_text=0x7f110c0a;
  public static final int wp_trackmyhealth_acc_tap_for_details=0x7f110c0b;
  /**
   * Holds 0x7f110c0c, after every acc_ field, because 'acc_' and 'acce' differ at '_' (0x5f) < 'e'
   * (0x65).
   */
  public static final int wp_trackmyhealth_accessibility_blood_pressure_reading=0x7f110c0c;
  public static final int wp_trackmyhealth_after_meal=0x7f110c0d;
  /**
   * The basal fields run from 0x7f110c0e to 0x7f110c12 in the order base, daily, hourly,
   * insulin_delivery, monthly, which is the letter order d < h < i < m. before_meal follows at
   * 0x7f110c13 because 'ba' < 'be'.
   */
  public static final int wp_trackmyhealth_basal=0x7f110c0e;
  public static final int wp_trackmyhealth_basal_daily=0x7f110c0f;
  public static final int wp_trackmyhealth_basal_hourly=0x7f110c10;
  public static final int wp_trackmyhealth_basal_insulin_delivery=0x7f110c11;
  public static final int wp_trackmyhealth_basal_monthly=0x7f110c12;
  public static final int wp_trackmyhealth_before_meal=0x7f110c13;
  public static final int wp_trackmyhealth_bolus=0x7f110c14;
  public static final int wp_trackmyhealth_bolus_daily=0x7f110c15;
  public static final int wp_trackmyhealth_bolus_hourly=0x7f110c16;
  public static final int wp_trackmyhealth_bolus_insulin_delivery=0x7f110c17;
  public static final int wp_trackmyhealth_bolus_monthly=0x7f110c18;
  /**
   * Five flowsheet_cell fields fill 0x7f110c19 to 0x7f110c1d. Each _new form directly follows its
   * base name, except that reading_new comes after both reading_metadata forms because 'm' < 'n'.
   */
  public static final int wp_trackmyhealth_flowsheet_cell_contains_abnormal_data=0x7f110c19;
  public static final int wp_trackmyhealth_flowsheet_cell_reading=0x7f110c1a;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_metadata=0x7f110c1b;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_metadata_new=0x7f110c1c;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_new=0x7f110c1d;
  public static final int wp_trackmyhealth_glucose_graph_help_text=0x7f110c1e;
  public static final int wp_trackmyhealth_glucose_meal_time=0x7f110c1f;
  public static final int wp_trackmyhealth_insulin_delivery=0x7f110c20;
  /**
   * First of 22 link_row_name_ fields, 0x7f110c21 to 0x7f110c36, and 0x36 - 0x21 + 1 = 22, ordered
   * by the measure name after the prefix.
   */
  public static final int wp_trackmyhealth_link_row_name_basal_body_temperature=0x7f110c21;
  public static final int wp_trackmyhealth_link_row_name_downhill_snow_sports_distance=0x7f110c22;
  public static final int wp_trackmyhealth_link_row_name_environmental_sound_levels=0x7f110c23;
  public static final int wp_trackmyhealth_link_row_name_exercise_minutes=0x7f110c24;
  public static final int wp_trackmyhealth_link_row_name_headphone_audio_levels=0x7f110c25;
  public static final int wp_trackmyhealth_link_row_name_heart_rate_variability=0x7f110c26;
  public static final int wp_trackmyhealth_link_row_name_high_heart_rate_event=0x7f110c27;
  public static final int wp_trackmyhealth_link_row_name_irregular_heart_rhythm_event=0x7f110c28;
  public static final int wp_trackmyhealth_link_row_name_low_heart_rate_event=0x7f110c29;
  public static final int wp_trackmyhealth_link_row_name_mindful_minutes=0x7f110c2a;
  public static final int wp_trackmyhealth_link_row_name_pushes=0x7f110c2b;
  public static final int wp_trackmyhealth_link_row_name_resting_heart_rate=0x7f110c2c;
  public static final int wp_trackmyhealth_link_row_name_stand_minutes=0x7f110c2d;
  public static final int wp_trackmyhealth_link_row_name_swimming_distance=0x7f110c2e;
  public static final int wp_trackmyhealth_link_row_name_swimming_strokes=0x7f110c2f;
  public static final int wp_trackmyhealth_link_row_name_toothbrushing=0x7f110c30;
  public static final int wp_trackmyhealth_link_row_name_uv_index=0x7f110c31;
  public static final int wp_trackmyhealth_link_row_name_vo2_max=0x7f110c32;
  public static final int wp_trackmyhealth_link_row_name_waist_circumference=0x7f110c33;
  public static final int wp_trackmyhealth_link_row_name_walking_heart_rate_average=0x7f110c34;
  public static final int wp_trackmyhealth_link_row_name_water=0x7f110c35;
  public static final int wp_trackmyhealth_link_row_name_wheelchair_distance=0x7f110c36;
  public static final int wp_trackmyhealth_max_exercise_test=0x7f110c37;
  public static final int wp_trackmyhealth_non_exercise_prediction=0x7f110c38;
  public static final int wp_trackmyhealth_show_daily_trends=0x7f110c39;
  public static final int wp_trackmyhealth_submax_exercise_prediction=0x7f110c3a;
  public static final int wp_trackmyhealth_units=0x7f110c3b;
  public static final int wp_trackmyhealth_vo2_max_test_type_name=0x7f110c3c;
  /**
   * Holds 0x7f110c3d, after all track-prefixed fields, because 'wp_trac' and 'wp_trea' differ at
   * 'a' < 'e'.
   */
  public static final int wp_treatment_team_activity_title=0x7f110c3d;
  /**
   * First of 73 wp_two_factor_ fields, 0x7f110c3e to 0x7f110c86, and 0xc86 - 0xc3e + 1 = 0x49 =
   * 73.
   */
  public static final int wp_two_factor_authenticate_code_button=0x7f110c3e;
  public static final int wp_two_factor_authentication_instructions_email=0x7f110c3f;
  public static final int wp_two_factor_authentication_instructions_sms=0x7f110c40;
  public static final int wp_two_factor_authentication_prompt=0x7f110c41;
  public static final int wp_two_factor_authentication_success_accessibility_announcement=0x7f110c42;
  public static final int wp_two_factor_authentication_title=0x7f110c43;
  public static final int wp_two_factor_code_entry_hint=0x7f110c44;
  public static final int wp_two_factor_delivery_selection_instructions_login=0x7f110c45;
  public static final int wp_two_factor_delivery_selection_instructions_opt_in=0x7f110c46;
  public static final int wp_two_factor_delivery_selection_prompt=0x7f110c47;
  public static final int wp_two_factor_delivery_selection_title=0x7f110c48;
  public static final int wp_two_factor_email_hint=0x7f110c49;
  public static final int wp_two_factor_email_label=0x7f110c4a;
  public static final int wp_two_factor_enrollment_begin_button=0x7f110c4b;
  public static final int wp_two_factor_enrollment_continue_button=0x7f110c4c;
  public static final int wp_two_factor_enrollment_instructions_optional=0x7f110c4d;
  public static final int wp_two_factor_enrollment_instructions_required=0x7f110c4e;
  public static final int wp_two_factor_enrollment_skip_button=0x7f110c4f;
  public static final int wp_two_factor_enrollment_title=0x7f110c50;
  public static final int wp_two_factor_enrollment_warning_cancel_button=0x7f110c51;
  public static final int wp_two_factor_enrollment_warning_confirm_button=0x7f110c52;
  public static final int wp_two_factor_enrollment_warning_message=0x7f110c53;
  public static final int wp_two_factor_enrollment_warning_title=0x7f110c54;
  public static final int wp_two_factor_error_account_disabled_message=0x7f110c55;
  public static final int wp_two_factor_error_account_disabled_title=0x7f110c56;
  public static final int wp_two_factor_error_code_expired=0x7f110c57;
  public static final int wp_two_factor_error_incorrect_password=0x7f110c58;
  public static final int wp_two_factor_error_invalid_email=0x7f110c59;
  public static final int wp_two_factor_error_invalid_phone=0x7f110c5a;
  public static final int wp_two_factor_error_must_logout_message_code=0x7f110c5b;
  public static final int wp_two_factor_error_must_logout_message_password=0x7f110c5c;
  public static final int wp_two_factor_error_must_logout_title=0x7f110c5d;
  public static final int wp_two_factor_error_send_code_failure=0x7f110c5e;
  public static final int wp_two_factor_error_unknown=0x7f110c5f;
  public static final int wp_two_factor_error_wrong_code=0x7f110c60;
  /**
   * missing_contact_info_instructions_p1 (0x7f110c61) is followed by p2_postlogin (0x7f110c62) and
   * then p2_prelogin (0x7f110c63), because 'po' < 'pr'.
   */
  public static final int wp_two_factor_missing_contact_info_instructions_p1=0x7f110c61;
  public static final int wp_two_factor_missing_contact_info_instructions_p2_postlogin=0x7f110c62;
  public static final int wp_two_factor_missing_contact_info_instructions_p2_prelogin=0x7f110c63;
  public static final int wp_two_factor_missing_contact_info_title=0x7f110c64;
  public static final int wp_two_factor_onboarding_button=0x7f110c65;
  public static final int wp_two_factor_onboarding_explanation=0x7f110c66;
  /**
   * The onboarding step fields sort as one 0x7f110c67, three 0x7f110c69, two 0x7f110c6b, each
   * followed by its _accessibility_label form. Alphabetical order puts three before two, so the
   * ids do not follow step order.
   */
  public static final int wp_two_factor_onboarding_step_one=0x7f110c67;
  public static final int wp_two_factor_onboarding_step_one_accessibility_label=0x7f110c68;
  public static final int wp_two_factor_onboarding_step_three=0x7f110c69;
  public static final int wp_two_factor_onboarding_step_three_accessibility_label=0x7f110c6a;
  public static final int wp_two_factor_onboarding_step_two=0x7f110c6b;
  public static final int wp_two_factor_onboarding_step_two_accessibility_label=0x7f110c6c;
  public static final int wp_two_factor_onboarding_title=0x7f110c6d;
  public static final int wp_two_factor_opt_in_confirm_reminder_opt_in=0x7f110c6e;
  public static final int wp_two_factor_opt_in_confirm_reminder_opt_out=0x7f110c6f;
  public static final int wp_two_factor_opt_in_confirm_subtitle_opt_in=0x7f110c70;
  public static final int wp_two_factor_opt_in_confirm_subtitle_opt_out=0x7f110c71;
  public static final int wp_two_factor_opt_in_confirm_title=0x7f110c72;
  public static final int wp_two_factor_opt_in_finish_button=0x7f110c73;
  public static final int wp_two_factor_opt_in_setting_description=0x7f110c74;
  public static final int wp_two_factor_opt_in_setting_title=0x7f110c75;
  public static final int wp_two_factor_password_hint=0x7f110c76;
  public static final int wp_two_factor_password_label=0x7f110c77;
  public static final int wp_two_factor_phone_hint=0x7f110c78;
  public static final int wp_two_factor_phone_label=0x7f110c79;
  /**
   * resend_code_button (0x7f110c7a), the two resend_code_confirmation_ forms (0x7f110c7b and
   * 0x7f110c7c) and resend_code_label (0x7f110c7d) follow 'b' < 'c' < 'l'.
   */
  public static final int wp_two_factor_resend_code_button=0x7f110c7a;
  public static final int wp_two_factor_resend_code_confirmation_email=0x7f110c7b;
  public static final int wp_two_factor_resend_code_confirmation_sms=0x7f110c7c;
  public static final int wp_two_factor_resend_code_label=0x7f110c7d;
  public static final int wp_two_factor_send_code_email_button=0x7f110c7e;
  public static final int wp_two_factor_send_code_sms_button=0x7f110c7f;
  public static final int wp_two_factor_trust_device_switch_label=0x7f110c80;
  public static final int wp_two_factor_verify_info_continue_button=0x7f110c81;
  public static final int wp_two_factor_verify_info_instructions=0x7f110c82;
  public static final int wp_two_factor_verify_info_instructions_password_only=0x7f110c83;
  public static final int wp_two_factor_verify_info_prompt=0x7f110c84;
  public static final int wp_two_factor_verify_info_prompt_password_only=0x7f110c85;
  public static final int wp_two_factor_verify_info_title=0x7f110c86;
  /**
   * First of 16 wp_twofactor_ fields, 0x7f110c87 to 0x7f110c96. They follow all wp_two_factor_
   * fields because '_' (0x5f) sorts before 'f' (0x66). The two spellings name separate ids.
   */
  public static final int wp_twofactor_choosemethod=0x7f110c87;
  public static final int wp_twofactor_codeexpired=0x7f110c88;
  public static final int wp_twofactor_codeplaceholder=0x7f110c89;
  public static final int wp_twofactor_emptyinput=0x7f110c8a;
  public static final int wp_twofactor_incorrectinput=0x7f110c8b;
  public static final int wp_twofactor_nocontactmethods=0x7f110c8c;
  public static final int wp_twofactor_resendcode=0x7f110c8d;
  public static final int wp_twofactor_sendemail=0x7f110c8e;
  public static final int wp_twofactor_senderror=0x7f110c8f;
  public static final int wp_twofactor_sendtext=0x7f110c90;
  public static final int wp_twofactor_sentcode_email=0x7f110c91;
  public static final int wp_twofactor_sentcode_sms=0x7f110c92;
  public static final int wp_twofactor_submit=0x7f110c93;
  public static final int wp_twofactor_title=0x7f110c94;
  public static final int wp_twofactor_trustdevice=0x7f110c95;
  public static final int wp_twofactor_validateerror=0x7f110c96;
  /**
   * wp_upcoming_orders_title (0x7f110c97), wp_update_email_and_phone_subtext (0x7f110c98),
   * wp_use_biometric (0x7f110c99) and the wp_utils_ fields from 0x7f110c9a follow 'upc' < 'upd' <
   * 'us' < 'ut'.
   */
  public static final int wp_upcoming_orders_title=0x7f110c97;
  public static final int wp_update_email_and_phone_subtext=0x7f110c98;
  public static final int wp_use_biometric=0x7f110c99;
  public static final int wp_utils_image_could_not_be_retrieved=0x7f110c9a;
  public static final int wp_utils_permission_nevermind=0x7f110c9b;
  public static final int wp_utils_permission_set_permissions=0x7f110c9c;
  /**
   * Nine wp_verifypassword_ fields take 0x7f110c9d to 0x7f110ca5. expired_change precedes
   * expired_relogin because 'c' < 'r'.
   */
  public static final int wp_verifypassword_button=0x7f110c9d;
  public static final int wp_verifypassword_dialogmessage=0x7f110c9e;
  public static final int wp_verifypassword_dialogtitle=0x7f110c9f;
  public static final int wp_verifypassword_error=0x7f110ca0;
  public static final int wp_verifypassword_expired_change=0x7f110ca1;
  public static final int wp_verifypassword_expired_relogin=0x7f110ca2;
  public static final int wp_verifypassword_hint=0x7f110ca3;
  public static final int wp_verifypassword_prompt=0x7f110ca4;
  public static final int wp_verifypassword_title=0x7f110ca5;
  /**
   * First of 22 wp_videovisit_ fields, 0x7f110ca6 to 0x7f110cbb, and 0xcbb - 0xca6 + 1 = 22.
   */
  public static final int wp_videovisit_alreadyconnected_msg=0x7f110ca6;
  public static final int wp_videovisit_backgroundmsg=0x7f110ca7;
  public static final int wp_videovisit_backgroundtimeoutmsg=0x7f110ca8;
  public static final int wp_videovisit_errormsg=0x7f110ca9;
  public static final int wp_videovisit_errortitle=0x7f110caa;
  public static final int wp_videovisit_hangup=0x7f110cab;
  public static final int wp_videovisit_kickedoutmsg=0x7f110cac;
  public static final int wp_videovisit_lostconnectionmsg=0x7f110cad;
  public static final int wp_videovisit_noaudio=0x7f110cae;
  public static final int wp_videovisit_noaudiovideo=0x7f110caf;
  public static final int wp_videovisit_notification_category_name=0x7f110cb0;
  /**
   * notificationonsblockedtext (0x7f110cb1) precedes notificationontext (0x7f110cb2) because 's' <
   * 't'. notification_category_name sits before both at 0x7f110cb0 because '_' < 'o'.
   */
  public static final int wp_videovisit_notificationonsblockedtext=0x7f110cb1;
  public static final int wp_videovisit_notificationontext=0x7f110cb2;
  public static final int wp_videovisit_notificationontitle=0x7f110cb3;
  public static final int wp_videovisit_notificationtext=0x7f110cb4;
  public static final int wp_videovisit_notificationtitle=0x7f110cb5;
  public static final int wp_videovisit_novideo=0x7f110cb6;
  public static final int wp_videovisit_savesuccessfultoast=0x7f110cb7;
  public static final int wp_videovisit_saveunsuccessfultoast=0x7f110cb8;
  public static final int wp_videovisit_testvideo=0x7f110cb9;
  public static final int wp_videovisit_waitingfor=0x7f110cba;
  public static final int wp_videovisit_waitroom_backgroundmsg=0x7f110cbb;
  public static final int wp_vidyovisit_camerabuttonoffdescription=0x7f110cbc;
  public static final int wp_vidyovisit_camerabuttonondescription=0x7f110cbd;
  public static final int wp_vidyovisit_microphonebuttonoffdescription=0x7f110cbe;
  public static final int wp_vidyovisit_microphonebuttonondescription=0x7f110cbf;
  /**
   * Holds 0x7f110cc0 and precedes the wp_visit_ fields because 'vie' sorts before 'vis'.
   */
  public static final int wp_viewers_myself=0x7f110cc0;
  /**
   * First of 11 wp_visit_ fields, 0x7f110cc1 to 0x7f110ccb. The acc_ pair leads because 'a' is the
   * lowest first letter among the suffixes.
   */
  public static final int wp_visit_acc_cancel_visit_button=0x7f110cc1;
  public static final int wp_visit_acc_map_button_string=0x7f110cc2;
  public static final int wp_visit_cancel_button_caption=0x7f110cc3;
  public static final int wp_visit_cancel_fail_explanation=0x7f110cc4;
  public static final int wp_visit_cancel_fail_generic=0x7f110cc5;
  public static final int wp_visit_cancel_fail_title=0x7f110cc6;
  public static final int wp_visit_cancel_phone_alert_message=0x7f110cc7;
  public static final int wp_visit_cancel_phone_alert_title=0x7f110cc8;
  public static final int wp_visit_cancelled_direct_popup_message=0x7f110cc9;
  public static final int wp_visit_details=0x7f110cca;
  public static final int wp_visit_error_cancel_alert_message=0x7f110ccb;
  /**
   * First of 14 wp_wait_list_ fields, 0x7f110ccc to 0x7f110cd9. The alert fields come in message
   * then title pairs, as with 0x7f110ccc and 0x7f110ccd.
   */
  public static final int wp_wait_list_appointment_not_scheduled_alert_message=0x7f110ccc;
  public static final int wp_wait_list_appointment_not_scheduled_alert_title=0x7f110ccd;
  public static final int wp_wait_list_decline_offer_failure_alert_message=0x7f110cce;
  public static final int wp_wait_list_decline_offer_failure_alert_title=0x7f110ccf;
  public static final int wp_wait_list_offer_accept_button_title=0x7f110cd0;
  public static final int wp_wait_list_offer_already_accept_alert_message=0x7f110cd1;
  public static final int wp_wait_list_offer_already_accept_alert_title=0x7f110cd2;
  public static final int wp_wait_list_offer_already_declined_alert_message=0x7f110cd3;
  public static final int wp_wait_list_offer_already_declined_alert_title=0x7f110cd4;
  public static final int wp_wait_list_offer_decline_button_title=0x7f110cd5;
  public static final int wp_wait_list_offer_expired_alert_message=0x7f110cd6;
  public static final int wp_wait_list_offer_keep_button_title=0x7f110cd7;
  public static final int wp_wait_list_offer_new_appointment_title=0x7f110cd8;
  public static final int wp_wait_list_offer_scheduled_appointment_title=0x7f110cd9;
  /**
   * Holds 0x7f110cda and follows the wait_list fields because 'wait_' and 'waiti' differ at '_' <
   * 'i'.
   */
  public static final int wp_waitingroom_hangupdescription=0x7f110cda;
  /**
   * The three wp_web_ fields hold gotobrowser 0x7f110cdb, no 0x7f110cdc and yes 0x7f110cdd.
   */
  public static final int wp_web_gotobrowser=0x7f110cdb;
  public static final int wp_web_no=0x7f110cdc;
  public static final int wp_web_yes=0x7f110cdd;
  /**
   * Holds 0x7f110cde, after the wp_web_ fields, because 'web_' sorts before 'webs' ('_' < 's').
   */
  public static final int wp_webscheduling_requested=0x7f110cde;
  /**
   * First of 19 wp_webserver_ fields, 0x7f110cdf to 0x7f110cf1. filterbylocation and
   * filterbylocation_update are adjacent because the longer name extends the shorter one.
   */
  public static final int wp_webserver_cancel=0x7f110cdf;
  public static final int wp_webserver_clearsearch_update=0x7f110ce0;
  public static final int wp_webserver_filterbylocation=0x7f110ce1;
  public static final int wp_webserver_filterbylocation_update=0x7f110ce2;
  public static final int wp_webserver_findinglocation=0x7f110ce3;
  public static final int wp_webserver_internationalhelptext=0x7f110ce4;
  public static final int wp_webserver_locationprovider=0x7f110ce5;
  public static final int wp_webserver_nolocation=0x7f110ce6;
  public static final int wp_webserver_nosettings=0x7f110ce7;
  public static final int wp_webserver_outsidelocation=0x7f110ce8;
  public static final int wp_webserver_remove_from_defaults=0x7f110ce9;
  public static final int wp_webserver_searchbox_accessibilitytext=0x7f110cea;
  public static final int wp_webserver_searchbox_currenttext=0x7f110ceb;
  public static final int wp_webserver_searchbycountry=0x7f110cec;
  public static final int wp_webserver_searchbyname=0x7f110ced;
  public static final int wp_webserver_select=0x7f110cee;
  public static final int wp_webserver_selectcountry=0x7f110cef;
  public static final int wp_webserver_uselocation=0x7f110cf0;
  public static final int wp_webserver_ushelptext=0x7f110cf1;
  /**
   * The four wp_webservers_ fields (0x7f110cf2 to 0x7f110cf5) follow every wp_webserver_ field
   * because, after 'webserver', '_' sorts before 's'.
   */
  public static final int wp_webservers_clear=0x7f110cf2;
  public static final int wp_webservers_countrybuttondescription=0x7f110cf3;
  public static final int wp_webservers_organizationcelldescription=0x7f110cf4;
  public static final int wp_webservers_still_loading=0x7f110cf5;
  /**
   * The wp_webview_ fields start at 0x7f110cf6 because 'webse' sorts before 'webvi' ('s' < 'v').
   */
  public static final int wp_webview_download_prompt=0x7f110cf6;
  public static final int wp_webview_downloading_toast=0x7f110cf7;
  /**
   * This is the last entry, at index 0x0cf8. Counting from 0x0bd2 gives 0x0cf8 - 0x0bd2 + 1
   * = 0x127 = 295 ids, one per field of the block. Any gap or repeat in the sequence would mean the
   * fields no longer match the resource table one to one.
   */
  public static final int wp_webview_not_supported=0x7f110cf8;

  /**
   * Private and empty, so no instance can be created from outside the class. All access goes
   * through the static fields, which need no object.
   */
  private R$string() {}
}
