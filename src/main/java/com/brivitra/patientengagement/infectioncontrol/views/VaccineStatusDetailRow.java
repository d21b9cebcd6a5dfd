/*
 * Renders a patient's COVID vaccination status as a list row and drives the immunization-registry
 * query banners shown beneath it. bindVaccineStatus picks the summary text, subtitle, icon and
 * per-dose sub-rows for the status, then calls updateRegistryBanner to choose a banner from org
 * features, the registry query status and the submitted or pending flags. Some banners start a
 * registry query through InfectionControlWebServiceApi, and its result comes back through
 * handleRegistryResult. That method polls every two seconds while the registry reports InProgress,
 * asks the listener to reload on new data, or falls back to a failure or prompt banner. The fields
 * set during binding are read by the banner and query methods, so bindVaccineStatus has to run
 * before any of them.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.interfaces.IVaccineStatusListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationInfo;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccineStatus;
import com.brivitra.patientengagement.infectioncontrol.models.RegistryQuery;
import com.brivitra.patientengagement.infectioncontrol.models.RegistryQueryResponse;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDose;
import com.brivitra.patientengagement.infectioncontrol.utilities.InfectionControlUtilities;
import com.brivitra.patientengagement.infectioncontrol.webservice.InfectionControlWebServiceApi;

import java.util.Date;
import java.util.List;

/**
 * View corresponding to a CovidVaccineStatus.
 */

public class VaccineStatusDetailRow extends StatusDetailRow {

    /**
     * Receives the enter-vaccine-details action from banners and dose sub-rows, and the reload
     * request once a registry query returns new data.
     */
    private IVaccineStatusListener listener;
    private PatientContext patientContext;
    /**
     * Drawable handed to setContent. Each bind resets it to the plain syringe, then swaps it for
     * the warning icon when reconciliation is needed or the check icon when fully vaccinated.
     */
    private int statusIcon = R.drawable.syringe;
    private CovidVaccinationInfo vaccineStatusInfo;
    /**
     * Copied from bindVaccineStatus. When true, updateRegistryBanner shows the submitted-success
     * banner ahead of every other case.
     */
    private boolean requestSubmitted = false;
    private boolean readOnly;
    /**
     * Only addDoseSubtexts sets this to true, when a dose is patient-reported or pending
     * reconciliation. While it is true, updateRegistryBanner shows no registry banner.
     */
    private boolean hasPendingDoses = false;
    /**
     * Number of follow-up polls made for the current query. It caps polling at ten and is reset
     * only when a query starts with the loading banner.
     */
    private int retryCount;

    /**
     * Inflation constructor. patientContext and listener stay null, so loadRegistryStatus,
     * addDoseSubtexts and updateRegistryBanner do nothing for a row built this way.
     */
    public VaccineStatusDetailRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VaccineStatusDetailRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Programmatic constructor and the only one that supplies the patient context and listener the
     * query and dose methods need.
     */
    public VaccineStatusDetailRow(Context context, PatientContext patientContext, IVaccineStatusListener listener) {
        super(context);
        this.patientContext = patientContext;
        this.listener = listener;
        this.retryCount = 0;
    }

