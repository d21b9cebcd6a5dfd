package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import epic.mychart.android.library.R;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.general.ServerColors;
import epic.mychart.android.library.utilities.SessionStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An organization's portal server, as an entry of the phonebook. Its fields are the phonebook's
 * JSON names. The servers the user chose are kept on the device (the saved servers), and so is
 * the login state of each server (remembered username, saved login, passcode and biometrics).
 */
public class WebServer implements IAuthenticationComponentAPI.IPhonebookEntry, IPEOrganization, Serializable {
    private static final String PREFERENCES = "epic.mychart.android.library.prelogin.WebServer";
    private static final String KEY_SAVED_SERVERS = "SavedServers";
    private static final String KEY_LAST_LOGIN_ORG = "LastLoginOrg";

    /** Set by each call that has a Context, so that the login state can be read without one. */
    private static Context appContext;

    @SerializedName("Id")
    private String id;
    @SerializedName("Url")
    private String url;
    @SerializedName("Name")
    private String name;
    @SerializedName("CountryCode")
    private String countryCode;
    @SerializedName("States")
    private String[] states;
    @SerializedName("Location")
    private String location;
    @SerializedName("Locale")
    private String locale;
    @SerializedName("LoginIdLabel")
    private String loginIdLabel;
    @SerializedName("PasswordLabel")
    private String passwordLabel;
    @SerializedName("PrimaryColor")
    private String primaryColor;
    @SerializedName("BackgroundColor")
    private String backgroundColor;
    @SerializedName("LogoUrl")
    private String logoUrl;
    @SerializedName("SignUpUrl")
    private String signUpUrl;
    @SerializedName("UsernameRecoveryUrl")
    private String usernameRecoveryUrl;
    @SerializedName("PasswordRecoveryUrl")
    private String passwordRecoveryUrl;
    @SerializedName("PreloginUrl")
    private String preloginUrl;
    @SerializedName("CustomStrings")
    private HashMap<String, String> customStrings;
    @SerializedName("SupportsSelfSubmittedApps")
    private boolean supportsSelfSubmittedApps;

    /** From the login answer; not part of the phonebook. */
    private transient ArrayList<String> allowedHosts;
    private transient MyChartBrandingConfiguration brandingConfiguration;

    static void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        setContext(context);
        return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    //region Saved servers

    /**
     * The servers the user chose, the most recently chosen first.
     */
    public static List<WebServer> getSavedServers(Context context) {
        String json = getPreferences(context).getString(KEY_SAVED_SERVERS, null);
        List<WebServer> servers = json == null ? null : new Gson().fromJson(json, new TypeToken<List<WebServer>>() { }.getType());
        return servers != null ? servers : new ArrayList<>();
    }

    /**
     * The server chosen last, or null when none was chosen.
     */
    public static WebServer getSavedServer(Context context) {
        List<WebServer> servers = getSavedServers(context);
        return servers.isEmpty() ? null : servers.get(0);
    }

    /**
     * Adds the server to the saved servers, first; a server saved before moves to the front. The
     * login screen shows a card for each saved server.
     */
    public static void saveServer(Context context, WebServer server) {
        List<WebServer> servers = getSavedServers(context);
        for (int i = servers.size() - 1; i >= 0; i--) {
            if (StringUtils.areEqual(servers.get(i).getId(), server.getId())) {
                servers.remove(i);
            }
        }
        servers.add(0, server);
        getPreferences(context).edit().putString(KEY_SAVED_SERVERS, new Gson().toJson(servers)).apply();
        OrganizationLoginHelper.addWebserver(context, server.getId());
    }

    //endregion

    //region Branded app

    /** Which organizations a branded app offers: only its own, or those of the phonebook. */
    public enum CustomServerType {
        CUSTOM_SERVER_NONE,
        CUSTOM_SERVER_PHONEBOOK
    }

    /** This app offers the organizations of the phonebook. */
    public static CustomServerType getCustomServerType() {
        return CustomServerType.CUSTOM_SERVER_PHONEBOOK;
    }

    /**
     * A branded app's own organization (R.string.Branding_OrganizationID) as saved on the device,
     * or null before it is saved.
     */
    public static WebServer getBrandedServer(Context context) {
        String brandedId = context.getString(R.string.Branding_OrganizationID);
        for (WebServer server : getSavedServers(context)) {
            if (brandedId.equals(server.getId())) {
                return server;
            }
        }
        return null;
    }

    //endregion

    //region Phonebook fields

    @Override
    public String getId() {
        return id;
    }

    /**
     * The organization's id; the phonebook id serves as one.
     */
    @Override
    public String getOrgId() {
        return id;
    }

    @Override
    public String getIdentifier() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The US states the organization serves, or null. */
    public String[] getStates() {
        return states;
    }

    /** Where the organization is (city, region), e.g. "Madison, Wisconsin". */
    public String getLocation() {
        return location;
    }

