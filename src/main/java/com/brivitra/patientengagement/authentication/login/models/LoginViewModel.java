/*
 * Loads the organization phonebook through a PhonebookLoader, wraps each entry as an
 * OrganizationLogin and publishes the list through LiveData. A call to getLoginOrganizations or
 * loadOrganizations must come first, because it creates the LiveData and starts the load. The
 * result arrives in onWebServiceComplete, which sets the inherited _loadingStatus. Each org sends
 * its later updates back through onOrganizationUpdated, which re-emits the same list so observers
 * redraw.
 */
package com.brivitra.patientengagement.authentication.login.models;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoginViewModel extends LiveModel implements OnWebServiceCompleteListener<List<IPhonebookEntry>>, OrganizationLoginHelper.OrgUpdateListener {
    /**
     * Null until the first load call. While a load runs, or after a failure, its value is null.
     */
    private MutableLiveData<List<OrganizationLogin>> phonebookEntries;
    /**
     * Weak, so a pending load does not keep the Context alive. If the Context is gone when the
     * result arrives, the load counts as failed.
     */
    private WeakReference<Context> contextRef;

    /**
     * Static: once set, shouldShowPrompt returns false for every instance in the process.
     */
    private static boolean promptShown = false;

    private boolean refreshPending;

    private void startLoading(Context context, PhonebookLoader phonebookLoader){
        // A call made while a load is in flight does nothing, so only one request runs at a time.
        if(_loadingStatus == LoadingStatus.LOADING){
            return;
        }

        _loadingStatus = LoadingStatus.LOADING;
        contextRef = new WeakReference<>(context);
        // Clears the old list so observers see the loading state until the loader reports back.
        phonebookEntries.setValue(null);

        phonebookLoader.loadPhonebookEntries(context, this);
    }

    /**
     * Called whenever an organization's information is updated. Simply triggers an update to any listeners of the result
     * @param organization The OrganizationLogin object that was updated
     */
    @Override
    public void onOrganizationUpdated(OrganizationLogin organization) {
        //This ensures that when a phonebook entry gets updated, that the listeners of this get notified for our ViewModel that something changed in here
        phonebookEntries.setValue(phonebookEntries.getValue());
    }

    /**
     * OrganizationLogin.loadConfiguration skips orgs whose load already started or that have no
     * webserver index, so only the rest start loading here.
     */
    public void refreshLoginConfigs(Context c){
        if(phonebookEntries != null && phonebookEntries.getValue() != null) {
            String locale = LocaleUtil.getCurrentLocale().getLanguage();
            for (OrganizationLogin org : phonebookEntries.getValue()) {
                org.loadConfiguration(c, locale, this);
            }
        }
    }

    /**
     * Keeps orgs whose webserver index is not -1 and sorts them by that index. For example,
     * indexes 2, 0 and -1 give the second org, then the first, and drop the third. The result is
     * empty unless the last load succeeded.
     */
    public List<OrganizationLogin> getAvailableOrganizations(final Context context){
        List<OrganizationLogin> orgs = new ArrayList<>();
        if(_loadingStatus == LoadingStatus.SUCCESS && phonebookEntries.getValue() != null){
            for(OrganizationLogin org: phonebookEntries.getValue()){
                if(OrganizationLoginHelper.getWebserverIndex(context, org) != -1){
                    orgs.add(org);
                }
            }
        }

        Collections.sort(orgs, new Comparator<OrganizationLogin>() {
            @Override
            public int compare(OrganizationLogin org1, OrganizationLogin org2) {
                return Integer.compare(OrganizationLoginHelper.getWebserverIndex(context, org1), OrganizationLoginHelper.getWebserverIndex(context, org2));
            }
        });

        return orgs;
    }

    public OrganizationLogin findLoginByPhonebookId(String id){
        if(phonebookEntries != null && phonebookEntries.getValue() != null) {
            for (OrganizationLogin org : phonebookEntries.getValue()) {
                if (StringUtils.areEqual(org.getPhonebookEntryId(), id)) {
                    return org;
                }
            }
        }
        return null;
    }

    public LiveData<List<OrganizationLogin>> getLoginOrganizations(Context context) {
        return loadOrganizations(context, new DefaultPhonebookLoader());
    }

    /**
     * Only the first call creates the LiveData and starts a load. Later calls return the same
     * instance and ignore the loader they are given.
     */
    public LiveData<List<OrganizationLogin>> loadOrganizations(Context context, PhonebookLoader phonebookLoader){
        if(phonebookEntries == null) {
            phonebookEntries = new MutableLiveData<>();
            startLoading(context, phonebookLoader);
        }
        return phonebookEntries;
    }

    public void markPrompted(){
        LoginViewModel.promptShown = true;
    }

    /**
     * Triggers an update run for this viewmodel which will notify any listeners
     */
    public void notifyChanged(){
        if(phonebookEntries != null) {
            phonebookEntries.setValue(phonebookEntries.getValue());
        }
    }

    @Override
    public void onWebServiceComplete(List<IPhonebookEntry> result) {
        Context c = contextRef != null ? contextRef.get() : null;

        // Success needs both a result and a live Context, because every entry is built with that
        // Context.
        if (result != null && c != null) {
            _loadingStatus = LoadingStatus.SUCCESS;
            String locale = LocaleUtil.getCurrentLocale().getLanguage();

            List<OrganizationLogin> entryList = new ArrayList<>();
            for (IPhonebookEntry phonebookEntry : result) {
                // This view model becomes each org's update listener, so later org updates re-emit
                // the list.
                entryList.add(OrganizationLogin.create(c, phonebookEntry, locale, this));
            }

            phonebookEntries.setValue(entryList);
        } else {
            _loadingStatus = LoadingStatus.FAILURE;
            phonebookEntries.setValue(null);
        }
    }

    /**
     * Sets the refreshPending flag
     * @param refreshPending Boolean to set
     */
    public void setRefreshPending(boolean refreshPending){
        this.refreshPending = refreshPending;
    }

    /**
     * Returns the refreshPending flag
     */
    public boolean isRefreshPending(){
        return refreshPending;
    }

    /**
     * Returns true at most once per process. The first call sets the flag, so later calls return
     * false even if the first one returned false. A true result also needs exactly one available
     * org.
     */
    public boolean shouldShowPrompt(final Context context) {
        if(promptShown) {
            return false;
        } else {
            promptShown = true;
            return getAvailableOrganizations(context).size() == 1;
        }
    }

    /**
     * Loads a phonebook list
     */
    public interface PhonebookLoader {
        /**
         * Must end in a call to listener.onWebServiceComplete, with null on failure. Otherwise the
         * status stays LOADING and later startLoading calls are ignored.
         */
        void loadPhonebookEntries(final Context context, final OnWebServiceCompleteListener<List<IPhonebookEntry>> listener);
    }

    /**
     * Loads the phonebook list through the hosting application
     */
    private static class DefaultPhonebookLoader implements PhonebookLoader {

        @Override
        public void loadPhonebookEntries(Context context, OnWebServiceCompleteListener<List<IPhonebookEntry>> listener) {
            final IAuthenticationComponentHostingApplication application = HostingApplicationProvider.getHostingApplication();
            if(application != null){
                application.loadPhonebookEntries(context, listener);
            } else {
                // With no hosting application, the failure is reported at once and synchronously,
                // so the view model moves to FAILURE.
                listener.onWebServiceComplete(null);
            }
        }
    }
}
