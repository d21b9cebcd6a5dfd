package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * Managing the linked accounts of other organizations (the community).
 */
public interface IH2GManageMyAccountComponentAPI extends IComponentAPI {

    boolean isCommunityEnabled();

    void initializeCommunity(Context context);

    void setCommunityKeywords(String keywords);

    Intent createCommunityUpdateIntent(PatientContext patientContext, Context context, CommunityUpdateContext updateContext);

    /**
     * Where a community update is started from.
     */
    enum CommunityUpdateContext {
        MANAGEMYACCOUNT
    }
}
