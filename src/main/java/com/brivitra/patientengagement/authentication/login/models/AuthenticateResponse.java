/*
 * Holds an authentication response that Gson fills from JSON through the @SerializedName fields.
 * Raw integer codes are exposed as enums by linear lookups, each with its own fallback for unknown
 * codes: LoginServerError for status, Unknown for two-factor status, NewTerms for terms, and null
 * for the ticket encryption method. Timeouts arrive in minutes and the getters return
 * milliseconds. The photo is Base64-encoded on first request and cached. The patient-access list
 * and the four progress flags carry no @SerializedName; the client sets them through setters as
 * the login steps complete.
 */
package com.brivitra.patientengagement.authentication.login.models;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Many fields are written only by Gson through reflection, so the warning is suppressed for the
 * class.
 */
@SuppressWarnings("unused")
public class AuthenticateResponse {
    @SerializedName("Ticket")
    private String _ticket;

    @SerializedName("AccountID")
    private String _accountID;

    @SerializedName("DisplayName")
    private String _displayName;

    @SerializedName("ColorIndex")
    private int _colorIndex;

    @SerializedName("Name")
    private String _name;

    @SerializedName("LegalName")
    private String _legalName;

    @SerializedName("HomeURL")
    private String _homeUrl;

    @SerializedName("IsCareCompanionEnrolled")
    private boolean _isCareCompanionEnrolled;

    @SerializedName("AllowedHosts")
    private String[] _allowedHosts;

    @SerializedName("IsAdmitted")
    private boolean _isAdmitted;

    @SerializedName("IsInED")
    private boolean _isInED;

    @SerializedName("AllowedServiceAreas")
    private String[] _allowedServiceAreas;

    @SerializedName("EducationContentSourceFlags")
    private String[] _educationContentSourceFlags;

    /**
     * Raw code, decoded by getMethod into TicketEncryptionMethod.
     */
    @SerializedName("Method")
    private int _method;

    @SerializedName("SsoUsernameForCache")
    private String _ssoUsernameForCache;

    /**
     * Raw image bytes; getPhotoBase64 encodes them at most once.
     */
    @SerializedName("Photo")
    private byte[] _photo;

    /**
     * Cache for getPhotoBase64: null means not yet computed, and "" means there is no photo.
     */
    private String _base64Photo;

    /**
     * Raw code, decoded by getTwoFactorStatus.
     */
    @SerializedName("TwoFactorStatus")
    private int _twoFactorStatus;

    @SerializedName("TwoFactorAllowedDestinations")
    private String _twoFactorAllowedDestinations;

    @SerializedName("FeatureInformation")
    private FeatureInformation _featureInformation;

    /**
     * Each AvailableNNNNFeatures value is a 64-bit group of flags that can be tested with
     * hasAvailableFeaturesHelper.
     */
    @SerializedName("Available2017Features")
    private long _available2017Features;

    @SerializedName("Available2018Features")
    private long _available2018Features;

    @SerializedName("Available2019Features")
    private long _available2019Features;

    @SerializedName("Available2020Features")
    private long _available2020Features;

    @SerializedName("Available2021Features")
    private long _available2021Features;

    @SerializedName("Available2016Features")
    private long _available2016Features;

    @SerializedName("Available2015Features")
    private long _available2015Features;

    @SerializedName("Available2014Features")
    private long _available2014Features;

    @SerializedName("Available2013Features")
    private long _available2013Features;

    @SerializedName("Available2012Features")
    private long _available2012Features;

    @SerializedName("Available2011Features")
    private long _available2011Features;

    @SerializedName("IsPatient")
    private boolean _isPatient;

    @SerializedName("IsUsingBluetoothBeacons")
    private boolean _isUsingBluetoothBeacons;

    /**
     * Raw code, decoded by getShowTerms.
     */
    @SerializedName("ShowTerms")
    private int _showTerms;

    @SerializedName("ReadOnlyServer")
    private boolean _readOnlyServer;

    @SerializedName("NowContextID")
    private String _nowContextID;

    @SerializedName("ShowNonProductionWarning")
    private boolean _showNonProductionWarning;

    @SerializedName("CommunityConsentStatus")
    private int _communityConsentStatus;

    /**
     * In minutes; getDeviceTimeout converts it to milliseconds.
     */
    @SerializedName("DeviceTimeout")
    private long _deviceTimeout;

