package com.brivitra.patientengagement.core.component;

import android.content.Context;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * APIs to support Preventive Care information.
 */
public interface IPreventiveCareComponentAPI extends IComponentAPI {
    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate the Preventive Care experience.
     *
     * @param patientContext The PatientContext to check.
     * @param context        A Context object, usually the current activity.
     * @return A {@link MyChartWebViewFragment}.
     */
    MyChartWebViewFragment getPreventiveCareWebFragment(PatientContext patientContext, Context context);
}
