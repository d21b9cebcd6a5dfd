package com.brivitra.patientengagement.authentication.login.models;

import android.content.Context;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.BannerFeature;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.brivitra.patientengagement.authentication.login.utilities.LoginDeepLinkHandler;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;
import com.brivitra.patientengagement.core.images.ICacheableImageDataSource;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * OrganizationLogin data model.
 * <p>
 * Represents an organization's branding and configuration data retrieved for presentation
 * to the user on the login screen.
 */
public class OrganizationLogin {
    /**
     * Describes the type of login event that has happened
     */
    public enum LoginAttemptType {
        /**
         * User logged in using username/password.
         */
        UsernamePassword,
        /**
         * User logged in using biometric authentication.
         */
        Biometric,
        /**
         * User logged in using passcode authentication.
         */
        Passcode,
        /**
         * User logged in using token authentication.
         */
        Token,
        /**
         * Any other login method.
         */
        Other
    }

    @SerializedName("PrimaryColor")
    private int primaryColor;
    @SerializedName("StatusBarColor")
    private int statusBarColor;
    @SerializedName("PositiveButtonColor")
    private int positiveButtonColor;
    @SerializedName("PositiveButtonTextColor")
    private int positiveButtonTextColor;
    @SerializedName("NeutralButtonColor")
    private int neutralButtonColor;
    @SerializedName("NeutralButtonTextColor")
    private int neutralButtonTextColor;
    /**
     * The JSON key contains a space, unlike its neighbours. It must match exactly, or the link
     * color stays 0.
     */
    @SerializedName("Link Color")
    private int linkColor;
    @SerializedName("BannerWarningColor")
    private int bannerWarningColor;
    @SerializedName("BannerInformationColor")
    private int bannerInformationColor;
    @SerializedName("BackgroundColor")
    private int backgroundColor;
    @SerializedName("BackgroundImageUrl")
    private String backgroundImageUrl;
    @SerializedName("ShortText")
    private String shortText;
    @SerializedName("LongText")
    private String longText;
    @SerializedName("LongTextHtml")
    private boolean longTextHtml;
    @SerializedName("OrgLogoUrl")
    private String orgLogoUrl;
    @SerializedName("Features")
    private List<BannerFeature> features;
    @SerializedName("Methods")
    private List<LoginMethod> methods;
    @SerializedName("HasConfigData")
    private boolean hasConfigData;
    @SerializedName("HasBrandingData")
    private boolean hasBrandingData;
    @SerializedName("BannerType")
    private Banner.BannerType bannerType;
    @SerializedName("BannerFeature")
    private BannerFeature bannerFeature;
    @SerializedName("UsernameText")
    private String usernameText;
    @SerializedName("PasswordText")
    private String passwordText;
    /**
     * Transient fields are left out of Gson serialization, so a cached copy comes back without
     * them and create() sets them again.
     */
    private transient boolean loadStarted;
    private transient IPhonebookEntry phonebookEntry;
    private transient LoginAttemptType loginAttemptType;

    /**
     * Gson uses this no-arg constructor when deserializing, so these defaults hold for any key
     * missing from the JSON.
     */
    private OrganizationLogin() {
        features = new ArrayList<>();
        methods = new ArrayList<>();
        hasConfigData = false;
        hasBrandingData = false;
        loadStarted = false;
        loginAttemptType = LoginAttemptType.Other;
    }

    /**
     * Creates an OrganizationLogin instance using externally retrieved IPhonebookEntry data
     *
     * @param context         The context used for loading the organization's data
     * @param phonebookEntry  The phonebook entry containing necessary details to retrieve its configuration and branding
     * @param locale          The locale for determining which language the data should be returned in
     * @param orgUpdateListener The listener that will be notified whenever the organization's information is updated after initial load
     * @return An OrganizationLogin instance that begins loading the remainder of its data as needed
     */
    public static OrganizationLogin create(Context context, IPhonebookEntry phonebookEntry, String locale, OrganizationLoginHelper.OrgUpdateListener orgUpdateListener) {
        // A cached copy is reused when one exists for this entry ID and locale. phonebookEntry
        // must be non-null, since its ID is read here.
        OrganizationLogin org = OrganizationLoginHelper.getCachedOrganization(context, phonebookEntry.getId(), locale);

        if (org == null) {
           org = new OrganizationLogin();
        }

        org.phonebookEntry = phonebookEntry;
        // Reset so that loadConfiguration below starts a load even if the returned instance had
        // started one before.
        org.loadStarted = false;
        org.loginAttemptType = LoginAttemptType.Other;
        // Loads only when this org has a webserver index. Otherwise it stays unloaded until a
        // later loadConfiguration call.
        org.loadConfiguration(context, locale, orgUpdateListener);
        return org;
    }

