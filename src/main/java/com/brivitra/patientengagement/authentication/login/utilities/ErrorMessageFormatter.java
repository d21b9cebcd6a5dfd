package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;

import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;

/**
 * The default title of a login error whose text comes from an ErrorTextProvider.
 */
class ErrorMessageFormatter {
    private ErrorMessageFormatter() {
    }

    /**
     * The organization's name, so the alert tells which organization refused the login.
     */
    static String format(LoginHelper.LoginResultCode.ErrorTextProvider provider, Context context, OrganizationLogin org) {
        return org.getPhonebookEntry().getName();
    }
}
