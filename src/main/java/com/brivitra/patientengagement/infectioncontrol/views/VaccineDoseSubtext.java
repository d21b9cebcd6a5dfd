package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.interfaces.IVaccineStatusListener;
import com.brivitra.patientengagement.infectioncontrol.models.CovidVaccinationInfo;
import com.brivitra.patientengagement.infectioncontrol.models.VaccineDose;

import java.util.Date;

/**
 * One line under a vaccine status row: a dose's name and date.
 */
public class VaccineDoseSubtext extends TextView {
    private final IVaccineStatusListener listener;

    /**
     * @param patientContext  the row's patient
     * @param vaccinationInfo the row's vaccination status
     */
    public VaccineDoseSubtext(Context context, PatientContext patientContext, CovidVaccinationInfo vaccinationInfo,
            IVaccineStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Shows the dose, and whether it waits for review. With reconciliation on, a dose the patient
     * entered links to the page for entering vaccine details, unless the row is read-only.
     */
    public void bind(VaccineDose dose, boolean reconciliationEnabled, IPETheme theme, boolean readOnly) {
        Date date = dose.getDate();
        String text = date != null ? getContext().getString(R.string.wp_infection_control_vaccine_dose, dose.getName(),
                DateUtil.formatDate(date, DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR)) : dose.getName();
        if (dose.isPendingReconciliation()) {
            text = getContext().getString(R.string.wp_infection_control_vaccine_dose_pending, text);
        }
        setText(text);
        if (reconciliationEnabled && !readOnly && dose.isPatientReported()) {
            setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR));
            setOnClickListener(view -> listener.onEnterVaccineDetails());
        }
    }
}
