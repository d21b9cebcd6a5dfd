package com.brivitra.patientengagement.infectioncontrol.utilities;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class InfectionControlUtilities {
    /** The text color of a completed vaccination status (a dark green). */
    public static final int completedTextColor = 0xFF2E7D32;

    private InfectionControlUtilities() {
    }

    /**
     * Whether the patient may reconcile doses: the organization turns it on and has a page for
     * entering vaccine details.
     */
    public static boolean isReconciliationEnabled(CovidVaccinationInfo vaccinationInfo, PatientContext patientContext) {
        IPEOrganization org = patientContext.getOrganization();
        return org != null && org.isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) &&
                !StringUtils.isNullOrWhiteSpace(vaccinationInfo.getEnterDetailsLink());
    }

    /** A day the server sends as "yyyy-MM-dd"; null when there is none or it can't be read. */
    public static Date parseDate(String date) {
        if (StringUtils.isNullOrWhiteSpace(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