    /**
     * Returns the button color for primary UX actions on the login screen
     *
     * @return An android color representing the button color
     */
    public int getPositiveButtonColor() {
        return positiveButtonColor;
    }

    /**
     * Returns the button text color for the primary UX button
     *
     * @return An android color representing the text color
     */
    public int getPositiveButtonTextColor() {
        return positiveButtonTextColor;
    }

    /**
     * Returns the primary color used for this organization's login
     *
     * @return An android color representing the primary color
     */
    public int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Returns the status bar color for this organization's color scheme
     *
     * @return An android color representing the status bar color
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Returns the username string for this organization
     * @param c Context used for retrieving localized strings
     * @return The localized username string for this org, or default if one isn't provided
     */
    public String getUsername(Context c) {
        // Null or empty text falls back to the app's default username label.
        if (StringUtils.isNullOrEmpty(usernameText))
            return c.getResources().getString(R.string.wp_login_username);
        else
            return usernameText;
    }

    /**
     * Returns true once this org has white labeled data available for it
     * @return Boolean
     */
    public boolean isHasBrandingData() {
        return hasBrandingData;
    }

    /**
     * Returns true if this org has a short text available
     * @return Boolean value
     */
    public boolean hasShortText(){
        return !StringUtils.isNullOrEmpty(shortText);
    }

    /**
     * Returns true if this org has more banner details, either a longform text message or banner feature with more info
     * @return Boolean value
     */
    public boolean hasBannerDetails(){
        // Either a long message or a banner feature counts. If the feature's URL is empty,
        // getBannerUrl falls back to the long text.
        return !StringUtils.isNullOrEmpty(longText) || bannerFeature != null;
    }

