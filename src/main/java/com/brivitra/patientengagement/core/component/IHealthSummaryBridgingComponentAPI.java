/*
 * Gives the fragment that shows the health summary, for a host to display.
 */
package com.brivitra.patientengagement.core.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The health summary screen.
 */
public interface IHealthSummaryBridgingComponentAPI extends IComponentAPI {

    Fragment getHealthSummaryFragment(Context context);
}
