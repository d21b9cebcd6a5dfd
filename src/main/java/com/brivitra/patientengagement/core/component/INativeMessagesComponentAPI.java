package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.PatientContext;

/**
 * An interface for the NativeMessages component.
 */
public interface INativeMessagesComponentAPI extends IComponentAPI {

    /**
     * Creates the intent required to start the nativeMessages activity.
     * @param patientContext PatientContext with which to check.
     * @param context Android Context
     * @param messageProvider MessageProvider
     * @return Intent
     */
    Intent createNativeMessageIntent(PatientContext patientContext, Context context, IMessagingComponentAPI.IMessageProvider messageProvider);

}