    /** The organization's language tag, e.g. "en-US". */
    public String getLocale() {
        return locale;
    }

    @Override
    public String getLoginIdLabel() {
        return loginIdLabel;
    }

    @Override
    public String getPasswordLabel() {
        return passwordLabel;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSignUpUrl() {
        return signUpUrl;
    }

    public String getUsernameRecoveryUrl() {
        return usernameRecoveryUrl;
    }

    public String getPasswordRecoveryUrl() {
        return passwordRecoveryUrl;
    }

    @Override
    public String getPreloginUrl() {
        return preloginUrl;
    }

    @Override
    public Map<String, String> getCustomStrings() {
        return customStrings != null ? customStrings : Collections.<String, String>emptyMap();
    }

    public boolean supportsSelfSubmittedApps() {
        return supportsSelfSubmittedApps;
    }

    //endregion

    //region Session

    @Override
    public List<String> getAllowedHosts() {
        return allowedHosts != null ? allowedHosts : Collections.<String>emptyList();
    }

    public void setAllowedHosts(ArrayList<String> hosts) {
        allowedHosts = hosts;
    }

    public MyChartBrandingConfiguration getBrandingConfiguration() {
        return brandingConfiguration;
    }

    public void setBrandingConfiguration(MyChartBrandingConfiguration configuration) {
        brandingConfiguration = configuration;
    }

    @Override
    public IPETheme getTheme() {
        return new ServerColors(null, this);
    }

    /**
     * What the server offers, as its login answer reported (the signed-in server's features).
     */
    @Override
    public boolean isFeatureAvailable(SupportedFeature feature) {
        switch (feature) {
            case COVID_REGISTRY_QUERY:
                return SessionStore.hasFeature2021(AuthenticateResponse.Available2021Features.COVID_REGISTRY_QUERY);
            case COVID_VACCINE_RECONCILIATION:
                return SessionStore.hasFeature2021(AuthenticateResponse.Available2021Features.COVID_VACCINE_RECONCILIATION);
            case HOME_PAGE:
                return SessionStore.hasFeature2019(AuthenticateResponse.Available2019Features.HomePage);
            case MARK_HMTOPIC_COMPLETE:
                return SessionStore.hasFeature2017(AuthenticateResponse.Available2017Features.MARK_HMTOPIC_COMPLETE);
            case PATIENT_ENTERED_FLOWSHEETS:
                return SessionStore.hasFeature2014(AuthenticateResponse.Available2014Features.PatientEnteredFlowsheets);
            default:
                return false;
        }
    }

    //endregion

    //region Login state on this device

    private String key(String name) {
        return id + "#" + name;
    }

    private SharedPreferences preferences() {
        return appContext != null ? appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) : null;
    }

    private boolean getFlag(String name) {
        SharedPreferences preferences = preferences();
        return preferences != null && preferences.getBoolean(key(name), false);
    }

    private void setFlag(String name, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key(name), value).apply();
        }
    }

    @Override
    public boolean hasLoginMethod(Context context) {
        setContext(context);
        return isPasscodeEnabled() || isBiometricLoginEnabled(context);
    }

    /**
     * The organization's pre-login web page is another way in.
     */
    @Override
    public boolean hasAlternateLoginMethod() {
        return !StringUtils.isNullOrEmpty(getPreloginUrl());
    }

    /** Every organization of the phonebook takes a username and password. */
    @Override
    public boolean isUsernamePasswordEnabled() {
        return true;
    }

    /** Whether a passcode login was set up on this device for the server. */
    @Override
    public boolean isPasscodeEnabled() {
        return getFlag("passcode");
    }

    public void setPasscodeEnabled(boolean enabled) {
        setFlag("passcode", enabled);
    }

    /** Whether a biometric login was set up on this device for the server. */
    @Override
    public boolean isBiometricLoginEnabled(Context context) {
        setContext(context);
        return getFlag("biometric");
    }

    public void setBiometricLoginEnabled(boolean enabled) {
        setFlag("biometric", enabled);
    }

    @Override
    public boolean shouldRememberUsername() {
        return getFlag("rememberUsername");
    }

    @Override
    public void setShouldRememberUsername(boolean shouldRemember) {
        setFlag("rememberUsername", shouldRemember);
    }

    @Override
    public String getRememberedUsername() {
        SharedPreferences preferences = preferences();
        return preferences != null ? preferences.getString(key("username"), null) : null;
    }

    @Override
    public void setRememberedUsername(String username) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key("username"), username).apply();
        }
    }

    @Override
    public void clearRememberedUsername() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(key("username")).apply();
        }
    }

    @Override
    public void setLoginSaved(boolean loginSaved) {
        setFlag("loginSaved", loginSaved);
    }

    @Override
    public void setLastLoginOrg(String phonebookId) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_LAST_LOGIN_ORG, phonebookId).apply();
        }
    }

    //endregion
}
