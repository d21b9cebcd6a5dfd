package com.brivitra.patientengagement.authentication;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;

import java.util.List;

/**
 * What the login component needs from the application hosting it: the phonebook, its screens for
 * the login workflows, the device login (passcode and biometric) and the session it builds. The
 * application hands itself over through {@link HostingApplicationProvider}.
 */
public interface IAuthenticationComponentHostingApplication {

    /**
     * Loads the organizations the login screen offers; the listener gets null on failure.
     */
    void loadPhonebookEntries(Context context, OnWebServiceCompleteListener<List<IPhonebookEntry>> listener);

    boolean shouldHideOrgSelection(Context context);

    boolean isEULAAccepted();

    Intent getEULAIntent(Context context);

    /**
     * The organization selection screen; its result may carry LoginFragment.SELECTED_ORG_ID.
     */
    Intent getOrgSelectionIntent(Context context);

    /**
     * The change-password screen for an expired password. It sends the local broadcast
     * "passwordChangeFinished" with the boolean extra "passwordChangeWorkflowComplete".
     */
    Intent getPasswordChangeExpireActivity(Context context);

    /**
     * The terms and conditions screen. It sends the local broadcast "termsConditionsFinished"
     * with the boolean extra "termsConditionsWorkflowComplete".
     */
    Intent getTermsAndConditionsActivity(Context context);

    boolean canLaunchForgotUsernameWorkflow(Context context, IPhonebookEntry phonebookEntry);

    void launchForgotUsernameWorkflow(Context context, IPhonebookEntry phonebookEntry);

    boolean canLaunchForgotPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry);

    void launchForgotPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry);

    boolean canLaunchResetPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry);

    void launchResetPasswordWorkflow(Context context, IPhonebookEntry phonebookEntry);

    boolean canLaunchSignUpWorkflow(Context context, IPhonebookEntry phonebookEntry);

    void launchSignUpWorkflow(Context context, IPhonebookEntry phonebookEntry);

    /**
     * The username saved for device login (passcode or biometric) with the organization.
     */
    String getDeviceTokenLoginUsername(String orgId);

    /**
     * The device login token saved for the organization.
     */
    String getDeviceLoginToken(String orgId);

    /**
     * Checks a passcode: -1 when it matches, 0 when no attempts are left, else the attempts left.
     */
    int tryPasscodeLogin(Context context, String passcode, String orgId);

    void onMaxAttemptsReachedForBiometrics(Context context, String orgId);

    /**
     * The server accepted the login; the session's organization and user are set up here, before
     * the two-factor, password, patient and terms steps run.
     */
    void onInitialLoginCompleted(Context context, AuthenticateResponse response, IPhonebookEntry phonebookEntry);

    void onPatientsLoaded(List<PatientAccess> patientAccessList);

    /**
     * Runs the application's start-up tasks, then sends the local broadcast
     * "mychartRefTasksFinished" with the boolean extra "mychartRefTasksComplete".
     */
    void performAsyncLoginTasks(Context context);

    void onLoginCompleted(Context context);

    void setAutoLoginEnabled(boolean flag);

    void saveLoginKeyword(String orgId, String passcode, boolean enable);

    boolean isRefBlocked();

    String getSavedLoginName();

    String getLastServerId();

    String getSavedServerId(Context context);

    void clearDeviceLogin();
}
