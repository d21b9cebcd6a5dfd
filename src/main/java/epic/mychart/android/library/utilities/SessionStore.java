/*
 * Holds the signed-in session as one static key–value cache whose keys are upper-cased with
 * Locale.US on every put, get, containsKey and remove, so lookups ignore case.
 * saveAuthenticatedUser empties the cache and refills it from the login response. The server from
 * storeServer and the patient list from setPatientAccesses only survive if they are stored after
 * that clear(). setPatientAccesses also reads the user and server back. Keys that start with the
 * keep prefix survive setLocalUserIndex, which drops every other entry when the selected patient
 * changes, so per-patient caches such as flowsheets and medications use the non-keep prefix. Typed
 * getters cast the stored object and map a missing entry to null, false, 0, -1 or an empty value.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.accountsettings.AccountSettingsUtil;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.api.patient.IWPPatient;
import epic.mychart.android.library.api.shared.IWPPerson;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.AuditLog;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.general.ServerColors;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.medications.Medication;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.springboard.CustomFeature;
import epic.mychart.android.library.springboard.SpringboardManager;
import epic.mychart.android.library.timeout.DeviceTimeoutManager;
import epic.mychart.android.library.timeout.TicketTimeoutManager;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.trackmyhealth.FlowsheetRowWithReadings;
import epic.mychart.android.library.webapp.WebAppManager;
import epic.mychart.android.library.webapp.WebAppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final public class SessionStore {

    /* package */ static final String KEY_NON_KEEP_PREFIX = ".utilities.Session#";
    /* package */ static final String KEY_KEEP_PREFIX = "keep_";
    // Functional Keys.
    private static final String KEY_USER = "keep_user";
    private static final String KEY_TICKET = KEY_KEEP_PREFIX + "sTicket";
    private static final String KEY_PATIENT_USERNAME = KEY_KEEP_PREFIX + "sPatientUsername";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_PATIENT_ACCESS = KEY_KEEP_PREFIX + "sPatientAccess";
    private static final String KEY_IS_USER_LOGGED_IN_WITH_SAML = KEY_KEEP_PREFIX + "userloggedinwithsaml";
    /**
     * This key lacks the keep prefix, so setLocalUserIndex must put it back after
     * clearNonKeepEntries has removed it.
     */
    private static final String KEY_USER_INDEX = "iLocalUserIndex";
    private static final String KEY_WEBSITENAME = KEY_KEEP_PREFIX + "websitename";
    private static final String KEY_DEFAULTCOLOR = KEY_KEEP_PREFIX + "defaultcolor";
    private static final String KEY_COMMUNITYCONSENTSTATUS =
            KEY_KEEP_PREFIX + "communityconsentstatus";
    // Two Factor Keys.
    private static final String KEY_STATUS = KEY_KEEP_PREFIX + "status";
    private static final String KEY_ALLOWED = KEY_KEEP_PREFIX + "allowed";
    private static final String KEY_SELECTED_METHOD = KEY_KEEP_PREFIX + "selectedMethod";
    // Cached Data Keys.
    private static final String KEY_FLOWSHEET_READINGS =
            KEY_NON_KEEP_PREFIX + "KEY_FLOWSHEET_READINGS";
    /**
     * The flowsheet and medication keys use the non-keep prefix, so every change of the selected
     * patient drops these caches.
     */
    private static final String KEY_FLOWSHEET_READINGS_FULL_MAP =
            KEY_NON_KEEP_PREFIX + "KEY_FLOWSHEET_READINGS_FULL_MAP";
    private static final String KEY_FLOWSHEET_LAST_READINGS =
            KEY_NON_KEEP_PREFIX + "KEY_FLOWSHEET_LAST_READINGS";
    private static final String KEY_FLOWSHEET_ADJUSTED_ROWS =
            KEY_NON_KEEP_PREFIX + "KEY_FLOWSHEET_ADJUSTED_ROWS";
    private static final String KEY_MEDICATIONLIST =
            KEY_NON_KEEP_PREFIX +  "KEY_MEDICATIONLIST";

    /**
     * This field is kept outside the cache, so clear() and patient switches leave it in place;
     * storeServer copies it onto each server it stores.
     */
    private static MyChartBrandingConfiguration mBrandingConfiguration;

    /**
     * The key carries both prefixes, but only the leading keep prefix matters because
     * clearNonKeepEntries tests startsWith, so the server survives a patient switch.
     */
    private static final String KEY_SERVER = KEY_KEEP_PREFIX + KEY_NON_KEEP_PREFIX + "KEY_SERVER";
    private static final String KEY_SERVERCOLORS = KEY_KEEP_PREFIX + KEY_NON_KEEP_PREFIX + "KEY_SERVERCOLORS";
    private static final String KEY_REFRESH_ALL_HOME_ALERTS = "keep_Refresh_All_Home_Alerts";
    private static final String KEY_SHOW_NON_PRODUCTION_WARNING = KEY_KEEP_PREFIX + "showNonProductionWarning";
    private static final String KEY_MYCHART_BRAND_NAME = KEY_KEEP_PREFIX + "mychartbrandname";
    private static final String KEY_LOGIN_TERMSCONDITIONS = KEY_KEEP_PREFIX + "login_termsconditions";
    /**
     * The capital letter is harmless: keys are upper-cased before use, so this key still starts
     * with the keep prefix and is kept on a patient switch.
     */
    private static final String KEY_ALLOW_RX_REFILL = "Keep_allowRxRefill";
    private static final String KEY_UPCOMING_APPT_LINKS = KEY_KEEP_PREFIX + "upcomingApptLinks";
    private static final String KEY_FEATURES2011 = KEY_KEEP_PREFIX + "features2011";
    private static final String KEY_FEATURES2012 = KEY_KEEP_PREFIX + "features2012";
    private static final String KEY_FEATURES2013 = KEY_KEEP_PREFIX + "features2013";
    private static final String KEY_FEATURES2014 = KEY_KEEP_PREFIX + "features2014";
    private static final String KEY_FEATURES2015 = KEY_KEEP_PREFIX + "features2015";
    private static final String KEY_FEATURES2016 = KEY_KEEP_PREFIX + "features2016";
    private static final String KEY_FEATURES2017 = KEY_KEEP_PREFIX + "features2017";
    private static final String KEY_FEATURES2018 = KEY_KEEP_PREFIX + "features2018";
    private static final String KEY_FEATURES2019 = KEY_KEEP_PREFIX + "features2019";
    private static final String KEY_FEATURES2020 = KEY_KEEP_PREFIX + "features2020";
    private static final String KEY_FEATURES2021 = KEY_KEEP_PREFIX + "features2021";
    private static final String KEY_AUDIT_LOG = KEY_KEEP_PREFIX + "auditLog";
    private static final String KEY_TRUSTED = KEY_KEEP_PREFIX + "trusted";
    private static final String KEY_FINLAND_ENV = KEY_KEEP_PREFIX + "finlandEnv";
    private static final String KEY_IS_USING_BLUETOOTH_BEACONS = "keep_isUsingBluetoothBeacons";

    // Mapping of all Objects in the session, with Key -> Value pairs.
    private static final Map<String, CacheEntry> cache = new HashMap<String, CacheEntry>();

    /**
     * Returns null when no login result is stored.
     */
    public static AuthenticationService.LoginResult getLoginStatus() {
        return (AuthenticationService.LoginResult) get(KEY_LOGIN_STATUS);
    }

    /**
     * Does nothing when the index has no patient access, since getPatientAccess returns null for
     * an out-of-range index.
     */
    static void setPatientPhotoUri(int index, Uri uri) {
        PatientAccess access = getPatientAccess(index);
        if (access != null) {
            access.setUri(uri);
        }
    }

    /**
     * Looks for the list of medications in the cache. Will be null if not in cache.
     *
     * @return The list of medications in the relevant map. Will return null if not found.
     */
    public static ArrayList<Medication> getMedications() {
        return (ArrayList<Medication>) get(KEY_MEDICATIONLIST);
    }

    /**
     * Upper-cases the key as put does, so removal ignores case. Returns true only when an entry
     * existed, even one holding null.
     */
    public static boolean removeEntry(String key) {
        return cache.remove(key.toUpperCase(Locale.US)) != null;
    }

    public static String getBrandName() {
        return (String) get(KEY_MYCHART_BRAND_NAME);
    }

    public static void clearMedications()
    {
        removeEntry(KEY_MEDICATIONLIST);
    }

    /**
     * Returns null unless 0 <= index < size. For example, with three accesses, indexes 0 to 2
     * return the stored entry, while -1 or 3 return null. The list read is the live cached one.
     */
    public static PatientAccess getPatientAccess(int index) {
        ArrayList<PatientAccess> patientAccesses = getPatientAccesses();
        PatientAccess result = null;
        if (patientAccesses != null && patientAccesses.size() > index && index >= 0) {
            try {
                result = patientAccesses.get(index);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public static void clearPatientPhotoUri(int index) {
        setPatientPhotoUri(index, null);
    }

    /**
     * Returns the number of patient accesses available in this session.
     */
    public static int getPatientAccessCount() {
        // Counts 0 when nothing is stored or when the stored value is not a List.
        Object obj = get(KEY_PATIENT_ACCESS);
        if (obj instanceof List) {
            return ((List) obj).size();
        }
        return 0;
    }

    public static void setCommunityConsentStatus(
            CommunityUtil.CommunityConsentStatus communityConsentStatus) {
        put(KEY_COMMUNITYCONSENTSTATUS, communityConsentStatus);
    }

    /**
     * Returns null when the index has no access; otherwise it delegates to PatientAccess.getPhoto
     * with false as the flag.
     */
    public static Bitmap getPhoto(final Context context, final int index) {
        PatientAccess access = getPatientAccess(index);
        Bitmap photo = null;
        if (access != null) {
            photo = access.getPhoto(context, false);
        }
        return photo;
    }

    /**
     * Removes the authenticated user from the session.
     */
    public static void clearUser() {
        removeEntry(KEY_USER);
    }

    /**
     * Gets the index of the user
     */
    public static int getLocalUserIndex() {
        // Returns -1 when no index has been stored; getters such as getCurrentPatientAccess and
        // getNicknameAt then treat -1 as having no selection.
        final Integer userIndex = (Integer) get(KEY_USER_INDEX);
        return userIndex != null ? userIndex : -1;
    }

    public static void setMedications(List<Medication> medications)
    {
        put(KEY_MEDICATIONLIST, medications);
    }

    /**
     * Returns the index of the patient in PatientAccesses or -1 if the patient is not in the list.
     */
    public static int indexOfPatient(IWPPatient patient) {
        // getPatientAccesses never returns null, so this gives -1 when nothing is stored; matching
        // relies on equals between the given patient and the stored accesses.
        ArrayList<PatientAccess> patientAccesses = getPatientAccesses();
        return patientAccesses.indexOf(patient);
    }

    public static void setBrandingConfiguration(MyChartBrandingConfiguration brandingConfig) {
        mBrandingConfiguration = brandingConfig;
    }

    /**
     * When nothing is stored, this returns a fresh empty list that is not put in the cache, so
     * adding to it changes nothing; otherwise it returns the stored list itself.
     */
    public static ArrayList<PatientAccess> getPatientAccesses() {
        ArrayList<PatientAccess> retval;
        Object value = get(KEY_PATIENT_ACCESS);
        if (value != null) {
            retval = (ArrayList<PatientAccess>) value;
        } else {
            retval = new ArrayList<PatientAccess>();
        }

        return retval;
    }

    public static void setRefreshAllHomeAlerts(boolean refreshAll) {
        put(KEY_REFRESH_ALL_HOME_ALERTS, refreshAll);
    }

    public static String getCurrentPatientName() {
        return getPatientNameAt(getLocalUserIndex());
    }

    /**
     * Applies any branding configuration set earlier to the server, then stores the server and a
     * ServerColors built from it under keep keys. Both survive patient switches but not the
     * clear() in saveAuthenticatedUser.
     */
    public static void storeServer(Context context, WebServer server) {
        MyChartBrandingConfiguration brandingConfig = mBrandingConfiguration;
        if (brandingConfig != null)
        {
            server.setBrandingConfiguration(brandingConfig);
        }

        put(KEY_SERVER, server);
        put(KEY_SERVERCOLORS, new ServerColors(context, server));
    }

    /**
     * Returns an empty string for index -1, for an index past the list end, when no list is
     * stored, or when the slot holds null.
     */
    private static String getPatientNameAt(int index) {
        if (index == -1) {
            return "";
        }
        List<PatientAccess> patientAccessList = (List<PatientAccess>) get(KEY_PATIENT_ACCESS);
        if (patientAccessList != null && patientAccessList.size() > index && patientAccessList.get(index) != null) {
            return patientAccessList.get(index).getName();
        }
        return "";
    }

    /**
     * Rebuilds the session from a login. It first pushes the server URL, organization, labels,
     * strings and locale to their holders, then wipes the cache and stores the user, features,
     * two-factor settings and timeouts, and finally notifies AuthenticationService.
     */
    public static void saveAuthenticatedUser(Context context, com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse authResp, IAuthenticationComponentAPI.IPhonebookEntry server) {
        AuthenticateResponse authenticateResponse = new AuthenticateResponse(authResp);
        // The server URL, labels and custom strings come from any phonebook entry; the
        // organization, its locale and its allowed hosts are set only when the entry is a
        // WebServer.
        MyChartManager.setServerUrl(server.getUrl());

        WebServer org = null;
        if (server instanceof WebServer) {
            org = (WebServer) server;
        }

        if (org != null) {
            MyChartManager.setOrganization(org);
        }

        MyChartManager.setLoginIdLabel(server.getLoginIdLabel());
        MyChartManager.setLoginPasswordLabel(server.getPasswordLabel());
        CustomStrings.setStrings(server.getCustomStrings());

        if (org != null) {
            LocaleUtil.applyServerLocale(org, context.getResources());
        }

        // Store the home URL
        MyChartManager.setRedirectToHomeUrl(authenticateResponse.getHomeUrl());

        // Runs before the ticket is read for the put below, so the stored ticket is the value left
        // after encryptTicket.
        authenticateResponse.encryptTicket();
        // Empties the whole cache, keep entries included, so anything stored before this point,
        // such as the server from storeServer, is gone from here on.
        clear();
        put(KEY_WEBSITENAME, server.getName()); // Store the name of the website
        put(KEY_MYCHART_BRAND_NAME, context.getString(epic.mychart.android.library.R.string.Branding_MyChartBrandName));
        // The response is stored before the other entries because later steps, such as
        // setPendingRefresh below, read it back through getAuthenticateResponse.
        put(KEY_USER, authenticateResponse);
        put(KEY_AUDIT_LOG, new AuditLog());
        if (!StringUtils.isNullOrEmpty(authenticateResponse.getAuthUsername())) {
            // Store the patient username if one was provided.
            put(KEY_PATIENT_USERNAME, authenticateResponse.getAuthUsername());
        }

        put(KEY_COMMUNITYCONSENTSTATUS, authenticateResponse.getCommunityConsentStatus());

        put(KEY_LOGIN_STATUS, authenticateResponse.getLoginResult());
        getAuthenticateResponse().setPendingRefresh(false);
        put(KEY_TICKET, authenticateResponse.getTicket());

        // The text is upper-cased with Locale.US so lower-case server text can match an upper-case
        // constant. valueOf throws IllegalArgumentException if no constant has that name, which
        // stops the rest of this setup.
        String showTermsString = authenticateResponse.getShowTerms().toUpperCase(Locale.US);
        put(KEY_LOGIN_TERMSCONDITIONS, TermsConditionsEnum.valueOf(showTermsString));
        put(KEY_ALLOW_RX_REFILL, authenticateResponse.isAllowRxRefill());

        // Features from Authenticate.
        put(KEY_FEATURES2011, authenticateResponse.getAvailable2011Features());
        // The 2014 to 2021 values are read back as Long bit sets by the matching hasFeature
        // methods.
        put(KEY_FEATURES2012, authenticateResponse.getAvailable2012Features());
        put(KEY_FEATURES2013, authenticateResponse.getAvailable2013Features());
        put(KEY_FEATURES2014, authenticateResponse.getAvailable2014Features());
        put(KEY_FEATURES2015, authenticateResponse.getAvailable2015Features());
        put(KEY_FEATURES2016, authenticateResponse.getAvailable2016Features());
        put(KEY_FEATURES2017, authenticateResponse.getAvailable2017Features());
        put(KEY_FEATURES2018, authenticateResponse.getAvailable2018Features());
        put(KEY_FEATURES2019, authenticateResponse.getAvailable2019Features());
        put(KEY_FEATURES2020, authenticateResponse.getAvailable2020Features());
        put(KEY_FEATURES2021, authenticateResponse.getAvailable2021Features());

        put(KEY_SHOW_NON_PRODUCTION_WARNING, authenticateResponse.isShowNonProductionWarning());

        put(KEY_FINLAND_ENV, authenticateResponse.isFinlandEnv());
        put(KEY_IS_USING_BLUETOOTH_BEACONS, authenticateResponse.isUsingBluetoothBeacons());

        // Status, allowed destinations and the trusted flag are stored only when a status came
        // back. Otherwise their getters give null, and isTrusted gives false.
        if (authenticateResponse.getTwoFactorStatus() != null) {
            put(KEY_STATUS, authenticateResponse.getTwoFactorStatus());
            put(KEY_ALLOWED, authenticateResponse.getTwoFactorAllowedDestinations());
            put(KEY_TRUSTED, authenticateResponse.isAllowTrustedDevices());
        }

        // Stored as the string form of the method's getValue(). When the response names no method,
        // the no-encryption value is used, so getSelectedMethod is non-null after login.
        if (authenticateResponse.getTicketEncryptionMethod() != null) {
            put(KEY_SELECTED_METHOD, String.valueOf(authenticateResponse.getTicketEncryptionMethod().getValue()));
        } else {
            put(KEY_SELECTED_METHOD, String.valueOf(com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.TicketEncryptionMethod.NO_ENCRYPTION.getValue()));
        }

        // Session Timeout settings
        DeviceTimeoutManager.setTimeout(authenticateResponse.getDeviceTimeout());
        TicketTimeoutManager.setTimeout(authenticateResponse.getTicketTimeout());

        // The springboard cache and the alert manager live outside this store and so are not
        // touched by clear(); they are reset here separately.
        SpringboardManager.clearCache();

        AlertManager.getInstance().reset();

        // Re-reads the response just stored under the user key; allowed hosts are copied onto the
        // organization only when it is a WebServer.
        AuthenticateResponse authResponse = getAuthenticateResponse();
        if (authResponse != null && org != null) {
            org.setAllowedHosts(authResponse.getAllowedHosts());
        }

        // The notifications run in the order server, user, completion, after every put above, so
        // the stored session is complete when they run.
        AuthenticationService.onServerAuthenticated(context, org);
        AuthenticationService.onUserAuthenticated(org, authResponse);
        AuthenticationService.onAuthenticationComplete();

        // Affiliate branding is loaded only when the 2019 bits stored above include that flag.
        if (hasFeature2019(AuthenticateResponse.Available2019Features.H2GAffiliateBranding)) {
            AuthenticationService.loadAffiliateBranding();
        }
    }

    public static String getCurrentNickname() {
        return getNicknameAt(getLocalUserIndex());
    }

    /**
     * Wraps each login patient in a PatientAccess numbered by list position (0, 1, 2, ...) and
     * stores the accesses with a starting user index. It then rebuilds the ContextProvider entries
     * for the current server: contexts are cleared, the authenticated response becomes the single
     * user, and the accesses become its patients. The user and server must already be stored.
     */
    public static void setPatientAccesses(List<com.brivitra.patientengagement.authentication.login.models.PatientAccess> patients) {
        //get the local user's index
        int localUserIndex = 0;

        List<PatientAccess> accesses = new ArrayList<>();

        int index = 0;
            for (com.brivitra.patientengagement.authentication.login.models.PatientAccess patient : patients) {
            accesses.add(new PatientAccess(patient, index));
            index++;
        }
        
        // Proxy users start at -1, meaning no patient is selected, and other users start at 0. The
        // index is written directly, so unlike setLocalUserIndex no audit entries are logged and
        // nothing is cleared.
        localUserIndex = SessionStore.isProxyUser() ? -1 : 0;
        put(KEY_USER_INDEX, localUserIndex);
        put(KEY_PATIENT_ACCESS, accesses);

        // Clears the existing contexts for this server before the users and patients are set
        // again.
        ContextProvider.getInstance()
                .clearContexts(getServer());

        List<IPEUser> authenticatedUsers = new ArrayList<>();
        authenticatedUsers.add(getAuthenticateResponse());
        ContextProvider.getInstance().setUsers(getServer(), authenticatedUsers);

        List patientAccessList = new ArrayList<>();
        patientAccessList.addAll(accesses);
        ContextProvider.getInstance().setPatients(getServer(), getAuthenticateResponse(), patientAccessList);

    }

    /**
     * Returns an empty string for a negative or too large index, for a missing list, or for a null
     * slot.
     */
    public static String getNicknameAt(int index) {
        List<PatientAccess> patientAccesses = (List<PatientAccess>) get(KEY_PATIENT_ACCESS);
        if (patientAccesses != null && index >= 0 && patientAccesses.size() > index && patientAccesses.get(index) != null) {
            return patientAccesses.get(index).getNickname();
        }
        return "";
    }

    /**
     * Indexes features by key and skips null or empty keys. For a duplicate key the later feature
     * replaces the earlier one, and the whole map replaces any map stored before.
     */
    public static void setUpcomingApptLinks(List<CustomFeature> upcomingApptLinkFeatures) {
        HashMap<String, CustomFeature> linksMap = new HashMap<String, CustomFeature>();
        for (CustomFeature feature : upcomingApptLinkFeatures) {
            if (feature.getKey() != null && !feature.getKey().isEmpty()) {
                linksMap.put(feature.getKey(), feature);
            }
        }
        put(KEY_UPCOMING_APPT_LINKS, linksMap);
    }

    public static WebServer getServer() {
        return (WebServer) get(KEY_SERVER);
    }

    public static boolean shouldPresentMedications(){
        // display Medications if
        // WebApp not enabled  AND  org supports Medications
        return !isWebAppEnabled() && hasMoMedications();
    }

    public static ServerColors getServerColors() {
        return (ServerColors) get(KEY_SERVERCOLORS);
    }

    /**
     * A missing entry reads as false, and a stored value that is not a Boolean makes the cast
     * throw ClassCastException.
     */
    public static boolean isRefreshAllHomeAlerts() {
        Object value = get(KEY_REFRESH_ALL_HOME_ALERTS);
        return value != null && (Boolean) value;
    }

    /**
     * Falls back to the light theme when no colors are stored, for example after the clear() in
     * saveAuthenticatedUser and before storeServer runs.
     */
    public static int getThemeResource() {
        ServerColors serverColor = getServerColors();
        if (serverColor == null) {
            return epic.mychart.android.library.R.style.MyChartTheme_Light;
        } else {
            return serverColor.getTheme().getThemeResource();
        }
    }

    public static boolean shouldShowNonProductionWarning() {
        return get(KEY_SHOW_NON_PRODUCTION_WARNING) != null && (Boolean) get(KEY_SHOW_NON_PRODUCTION_WARNING);
    }

    public static TermsConditionsEnum getTermsConditions() {
        return (TermsConditionsEnum) get(KEY_LOGIN_TERMSCONDITIONS);
    }

    /**
     * Removes all session storage entries that don't have KEY_KEEP_PREFIX in their keys,
     * regardless of the capitalization.
     */
    private static void clearNonKeepEntries()
    {
        // Removes entries through the iterator, because calling cache.remove inside the loop would
        // throw ConcurrentModificationException. For example, 'keep_trusted' and
        // 'Keep_allowRxRefill' stay, while 'iLocalUserIndex', 'login_status' and the flowsheet
        // keys go.
        Iterator<Map.Entry<String,CacheEntry>> iterator = cache.entrySet().iterator();
        while(iterator.hasNext())
        {
            if(!iterator.next().getKey().toUpperCase(Locale.US).startsWith(KEY_KEEP_PREFIX.toUpperCase(Locale.US)))
            {
                iterator.remove();
            }
        }
    }

    public static String getTwoFactorAllowedDestinations() {
        return (String) get(KEY_ALLOWED);
    }

    public static AuthenticateResponse.TwoFactorAuthenticationStatus getTwoFactorStatus(){
        return (AuthenticateResponse.TwoFactorAuthenticationStatus) get(KEY_STATUS);
    }

    public static HashMap<String, CustomFeature> getUpcomingApptLinks() {
        return (HashMap<String, CustomFeature>) get(KEY_UPCOMING_APPT_LINKS);
    }

    public static AuthenticateResponse getAuthenticateResponse() {
        return (AuthenticateResponse) get(KEY_USER);
    }

    /**
     * Builds a new PatientAccess around the authenticated response on every call, so two calls
     * never return the same instance.
     */
    public static IWPPatient getUserAsPatient() {
        return new PatientAccess(getAuthenticateResponse());
    }

    /**
     * Returns an empty string when no user is stored.
     */
    public static String getAccountId() {
        AuthenticateResponse authResp = (AuthenticateResponse) get(KEY_USER);
        return authResp != null ? authResp.getAccountId() : "";
    }

    public static String getPatientUsername() {
        return (String) get(KEY_PATIENT_USERNAME);
    }

    public static String getWebsiteName() {
        String name = (String) get(KEY_WEBSITENAME);
        return name == null ? "" : name;
    }

    public static String getCurrentAccountId() {
        return getAccountIdAt(getLocalUserIndex());
    }

    /**
     * Stores an object in the session dictionary.
     *
     * @param key
     * The key that the object should be stored in.
     *
     * @param object
     * The object to store.
     * @return True if a previous value for this key was overwritten.
     */
    public static boolean put(String key, Object object)
    {
        // Every put wraps the value in a fresh CacheEntry, null included, so containsKey reports
        // the key even when its value is null. Keys differing only in case overwrite each other.
        CacheEntry cacheEntry = new CacheEntry(object);
        return cache.put(key.toUpperCase(Locale.US), cacheEntry) != null;
    }

    public static String getAccountIdAt(int index) {
        PatientAccess access = getPatientAccess(index);
        return access == null ? "" : access.getAccountId();
    }

    /**
     * Creates the readings map on first use, then replaces any list already held for this
     * flowsheet id. The given list itself is stored, not a copy.
     */
    public static void addFlowsheetReadings(String flowsheetId, List<FlowsheetReading> readings)
    {
        Object obj = get(KEY_FLOWSHEET_READINGS);

        if (obj == null) {
            put(KEY_FLOWSHEET_READINGS, new HashMap<String, List<FlowsheetReading>>());
            obj = get(KEY_FLOWSHEET_READINGS);
        }

        Map<String, List<FlowsheetReading>> readingsMap = (Map<String, List<FlowsheetReading>>) obj;
        readingsMap.remove(flowsheetId);
        readingsMap.put(flowsheetId, readings);
    }

    public static boolean hasProviderPhotos() {
        return hasFeature2016(AuthenticateResponse.Available2016Features.PROVIDER_PHOTOS);
    }

    /**
     * Creates the outer map and the per-flowsheet list on demand, then appends. Repeated calls
     * with one id accumulate rows in call order, and duplicates are kept.
     */
    public static void addAdjustedRow(String flowsheetId, FlowsheetRowWithReadings row) {
        //Fetch Map stored under appropriate key in session or initialize
        Object obj = get(KEY_FLOWSHEET_ADJUSTED_ROWS);
        if(obj == null) {
            put(KEY_FLOWSHEET_ADJUSTED_ROWS, new HashMap<String, List<FlowsheetRowWithReadings>>());
            obj = get(KEY_FLOWSHEET_ADJUSTED_ROWS);
        }

        //retrieve list stored within map and append
        Map<String, List<FlowsheetRowWithReadings>> adjRowsMap = (Map<String, List<FlowsheetRowWithReadings>>) obj;
        List<FlowsheetRowWithReadings> adjRows = adjRowsMap.get(flowsheetId);
        if(adjRows == null) {
            adjRowsMap.put(flowsheetId, new ArrayList<FlowsheetRowWithReadings>());
            adjRows = adjRowsMap.get(flowsheetId);
        }
        adjRows.add(row);
    }

    /**
     * See {@link #isProxyIndex(int)} for how proxy is determined.
     *
     * @return true if the current user is a proxy, false otherwise.
     */
    public static boolean isCurrentProxy() {
        return isProxyIndex(getLocalUserIndex());
    }

    public static boolean allowsRxRefill() {
        return get(KEY_ALLOW_RX_REFILL) != null && (Boolean) get(KEY_ALLOW_RX_REFILL);
    }

    /**
     * Determines if the provided index is of a proxy access.
     *
     * @param index the index to test.
     * @return true if the index is a proxy access, false otherwise.
     */
    public static boolean isProxyIndex(int index) {
        // Any index other than 0 counts as proxy, -1 included; index 0 counts as proxy only when
        // the signed-in user is a proxy. For example, for a patient user 0 gives false and 2 gives
        // true; for a proxy user 0 gives true.
        return index != 0 || isProxyUser();
    }

    /**
     * Checks the linked ids of the currently selected access; a null set matches everything.
     */
    public static boolean matchesAccess(Set<String> linkedAccountIds) {
        return matchesPatient(linkedAccountIds, getCurrentPatientAccess());
    }

    public static boolean isTrusted() {
        return get(KEY_TRUSTED) != null && (Boolean) get(KEY_TRUSTED);
    }

    public static boolean matchesAnyAccessAt(Set<String> linkedAccountIds, int index) {
        return matchesPatient(linkedAccountIds, getPatientAccess(index));
    }

    /**
     * True only when every bit of the feature's value is set. Features 10 (binary 1010) with value
     * 2 give 10 & 2 = 2, so true; with value 6 they give 10 & 6 = 2, not 6, so false. A missing
     * entry gives false, and the other hasFeature methods work the same way on their own key.
     */
    public static boolean hasFeature2014(AuthenticateResponse.Available2014Features feature) {
        Long features = (Long) get(KEY_FEATURES2014);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * A null set means no restriction and returns true, while an empty set returns false.
     * Otherwise the result is true as soon as one id is linked to the patient, which must be a
     * PatientAccess for any match.
     */
    private static boolean matchesPatient(Set<String> linkedAccountIds, IWPPatient patient) {

        if (linkedAccountIds == null) {
            return true;
        }

        for (String s : linkedAccountIds) {
            if (hasLinkedId(s, patient)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFeature2015(AuthenticateResponse.Available2015Features feature) {
        Long features = (Long) get(KEY_FEATURES2015);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    public static boolean hasH2GActions() {
        return hasFeature2019(AuthenticateResponse.Available2019Features.H2GActions);
    }

    public static boolean hasFeature2016(AuthenticateResponse.Available2016Features feature) {
        Long features = (Long) get(KEY_FEATURES2016);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * Switches the selected patient. When the index changes, it logs leaving a proxy context,
     * drops every non-keep entry, stores the new index, logs the switch and any proxy entry, and
     * asks the registered component to refresh. WebAppManager is updated on every call, whether or
     * not the index changed.
     */
    public static void setLocalUserIndex(Context context, int index) {

        int currentLocalUserIndex;

        // An unset index counts as -1, so a first call with -1 changes nothing and clears nothing.
        if (get(KEY_USER_INDEX) == null) {
            currentLocalUserIndex = -1;
        } else {
            currentLocalUserIndex = (Integer) get(KEY_USER_INDEX);
        }

        if (currentLocalUserIndex != index) {
            // Audit Logging
            if (currentLocalUserIndex > -1) {
                if (isProxyIndex(currentLocalUserIndex)) {
                    AuditLogger.log(new AuditLogItem(AuditLogItem.LogType.ProxyExit, AuditLogItem.CommandActionType.Get, "Leaving proxy context"));
                }
            }

            // This must run before the put below: the index key lacks the keep prefix and would
            // otherwise be removed right after being set.
            clearNonKeepEntries();
            put(KEY_USER_INDEX, index);

            if(index > -1) {
                // getCurrentAccountId reads the index just stored, so the log names the account of
                // the new selection.
                AuditLogger.log(new AuditLogItem(AuditLogItem.LogType.SwitchContext, AuditLogItem.CommandActionType.Get, String.format("Child WPR ID: %s", getCurrentAccountId()), true));
                if (isProxyIndex(index)) {
                    AuditLogger.log(new AuditLogItem(AuditLogItem.LogType.ProxyEnter, AuditLogItem.CommandActionType.Get, "Entering proxy context"));
                }
            }

            // The refresh is skipped when the lookup returns null.
            IMyChartNowComponentAPI myChartNowAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
            if (myChartNowAPI != null) {
                myChartNowAPI.refreshMyChartNow();
            }
        }

        WebAppManager.updateForUser(context, getLocalUserIndex());
    }

    public static boolean hasFeature2017(AuthenticateResponse.Available2017Features feature) {
        Long features = (Long) get(KEY_FEATURES2017);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * Removes every entry, keep-prefixed ones included; the branding configuration field is not
     * part of the cache and stays.
     */
    public static void clear()
    {
        cache.clear();
    }

    public static boolean hasFeature2018(AuthenticateResponse.Available2018Features feature) {
        Long features = (Long) get(KEY_FEATURES2018);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * After this, getLastReadings, getFullReadingsMap and getAdjustedRows rebuild empty maps on
     * their next call, while getReadings returns null until addFlowsheetReadings runs.
     */
    public static void clearFlowsheetData() {
         removeEntry(KEY_FLOWSHEET_READINGS);
         removeEntry(KEY_FLOWSHEET_READINGS_FULL_MAP);
         removeEntry(KEY_FLOWSHEET_LAST_READINGS);
         removeEntry(KEY_FLOWSHEET_ADJUSTED_ROWS);
    }

    public static boolean hasFeature2019(AuthenticateResponse.Available2019Features feature) {
        Long features = (Long) get(KEY_FEATURES2019);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    public static boolean containsKey(String key)
    {
        return cache.containsKey(key.toUpperCase(Locale.US));
    }

    public static boolean hasFeature2020(AuthenticateResponse.Available2020Features feature) {
        Long features = (Long) get(KEY_FEATURES2020);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; callers that
     * need to tell these apart use containsKey.
     */
    private static Object get(String key)
    {
        if(!containsKey(key)) { return null; }

        CacheEntry cacheEntry = cache.get(key.toUpperCase(Locale.US));
        return cacheEntry != null ? cacheEntry.getValue() : null;
    }

    public static boolean hasFeature2021(AuthenticateResponse.Available2021Features feature) {
        Long features = (Long) get(KEY_FEATURES2021);
        return (features != null) && (features & feature.getValue()) == feature.getValue();
    }

    /**
     * Never returns null: it creates and stores the map and an empty list when they are absent.
     * The returned list is the cached one, so changes to it change the cache.
     */
    public static List<FlowsheetRowWithReadings> getAdjustedRows(String flowsheetId) {
        //Fetch Map stored under appropriate key in session or initialize
        Object obj = get(KEY_FLOWSHEET_ADJUSTED_ROWS);
        if(obj == null) {
            put(KEY_FLOWSHEET_ADJUSTED_ROWS, new HashMap<String, List<FlowsheetRowWithReadings>>());
            obj = get(KEY_FLOWSHEET_ADJUSTED_ROWS);
        }

        //retrieve list stored within map or initialize
        Map<String, List<FlowsheetRowWithReadings>> adjRowsMap = (Map<String, List<FlowsheetRowWithReadings>>) obj;
        List<FlowsheetRowWithReadings> adjRows = adjRowsMap.get(flowsheetId);
        if(adjRows == null) {
            adjRowsMap.put(flowsheetId, new ArrayList<FlowsheetRowWithReadings>());
            adjRows = adjRowsMap.get(flowsheetId);
        }

        return adjRows;
    }

    /**
     * Returns false when no access is selected, for example at index -1.
     */
    public static boolean matchesCurrentPatient(String accountId) {
        return hasLinkedId(accountId, getCurrentPatientAccess());
    }

    static AuditLog getAuditLog() {
        return (AuditLog) get(KEY_AUDIT_LOG);
    }

    public static boolean matchesPatientAccessAt(String accountId, int index) {
        return hasLinkedId(accountId, getPatientAccess(index));
    }

    static String getTicket() {
        return (String) get(KEY_TICKET);
    }

    /**
     * Only PatientAccess instances can match, so null or an AuthenticateResponse gives false. Ids
     * compare ignoring case, so 'ab12' matches 'AB12'.
     */
    public static boolean hasLinkedId(String accountId, IWPPatient patient) {
        if (!(patient instanceof PatientAccess)) {
            return false;
        }

        PatientAccess access = (PatientAccess) patient;
        if (access.getLinkedIds() == null) {
            return false;
        }

        for (String linkedId : access.getLinkedIds()) {
            if (linkedId.equalsIgnoreCase(accountId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to NoStatus when no status was stored.
     */
    public static CommunityUtil.CommunityConsentStatus getCommunityConsentStatus() {
        Object result = get(KEY_COMMUNITYCONSENTSTATUS);
        if (result != null) {
            return (CommunityUtil.CommunityConsentStatus) result;
        }
        return CommunityUtil.CommunityConsentStatus.NoStatus;
    }

    /**
     * Also accepts an AuthenticateResponse, and tests through the id collection's contains rather
     * than the case-ignoring loop used by hasLinkedId.
     */
    public static boolean personHasId(String patientId, IWPPerson patient) {
        if (patient == null) {
            return false;
        }
        if (patient instanceof PatientAccess) {
            return ((PatientAccess) patient).getLinkedIds()
                    .contains(patientId);
        } else if (patient instanceof AuthenticateResponse) {
            return ((AuthenticateResponse) patient).getLinkedIds()
                    .contains(patientId);
        } else {
            return false;
        }
    }

    public static PatientAccess getCurrentPatientAccess() {
        return getPatientAccess(getLocalUserIndex());
    }

    public static boolean isFinlandEnv() {
        return get(KEY_FINLAND_ENV) != null && (Boolean) get(KEY_FINLAND_ENV);
    }

    /**
     * Looks up the context for the current server, user and selected access; the access is null
     * when no patient is selected.
     */
    public static PatientContext getPatientContext() {
        return ContextProvider.getInstance()
                .getPatientContext(getServer(), getAuthenticateResponse(), getCurrentPatientAccess());
    }

    /**
     * Return true if WebApp should be enabled, and false otherwise.
     */
    public static boolean isWebAppEnabled() {
        return WebAppUtil.isWebAppEnabled(isProxyUser());
    }

    /**
     * Returns the current patient access, or the authenticated user if there is none.
     */
    public static IWPPerson getCurrentPerson() {
        // Falls back to the signed-in user when no access is selected, for example a proxy user at
        // index -1.
        if (getCurrentPatientAccess() == null) {
            return getAuthenticateResponse();
        }
        return getCurrentPatientAccess();
    }

    public static boolean canUseMedicationsNow()
    {
        // display live data if
        // WebApp enabled  AND  org supports Medications
        return isWebAppEnabled() && hasMoMedications();
    }

    /**
     *  This method gets the current UserContext
     */
    public static UserContext getUserContext() {
        return ContextProvider.getInstance()
                .getUserContext(getServer(), getAuthenticateResponse());
    }

    /**
     * Determines whether or not the org supports Medications
     */
    public static boolean hasMoMedications() {
        return hasFeature2019(AuthenticateResponse.Available2019Features.MO_MEDICATIONS);
    }

    /**
     * Returns 0 when no color is stored.
     */
    static int getDefaultColor() {
        return (get(KEY_DEFAULTCOLOR) != null) ? (Integer) get(KEY_DEFAULTCOLOR) : 0;
    }

    /**
     * Returns false when no user is stored; otherwise a user who is not a patient counts as proxy.
     */
    public static boolean isProxyUser() {
        AuthenticateResponse authenticateResponse = getAuthenticateResponse();
        return authenticateResponse != null && !authenticateResponse.isPatient();
    }

    public static String getSelectedMethod() {
        return (String) get(KEY_SELECTED_METHOD);
    }

    /**
     * Indexes from -1 (no selection) through size - 1 are valid. With three accesses, -1 to 2 pass
     * and 3 fails; with none stored, only -1 passes.
     */
    public static boolean isValidIndex(int index) {
        return index >= -1 && index < getPatientAccesses().size();
    }

    /**
     * Never returns null: missing outer or inner maps are created and stored, so the returned map
     * is the cached instance. On first use the inner map is created in the first block and found
     * by the second lookup.
     */
    public static Map<String, Date> getLastReadings(String flowsheetId)
    {
        // Maintain the flowsheet map cache to make the method return consistently.
        Object obj = get(KEY_FLOWSHEET_LAST_READINGS);
        if (obj == null) {
            put(KEY_FLOWSHEET_LAST_READINGS, new HashMap<String, Map<String, Date>>());
            obj = get(KEY_FLOWSHEET_LAST_READINGS);
            ((Map<String, Map<String, Date>>) obj).put(flowsheetId, new HashMap<String, Date>());
        }
        // Maintain the last reading dates cache to make the method return consistently.
        Map<String, Map<String, Date>> flSheetsMap = (Map<String, Map<String, Date>>) obj;
        Map<String, Date> lastReadings = flSheetsMap.get(flowsheetId);
        if (lastReadings == null) {
            flSheetsMap.put(flowsheetId, new HashMap<String, Date>());
            lastReadings = flSheetsMap.get(flowsheetId);
        }
        return lastReadings;
    }

    public static boolean isLoggedInWithSaml() {
        return (get(KEY_IS_USER_LOGGED_IN_WITH_SAML) != null && (Boolean)get(KEY_IS_USER_LOGGED_IN_WITH_SAML));
    }

    /**
     * Unlike the other flowsheet getters, this creates nothing and returns null when the map or
     * the id is missing.
     */
    public static List<FlowsheetReading> getReadings(String flowsheetId) {
        Object obj = get(KEY_FLOWSHEET_READINGS);
        if (obj == null) {
            return null;
        }

        Map<String, List<FlowsheetReading>> readingsMap = (Map<String, List<FlowsheetReading>>) obj;
        return readingsMap.get(flowsheetId);
    }

    /**
     * True when the user logged in with SAML and secondary login is unavailable, or when a Boolean
     * true is stored under a key read by literal rather than through a constant.
     */
    public static boolean isSecondaryLoginDisabled() {
        return (isLoggedInWithSaml() && !AccountSettingsUtil.isSecondaryLoginAvailable()) || (get("keep_secondarylogindisabled") != null && (Boolean) get("keep_secondarylogindisabled"));
    }

    /**
     * Uses the same create-on-demand steps as getLastReadings, so the returned row map is the
     * cached instance for that flowsheet id.
     */
    public static Map<String, FlowsheetRowWithReadings> getFullReadingsMap(String flowsheetId) {
        Object obj = get(KEY_FLOWSHEET_READINGS_FULL_MAP);
        if (obj == null) {
            put(KEY_FLOWSHEET_READINGS_FULL_MAP, new HashMap<String, Map<String, FlowsheetRowWithReadings>>());
            obj = get(KEY_FLOWSHEET_READINGS_FULL_MAP);
            ((Map<String, Map<String, FlowsheetRowWithReadings>>) obj).put(flowsheetId, new HashMap<String, FlowsheetRowWithReadings>());
        }

        //Maintain the row cache to make the method return consistently.
        Map<String, Map<String, FlowsheetRowWithReadings>> flSheetsMap = (Map<String, Map<String, FlowsheetRowWithReadings>>) obj;
        Map<String, FlowsheetRowWithReadings> rowMap = flSheetsMap.get(flowsheetId);
        if (rowMap == null) {
            flSheetsMap.put(flowsheetId, new HashMap<String, FlowsheetRowWithReadings>());
            rowMap = flSheetsMap.get(flowsheetId);
        }

        return rowMap;
    }

    public static boolean isUsingBluetoothBeacons() {
        return (get(KEY_IS_USING_BLUETOOTH_BEACONS) != null && (Boolean) get(KEY_IS_USING_BLUETOOTH_BEACONS));
    }

}
