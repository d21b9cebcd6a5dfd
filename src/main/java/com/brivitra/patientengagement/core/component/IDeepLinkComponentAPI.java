package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.HashMap;

/**
 * Deep links into the app: the link the app was opened with, and opening links.
 */
public interface IDeepLinkComponentAPI extends IComponentAPI {

    /** The deep link the app was opened with and has not handled yet, or null. */
    String getDeepLinkUrl();

    /** Forgets the deep link once it has been handled. */
    void clearDeepLinkUrl();

    /** Opens a deep link for the patient; the encounter may be null. */
    void launchDeepLink(Context context, PatientContext patientContext, String url, EncounterContext encounterContext);

    Intent getDeepLinkIntent(String url, Context context);

    String buildDeepLinkUrl(String query, HashMap<String, String> queryParameters);

    void openMessageDeepLink(Context context, IPEPerson person, String senderName, String messageId);

    void onPersonSwitched(Context context, IPEPerson person);
}
