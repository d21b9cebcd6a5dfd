/*
 * Declares the billing component: a per-patient access check, builders of the billing accounts web
 * page fragment and a builder of that fragment's arguments from a title and query parameters.
 */
package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.os.Bundle;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.List;

/**
 * Billing: the billing accounts web pages.
 */
public interface IBillingComponentAPI extends IComponentAPI {

    ComponentAccessResult checkBillingAccess(PatientContext patientContext);

    MyChartWebViewFragment getAccountsFragment(Context context);

    /**
     * Unlike getAccountsFragment, this takes the patient whose accounts are shown.
     */
    MyChartWebViewFragment getAccountsFragmentForPatient(Context context, PatientContext patientContext);

    /**
     * The arguments of a billing web page fragment.
     */
    Bundle getBillingBundle(Context context, String title, List<Parameter> parameterList);
}
