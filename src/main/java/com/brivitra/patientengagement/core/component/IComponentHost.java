package com.brivitra.patientengagement.core.component;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

/**
 * The screen that hosts a component's fragments.
 */
public interface IComponentHost {
    void launchComponentFragment(Fragment fragment, NavigationType navigationType);

    void launchComponentFragmentWithSharedElements(Fragment fragment, NavigationType navigationType, Pair<View, String>[] sharedElements);

    void setComponentTitle(String title);

    void setRefreshEnabled(boolean enabled);

    void setProgressPercent(int percentComplete);

    boolean isRefreshing();

    void setAppBarVisible(boolean visible);

    void dismissProgress();

    void setProgressVisible(boolean visible);

    boolean isProgressVisible();

    /**
     * Whether the host wants to handle a web service failure of one of its components.
     */
    boolean shouldHandleWebServiceFailure(WebServiceFailedException exception);

    /**
     * Handles the failure; returns whether it did.
     */
    boolean handleWebServiceFailure(WebServiceFailedException exception);
}
