package com.brivitra.patientengagement.core.component;

import android.content.Context;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * The fragment getter returns MyChartWebViewFragment rather than plain Fragment, so callers
 * receive the web-specific type. Access is checked per PatientContext only, with no
 * encounter-level variant.
 */
public interface IUpcomingOrdersComponentAPI extends IComponentAPI {

    /**
     * This gets if Upcoming Orders is visible.
     *
     * @param patientContext PatientContext object.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkUpcomingOrdersAccess(PatientContext patientContext);

    /**
     * Gets a fragment that displays Upcoming Orders
     *
     * @param patientContext The patient to see.
     * @param context A context with which to get string resources.
     * @return A fragment with which to display upcoming orders.
     */
    MyChartWebViewFragment getUpcomingOrdersWebFragment(PatientContext patientContext, Context context);
}