    /**
     * In minutes; getTicketTimeout converts it to milliseconds.
     */
    @SerializedName("TicketTimeout")
    private long _ticketTimeout;

    @SerializedName("AuthUsername")
    private String _authUsername;

    /**
     * Raw code, decoded by getStatus.
     */
    @SerializedName("Status")
    private int _status;

    @SerializedName("TermsConditions")
    private String _termsConditions;

    @SerializedName("CanRedirectToPasswordReset")
    private boolean _canRedirectToPasswordReset;

    @SerializedName("MaxPasswordResetTriesReached")
    private boolean _maxPasswordResetTriesReached;

    @SerializedName("AllowTrustedDevices")
    private boolean _allowTrustedDevices;

    @SerializedName("IsFinlandEnv")
    private boolean _isFinlandEnv;

    @SerializedName("BannerLogoFileName")
    private String _bannerLogoFileName;

    @SerializedName("MyChartBrandingConfigurationUrl")
    private String _myChartBrandingConfigurationUrl;

    /**
     * Null until setPatientAccesses is called after parsing.
     */
    private List<PatientAccess> _patientAccesses = null;
    /**
     * These client-side progress flags start false and are set by the matching setters as each
     * login step succeeds.
     */
    private boolean _termsAndConditionsSuccessful = false;
    private boolean _twoFactorSuccessful = false;
    private boolean _passwordExpiredSuccessful = false;
    private boolean _myChartRefAsyncLoginDone = false;

    public String getTicket() {
        return _ticket;
    }

