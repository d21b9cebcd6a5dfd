package au.org.lorlarix.Android;

/**
 * Holds one int constant per string resource, giving code a stable name for each entry in the
 * app's packaged resource table. Each value must match that table exactly. A wrong number makes
 * Resources.getString return a different string, or throw Resources.NotFoundException if no string
 * has that id. The class is final and holds only static members, so it is never subclassed and
 * never needs an instance.
 */
public final class R$string {
  /**
   * Every field is a static final int set from a constant expression, so javac copies the number
   * into each class that reads it instead of loading this field at run time. Changing a value here
   * does not reach callers compiled against the old value; they keep the old number until they are
   * rebuilt. Being compile-time constants, these fields can also be used as case labels in a
   * switch.
   */
  public static final int wp_todo_service_puttimezone_notification_succeed=0x7f110bd2;
  public static final int wp_todo_settings_footer_servicefailed=0x7f110bd3;
  /**
   * Entries run in name order, and each id is one more than the previous one. wp_todo_task_done is
   * two entries after the first field, so its id is 0x7f110bd2 + 2 = 0x7f110bd4. Adding or
   * removing a name in the middle of the list would shift the number of every later entry by one.
   * That is why callers must refer to these ids by field name, never by a copied literal.
   */
  public static final int wp_todo_task_done=0x7f110bd4;
  public static final int wp_todo_task_filter_option_menu=0x7f110bd5;
  public static final int wp_todo_task_filter_options_finished=0x7f110bd6;
  public static final int wp_todo_task_filter_options_finished_off_accessibilityText=0x7f110bd7;
  public static final int wp_todo_task_filter_options_finished_on_accessibilityText=0x7f110bd8;
  public static final int wp_todo_task_filter_options_hide_accessibilityText=0x7f110bd9;
  public static final int wp_todo_task_flowsheet_nil_threshold_accessibility=0x7f110bda;
  public static final int wp_todo_task_flowsheet_threshold=0x7f110bdb;
  public static final int wp_todo_task_flowsheet_threshold_accessibility=0x7f110bdc;
  public static final int wp_todo_task_not_done=0x7f110bdd;
  public static final int wp_todo_task_status_text=0x7f110bde;
  public static final int wp_todo_task_undo=0x7f110bdf;
  public static final int wp_todo_tasks_completed=0x7f110be0;
  public static final int wp_todo_tasks_title=0x7f110be1;
  public static final int wp_todo_thanks=0x7f110be2;
  public static final int wp_todo_timezonelist_empty=0x7f110be3;
  public static final int wp_todo_timezonelist_header_current=0x7f110be4;
  public static final int wp_todo_timezonelist_header_other=0x7f110be5;
  public static final int wp_todo_timezonelist_header_selected=0x7f110be6;
  public static final int wp_todo_timezonelist_header_selected_subject=0x7f110be7;
  public static final int wp_todo_timezonelist_searchbar_placeholder=0x7f110be8;
  public static final int wp_todo_timezonelist_selected=0x7f110be9;
  public static final int wp_todo_timezoneselection_footer=0x7f110bea;
  public static final int wp_todo_title=0x7f110beb;
  public static final int wp_todo_title_notificationtimezone=0x7f110bec;
  public static final int wp_todo_toggle_alertwhentimezonediffers=0x7f110bed;
  public static final int wp_todo_toggle_alertwhentimezonediffers_footer=0x7f110bee;
  public static final int wp_todo_toggle_alertwhentimezonediffers_footer_subject=0x7f110bef;
  public static final int wp_todo_toggle_alertwhentimezonediffers_subject=0x7f110bf0;
  public static final int wp_tomorrow=0x7f110bf1;
  public static final int wp_tool_tops_clear_cookies=0x7f110bf2;
  public static final int wp_tool_tops_clear_logout_request=0x7f110bf3;
  public static final int wp_tool_tops_clear_manager=0x7f110bf4;
  public static final int wp_tool_tops_fast_keep_alive=0x7f110bf5;
  public static final int wp_tool_tops_no_cache_urls=0x7f110bf6;
  public static final int wp_touchid_accessibility_text=0x7f110bf7;
  public static final int wp_touchid_login_popup_message=0x7f110bf8;
  public static final int wp_track_my_health_manage_connections=0x7f110bf9;
  public static final int wp_track_my_health_title=0x7f110bfa;
  public static final int wp_trackmyhealth_acc_add_readings_btn=0x7f110bfb;
  public static final int wp_trackmyhealth_acc_bp_readings_label=0x7f110bfc;
  public static final int wp_trackmyhealth_acc_diastolic_text=0x7f110bfd;
  public static final int wp_trackmyhealth_acc_display_month=0x7f110bfe;
  public static final int wp_trackmyhealth_acc_display_range=0x7f110bff;
  /**
   * The entry index rolls over a byte boundary here: 0x0bff is followed by 0x0c00. The sequence
   * stays contiguous, because the index is a single 16-bit field, not two separate bytes.
   */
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
  public static final int wp_trackmyhealth_accessibility_blood_pressure_reading=0x7f110c0c;
  public static final int wp_trackmyhealth_after_meal=0x7f110c0d;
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
  public static final int wp_trackmyhealth_flowsheet_cell_contains_abnormal_data=0x7f110c19;
  public static final int wp_trackmyhealth_flowsheet_cell_reading=0x7f110c1a;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_metadata=0x7f110c1b;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_metadata_new=0x7f110c1c;
  public static final int wp_trackmyhealth_flowsheet_cell_reading_new=0x7f110c1d;
  public static final int wp_trackmyhealth_glucose_graph_help_text=0x7f110c1e;
  public static final int wp_trackmyhealth_glucose_meal_time=0x7f110c1f;
  public static final int wp_trackmyhealth_insulin_delivery=0x7f110c20;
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
  public static final int wp_treatment_team_activity_title=0x7f110c3d;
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
  public static final int wp_two_factor_missing_contact_info_instructions_p1=0x7f110c61;
  public static final int wp_two_factor_missing_contact_info_instructions_p2_postlogin=0x7f110c62;
  public static final int wp_two_factor_missing_contact_info_instructions_p2_prelogin=0x7f110c63;
  public static final int wp_two_factor_missing_contact_info_title=0x7f110c64;
  public static final int wp_two_factor_onboarding_button=0x7f110c65;
  public static final int wp_two_factor_onboarding_explanation=0x7f110c66;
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
  public static final int wp_upcoming_orders_title=0x7f110c97;
  public static final int wp_update_email_and_phone_subtext=0x7f110c98;
  public static final int wp_use_biometric=0x7f110c99;
  public static final int wp_utils_image_could_not_be_retrieved=0x7f110c9a;
  public static final int wp_utils_permission_nevermind=0x7f110c9b;
  public static final int wp_utils_permission_set_permissions=0x7f110c9c;
  public static final int wp_verifypassword_button=0x7f110c9d;
  public static final int wp_verifypassword_dialogmessage=0x7f110c9e;
  public static final int wp_verifypassword_dialogtitle=0x7f110c9f;
  public static final int wp_verifypassword_error=0x7f110ca0;
  public static final int wp_verifypassword_expired_change=0x7f110ca1;
  public static final int wp_verifypassword_expired_relogin=0x7f110ca2;
  public static final int wp_verifypassword_hint=0x7f110ca3;
  public static final int wp_verifypassword_prompt=0x7f110ca4;
  public static final int wp_verifypassword_title=0x7f110ca5;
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
  public static final int wp_viewers_myself=0x7f110cc0;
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
  public static final int wp_waitingroom_hangupdescription=0x7f110cda;
  public static final int wp_web_gotobrowser=0x7f110cdb;
  public static final int wp_web_no=0x7f110cdc;
  public static final int wp_web_yes=0x7f110cdd;
  public static final int wp_webscheduling_requested=0x7f110cde;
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
  public static final int wp_webservers_clear=0x7f110cf2;
  public static final int wp_webservers_countrybuttondescription=0x7f110cf3;
  public static final int wp_webservers_organizationcelldescription=0x7f110cf4;
  public static final int wp_webservers_still_loading=0x7f110cf5;
  public static final int wp_webview_download_prompt=0x7f110cf6;
  public static final int wp_webview_downloading_toast=0x7f110cf7;
  /**
   * This is the last entry shown, at index 0x0cf8. Counting from 0x0bd2 gives 0x0cf8 - 0x0bd2 + 1
   * = 0x127 = 295 ids, one for each field above. Any gap or repeat in the sequence would mean the
   * fields no longer match the resource table one to one.
   */
  public static final int wp_webview_not_supported=0x7f110cf8;

  /**
   * The private constructor stops other code from creating an instance. Every member is a static
   * constant read through the class name, so an instance would carry no state.
   */
  private R$string() {}
}