    /**
     * Sends a query request for data from external immunization registries for the patient, then populates the
     * patient's vaccination status details if new data is returned.
     *
     * @param shouldUpdateBanner Whether this method should display a banner indicating it's currently fetching data (If
     * this is called upon load, no immunization data has been loaded yet and this should be set to true)
     */
    private void loadRegistryStatus(boolean shouldUpdateBanner) {
        Context context = getContext();
        // Without a context or a signed-in user nothing is queried, and whatever banner is showing
        // stays.
        if (context != null && patientContext != null && patientContext.getUser() != null) {

            if (shouldUpdateBanner) {
                // A new query (not a poll) gets its own ten retries.
                retryCount = 0;
                // Polls pass false, so they keep the loading banner already on screen and keep
                // counting retries.
                showLoadingBanner();
            }

            InfectionControlWebServiceApi webServiceApi = InfectionControlWebServiceApi.getInstance();
            // The false flag separates this read of the current query from requestRegistryQuery,
            // which passes true for the same call.
            WebService<RegistryQueryResponse> webServiceCall = webServiceApi.queryImmunizationRegistry(patientContext, false);
            webServiceCall.setCompleteListener(webResult -> {
                // A null result is ignored, so the banner from before the call stays in place.
                if (webResult != null) {
                    handleRegistryResult(webResult.getRegistryQuery());
                }
            });
            // Any web-service failure puts back the query prompt, so the user can start again.
            webServiceCall.setErrorListener(wsFailedException -> showQueryPromptBanner());
            webServiceCall.run();
        }
    }