    public String getAccountID() {
        return _accountID;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getName() {
        return _name;
    }

    public String getLegalName() {
        return _legalName;
    }

    public String getHomeUrl() {
        return _homeUrl;
    }

    public int getColorIndex() {
        return _colorIndex;
    }

    public boolean isCareCompanionEnrolled() {
        return _isCareCompanionEnrolled;
    }

    public String[] getAllowedHosts() {
        return _allowedHosts;
    }

    public boolean isAdmitted() {
        return _isAdmitted;
    }

    public boolean isInED() {
        return _isInED;
    }

    public String[] getAllowedServiceAreas() {
        return _allowedServiceAreas;
    }

    public String[] getEducationContentSourceFlags() {
        return _educationContentSourceFlags;
    }

    public TicketEncryptionMethod getMethod() {
        // Returns null for any code other than 1 or 2, so callers must handle a null method.
        return TicketEncryptionMethod.getEnum(this._method);
    }

    public String getSsoUsernameForCache() {
        return _ssoUsernameForCache;
    }

    public byte[] getPhoto() {
        return _photo;
    }

    /**
     * Encodes lazily and caches the result. Base64.DEFAULT inserts line breaks into long output. A
     * null photo caches "", and later calls return that "" without checking the photo again.
     */
    public String getPhotoBase64() {
        //If the base64 conversion already completed, just return the result.
        if (_base64Photo != null) {
            return _base64Photo;
        }

        if (getPhoto() != null) {
            _base64Photo = Base64.encodeToString(getPhoto(), Base64.DEFAULT);
        } else {
            _base64Photo = "";
        }
        return _base64Photo;
    }

    public TwoFactorAuthenticationStatus getTwoFactorStatus() {
        // An unrecognized code becomes Unknown.
        return TwoFactorAuthenticationStatus.getEnum(this._twoFactorStatus);
    }

    public String getTwoFactorAllowedDestinations() {
        return _twoFactorAllowedDestinations;
    }

    public FeatureInformation getFeatureInformation() {
        return _featureInformation;
    }

    public long getAvailable2017Features() {
        return _available2017Features;
    }

    public long getAvailable2018Features() {
        return _available2018Features;
    }

    public long getAvailable2019Features() {
        return _available2019Features;
    }

    public long getAvailable2020Features() {
        return _available2020Features;
    }

    public long getAvailable2021Features() {
        return _available2021Features;
    }

    public long getAvailable2016Features() {
        return _available2016Features;
    }

    public long getAvailable2015Features() {
        return _available2015Features;
    }

    public long getAvailable2014Features() {
        return _available2014Features;
    }

    public long getAvailable2013Features() {
        return _available2013Features;
    }

    public long getAvailable2012Features() {
        return _available2012Features;
    }

    public long getAvailable2011Features() {
        return _available2011Features;
    }

    public boolean isPatient() {
        return _isPatient;
    }

    public boolean isUsingBluetoothBeacons() {
        return _isUsingBluetoothBeacons;
    }

    public TermsStatus getShowTerms() {
        // An unrecognized code becomes NewTerms, so the terms are shown rather than skipped.
        return TermsStatus.getEnum(_showTerms);
    }

    public boolean isReadOnlyServer() {
        return _readOnlyServer;
    }

    public String getNowContextID() {
        return _nowContextID;
    }

    public boolean isShowNonProductionWarning() {
        return _showNonProductionWarning;
    }

    public int getCommunityConsentStatus() {
        return _communityConsentStatus;
    }

    public long getDeviceTimeout() {
        // Example: 15 minutes gives 15 * 60 * 1000 = 900000 ms.
        return _deviceTimeout * 60L * 1000L;// timeout is in minutes and needs to be converted to milliseconds.
    }

    public long getTicketTimeout() {
        // Example: 20 minutes gives 1200000 ms.
        return _ticketTimeout * 60L * 1000L; // timeout is in minutes and needs to be converted to milliseconds.
    }

    public String getAuthUsername() {
        return _authUsername;
    }

    public LoginStatus getStatus() {
        // An unrecognized code becomes LoginServerError.
        return LoginStatus.fromInt(_status);
    }

    public List<PatientAccess> getPatientAccesses() {
        return _patientAccesses;
    }

    public boolean isTermsAndConditionsSuccessful() {
        return _termsAndConditionsSuccessful;
    }

    public void setTermsAndConditionsSuccessful(boolean termsAndConditionsSuccessful) {
        _termsAndConditionsSuccessful = termsAndConditionsSuccessful;
    }

    public boolean isTwoFactorSuccessful() {

        return _twoFactorSuccessful;
    }

    public void setTwoFactorSuccessful(boolean twoFactorSuccessful) {
        _twoFactorSuccessful = twoFactorSuccessful;
    }


    public boolean isPasswordExpiredSuccessful() {
        return _passwordExpiredSuccessful;
    }

    public void setPasswordExpiredSuccessful(boolean passwordExpiredSuccessful) {
        _passwordExpiredSuccessful = passwordExpiredSuccessful;
    }

    public void setPatientAccesses(List<PatientAccess> patientAccesses) {
        _patientAccesses = patientAccesses;
    }

    public boolean canRedirectToPasswordReset() {
        return _canRedirectToPasswordReset;
    }

    public boolean isMaxPasswordResetTriesReached() {
        return _maxPasswordResetTriesReached;
    }

    /**
     * True only when every bit of flagToTest is set: flags 0b1011 with test 0b0011 gives true,
     * while test 0b0110 masks to 0b0010 and gives false. A test value of 0 always gives true. No
     * instance state is used.
     */
    public boolean hasAvailableFeaturesHelper(long featureGroupFlags, long flagToTest) {
        return ((featureGroupFlags & flagToTest) == flagToTest);
    }

    public void setMyChartRefAsyncLoginDone(boolean myChartRefAsyncLoginDone) {
        _myChartRefAsyncLoginDone = myChartRefAsyncLoginDone;
    }

    public boolean isMyChartRefAsyncLoginDone() {
        return _myChartRefAsyncLoginDone;
    }

    public boolean isAllowTrustedDevices() {
        return _allowTrustedDevices;
    }

    public boolean isFinlandEnv() {
        return _isFinlandEnv;
    }

    public String getBannerLogoFileName() {
        return _bannerLogoFileName;
    }

    public  String getMyChartBrandingConfigurationUrl() {
        return _myChartBrandingConfigurationUrl;
    }

    /******************** Enums **********************/

    /**
     * The various statuses returned by the JSON response.
     */
    @SuppressWarnings("SameParameterValue")
    public enum LoginStatus {
        /**
         * Codes are sparse (17 and 19 to 39 are absent, for example); fromInt maps any missing
         * code to LoginServerError.
         */
        Success(1), //Indicates the authentication succeeded
        Failed(2), //Indicates the authentication failed
        PasswordExpired(3), //Indicates the authentication failed because the password expired
        LoginInactive(4), //Indicates the account is inactive
        LoginDeleted(5), //Indicates the account is deleted
        LoginExpired(6), //indicates the account is expired
        UnauthorizedWebsite(7),
        NonHomeAccess(8),
        ReHomeOrMergeInProgress(9), //Indicates the site is in the process of a rehome or merge.
        RemotelyAuthorized(10), //Indicates the account is remotely authorized
        RemoteAuthorizationFailed(11), //Indicates the account remote authorization failed.
        RemoteProxyLogin(12), //indicates the account remote proxy login
        RemoteProxySelfLogin(13), //indicates the account remote proxy self login
        PointerMisMatch(14), //indicates a pointer mismatch
        ProxyOnly(15), //indicates the account is proxy only
        MaxAttemptsExceeded(16), //indicates the user has exceeded the max number of login attempts.
        RequestForEncryptedPassword(18),
        RedirectToHome(40), //indicates that the request should be redirected to the user's home facility.
        LoginServerError(50), //indicates there is a login server error.
        AppVersionTooLow(60), //indicates the app version sending the request is no longer supported.
        // These are secondary login codes.
        SecondaryLoginUnknownError(4001),
        SecondaryLoginInvalidAuthToken(4002),
        SecondaryLoginPasswordChanged(4003),
        SecondaryLoginDeviceInActive(4004),
        SecondaryLoginDeviceNotFound(4005);


        private int _value;

        LoginStatus(final int v) {
            _value = v;
        }

        /**
         * Scans values() linearly and returns the first constant with a matching code.
         */
        public static LoginStatus fromInt(int v) {
            for (LoginStatus e : LoginStatus.values()) {
                if (e._value == v) {
                    return e;
                }
            }
            // Example: fromInt(17) returns LoginServerError.
            return LoginServerError;
        }

    }

    /**
     * An enum that describes the two factor authentication status.
     */
    @SuppressWarnings("SameParameterValue")
    public enum TwoFactorAuthenticationStatus {
        Unknown(0),
        CodeSent(1),
        NotRequired(2),
        NoDestinations(3),
        InvalidDestination(4),
        Disabled(5),
        MustChooseDestination(6),
        CouldNotObtainLock(7),
        EnrollmentRequired(8);

        private final int _value;

        TwoFactorAuthenticationStatus(final int newValue) {
            _value = newValue;
        }

        /**
         * Scans values() linearly; for example, getEnum(9) returns Unknown.
         */
        public static TwoFactorAuthenticationStatus getEnum(final int v) {
            for (TwoFactorAuthenticationStatus status : TwoFactorAuthenticationStatus.values()) {
                if (status.getValue() == v) {
                    return status;
                }
            }
            return Unknown;
        }

        public int getValue() {
            return _value;
        }

    }

    /**
     * An enum that indicates if and how terms and conditions should be shown.
     */

    @SuppressWarnings("SameParameterValue")
    public enum TermsStatus {
        DoNotShow(0), //Terms and conditions do not need to be shown
        NewTerms(1), // Show the terms and conditions
        UpdatedTerms(2), // Show the terms and conditions
        ProxyDisclaimerOnly(3); // Only show the proxy disclaimer

        private final int _value;

        TermsStatus(final int newValue) {
            _value = newValue;
        }

        /**
         * Scans values() linearly; for example, getEnum(7) falls through to NewTerms.
         */
        public static TermsStatus getEnum(final int v) {
            for (TermsStatus status : TermsStatus.values()) {
                if (status.getValue() == v) {
                    return status;
                }
            }
            return NewTerms;
        }

        public int getValue() {
            return _value;
        }

    }

    /**
     * An enum that indicates the method of ticket encryption
     */

    @SuppressWarnings("SameParameterValue")
    public enum TicketEncryptionMethod {
        NO_ENCRYPTION(1),
        AES128_ENCRYPTION(2);

        private final int _value;

        TicketEncryptionMethod(final int newValue) {
            _value = newValue;
        }

        /**
         * Example: getEnum(0) returns null, not a default constant.
         */
        public static TicketEncryptionMethod getEnum(final int v) {
            for (TicketEncryptionMethod method : TicketEncryptionMethod.values()) {
                if (method.getValue() == v) {
                    return method;
                }
            }
            return null;
        }

        public int getValue() {
            return _value;
        }

    }

}