    /**
     * Returns true if the banner presented for this org should be warning styled
     * @return Boolean value
     */
    public boolean isWarningBanner(){
        return bannerType == Banner.BannerType.WARNING;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setBannerInformationColor(int bannerInformationColor) {
        this.bannerInformationColor = bannerInformationColor;
    }

    public void setBannerType(Banner.BannerType bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerWarningColor(int bannerWarningColor) {
        this.bannerWarningColor = bannerWarningColor;
    }

    public void setHasBrandingData(boolean hasBrandingData) {
        this.hasBrandingData = hasBrandingData;
    }

    public void setHasConfigData(boolean hasConfigData) {
        this.hasConfigData = hasConfigData;
    }

    public void setBannerFeature(BannerFeature bannerFeature) {
        this.bannerFeature = bannerFeature;
    }

    /**
     * The HTML flag is kept with the text because getBannerUrl picks the deep link host from it.
     */
    public void setLongText(String longText, boolean longTextHtml) {
        this.longText = longText;
        this.longTextHtml = longTextHtml;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public void setLoginAttemptType(LoginAttemptType loginAttemptType) {
        this.loginAttemptType = loginAttemptType;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public void setNeutralButtonColor(int neutralButtonColor) {
        this.neutralButtonColor = neutralButtonColor;
    }

    public void setNeutralButtonTextColor(int neutralButtonTextColor) {
        this.neutralButtonTextColor = neutralButtonTextColor;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public void setPasswordText(String text) { this.passwordText = text; }

    public void setPositiveButtonColor(int positiveButtonColor) {
        this.positiveButtonColor = positiveButtonColor;
    }

    public void setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void addFeature(BannerFeature feature){
        features.add(feature);
    }

    public void setUsernameText(String usernameText) {
        this.usernameText = usernameText;
    }

    public void addMethod(LoginMethod method){
        methods.add(method);
    }

    /**
     * Needs phonebookEntry set. The entry's own methods are checked before the methods loaded from
     * configuration, which may still be empty while loading.
     */
    public boolean hasAnyLoginMethod(Context context){
        if(getPhonebookEntry().hasLoginMethod(context)){
            return true;
        }

        if(getPhonebookEntry().hasAlternateLoginMethod()){
            return true;
        }

        return getMethods().size() > 0;
    }

    /**
     * Clears only the text parts; bannerType and the HTML flag keep their values.
     */
    public void clearBannerText(){
        shortText = null;
        longText = null;
        bannerFeature = null;
    }

    public void clearFeatures(){
        features.clear();
    }

    public void clearMethods(){
        methods.clear();
    }

    public void loadConfiguration(Context context, String locale, OrganizationLoginHelper.OrgUpdateListener orgUpdateListener) {
        // Starts at most once per instance. loadStarted is set before populateOrganization, so any
        // later call is ignored. A null context or an index of -1 leaves loadStarted false, so a
        // later call can retry.
        if(context != null && OrganizationLoginHelper.getWebserverIndex(context, this) != -1 && !loadStarted){
            loadStarted = true;
            OrganizationLoginHelper.populateOrganization(context, this, phonebookEntry, locale, orgUpdateListener);
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ICacheableImageDataSource getBackgroundImageDataSource(){
        // Returns null, not an empty source, when there is no URL, so callers must check for it.
        if(StringUtils.isNullOrEmpty(backgroundImageUrl)) {
            return null;
        } else {
            return new ICacheableImageDataSource() {
                @Override
                public String getImageURL() {
                    return backgroundImageUrl;
                }
            };
        }
    }

    public int getBannerInformationColor() {
        return bannerInformationColor;
    }

    public int getBannerWarningColor() {
        return bannerWarningColor;
    }

    /**
     * Returns the shortText, ellipsized to an appropriate length provided there is a string provided
     * @param context Context to use for formatting the string
     * @return String for banner display
     */
    public String getEllipsizedShortText(Context context) {
        // Text over 100 characters is cut to its first 100 and placed into
        // wp_ellipsize_long_banner; e.g. 140 characters pass only the first 100. Text of exactly
        // 100 characters, or null, is returned unchanged.
        if(shortText != null && shortText.length() > 100){
            return context.getResources().getString(R.string.wp_ellipsize_long_banner,
                    shortText.substring(0, 100));
        } else {
            return shortText;
        }
    }

    public LoginAttemptType getLoginAttemptType() {
        return loginAttemptType;
    }

    public int getLinkColor() {
        return linkColor;
    }

    /**
     * Returns the live list, so a caller that changes it changes this org. getMethods below
     * behaves the same way.
     */
    public List<BannerFeature> getFeatures(){
        return features;
    }

    public List<LoginMethod> getMethods(){
        return methods;
    }

    public String getBannerUrl(){
        // A banner feature URL takes priority over the long text.
        if(bannerFeature != null && !StringUtils.isNullOrEmpty(bannerFeature.getUrl())){
            return bannerFeature.getUrl();
        } else if (!StringUtils.isNullOrEmpty(longText)) {
            try {
                // Encoded for use as a query value, e.g. "a b&c" becomes "a+b%26c".
                String encoded = URLEncoder.encode(longText, "UTF-8");
                // The HTML flag chooses which deep link host will render the text.
                String host = longTextHtml ? LoginDeepLinkHandler.hostLongStringHtml : LoginDeepLinkHandler.hostLongString;
                StringBuilder builder = new StringBuilder(100);
                builder.append(LoginDeepLinkHandler.epicHttpScheme)
                        .append(host)
                        .append("?")
                        .append(LoginDeepLinkHandler.paramString)
                        .append("=")
                        .append(encoded);
                return builder.toString();
            } catch(Exception e){
                e.printStackTrace();
                // An empty string, never null, signals that there is no link.
                return "";
            }
        } else {
            //No link provided to call to action
            return "";
        }
    }

    public int getNeutralButtonColor() {
        return neutralButtonColor;
    }

    public int getNeutralButtonTextColor() {
        return neutralButtonTextColor;
    }

    public String getPhonebookEntryId() {
        return phonebookEntry.getId();
    }

    public IImageDataSource getLogoImageDataSource(Context context){
        IApplicationComponentAPI appAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // The bundled banner drawable is used only for the branded app's own entry, and only when
        // no logo URL was sent. Every other case gets a URL source, which may carry a null or
        // empty URL.
        if(appAPI != null && appAPI.isBrandedApp() && getPhonebookEntryId().equals(appAPI.getBrandedPhonebookId(context)) && StringUtils.isNullOrEmpty(orgLogoUrl)){
            return new LocalImageDataSource(context, R.drawable.branding_login_banner);
        }
        return new ICacheableImageDataSource() {
            @Override
            public String getImageURL() {
                return orgLogoUrl;
            }
        };
    }

    public String getPasswordLabel(Context context){
        // Null or empty text falls back to the default password label.
        if(StringUtils.isNullOrEmpty(passwordText))
            return context.getResources().getString(R.string.wp_login_password);
        else
            return passwordText;
    }

    /**
     * Returns this organization's phonebook entry
     * @return A IPhonebookEntry instance
     */
    public IPhonebookEntry getPhonebookEntry() { return phonebookEntry; }
}