    /**
     * Builds a vertical layout with one VaccineDoseSubtext per dose and installs it as the row's
     * custom subtext. It does nothing if the list is null or empty or any needed object is null.
     * bindVaccineStatus calls it before updateRegistryBanner so that hasPendingDoses is already
     * set.
     */
    private void addDoseSubtexts(List<VaccineDose> doseRecords, IPETheme theme) {
        if (doseRecords != null && !doseRecords.isEmpty() && patientContext != null && vaccineStatusInfo != null &&
                theme != null) {

            LinearLayout vaccineDoseSubtexts = new LinearLayout(getContext());
            vaccineDoseSubtexts.setOrientation(LinearLayout.VERTICAL);
            boolean hasUnreconciledDoses = false;
            for (VaccineDose record : doseRecords) {
                VaccineDoseSubtext vaccineDoseSubtext = new VaccineDoseSubtext(getContext(), patientContext, vaccineStatusInfo,
                                                                               listener);
                // Each sub-row gets the same reconciliation flag, derived from the status info and
                // patient, plus the row's read-only state.
                vaccineDoseSubtext.bind(record, InfectionControlUtilities.isReconciliationEnabled(vaccineStatusInfo, patientContext), theme, readOnly);
                vaccineDoseSubtexts.addView(vaccineDoseSubtext);

                // One patient-reported or pending dose is enough to flag both the attention marker
                // and hasPendingDoses.
                if (record.isPatientReported() || record.isPendingReconciliation()) {
                    hasUnreconciledDoses = true;
                    hasPendingDoses = true;
                }
            }
            super.setCustomSubtext(vaccineDoseSubtexts);

            IPEOrganization org = patientContext.getOrganization();
            // Org-level reconciliation counts only when the organization has the reconciliation
            // feature and the status info reports it is needed.
            boolean reconciliationNeeded = org != null &&
                    org.isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) &&
                    vaccineStatusInfo.needsReconciliation();
            // Either org-level reconciliation or any unreconciled dose marks the row as needing
            // attention.
            if (reconciliationNeeded || hasUnreconciledDoses) {
                super.markNeedsAttention();
            }
        }
    }

    /**
     * Picks at most one registry banner. Read-only rows, orgs without the registry-query feature,
     * and missing or disabled queries get none.
     */
    private void updateRegistryBanner() {
        if (readOnly || patientContext == null) {
            return;
        }
        IPEOrganization org = patientContext.getOrganization();
        if (org == null || !org.isFeatureAvailable(SupportedFeature.COVID_REGISTRY_QUERY) ||
                (vaccineStatusInfo.getRegistryQuery() == null || !vaccineStatusInfo.getRegistryQuery().isEnabled())) {
            return;
        }

        // Order of precedence: a request submitted in this session, then one the status info
        // reports, then silence while reconciliation or pending doses exist, then the query
        // status.
        if (requestSubmitted) {
            showRequestSubmittedSuccess();
        } else if (vaccineStatusInfo.hasSubmittedRequest()) {
            showSubmittedBanner();
        } else if (vaccineStatusInfo.isReconciliationInProgress() || hasPendingDoses) {
            return;
        } else {
            // InProgress at bind time starts polling again with the loading banner and a fresh
            // retry count. NotStarted and any unlisted status fall to the prompt.
            switch (vaccineStatusInfo.getRegistryQuery().getStatus()) {
                case InProgress:
                    loadRegistryStatus(true);
                    break;
                case CompleteNewData:
                    showSuccessBanner();
                    break;
                case Disabled:
                    showEnterDetailsBanner();
                    break;
                case CompleteNoData:
                    showFailedQueryBanner();
                    break;
                case NotStarted:
                default:
                    showQueryPromptBanner();
            }
        }
    }

    /**
     * Informational progress banner used while a new query is first running.
     */
    private void showLoadingBanner() {
        super.showProgressBanner(getContext().getString(R.string.wp_infection_control_loading_query_title),
                getContext().getString(R.string.wp_infection_control_loading_query_message), null, null,
                BannerStyle.INFORMATIONAL, true);
    }

    private void showSubmittedBanner() {
        super.showBanner(getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_title),
                getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_message), null, null,
                BannerStyle.INFORMATIONAL);
    }

    /**
     * Two-button prompt. The primary button runs the query only if the registry query says one is
     * available, and otherwise shows the failure banner. The secondary button submits a request
     * instead.
     */
    private void showQueryPromptBanner() {
        super.showTwoButtonBanner(getContext().getString(R.string.wp_infection_control_default_query_title),
                getContext().getString(R.string.wp_infection_control_default_query_message),
                getContext().getString(R.string.wp_infection_control_query_primary_button_text),
                view -> {
                    if (vaccineStatusInfo.getRegistryQuery() != null && vaccineStatusInfo.getRegistryQuery().isQueryAvailable()) {
                        loadRegistryStatus(true);
                    } else {
                        showFailedQueryBanner();
                    }
                }, getContext().getString(R.string.wp_infection_control_query_secondary_button_text),
                view -> {
                    requestRegistryQuery();
                }, BannerStyle.INFORMATIONAL);
    }

    private void showEnterDetailsBanner() {
        // Without an enter-details link this shows nothing, so a Disabled query with no link
        // leaves the row without a registry banner.
        if (!StringUtils.isNullOrWhiteSpace(vaccineStatusInfo.getEnterDetailsLink())) {
            super.showBanner(getContext().getString(R.string.wp_infection_control_default_query_title),
                    getContext().getString(R.string.wp_infection_control_recon_enter_details),
                    getContext().getString(R.string.wp_infection_control_enter_vaccine_details_button_text),
                    onClick -> {
                        listener.onEnterVaccineDetails();
                    },
                    BannerStyle.INFORMATIONAL);
        }
    }

    /**
     * Success-styled version of the submitted banner, shown for a request made in this session.
     */
    private void showRequestSubmittedSuccess() {
        super.showBanner(getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_title),
                getContext().getString(R.string.wp_infection_control_vaccine_request_submitted_message), null, null,
                BannerStyle.SUCCESS);
        // Moves accessibility focus to the banner so a screen reader announces the result.
        bannerView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
    }

    private void showFailedQueryBanner() {
        // With an enter-details link, the failure banner offers a button for entering details by
        // hand. Without one it is text only.
        if (!StringUtils.isNullOrWhiteSpace(vaccineStatusInfo.getEnterDetailsLink())) {
            super.showBanner(getContext().getString(R.string.wp_infection_control_failed_query_title),
                    getContext().getString(R.string.wp_infection_control_failed_query_try_again_or_enter_details),
                    getContext().getString(R.string.wp_infection_control_enter_vaccine_details_button_text),
                    onClick -> {
                        listener.onEnterVaccineDetails();
                    },
                    BannerStyle.INFORMATIONAL);
        } else {
            super.showBanner(getContext().getString(R.string.wp_infection_control_failed_query_title),
                    getContext().getString(R.string.wp_infection_control_failed_query_message), null, null,
                    BannerStyle.INFORMATIONAL);
        }
    }

    /**
     * Shown when the bind-time query status is CompleteNewData.
     */
    private void showSuccessBanner() {
        super.showBanner(getContext().getString(R.string.wp_infection_control_success_query_title),
                getContext().getString(R.string.wp_infection_control_success_query_message), null, null,
                BannerStyle.SUCCESS);
        bannerView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
    }

    /**
     * Sends a request for this user's immunity registry data.
     */
    private void requestRegistryQuery() {
        InfectionControlWebServiceApi webServiceApi = InfectionControlWebServiceApi.getInstance();
        WebService<RegistryQueryResponse> saveQueryRequestWebService = webServiceApi.queryImmunizationRegistry(patientContext, true);
        saveQueryRequestWebService.setCompleteListener(response -> {
            super.hideBanner(); // Remove banner
            statusTextView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        });
        saveQueryRequestWebService.setErrorListener(wsFailedException -> showQueryPromptBanner());
        saveQueryRequestWebService.run();
    }

    /**
     * Builds the in-progress subtitle from the next dose date. For example, 2 required and 1
     * completed uses the two-dose string with only the date. 3 required and 1 completed passes "2"
     * as the next dose number along with the date.
     */
    private String getInProgressSubtitle(Date nextDoseDate, int numCompletedDoses, int numRequiredDoses) {
        String nextDoseDateString = DateUtil.formatDate(nextDoseDate, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR);
        if (numRequiredDoses == 2 && numCompletedDoses == 1) {
            return getResources().getString(R.string.wp_infection_control_covid_vaccine_status_in_progress_subtitle_two_doses,
                    nextDoseDateString);
        } else {
            String nextDoseNumberString = String.valueOf(numCompletedDoses + 1);
            return getResources().getString(R.string.wp_infection_control_covid_vaccine_status_in_progress_subtitle,
                    nextDoseNumberString, nextDoseDateString);
        }
    }

    private static String getStatusSummary(Context context, CovidVaccinationInfo vaccineStatusInfo) {
        // Always passes true for hasReconciledDose and passes isFullyVaccinated as onlyOneDose.
        // For Completed, this gives the completed string when fully vaccinated and the count
        // string from the in-progress resource otherwise.
        return getStatusSummaryText(context, vaccineStatusInfo.getStatus(), vaccineStatusInfo.getCompletedDoseCount(),
                                    vaccineStatusInfo.getRequiredDoseCount(), true,
                                    vaccineStatusInfo.isFullyVaccinated());
    }

    /**
     * Returns the top line of text for a given vaccination status.
     */
    public static String getStatusSummaryText(Context context, CovidVaccineStatus vaccineStatus, int numCompletedDoses,
            int numRequiredDoses, boolean hasReconciledDose, boolean onlyOneDose) {
        // The counts are formatted once because the InProgress and Completed branches both insert
        // them.
        String completedDosesString = String.valueOf(numCompletedDoses);
        String requiredDosesString = String.valueOf(numRequiredDoses);
        String statusSummaryString;
        switch (vaccineStatus) {
            case InProgress:
                // With a known required count, both counts go into the string. With zero or fewer
                // required, the plural form is chosen by the completed count, which is also its
                // argument, e.g. 1 picks the singular form.
                if (numRequiredDoses > 0) {
                    statusSummaryString = context.getString(R.string.wp_infection_control_covid_vaccine_status_in_progress,
                            completedDosesString, requiredDosesString);
                } else {
                    statusSummaryString = context.getResources().getQuantityString(
                            R.plurals.wp_infection_control_covid_vaccine_status_in_progress_no_req_doses,
                            numCompletedDoses, numCompletedDoses);
                }
                break;
            case Completed:
                // A Completed status that is not marked onlyOneDose reuses the in-progress count
                // wording.
                if(!onlyOneDose) {
                    statusSummaryString = context.getString(R.string.wp_infection_control_covid_vaccine_status_in_progress,
                            completedDosesString, requiredDosesString);
                }  else if (hasReconciledDose) {
                    statusSummaryString = context.getString(R.string.wp_infection_control_covid_vaccine_status_completed,
                            completedDosesString, requiredDosesString);
                } else {
                    statusSummaryString =
                            context.getString(R.string.wp_infection_control_covid_vaccine_status_completed_no_doses);
                }
                break;
            case NotStarted:
                statusSummaryString = context.getString(R.string.wp_infection_control_covid_vaccine_status_not_started);
                break;
            case Unknown:
                statusSummaryString = context.getString(R.string.wp_infection_control_covid_vaccine_status_unknown);
                break;
            // Any other status yields null.
            default:
                statusSummaryString = null;
        }
        return statusSummaryString;
    }

    /**
     * Applies a registry query result: stores it, then polls again, reloads, or shows a banner
     * according to its status.
     */
    private void handleRegistryResult(RegistryQuery result) {
        if (result == null) {
            return;
        }
        // Compared before the stored query is replaced, so it reflects the change this result
        // brings.
        boolean stateChanged = vaccineStatusInfo.getRegistryQuery().getStatus() != result.getStatus();
        vaccineStatusInfo.setRegistryQuery(result);

        switch (result.getStatus()) {
            case InProgress:
                // Each poll waits 2000 ms and increments retryCount first. Starting from 0, this
                // allows ten follow-up polls, and if the tenth still returns InProgress,
                // retryCount is 10 and the failure banner shows.
                if (retryCount < 10) {
                    // The no-argument Handler posts to the looper of the thread running this
                    // callback.
                    new Handler().postDelayed(() -> {
                        retryCount++;
                        loadRegistryStatus(false);
                    }, 2000);
                } else {
                    showFailedQueryBanner();
                    // Retries are exhausted, so the failure banner always takes focus
                    stateChanged = true;
                }
                break;
            case CompleteNewData:
                if (listener != null) {
                    // New data triggers a reload through the listener. The early return skips the
                    // focus step below.
                    listener.reloadVaccineStatus(null);
                }
                return;
            case NotStarted:
            // NotStarted and CompleteNoData both count as a failed query.
            case CompleteNoData:
                showFailedQueryBanner();
                break;
            default:
                // Any other status returns the user to the prompt.
                showQueryPromptBanner();
        }

        // Focus moves only when the status changed or retries ran out, so polls that return the
        // same status do not re-announce the banner.
        if (stateChanged) {
            bannerView.performAccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_ACCESSIBILITY_FOCUS.getId(), null);
        }
    }

    /**
     * Populates the StatusDetailRow with details about the patient's COVID vaccination status.
     *
     * @param vaccineStatusInfo The patient's COVID vaccination status information
     * @param isLastRow         Whether this item is the last item in a list of recyclerview
     * @param theme             The theme to use to apply styling to subviews
     * @param submittedRequest  Whether the organization's patient request flow has been completed
     * @param isReadOnly        Whether the row is read-only
     */

    public void bindVaccineStatus(CovidVaccinationInfo vaccineStatusInfo, boolean isLastRow,
            IPETheme theme, boolean submittedRequest, boolean isReadOnly) {
        super.setTheme(theme);
        // Stored before the switch because addDoseSubtexts and updateRegistryBanner read these
        // fields.
        this.vaccineStatusInfo = vaccineStatusInfo;
        this.requestSubmitted = submittedRequest;
        this.readOnly = isReadOnly;
        // A rebind starts from the plain icon and no pending doses; the status and doses below set them again.
        statusIcon = R.drawable.syringe;
        // Clears any warning description left from an earlier bind of this view.
        iconView.setContentDescription(null);
        hasPendingDoses = false;
        String statusSummary;
        switch (vaccineStatusInfo.getStatus()) {
            case NotStarted:
                statusSummary = getStatusSummary(getContext(), vaccineStatusInfo);
                String notStartedSubtext;
                // When a not-started patient already has recorded doses, their sub-rows replace
                // the default subtext.
                if (this.vaccineStatusInfo.getDoses().size() > 0) {
                    notStartedSubtext = null;
                    addDoseSubtexts(this.vaccineStatusInfo.getDoses(), theme);
                } else {
                    notStartedSubtext =
                            getContext().getString(R.string.wp_infection_control_covid_vaccine_status_not_started_subtext);
                }
                // The banner is chosen before setContent in each branch that calls it.
                updateRegistryBanner();
                super.setContent(statusSummary, null, notStartedSubtext, statusIcon, null, isLastRow);
                break;
            case Completed:
                statusSummary = getStatusSummary(getContext(), vaccineStatusInfo);
                addDoseSubtexts(vaccineStatusInfo.getDoses(), theme);
                if (patientContext != null && patientContext.getOrganization() != null) {
                    IPEOrganization org = patientContext.getOrganization();
                    // The warning icon and its spoken description apply only when the org supports
                    // reconciliation and the status info needs it.
                    if (org.isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) && this.vaccineStatusInfo.needsReconciliation()) {
                        statusIcon = R.drawable.syringe_yield;
                        iconView.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
                    }
                }

                // Full vaccination overrides the warning icon, clears its description, colours the
                // status text and skips the registry banner.
                if (vaccineStatusInfo.isFullyVaccinated()) {
                    statusTextView.setTextColor(InfectionControlUtilities.completedTextColor);
                    statusIcon = R.drawable.circle_check_icon;
                    iconView.setContentDescription(null);
                } else {
                    updateRegistryBanner();
                }
                super.setContent(statusSummary, null, null, statusIcon, null, isLastRow);
                break;
            case InProgress:
                statusSummary = getStatusSummary(getContext(), vaccineStatusInfo);
                String nextDoseSubtitle;
                // The subtitle appears only when a next dose date is known.
                if (vaccineStatusInfo.getNextDoseDate() != null) {
                    nextDoseSubtitle = getInProgressSubtitle(vaccineStatusInfo.getNextDoseDate(), vaccineStatusInfo.getCompletedDoseCount(),
                            vaccineStatusInfo.getRequiredDoseCount());
                } else {
                    nextDoseSubtitle = null;
                }
                addDoseSubtexts(vaccineStatusInfo.getDoses(), theme);
                if (patientContext != null && patientContext.getOrganization() != null) {
                    IPEOrganization org = patientContext.getOrganization();
                    if (org.isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) && this.vaccineStatusInfo.needsReconciliation()) {
                        statusIcon = R.drawable.syringe_yield;
                        iconView.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
                    }
                }
                updateRegistryBanner();
                super.setContent(statusSummary, nextDoseSubtitle, null, statusIcon, null, isLastRow);
                break;
            case Unknown:
                statusSummary = getStatusSummary(getContext(), vaccineStatusInfo);
                // Unknown shows a warning text banner and fixed subtext, with no dose sub-rows or
                // registry banner, and keeps the plain syringe icon.
                String unknownSubtext = getResources().getString(R.string.wp_infection_control_covid_vaccine_status_unknown_subtext);
                super.showTextBanner(getResources().getString(R.string.wp_infection_control_covid_vaccine_status_incomplete_banner_text),
                        BannerStyle.WARNING);
                super.setContent(statusSummary, null, unknownSubtext, statusIcon, null, isLastRow);
                break;
            default:
                // An unrecognised status hides the row and skips setOrg.
                setVisibility(GONE);
                return;
        }
        // Every status that stays visible also sets the organization from the status info.
        super.setOrg(vaccineStatusInfo.getOrganization());
    }
}
