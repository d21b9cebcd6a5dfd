/*
 * Holds the outcome of a sign-in for the current user: login result, ticket and timeouts, feature
 * sets and bit masks, names, photo, color and assorted flags. An instance is filled either by
 * parse, which walks the XML elements inside a given end tag, or by the constructor that copies
 * fields from the newer authentication model. Through IWPUser and IPEUser it also answers as the
 * session user. When isPatient is true, name, nickname, color and photo requests go to the first
 * patient record in SessionStore; otherwise they use this object's own fields. updateToken writes
 * tickets into SessionStore, not into this object, and both the parser and the copying constructor
 * push education flags into the shared InlineEducationContextProvider.
 */
package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.TicketEncryptionMethod;
import com.brivitra.patientengagement.core.inlineeducation.InlineEducationContextProvider;
import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import epic.mychart.android.library.api.user.IWPUser;
import epic.mychart.android.library.appstate.ContextUtil;
import epic.mychart.android.library.appstate.FeatureSettings;
import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.AuthenticationService.LoginResult;
import epic.mychart.android.library.utilities.CommunityUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.PlatformUtil;
import epic.mychart.android.library.utilities.TicketCryptoUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.TokenUtil;
import epic.mychart.android.library.utilities.SessionStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthenticateResponse implements IParcelable, IWPUser, IPEUser
{
    /**
     * The login result parsed from the authenticate response.
     */
    private AuthenticationService.LoginResult loginResult;

    /**
     * The ticket string returned by the server.
     */
    private String ticket;
    /**
     * How long a ticket is good for, in milliseconds.
     */
    private long ticketTimeout;

    /**
     * The account ID returned by the server.
     */
    private String accountId;

    /**
     * Taken as-is from the homeurl element or from the new model; this class only stores and
     * returns it.
     */
    private String homeUrl;

    /**
     * The name returned by the server.
     */
    private String name;

    /**
     * Second choice in getFullname when name is blank, and first choice in getLegalNameOrName.
     */
    private String legalName;

    /**
     * Kept as text: parse stores the element text, while the copying constructor stores an enum
     * constant name.
     */
    private String showTerms;

    /**
     * How long to wait after an action before timing out, in milliseconds.
     */
    private long deviceTimeout;

    /**
     * Features the server reports as disabled.
     */
    private final Set<String> disabledFeatures = new HashSet<>(200);

    /**
     * Features the server reports as enabled.
     */
    private final Set<String> enabledFeatures = new HashSet<>(200);

    /**
     * Whether the logged-in user is a patient.
     */
    private boolean patient = true;

    /**
     * Defaults to false, and is also forced to false when reading its element fails.
     */
    private boolean readOnlyServer;

    private boolean admitted;

    private boolean inED;
    
    private boolean allowRxRefill;
    
    private boolean showNonProductionWarning;

    /**
     * Each availableNNNNFeatures long holds the flag bits sent for that element. Parsing one whose
     * text is not a number throws NumberFormatException out of parse.
     */
    private long available2011Features;

    private long available2012Features;

    private long available2013Features;

    private long available2014Features;

    private long available2015Features;

    private long available2016Features;

    private long available2017Features;

    private long available2018Features;

    private long available2019Features;
    
    private long available2020Features;

    private long available2021Features;

    /**
     * Never set by parse; only setPendingRefresh and the copying constructor change it, and
     * writeToParcel does not write it.
     */
    private boolean pendingRefresh;
    
    /**
     * Stays null when no method element arrives or its text fails to parse; encryptTicket passes
     * this value straight to the crypto helper.
     */
    private TicketEncryptionMethod ticketEncryptionMethod;

    /**
     * Parse accepts either a numeric code, mapped through getEnum, or a constant name.
     */
    private TwoFactorAuthenticationStatus twoFactorStatus;

    private String twoFactorAllowedDestinations;

    private boolean allowTrustedDevices;

    private String displayName;

    /**
     * Starts at NoStatus and keeps its current value when the element text is not an integer.
     */
    private CommunityUtil.CommunityConsentStatus communityConsentStatus = CommunityUtil.CommunityConsentStatus.NoStatus;

    private boolean finlandEnv;
    /**
     * parse appends to this list without clearing it, so parsing twice into one object keeps
     * earlier entries; the copying constructor replaces it with a fresh list.
     */
    private ArrayList<String> allowedServiceAreas = new ArrayList<>();
    private String nowContextId;
    private ArrayList<String> allowedHosts = new ArrayList<>();

    private String ssoUsernameForCache;

    private boolean careCompanionEnrolled;

    private String myChartBrandingConfigurationUrl;

    /**
     * Base64 image text. An empty string means there is no stored photo, and updatePhoto(null)
     * resets it to that.
     */
    private String photoBase64 = "";

    /**
     * Decoded form of photoBase64, or a bitmap handed to updatePhoto; once non-null it is returned
     * by decodePhoto ahead of photoBase64.
     */
    private Bitmap cachedPhoto;

    /**
     * Index into the server color table; getColor and getTextColor use it only for non-patient
     * users, and fall back when the lookup gives 0.
     */
    private int colorIndex;

    private boolean canRedirectToPasswordReset;

    private boolean maxPasswordResetTriesReached;

    private boolean usingBluetoothBeacons;

    /**
     * Returned by both getUsername and getAuthUsername.
     */
    private String authUsername;

    private String bannerLogoFileName;

    //region Helpers
    private int parseStringSet(@NonNull XmlPullParser parser, int eventType, @NonNull Set<String> strSet, String endTag) throws XmlPullParserException, IOException
    {
        // Delegates to XmlParserUtil to collect strings into strSet up to endTag; parse ignores
        // the returned event type and advances the parser itself afterwards.
        return XmlParserUtil.parseStringCollection(parser, eventType, strSet, endTag);
    }

    /**
     * These private setters are used only by parse; the copying constructor assigns the same
     * fields directly.
     */
    private void setAvailable2011Features(long features)
    {
        available2011Features = features;
    }

    private void setAvailable2012Features(long features)
    {
        available2012Features = features;
    }

    private void setAvailable2013Features(long features)
    {
        available2013Features = features;
    }

    private void setAvailable2014Features(long features)
    {
        available2014Features = features;
    }

    private void setAvailable2015Features(long features)
    {
        available2015Features = features;
    }

    private void setAvailable2016Features(long features)
    {
        available2016Features = features;
    }

    private void setAvailable2017Features(long features)
    {
        available2017Features = features;
    }

    private void setAvailable2018Features(long features)
    {
        available2018Features = features;
    }

    private void setAvailable2019Features(long features)
    {
        available2019Features = features;
    }

    private void setAvailable2020Features(long features)
    {
        available2020Features = features;
    }

    private void setAvailable2021Features(long features)
    {
        available2021Features = features;
    }

    private void setReadOnlyServer(boolean readonly)
    {
        readOnlyServer = readonly;
    }

    private void setTicketEncryptionMethod(TicketEncryptionMethod method)
    {
        ticketEncryptionMethod = method;
    }

    private void setTicket(String newTicket)
    {
        ticket = newTicket;
    }

    /**
     * Returns the user's own photo as a Bitmap, decoding photoBase64 lazily and caching the
     * result.
     */
    private Bitmap decodePhoto()
    {
        // A cached bitmap wins, so each successful decode is done only once.
        if (cachedPhoto != null)
        {
            return cachedPhoto;
        }

        // Null or empty Base64 leaves cachedPhoto as it is, so the result may be null.
        if (!StringEmptyUtil.isNullOrEmpty(photoBase64))
        {
            // Malformed Base64 makes decode throw IllegalArgumentException.
            byte[] decodedByte = Base64.decode(photoBase64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image; cachedPhoto
            // then stays null, and the next call decodes again.
            cachedPhoto = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }

        return cachedPhoto;
    }

    public long getAvailable2015Features()
    {
        return available2015Features;
    }

    public long getAvailable2012Features()
    {
        return available2012Features;
    }

    public long getAvailable2013Features()
    {
        return available2013Features;
    }

    public long getAvailable2014Features()
    {
        return available2014Features;
    }

    public long getAvailable2011Features()
    {
        return available2011Features;
    }

    public boolean isUsingBluetoothBeacons()
    {
        return usingBluetoothBeacons;
    }

    public String getAuthUsername()
    {
        return authUsername;
    }
    //endregion Helpers

    //region Package-Protected Helpers
    String getPhotoBase64()
    {
        return photoBase64;
    }

    boolean isAdmitted()
    {
        return admitted;
    }

    boolean isCareCompanionEnrolled()
    {
        return careCompanionEnrolled;
    }
    //endregion Package-Protected Helpers

    //region Public Helpers
    @Override
    public void updateToken(@Nullable String ticket, @NonNull TokenType tokenType)
    {
        // Null, empty or whitespace-only tickets are dropped, leaving the stored ticket unchanged.
        if (StringUtils.isNullOrWhiteSpace(ticket))
        {
            return;
        }

        String encryptedTicket = ticket;
        // SessionStore holds the selected method as a numeric string. When it is present, the
        // ticket is encrypted with that method first; a non-numeric value makes Integer.valueOf
        // throw NumberFormatException.
        if (!StringEmptyUtil.isNullOrEmpty(SessionStore.getSelectedMethod()))
        {
            encryptedTicket = TicketCryptoUtil.encrypt(ticket, TicketEncryptionMethod.getEnum(Integer.valueOf(SessionStore.getSelectedMethod())));
        }

        // Stored under the key keep_sTicket in SessionStore, not in this object's ticket field.
        // tokenType is not consulted, so every token type lands in the same slot.
        SessionStore.put("keep_sTicket", encryptedTicket);
        // Runs only after the store write has happened.
        ContextUtil.refresh();
    }

    @Override
    public String getUsername()
    {
        // Same value as getAuthUsername.
        return authUsername;
    }

    @Override
    public String getClientInfo()
    {
        return PlatformUtil.getClientInfo();
    }

    @Override
    public String getAppId()
    {
        return MyChartManager.getAppId();
    }

    @Override
    public boolean isFeatureSettingEnabled()
    {
        return FeatureSettings.isEnabled();
    }

    @Override
    public String getLocaleCode()
    {
        return LocaleUtil.getLocaleCode();
    }

    @Override
    public String getToken(TokenType tokenType)
    {
        // Only the token type compared here has a value; every other type yields null.
        return (tokenType == TokenType.MyChart) ? TokenUtil.getToken() : null;
    }

    @Override
    public String getWebServiceUrl(UrlType type)
    {
        // Only the URL type compared here has a value; every other type yields null.
        return (type == UrlType.Interconnect) ? MyChartManager.getUrlForWebServices() : null;
    }

    @Override
    public String getIdentifier()
    {
        // Returns the raw account id, which may be null, whereas getAccountId turns null into an
        // empty string.
        return accountId;
    }

    @Override
    public String getFullname()
    {
        // A patient user's name comes from the patient record. Otherwise name wins unless blank,
        // then legalName: name "  " with legalName "A B" gives "A B".
        IPEPatient patient = getPatient();
        if (patient != null)
        {
            return patient.getFullname();
        }
        else
        {
            return !StringUtils.isNullOrWhiteSpace(getName()) ? getName() : getLegalName();
        }
    }

    @Override
    public String getNickname()
    {
        // Passes a null context and formal=false to the two-argument form.
        return getNickname(null, false);
    }

    @Override
    public IPEPatient getPatient()
    {
        // Non-patient users get null, which sends the other user methods down their own-field
        // branches. Patients get the entry at index 0 from SessionStore.
        if (isPatient())
        {
            return SessionStore.getPatientAccess(0);
        }
        return null;
    }

    @Override
    public int getColor(Context context)
    {
        IPEPerson user = getPatient();

        if (user != null)
        {
            return user.getColor(context);
        }
        else
        {
            // A color of 0 is taken as no entry for colorIndex, so a per-user color is computed
            // instead. Since 0 is also the packed value of fully transparent black, that value is
            // always replaced here.
            int color = SessionStore.getServerColors().getColorForIndex(context, colorIndex);
            if (color == 0)
            {
                color = SessionStore.getServerColors().getColorForUser(context, this);
            }
            return color;
        }
    }

    @Override
    public String getNickname(Context context, boolean formal)
    {
        IPEPatient patient = getPatient();
        String nickname;

        if (patient != null)
        {
            nickname = patient.getNickname(context, formal);
        }
        else
        {
            // displayName wins when not blank. A blank one falls back to getFullname, which itself
            // prefers name, then legalName.
            nickname = displayName;
            if (StringUtils.isNullOrWhiteSpace(nickname))
            {
                nickname = getFullname();
            }
        }

        return nickname;
    }

    @Override
    public int getTextColor(Context context)
    {
        IPEPerson user = getPatient();

        if (user != null)
        {
            return user.getTextColor(context);
        }
        else
        {
            // Same 0-means-missing rule as getColor, applied to the text color table.
            int color = SessionStore.getServerColors().getTextColorForIndex(context, colorIndex);
            if (color == 0)
            {
                color = SessionStore.getServerColors().getTextColorForUser(context, this);
            }
            return color;
        }
    }

    @Override
    public Bitmap getPhoto(Context context)
    {
        return getPhoto(context, true);
    }

    @Override
    public Bitmap getPhoto(Context context, boolean generateDefault)
    {
        IPEPatient patient = getPatient();
        Bitmap photo;

        if (patient != null)
        {
            // Patients delegate entirely, including the generateDefault choice.
            return patient.getPhoto(context, generateDefault);
        }
        else if (generateDefault)
        {
            // Passes 150 dp through dpToPx and truncates it to int. The profile image is built
            // from the decoded photo (which may be null), the user's color and the informal
            // nickname.
            int size = (int) UiUtil.dpToPx(context, 150f);
            photo = UiUtil.createProfileImage(context, decodePhoto(), getColor(context), getNickname(), size);
        }
        else
        {
            // Without a default, the result is null when there is no decodable photo.
            photo = decodePhoto();
        }

        return photo;
    }

    @Override
    public boolean hasSecurityPoint(@NonNull final String securityPoint)
    {
        // Uppercases the query before lookup, so "billing" matches only an enabled entry stored as
        // "BILLING"; entries stored in lowercase never match.
        return getEnabledFeatures().contains(securityPoint.toUpperCase());
    }

    public LoginResult getLoginResult()
    {
        return loginResult;
    }

    public boolean isInED()
    {
        return inED;
    }

    public String getTicket()
    {
        return ticket;
    }

    /**
     * Gets the features the server reports as disabled.
     */
    public Set<String> getDisabledFeatures()
    {
        // Returns the live set, not a copy, so changes by a caller alter this object.
        return disabledFeatures;
    }

    public boolean isAllowTrustedDevices()
    {
        return allowTrustedDevices;
    }

    public String getHomeUrl()
    {
        return homeUrl;
    }

    public long getTicketTimeout()
    {
        return ticketTimeout;
    }

    public String getTwoFactorAllowedDestinations()
    {
        return twoFactorAllowedDestinations;
    }

    public boolean isAllowRxRefill()
    {
        return allowRxRefill;
    }

    public boolean canRedirectToPasswordReset()
    {
        return canRedirectToPasswordReset;
    }

    public boolean isFinlandEnv()
    {
        return finlandEnv;
    }

    public CommunityUtil.CommunityConsentStatus getCommunityConsentStatus()
    {
        return communityConsentStatus;
    }

    public boolean isPendingRefresh()
    {
        return pendingRefresh;
    }

    /**
     * Encrypts the stored ticket in place.
     */
    public void encryptTicket()
    {
        // Overwrites ticket with its encrypted form, using the parsed method; calling it twice
        // encrypts the already encrypted text again.
        String encryptedTicket = TicketCryptoUtil.encrypt(getTicket(), getTicketEncryptionMethod());
        setTicket(encryptedTicket);
    }

    public TicketEncryptionMethod getTicketEncryptionMethod()
    {
        return ticketEncryptionMethod;
    }

    /**
     * Whether the logged-in user is a patient.
     */
    public boolean isPatient()
    {
        return patient;
    }

    public boolean isReadOnlyServer()
    {
        return readOnlyServer;
    }

    public boolean isShowNonProductionWarning()
    {
        return showNonProductionWarning;
    }

    public boolean isMaxPasswordResetTriesReached()
    {
        return maxPasswordResetTriesReached;
    }

    /**
     * Gets the set of "Enabled" features for this user
     */
    public Set<String> getEnabledFeatures()
    {
        // Also the live set; hasSecurityPoint reads the same instance.
        return this.enabledFeatures;
    }

    public long getAvailable2016Features()
    {
        return available2016Features;
    }

    public long getAvailable2017Features()
    {
        return available2017Features;
    }

    public long getAvailable2018Features()
    {
        return available2018Features;
    }

    public long getAvailable2019Features()
    {
        return available2019Features;
    }
    
    public long getAvailable2020Features()
    {
        return available2020Features;
    }

    public long getAvailable2021Features()
    {
        return available2021Features;
    }

    /**
     * Gets how long to wait after an action before timing out.
     */
    public long getDeviceTimeout()
    {
        return deviceTimeout;
    }

    /**
     * Gets the account ID returned by the server, or an empty string if there is none.
     */
    @Override
    public String getAccountId()
    {
        return accountId == null ? "" : accountId;
    }

    /**
     * Gets the legal name.
     */
    public String getLegalName()
    {
        return legalName;
    }

    public String getShowTerms() {
        return showTerms;
    }

    public int getColorIndex()
    {
        return colorIndex;
    }

    /**
     * Gets the name returned by the server.
     *
     * @return The name that represents the logged-in account.
     */
    @Override
    public String getName()
    {
        return name;
    }

    public String getLegalNameOrName()
    {
        // The reverse of getFullname's fallback order: legalName first, then name when legalName
        // is blank.
        return !StringUtils.isNullOrWhiteSpace(getLegalName()) ? getLegalName() : getName();
    }

    public ArrayList<String> getAllowedServiceAreas()
    {
        // Returns the live list; parse and the copying constructor are the only writers in this
        // class.
        return allowedServiceAreas;
    }

    public ArrayList<String> getAllowedHosts()
    {
        return allowedHosts;
    }

    /**
     * The ids the signed-in user is known by as a patient: their account id.
     */
    public Set<String> getLinkedIds()
    {
        // Collections.singleton gives an immutable one-element set. With no account id it holds
        // the empty string, never null.
        return java.util.Collections.singleton(getAccountId());
    }

    String getNowContextId()
    {
        return nowContextId;
    }

    public String getSsoUsernameForCache()
    {
        return ssoUsernameForCache;
    }

    public String getMyChartBrandingConfigurationUrl()
    {
        return myChartBrandingConfigurationUrl;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException
    {
        int eventType = parser.next(); //passed in is the last tag we found, so go to the next one.
        // Loops until the parser leaves the element named endTag. Text, end tags and unknown start
        // tags fall through to the next() at the bottom.
        while (XmlParserUtil.isInsideElement(parser, eventType, endTag))
        {
            if (eventType == XmlPullParser.START_TAG)
            {
                // Lowercasing makes the match case-insensitive, so AccountId and accountid reach
                // the same case.
                String tagName = StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser));

                switch (tagName)
                {
                    case "enabledfeatures":
                        // Cleared first, so a new feature list replaces an earlier one instead of
                        // merging with it.
                        enabledFeatures.clear();
                        parseStringSet(parser, eventType, enabledFeatures, "EnabledFeatures");
                        break;
                    case "disabledfeatures":
                        disabledFeatures.clear();
                        parseStringSet(parser, eventType, disabledFeatures, "DisabledFeatures");
                        break;
                    case "shownonproductionwarning":
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other text, including "1", gives false.
                        showNonProductionWarning = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "accountid":
                        accountId = parser.nextText();
                        break;
                    case "homeurl":
                        homeUrl = parser.nextText();
                        break;
                    case "name":
                        name = parser.nextText();
                        break;
                    case "legalname":
                        legalName = parser.nextText();
                        break;
                    case "status":
                        try
                        {
                            // Empty text maps to LoginServerError. Text that is not a LoginResult
                            // constant name makes valueOf throw, and the catch maps that to
                            // LoginServerError too: "Bogus" ends as LoginServerError.
                            String loginResultString = parser.nextText();
                            if (StringEmptyUtil.isNullOrEmpty(loginResultString))
                            {
                                loginResultString = AuthenticationService.LoginResult.LoginServerError.toString();
                            }

                            loginResult = AuthenticationService.LoginResult.valueOf(loginResultString);
                        }
                        catch (Exception ex)
                        {
                            loginResult = AuthenticationService.LoginResult.LoginServerError;
                        }
                        break;
                    case "ticket":
                        ticket = parser.nextText();
                        break;
                    case "ispatient":
                        patient = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "showterms":
                        showTerms = parser.nextText();
                        break;
                    case "devicetimeout":
                        try
                        {
                            // The server value is in minutes: 20 becomes 20 × 60 × 1000 =
                            // 1,200,000 ms. Non-numeric text leaves the earlier value, which is 0
                            // by default.
                            deviceTimeout = Long.parseLong(parser.nextText()) * 60 * 1000;   // Convert to milliseconds.
                        }
                        catch (NumberFormatException ignored)
                        {
                        }
                        break;
                    case "tickettimeout":
                        try
                        {
                            // Same minutes-to-milliseconds rule: 30 gives 1,800,000 ms, and bad
                            // text keeps the earlier value.
                            ticketTimeout = Long.parseLong(parser.nextText()) * 60 * 1000;   // Convert to milliseconds
                        }
                        catch (NumberFormatException ignored)
                        {
                        }
                        break;
                    case "readonlyserver":
                        try
                        {
                            // parseBoolean itself never throws. The catch covers nextText failing,
                            // for instance when the element holds child elements, and forces false
                            // in that case.
                            setReadOnlyServer(Boolean.parseBoolean(parser.nextText()));
                        }
                        catch (Exception ignored)
                        {
                            setReadOnlyServer(false);
                        }
                        break;
                    case "isadmitted":
                        admitted = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "isined":
                        inED = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "available2011features":
                        // No catch here, so non-numeric text throws NumberFormatException out of
                        // parse and the remaining elements are not read.
                        setAvailable2011Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2012features":
                        setAvailable2012Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2013features":
                        setAvailable2013Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2014features":
                        setAvailable2014Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2015features":
                        setAvailable2015Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2016features":
                        setAvailable2016Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2017features":
                        setAvailable2017Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2018features":
                        setAvailable2018Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2019features":
                        setAvailable2019Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2020features":
                        setAvailable2020Features(Long.parseLong(parser.nextText()));
                        break;
                    case "available2021features":
                        setAvailable2021Features(Long.parseLong(parser.nextText()));
                        break;
                    case "allowrxrefill":
                        allowRxRefill = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "twofactoralloweddestinations":
                        twoFactorAllowedDestinations = parser.nextText();
                        break;
                    case "twofactorstatus":
                        String statusText = parser.nextText();
                        try
                        {
                            // Numeric text goes through getEnum, so 9 becomes Unknown. Other text
                            // is treated as a constant name, and a name that does not exist throws
                            // IllegalArgumentException out of parse.
                            int intValue = Integer.parseInt(statusText);
                            twoFactorStatus = TwoFactorAuthenticationStatus.getEnum(intValue);
                        }
                        catch (NumberFormatException e)
                        {
                            twoFactorStatus = AuthenticateResponse.TwoFactorAuthenticationStatus.valueOf(statusText);
                        }
                        break;
                    case "allowtrusteddevices":
                        allowTrustedDevices = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "method":
                        try
                        {
                            String methodStr = parser.nextText();
                            if (StringEmptyUtil.isNullOrEmpty(methodStr))
                            {
                                // An empty method element becomes "0", so it maps to whatever
                                // getEnum returns for 0. Any failure leaves ticketEncryptionMethod
                                // unchanged.
                                methodStr = "0";
                            }
                            setTicketEncryptionMethod(TicketEncryptionMethod.getEnum(Integer.parseInt(methodStr)));
                        }
                        catch (Exception ignored)
                        {
                        }
                        break;
                    case "photo":
                        // Stored raw and decoded by decodePhoto on first use. A bitmap that is
                        // already cached stays in effect, because decodePhoto returns the cache
                        // first.
                        photoBase64 = parser.nextText();
                        break;
                    case "colorindex":
                        // Integer.valueOf throws NumberFormatException out of parse on non-numeric
                        // text.
                        colorIndex = Integer.valueOf(parser.nextText());
                        break;
                    case "displayname":
                        displayName = StringEmptyUtil.normalize(parser.nextText());
                        break;
                    case "communityconsentstatus":
                        String consentStatus = parser.nextText();
                        try
                        {
                            // Only integer text is accepted; anything else leaves the status as it
                            // was.
                            int intValue = Integer.parseInt(consentStatus);
                            communityConsentStatus = CommunityUtil.CommunityConsentStatus.getEnum(intValue);
                        }
                        catch (NumberFormatException ignored)
                        {
                        }
                        break;
                    case "isfinlandenv":
                        finlandEnv = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "allowedserviceareas":
                        // Appends to the existing list; unlike the feature sets, it is not cleared
                        // first.
                        XmlParserUtil.parseStringCollection(parser, eventType, allowedServiceAreas, "allowedserviceareas");
                        break;
                    case "nowcontextid":
                        nowContextId = parser.nextText();
                        break;
                    case "allowedhosts":
                        XmlParserUtil.parseStringCollection(parser, eventType, allowedHosts, "allowedhosts");
                        break;
                    case "ssousernameforcache":
                        ssoUsernameForCache = parser.nextText();
                        break;
                    case "iscarecompanionenrolled":
                        careCompanionEnrolled = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "mychartbrandingconfigurationurl":
                        myChartBrandingConfigurationUrl = parser.nextText();
                        break;
                    case "bannerlogofilename":
                        bannerLogoFileName = parser.nextText();
                        break;
                    case "canredirecttopasswordreset":
                        canRedirectToPasswordReset = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "maxpasswordresettriesreached":
                        maxPasswordResetTriesReached = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "educationcontentsourceflags":
                        try
                        {
                            // The flags go to the shared InlineEducationContextProvider singleton
                            // rather than to a field. Any exception is swallowed so that parsing
                            // of later elements continues.
                            ArrayList<String> flags = new ArrayList<>();
                            XmlParserUtil.parseStringCollection(parser, eventType, flags, "educationcontentsourceflags");
                            InlineEducationContextProvider.getInstance().setContentSourceFlags(flags);
                        }
                        catch (Exception ignored)
                        {

                        }
                        break;
                    case "isusingbluetoothbeacons":
                        usingBluetoothBeacons = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "authusername":
                        authUsername = parser.nextText();
                        break;
                }
            }

            // Advances past the element just handled. A successful nextText leaves the parser on
            // that element's end tag, so this moves to whatever follows it.
            eventType = parser.next();
        }
    }

    public void setPendingRefresh(boolean newPendingRefresh)
    {
        pendingRefresh = newPendingRefresh;
    }

    public String getBannerLogoFileName()
    {
        return bannerLogoFileName;
    }

    public TwoFactorAuthenticationStatus getTwoFactorStatus()
    {
        return twoFactorStatus;
    }
    //endregion Public Helpers

    @Override
    public void updatePhoto(@Nullable Bitmap photo)
    {
        // The new bitmap becomes the cache, so decodePhoto returns it without looking at
        // photoBase64.
        cachedPhoto = photo;

        if (photo == null)
        {
            // Clearing the Base64 text as well stops decodePhoto from rebuilding the old photo
            // after a null update.
            photoBase64 = "";
        }
    }

    @Override
    public void updateNickname(@Nullable String nickname)
    {
        // Used by getNickname only for non-patient users; a null or blank value makes it fall back
        // to getFullname.
        displayName = nickname;
    }

    @Override
    public void updateColorIndex(int index)
    {
        // Changes the index that getColor and getTextColor look up for non-patient users.
        colorIndex = index;
    }

    //region Enums
    /**
     * Enum to hold information about what, if is required, for two factor authentication
     */
    public enum TwoFactorAuthenticationStatus {
        Unknown(0),
        CodeSent(1),
        NotRequired(2),
        NoDestinations(3),
        InvalidDestination(4),
        Disabled(5),
        MustChooseDestination(6),
        CouldNotObtainLock(7),
        EnrollmentRequired(8) ;

        /**
         * The numeric code that getEnum maps back to a constant; the copying constructor converts
         * through this code as well.
         */
        private final int _value;

        TwoFactorAuthenticationStatus(int dbValue)
        {
            _value = dbValue;
        }

        public static TwoFactorAuthenticationStatus getEnum(int n)
        {
            // Linear scan over the nine constants. Any code without a match, such as -1 or 9,
            // returns Unknown rather than null or throwing.
            for (TwoFactorAuthenticationStatus r : TwoFactorAuthenticationStatus.values())
            {
                if (r.getValue() == n)
                {
                    return r;
                }
            }

            return Unknown;
        }

        public int getValue()
        {
            return _value;
        }
    }

    /**
     * Single-bit values for testing a long mask: a mask of 0x05 has the bits of MobileOptimizedWeb
     * (0x01) and NonPatientBilling (0x04) set.
     */
    public enum Available2015Features {
        MobileOptimizedWeb(0x01L),
        CheckMessageReply(0x02L),
        NonPatientBilling(0x04L);

        /**
         * Not final, unlike in TwoFactorAuthenticationStatus, but nothing in this class writes it
         * after construction.
         */
        long _value;

        Available2015Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    public enum Available2014Features {
        CustomFeatures(0x01L),
        PatientEnteredFlowsheets(0x02L),
        GetMedications(0x04L),
        AutoWaitList(0x08L),
        Insurance(0x10L),
        GoogleFitMultiRow(0x20L);

        long _value;

        Available2014Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * The bits 0x40 and 0x80 have no constant in this enum, so a mask that sets them has no name
     * for them here.
     */
    public enum Available2016Features {
        PUSH_NOTIFICATIONS(0x01L),
        CLINICAL_INFO(0x02L),
        PREFERENCES_EDIT(0x04L),
        ALERTS(0x08L),
        SPLIT_MESSAGES(0x10L),
        TEST_RESULTS_LIST(0x20L),
        PROVIDER_PHOTOS(0x100L),
        GET_PREFERENCES(0x200L),
        PATIENT_FRIENDLY_NAME(0x400L);

        long _value;

        Available2016Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * Starts at 0x02 with no 0x01 constant; the lowercase l suffix on some literals is the same
     * long suffix as L.
     */
    public enum Available2017Features {
        MESSAGE_VIEWERS(0x02L),
        GEOLOCATION_SIGNIN(0x04L),
        VISIT_GUIDE(0x08l),
        APPOINTMENT_FDI_LINKS(0x10l),
        H2G_ENABLED(0x20l),
        PASSWORD_SERVICES(0x40l),
        EXTERNALBILLINGPAGE(0x80l),
        CARETEAM_SCHEDULING(0x100l),
        PATIENT_ESTIMATES(0x200l),
        MARK_HMTOPIC_COMPLETE(0x800l),
        MED_LEVEL_COMMENTS(0x1000l),
        MYC3_PERSONALIZATION(0x2000l),
        TODO(0x4000l),
        EVISIT(0x8000l),
        CAMPAIGNS(0x10000l),
        SHARE_EVERYWHERE(0x20000L),
        GOOGLE_FIT(0x40000L),
        TICKET_SCHEDULING(0x80000L);

        long _value;

        Available2017Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * 0x0100_0000l uses Java's underscore digit grouping and equals 0x1000000, the bit just above
     * 0x800000.
     */
    public enum Available2018Features {
        LOGOUT(0x1L),
        SENT_MESSAGES(0x2L),
        MO_BILLING(0x4L),
        COMMUNITY_MANAGE_EXTERNAL_ACCOUNTS(0x8L),
        MYC3_NOTIFICATION_SETTINGS(0x10L),
        ON_MY_WAY(0x20L),
        MO_SYMPTOMCHECKER(0x40l),
        RECENT_ENCOUNTER_ALERT(0x80l),
        MO_LETTERS(0x100l),
        WEB_ONLY_ALERT_JUMP(0x200l),
        TREATMENT_TEAM(0x400l),
        EDUCATION(0x1000l),
        HAPPENING_SOON(0x4000l),
        NEW_EMAIL_VALIDATE_API(0x8000l),
        PHARMACY_FILTERING(0x010000l),
        ENCOUNTER_PROBLEM_LIST(0x020000l),
        NPP_MOBILE_OPTIMIZED_JUMP(0x040000l),
        ENCOUNTERSPECIFIC_MEDICATIONS(0x080000l),
        ENABLE_SECONDARY_LOGIN_WITHOUT_PASSWORD(0x100000l),
        XORG_TELEHEALTH(0x200000l),
        MO_HAPPYTOGETHER(0x400000l),
        MO_PREMIUM_BILLING(0x800000l),
        MO_DIRECT_URL(0x0100_0000l),
        MYCVC_TIMEZONE_CUSTOMIZATION(0x0200_0000l);

        long _value;

        Available2018Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * The bit 0x8000 has no constant here; the values run from 0x01 to 0x400000.
     */
    public enum Available2019Features {
        SCREENINGS(0x01L),
        HomePage(0x02L),
        TwoFactorOptIn(0x04L),
        MO_DOCUMENT_CENTER(0x08L),
        MO_MEDICATIONS(0x10L),
        HMScheduling(0x20L),
        CUSTOMER_SERVICE_MESSAGES(0x40L),
        PANEL_APPOINTMENTS(0x80L),
        Patient_Created_Task(0x100L),
        PushNotificationDeepLink(0x200L),
        TODO_PROGRESS(0x400L),
        NewCommunityConnectionAlert(0x800L),
        H2GActions(0x1000L),
        MYC3_TASK_TYPE_NOTIFICATIONS(0x2000L),
        H2GPPR2D2(0x4000L),
        UPCOMING_ED_VISITS(0x10000L),
        TREATMENT_TEAM(0x20000L),
        GENERIC_MO_JUMP(0x40000L),
        PAST_ADMISSIONS(0x80000L),
        H2GAffiliateBranding(0x100000L),
        H2GPP_ASYN_LOADING(0x200000l),
        UseHomePage(0x400000l);

        long _value;

        Available2019Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * Declaration order does not follow bit order (0x80 comes before 0x20), so ordinal() and
     * compareTo do not track getValue; compare by getValue when bits matter.
     */
    public enum Available2020Features {
        MO_MESSAGES(0x01L),
        MO_SHORTCUT_PERSONALIZATION(0x02L),
        EXPLORE_MORE_AUDITING(0x04L),
        COVID_STATUS(0x08L),
        MO_CONTACT_VERIFICATION(0x10L),
        BRANDING_PATHS_LOOKUP(0x80L),
        MO_TO_DO_CHANGE_DETAILS(0x20L),
        TO_DO_PERSISTENT_QUESTIONNAIRES(0x0200L);

        long _value;

        Available2020Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    /**
     * The values skip several bits, for example 0x02, 0x04 and 0x80, so the constants are not a
     * dense run.
     */
    public enum Available2021Features {
        TO_DO_PATIENT_CREATED_TASK_SECURITY_POINTS(0x01L),
        UPCOMING_ORDERS(0x08L),
        HP_REMOVE_FUN_ICONS(0x10L),
        HOW_TO_VIDEOS(0x20L),
        MO_PERSONAL_INFORMATION(0x40L),
        MO_TO_DO(0x100L),
        MO_IMMUNIZATIONS(0x200L),
        COVID_PDF(0x800L),
        PRELOGIN_COVID(0x1000L),
        EMMI_EDUCATION(0x2000L),
        COVID_REGISTRY_QUERY(0x8000L),
        COVID_VACCINE_RECONCILIATION(0x40000L),
        COVID_STATUS_ALWAYS_ON(0x80000L),
        COVID_TEST_RESULTS(0x100000L),
        COVID_CREDENTIALS_HOW_TO_VIDEO(0x400000L);

        long _value;

        Available2021Features(long value)
        {
            _value = value;
        }

        public long getValue()
        {
            return _value;
        }
    }

    //endregion Enums

    public AuthenticateResponse()
    {

    }

    //region IParcelable
    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each feature set is written as its size, then a string array, and writeStringArray
        // records its own length as well. HashSet iteration order leaves the element order in the
        // array unspecified.
        dest.writeInt(disabledFeatures.size());
        dest.writeStringArray(disabledFeatures.toArray(new String[disabledFeatures.size()]));
        dest.writeInt(enabledFeatures.size());
        dest.writeStringArray(enabledFeatures.toArray(new String[enabledFeatures.size()]));
        // The write order is the parcel layout, so a reader must take values back in exactly this
        // sequence and with these types.
        dest.writeString(accountId);
        dest.writeString(homeUrl);
        dest.writeString(name);
        dest.writeString(legalName);
        dest.writeString(showTerms);
        // loginResult is dereferenced here, so it must be set before writing.
        dest.writeString(loginResult.toString());
        dest.writeString(ticket);
        dest.writeLong(ticketTimeout);
        dest.writeLong(deviceTimeout);
        dest.writeLong(available2011Features);
        dest.writeLong(available2012Features);
        dest.writeLong(available2013Features);
        dest.writeLong(available2014Features);
        dest.writeLong(available2015Features);
        dest.writeLong(available2016Features);
        dest.writeLong(available2017Features);
        dest.writeLong(available2018Features);
        dest.writeLong(available2019Features);
        dest.writeLong(available2020Features);
        dest.writeLong(available2021Features);
        // A response with no method, or one that did not parse, writes null.
        dest.writeString(getTicketEncryptionMethod() == null ? null : getTicketEncryptionMethod().toString());
        // Eleven flags packed into one boolean array in this fixed order; adding or reordering a
        // flag changes the layout for the reading side too.
        dest.writeBooleanArray(new boolean[] {patient, readOnlyServer, admitted,allowRxRefill, showNonProductionWarning,inED, finlandEnv, careCompanionEnrolled, canRedirectToPasswordReset,
                maxPasswordResetTriesReached, usingBluetoothBeacons});
        dest.writeString(displayName);
        dest.writeString(myChartBrandingConfigurationUrl);
        dest.writeString(bannerLogoFileName);
        dest.writeStringList(allowedServiceAreas);
        dest.writeString(nowContextId);
        dest.writeStringList(allowedHosts);
        // Fields such as twoFactorStatus, communityConsentStatus, photoBase64, authUsername,
        // ssoUsernameForCache and pendingRefresh are not written, so the parcel does not carry
        // them.
        dest.writeInt(colorIndex);
    }
    //endregion IParcelable

    /**
     * Transforms an AuthenticateResponse from the new authentication service into an AuthenticateResponse with MyChart legacy information.
     */
    public AuthenticateResponse(com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse authenticateResponse)
    {
        // Because the feature set fields are final, they are filled with addAll on the sets that
        // are still empty.
        disabledFeatures.addAll(authenticateResponse.getFeatureInformation().getDisabledFeatures());
        enabledFeatures.addAll(authenticateResponse.getFeatureInformation().getEnabledFeatures());
        this.accountId = authenticateResponse.getAccountID();
        this.homeUrl = authenticateResponse.getHomeUrl();
        this.name = authenticateResponse.getName();
        this.legalName = authenticateResponse.getLegalName();
        // Stores the enum constant name, so here showTerms holds a name rather than the element
        // text that parse stores.
        this.showTerms = authenticateResponse.getShowTerms().name();
        this.loginResult = LoginResult.fromNewAuth(authenticateResponse.getStatus());
        this.ticket = authenticateResponse.getTicket();
        this.ticketTimeout = authenticateResponse.getTicketTimeout();
        this.deviceTimeout = authenticateResponse.getDeviceTimeout();
        this.patient = authenticateResponse.isPatient();
        this.readOnlyServer = authenticateResponse.isReadOnlyServer();
        this.admitted = authenticateResponse.isAdmitted();
        this.inED = authenticateResponse.isInED();
        this.allowRxRefill = authenticateResponse.getFeatureInformation().isAllowRxRefill();
        this.showNonProductionWarning = authenticateResponse.isShowNonProductionWarning();
        this.available2011Features = authenticateResponse.getAvailable2011Features();
        this.available2012Features = authenticateResponse.getAvailable2012Features();
        this.available2013Features = authenticateResponse.getAvailable2013Features();
        this.available2014Features = authenticateResponse.getAvailable2014Features();
        this.available2015Features = authenticateResponse.getAvailable2015Features();
        this.available2016Features = authenticateResponse.getAvailable2016Features();
        this.available2017Features = authenticateResponse.getAvailable2017Features();
        this.available2018Features = authenticateResponse.getAvailable2018Features();
        this.available2019Features = authenticateResponse.getAvailable2019Features();
        this.available2020Features = authenticateResponse.getAvailable2020Features();
        this.available2021Features = authenticateResponse.getAvailable2021Features();
        this.pendingRefresh = false;
        this.ticketEncryptionMethod = authenticateResponse.getMethod();
        // Converted through the integer code, so a status from the new model with no matching code
        // here becomes Unknown.
        this.twoFactorStatus = TwoFactorAuthenticationStatus.getEnum(authenticateResponse.getTwoFactorStatus().getValue());
        this.twoFactorAllowedDestinations = authenticateResponse.getTwoFactorAllowedDestinations();
        this.allowTrustedDevices = authenticateResponse.isAllowTrustedDevices();
        this.displayName = authenticateResponse.getDisplayName();
        this.communityConsentStatus = CommunityUtil.CommunityConsentStatus.getEnum(authenticateResponse.getCommunityConsentStatus());
        this.finlandEnv = authenticateResponse.isFinlandEnv();
        // Fresh lists replace the initializers' lists; Arrays.asList wraps each source array, and
        // addAll copies its elements in.
        this.allowedServiceAreas = new ArrayList<>();
        this.allowedServiceAreas.addAll(Arrays.asList(authenticateResponse.getAllowedServiceAreas()));
        this.nowContextId = authenticateResponse.getNowContextID();
        this.allowedHosts = new ArrayList<>();
        this.allowedHosts.addAll(Arrays.asList(authenticateResponse.getAllowedHosts()));
        this.ssoUsernameForCache = authenticateResponse.getSsoUsernameForCache();
        this.careCompanionEnrolled = authenticateResponse.isCareCompanionEnrolled();
        this.myChartBrandingConfigurationUrl = authenticateResponse.getMyChartBrandingConfigurationUrl();
        this.photoBase64 = authenticateResponse.getPhotoBase64();
        this.colorIndex = authenticateResponse.getColorIndex();
        this.canRedirectToPasswordReset = authenticateResponse.canRedirectToPasswordReset();
        this.maxPasswordResetTriesReached = authenticateResponse.isMaxPasswordResetTriesReached();
        this.usingBluetoothBeacons = authenticateResponse.isUsingBluetoothBeacons();
        this.authUsername = authenticateResponse.getAuthUsername();
        this.bannerLogoFileName = authenticateResponse.getBannerLogoFileName();
        // Side effect on the shared singleton: building this object passes the education content
        // source flags there, just as parse does.
        InlineEducationContextProvider.getInstance().setContentSourceFlags(Arrays.asList(authenticateResponse.getEducationContentSourceFlags()));
    }
}
