package au.org.lorlarix.Android;

/**
 * Each field is the integer id of one string resource, meant for calls such as getString or
 * setText. Every value is a compile-time constant, so javac copies it into each class that reads
 * it. Changing a value here has no effect on already-compiled callers until they are rebuilt. The
 * ids are regenerated from the resource names on each build, so code should refer to the field and
 * never store or persist the raw number.
 */
public final class R$string {
    /**
     * Android packs an id as 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. Here
     * 0x7f11024e gives package 0x7f, type 0x11 and entry 0x024e. Every field in this class shares
     * the 0x7f11 prefix, so all of them are the same resource type.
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
     * The ids rise with the names in sorted order, so
     * wp_appointments_visit_guide_preparing_alert_title (0x7f11025a) sits directly before
     * wp_attach_addlabeltitle (0x7f11025b). Renaming a string can therefore shift the id of every
     * entry sorted after it.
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
    public static final int wp_attach_wrongimageextension=0x7f11026f;
    public static final int wp_attach_wrongimagesignature=0x7f110270;
    public static final int wp_attach_wrongvideoextension=0x7f110271;
    public static final int wp_attach_wrongvideosignature=0x7f110272;
    public static final int wp_attachment_generic_error=0x7f110273;
    public static final int wp_avs_pdf_file_error=0x7f110274;
    public static final int wp_avs_pdf_warning_header=0x7f110275;
    public static final int wp_billing_accountdetailsnorecentpayments=0x7f110276;
    public static final int wp_billing_accountdetailsnostatements=0x7f110277;
    public static final int wp_billing_accountdetailspaperlesscancel=0x7f110278;
    public static final int wp_billing_accountdetailspaperlesssignup=0x7f110279;
    public static final int wp_billing_accountdetailspaperlesstitle=0x7f11027a;
    public static final int wp_billing_accountdetailspaybill=0x7f11027b;
    public static final int wp_billing_accountdetailspaybillbuttontext=0x7f11027c;
    public static final int wp_billing_accountdetailsrecentpayments_button=0x7f11027d;
    /**
     * Resource names are case-sensitive, so the capital T here must be kept exactly when referring
     * to this field.
     */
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
    /**
     * The field name has to match the resource name character for character, so callers must use
     * it as spelled here.
     */
    public static final int wp_billing_accountsummarynobalanace=0x7f110288;
    public static final int wp_billing_accounttype_hb=0x7f110289;
    public static final int wp_billing_accounttype_pb=0x7f11028a;
    public static final int wp_billing_addnewcardlabel=0x7f11028b;
    public static final int wp_billing_amountdueselectionlabel=0x7f11028c;
    public static final int wp_billing_amounttopaylabel=0x7f11028d;
    public static final int wp_billing_billpaymentamountconfirm=0x7f11028e;
    public static final int wp_billing_billpaymentamountdeny=0x7f11028f;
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
     * Each card brand has its own entry, so code that maps a brand value to a label needs one
     * branch per field.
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
     * The capital B in this name is part of the identifier and must be kept as written.
     */
    public static final int wp_billing_medrefillpaymentselectionButton=0x7f1102ac;
    public static final int wp_billing_medrefillpaymentselectiontitle=0x7f1102ad;
    public static final int wp_billing_medrefillpaymenttitle=0x7f1102ae;
    public static final int wp_billing_morewebstatements=0x7f1102af;
    public static final int wp_billing_newcardbutton=0x7f1102b0;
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
    public static final int wp_billing_voiceover_statement_title=0x7f1102dd;
    public static final int wp_billing_voiceover_statement_title_unread=0x7f1102de;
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
    public static final int wp_care_team_activity_title=0x7f110300;
    /**
     * The ids are not contiguous: wp_care_team_activity_title is 0x7f110300 while
     * wp_care_team_back_button_title is 0x7f110304. A gap of 4 where 1 would be expected means no
     * id should be computed from another by adding an offset; look each one up by its field.
     */
    public static final int wp_care_team_back_button_title=0x7f110304;
    public static final int wp_care_team_bio_about_me_label=0x7f110305;
    public static final int wp_care_team_bio_featured_label=0x7f110306;
    public static final int wp_care_team_bio_last_in_room_date=0x7f110307;
    /**
     * Several names exist as a pair with and without a _proxy suffix, each with its own id
     * (0x7f110307 and 0x7f110308 here). Selecting between them means choosing the field, not
     * adjusting the number.
     */
    public static final int wp_care_team_bio_last_in_room_date_proxy=0x7f110308;
    public static final int wp_care_team_bio_last_in_room_today=0x7f110309;
    public static final int wp_care_team_bio_last_in_room_today_proxy=0x7f11030a;
    public static final int wp_care_team_bio_last_in_room_yesterday=0x7f11030b;
    public static final int wp_care_team_bio_last_in_room_yesterday_proxy=0x7f11030c;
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
    public static final int wp_care_team_roles_admitting=0x7f110334;
    public static final int wp_care_team_roles_attending=0x7f110335;
    public static final int wp_care_team_roles_default=0x7f110336;
    public static final int wp_care_team_roles_pcp=0x7f110337;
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
    public static final int wp_careteam_retrieval_error_banner_text=0x7f11034d;
    public static final int wp_careteam_retrieval_error_popup_title=0x7f11034e;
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
    public static final int wp_community_update_complete_notification_title=0x7f110373;
    public static final int wp_community_update_complete_with_error_notification_title=0x7f110374;
    public static final int wp_community_update_complete_with_success_and_error_notification_title=0x7f110375;
    public static final int wp_community_update_my_account_title=0x7f110376;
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
    public static final int wp_compose_maxmessagelength=0x7f110385;
    /**
     * This is the highest id among these fields, 0x7f110386. The entry indexes run from 0x024e
     * (590) up to 0x0386 (902), so the fields listed here span at most 313 entries.
     */
    public static final int wp_compose_maxsubjectlength=0x7f110386;
}
