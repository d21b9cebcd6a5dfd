/*
 * Shows, on an organization's login card, the vaccination status the server returns for a user
 * known only by id. The constructor wraps the phonebook entry and theme in a PreloginOrganization
 * and the id in a RestrictedAccessUser, gets a PatientContext for them, and starts a load at once.
 * Each load posts a status request. On a usable answer it copies the server's feature list into
 * the organization, keeps the info, and puts a fresh VaccineStatusDetailRow in place of whatever
 * the view held. The row uses this view as its listener, to reload or to open the page for
 * entering doses.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.infectioncontrol.interfaces.IVaccineStatusListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationInfo;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationStatusResponse;
import com.brivitra.patientengagement.infectioncontrol.webservice.InfectionControlWebServiceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The vaccination status on an organization's login card: what the organization's server has for
 * the user a restricted access token names, shown in a {@link VaccineStatusDetailRow}. It is empty
 * until the status has loaded, and stays so if it can't be loaded.
 */
public class PreloginVaccineStatusView extends FrameLayout implements IVaccineStatusListener {
    /**
     * Handed to the patient context the requests are built from; its feature list is replaced on
     * each successful load.
     */
    private final PreloginOrganization organization;
    private final PatientContext patientContext;
    /**
     * Null until a load succeeds; the row that can call onEnterVaccineDetails is only built after
     * this is set.
     */
    private CovidVaccinationInfo vaccinationInfo;

    public PreloginVaccineStatusView(Context context, IPhonebookEntry phonebookEntry, String userId, IPETheme theme) {
        super(context);
        organization = new PreloginOrganization(phonebookEntry, theme);
        RestrictedAccessUser user = new RestrictedAccessUser(userId);
        patientContext = ContextProvider.getInstance().getPatientContext(organization, user, user);
        // The parameter is ignored, so null serves; the view holds nothing until the completion
        // listener adds a row.
        reloadVaccineStatus(null);
    }

    /** Loads the status and shows it in a new row. */
    @Override
    public void reloadVaccineStatus(PatientContext unused) {
        // RestrictedAccessUser.getToken returns null, so the request sends the user id as
        // RestrictedAccessUserId instead of an Authorization header.
        WebService<CovidVaccinationStatusResponse> webService =
                InfectionControlWebServiceApi.getInstance().getCovidVaccinationStatus(patientContext);
        webService.setCompleteListener(response -> {
            // A missing answer or status leaves the view as it is: empty on the first load, or
            // still showing the previous row on a reload.
            if (response == null || response.getVaccinationInfo() == null) {
                return;
            }
            // Set before the row is built so that feature checks made through this organization's
            // isFeatureAvailable while binding see the server's list.
            organization.features = response.getFeatures();
            vaccinationInfo = response.getVaccinationInfo();
            VaccineStatusDetailRow row = new VaccineStatusDetailRow(getContext(), patientContext, this);
            row.bindVaccineStatus(vaccinationInfo, true, organization.getTheme(), false, false);
            // Removing first keeps a single row; otherwise each reload would add another row below
            // the old one.
            removeAllViews();
            addView(row);
        });
        webService.run();
    }

    /**
     * The link comes from the last successful load and may be null if the server sent none.
     */
    @Override
    public void onEnterVaccineDetails() {
        WebUtil.openInBrowser(getContext(), vaccinationInfo.getEnterDetailsLink());
    }

    /** The card's organization, with the infection-control features its server turns on. */
    private static class PreloginOrganization implements IPEOrganization {
        private final IPhonebookEntry phonebookEntry;
        private final IPETheme theme;
        /**
         * Starts empty, so isFeatureAvailable is false for every feature until a load replaces the
         * list.
         */
        private List<SupportedFeature> features = new ArrayList<>();

        PreloginOrganization(IPhonebookEntry phonebookEntry, IPETheme theme) {
            this.phonebookEntry = phonebookEntry;
            this.theme = theme;
        }

        @Override
        public String getIdentifier() {
            return phonebookEntry.getId();
        }

        @Override
        public String getUrl() {
            // The web service API appends "api/infectioncontrol/" and the endpoint name straight
            // onto this, with no separator added.
            return phonebookEntry.getUrl();
        }

        @Override
        public IPETheme getTheme() {
            return theme;
        }

        @Override
        public boolean isFeatureAvailable(SupportedFeature feature) {
            return features.contains(feature);
        }
    }

    /**
     * The user a restricted access token names, who is also the patient. Before login only the id
     * is known, and there is no ticket.
     */
    private static class RestrictedAccessUser implements IPEUser, IPEPatient {
        private final String userId;

        RestrictedAccessUser(String userId) {
            this.userId = userId;
        }

        @Override
        public String getIdentifier() {
            return userId;
        }

        /**
         * A null token marks the user as having no ticket; updateToken discards any token, so it
         * stays null.
         */
        @Override
        public String getToken(TokenType tokenType) {
            return null;
        }

        @Override
        public IPEPatient getPatient() {
            // The user is its own patient.
            return this;
        }

        @Override
        public boolean hasSecurityPoint(String securityPoint) {
            return false;
        }

        @Override
        public String getUsername() {
            return null;
        }

        @Override
        public String getClientInfo() {
            return null;
        }

        @Override
        public String getAppId() {
            return null;
        }

        @Override
        public String getLocaleCode() {
            return null;
        }

        @Override
        public boolean isFeatureSettingEnabled() {
            return false;
        }

        @Override
        public void updateToken(String token, TokenType tokenType) {
        }

        @Override
        public String getWebServiceUrl(UrlType urlType) {
            return null;
        }

        @Override
        public String getFullname() {
            return null;
        }

        @Override
        public String getNickname(Context context, boolean formal) {
            return null;
        }

        @Override
        public Bitmap getPhoto(Context context, boolean generateDefault) {
            return null;
        }

        @Override
        public int getColor(Context context) {
            return 0;
        }

        @Override
        public int getTextColor(Context context) {
            return 0;
        }
    }
}
