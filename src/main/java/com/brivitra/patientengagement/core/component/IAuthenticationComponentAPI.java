package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;

import java.util.List;
import java.util.Map;

/**
 * The authentication component: two-factor authentication and restricted access tokens. Its
 * nested types describe an organization's phonebook entry and a login request.
 */
public interface IAuthenticationComponentAPI extends IComponentAPI {

    /**
     * Loads the user's two-factor information (its destinations) from the server.
     */
    void loadTwoFactorInformation(UserContext userContext, OnWebServiceCompleteListener<ITwoFactorInformation> completeListener, OnWebServiceErrorListener errorListener);

    /**
     * An intent for the two-factor enrollment screen.
     */
    Intent getIntentForTwoFactorEnrollment(Context context, UserContext userContext, ITwoFactorInformation twoFactorInformation);

    /**
     * An intent for the two-factor code screen, sending the code to one of the destinations.
     */
    Intent getIntentForTwoFactorAuthentication(Context context, UserContext userContext, String[] destinations, boolean offerTrustDevice);

    /**
     * The stored restricted access token of the given type, or null.
     */
    IRestrictedAccessToken getRestrictedAccessToken(RestrictedAccessTokenType tokenType);

    /**
     * An organization of the phonebook, with its login settings.
     */
    interface IPhonebookEntry {
        /** The phonebook id of the entry. */
        String getId();

        /** The organization's id. */
        String getOrgId();

        String getName();

        /** The organization's portal address. */
        String getUrl();

        String getLoginIdLabel();

        String getPasswordLabel();

        /** The address of the organization's logo, or null. */
        String getLogoUrl();

        /** Text the organization replaces in the app, by key. */
        Map<String, String> getCustomStrings();

        /** The address of the web page shown before login, or null. */
        String getPreloginUrl();

        /** Hosts the app's web views may load besides the portal's. */
        List<String> getAllowedHosts();

        boolean hasLoginMethod(Context context);

        boolean hasAlternateLoginMethod();

        boolean isUsernamePasswordEnabled();

        boolean isPasscodeEnabled();

        boolean isBiometricLoginEnabled(Context context);

        boolean shouldRememberUsername();

        void setShouldRememberUsername(boolean shouldRemember);

        String getRememberedUsername();

        void setRememberedUsername(String username);

        void clearRememberedUsername();

        void setLoginSaved(boolean loginSaved);

        void setLastLoginOrg(String phonebookId);
    }

    /**
     * One login attempt: the organization, the two credential values and how they are used.
     */
    class LoginRequest {
        /**
         * How the credential values are used: username and password, a username and its
         * authentication token, the device's saved login token, or the client id and verifier of a
         * SAML login.
         */
        public enum AuthType {
            PASSWORD,
            TOKEN,
            DEVICE_TOKEN,
            SAML
        }

        private final IPhonebookEntry phonebookEntry;
        private final String username;
        private final String secret;
        private final AuthType authType;
        private final boolean usernameEncrypted;
        private final boolean saveLoginInfo;

        public LoginRequest(IPhonebookEntry phonebookEntry, String username, String secret, AuthType authType, boolean saveLoginInfo) {
            this(phonebookEntry, username, secret, authType, false, saveLoginInfo);
        }

        public LoginRequest(IPhonebookEntry phonebookEntry, String username, String secret, AuthType authType, boolean usernameEncrypted, boolean saveLoginInfo) {
            this.phonebookEntry = phonebookEntry;
            this.username = username;
            this.secret = secret;
            this.authType = authType;
            this.usernameEncrypted = usernameEncrypted;
            this.saveLoginInfo = saveLoginInfo;
        }

        public IPhonebookEntry getPhonebookEntry() {
            return phonebookEntry;
        }

        /** The phonebook id of the organization the login is for. */
        public String getRequestedOrgId() {
            return phonebookEntry.getId();
        }

        public String getUsername() {
            return username;
        }

        /** The password, or the token or verifier that stands in for it. */
        public String getSecret() {
            return secret;
        }

        public AuthType getAuthType() {
            return authType;
        }

        public boolean isUsernameEncrypted() {
            return usernameEncrypted;
        }

        public boolean isSaveLoginInfo() {
            return saveLoginInfo;
        }
    }

    /**
     * A user's two-factor information, as the authentication component loads it.
     */
    interface ITwoFactorInformation {
    }

    enum RestrictedAccessTokenType {
        /** Lets the pre-login vaccine status be shown without signing in. */
        PreloginCovidStatus
    }

    /**
     * A token giving limited access for a user of an organization without signing in.
     */
    interface IRestrictedAccessToken {
        boolean isValid();

        String getOrgId();

        String getUserId();
    }
}
