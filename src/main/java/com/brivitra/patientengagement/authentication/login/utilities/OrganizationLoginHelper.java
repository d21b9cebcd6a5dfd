package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.Banner;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.BannerFeature;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.brivitra.patientengagement.authentication.login.models.LoginConfig;
import com.brivitra.patientengagement.authentication.login.models.LoginConfigParser;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.section.InfoBanner;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.IPhonebookEntry;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Loads and keeps the login card data of organizations: the user's organizations in the order
 * they were added, each organization's branding and login configuration, and a cached copy of
 * each card per phonebook id and locale.
 */
public class OrganizationLoginHelper {
    private static final String PREFS_NAME = "OrganizationLoginHelper_Prefs";
    private static final String WEBSERVERS_KEY = "Webservers";
    private static final String CACHE_KEY_PREFIX = "OrganizationLogin_";

    public interface OrgUpdateListener {
        void onOrganizationUpdated(OrganizationLogin organization);
    }

    private OrganizationLoginHelper() {
    }

    /**
     * The color with its alpha replaced (0 to 255).
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * The organization's place among the user's organizations, or -1 when the user has not added it.
     */
    public static int getWebserverIndex(Context context, OrganizationLogin org) {
        return getWebservers(context).indexOf(org.getPhonebookEntryId());
    }

    /**
     * Adds an organization the user chose to the end of their organizations; the login screen
     * shows a card for each.
     */
    public static void addWebserver(Context context, String phonebookId) {
        List<String> webservers = getWebservers(context);
        if (!webservers.contains(phonebookId)) {
            webservers.add(phonebookId);
            getPrefs(context).edit().putString(WEBSERVERS_KEY, new Gson().toJson(webservers)).apply();
        }
    }

    /**
     * The phonebook ids of the user's organizations, in the order the login screen shows them.
     */
    public static List<String> getWebservers(Context context) {
        String json = getPrefs(context).getString(WEBSERVERS_KEY, null);
        return json == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }

    /**
     * The card saved when the organization was last loaded in this locale, or null.
     */
    public static OrganizationLogin getCachedOrganization(Context context, String phonebookId, String locale) {
        String json = getPrefs(context).getString(CACHE_KEY_PREFIX + phonebookId + "_" + locale, null);
        return json == null ? null : new Gson().fromJson(json, OrganizationLogin.class);
    }

    /**
     * Fills the card from the phonebook entry, the organization's theme (from the application
     * component) and its login configuration: the JSON form, or the XML form when the server has
     * no JSON form. Each part that arrives is cached and reported to the listener.
     */
    public static void populateOrganization(Context context, OrganizationLogin org, IPhonebookEntry entry, String locale, OrgUpdateListener listener) {
        final Context appContext = context.getApplicationContext();
        org.setUsernameText(entry.getLoginIdLabel());
        org.setPasswordText(entry.getPasswordLabel());
        org.setOrgLogoUrl(entry.getLogoUrl());
        org.setBannerInformationColor(ContextCompat.getColor(appContext, R.color.wp_login_banner_information));
        org.setBannerWarningColor(ContextCompat.getColor(appContext, R.color.wp_login_banner_warning));
        if (!org.isHasBrandingData()) {
            setColors(appContext, org, ContextCompat.getColor(appContext, R.color.wp_text_link),
                    ContextCompat.getColor(appContext, R.color.wp_DefaultLoginStatusBarTint),
                    ContextCompat.getColor(appContext, R.color.wp_White),
                    withAlpha(ContextCompat.getColor(appContext, R.color.wp_DefaultLoginBarTint), 30));
        }

        IApplicationComponentAPI app = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        if (app != null) {
            app.loadThemeForServer(entry, false, app.getAppId(), theme -> {
                if (theme == null) {
                    return;
                }
                setColors(appContext, org, theme.getBrandedColor(appContext, IPETheme.BrandedColor.TINT_COLOR),
                        theme.getBrandedColor(appContext, IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR),
                        theme.getBrandedColor(appContext, IPETheme.BrandedColor.HEADER_TEXT_COLOR),
                        theme.getBrandedColor(appContext, IPETheme.BrandedColor.BACKGROUND_COLOR));
                org.setHasBrandingData(true);
                onUpdated(appContext, org, locale, listener);
            });
        }

        LoginServiceClient.fetchLoginInfoWithSupportedApps(entry.getUrl(), null, config -> {
            setConfiguration(org, config);
            onUpdated(appContext, org, locale, listener);
        }, error -> LoginServiceClient.loadLoginInfo(entry.getUrl() + "LoginConfiguration.xml", new LoginServiceClient.LoginInfoCallback() {
            @Override
            public void onLoginInfoReceived(LoginConfigParser response) {
                setConfiguration(org, response);
                onUpdated(appContext, org, locale, listener);
            }

            @Override
            public void onFailure() {
                // The card keeps its cached configuration, if any.
            }
        }));
    }

    /**
     * Links and the organization's color take the tint; the status bar and main buttons the
     * header's colors; other buttons are white with tinted text.
     */
    private static void setColors(Context context, OrganizationLogin org, int tint, int header, int headerText, int background) {
        org.setPrimaryColor(tint);
        org.setLinkColor(tint);
        org.setStatusBarColor(header);
        org.setPositiveButtonColor(header);
        org.setPositiveButtonTextColor(headerText);
        org.setNeutralButtonColor(ContextCompat.getColor(context, R.color.wp_White));
        org.setNeutralButtonTextColor(tint);
        org.setBackgroundColor(background);
    }

    private static void setConfiguration(OrganizationLogin org, LoginConfig config) {
        clearConfiguration(org);
        Banner banner = config.getBanner();
        if (banner != null) {
            org.setBannerType(banner.getBannerType());
            org.setShortText(banner.getShortText());
            org.setLongText(banner.getLongText(), false);
            org.setBannerFeature(banner.getFeature());
        }
        if (config.getFeatures() != null) {
            for (BannerFeature feature : config.getFeatures()) {
                org.addFeature(feature);
            }
        }
        if (config.getMethods() != null) {
            for (LoginMethod method : config.getMethods()) {
                org.addMethod(method);
            }
        }
    }

    private static void setConfiguration(OrganizationLogin org, LoginConfigParser config) {
        clearConfiguration(org);
        InfoBanner banner = config.getInfoBanner();
        if (banner != null) {
            org.setBannerType(banner.getBannerType());
            org.setShortText(banner.getShortText());
            org.setLongText(banner.getLongText(), banner.isLongTextHtml());
            Map<String, String> feature = banner.getFeature();
            if (feature != null) {
                org.setBannerFeature(new BannerFeature(feature.get("Name"), feature.get("Url"), feature.get("ImageUrl")));
            }
        }
        if (config.getFeatures() != null) {
            for (Map<String, String> item : config.getFeatures().getItems()) {
                org.addFeature(new BannerFeature(item.get("Name"), item.get("Url"), item.get("ImageUrl")));
            }
        }
        if (config.getLoginMethods() != null) {
            for (Map<String, String> item : config.getLoginMethods().getItems()) {
                org.addMethod(new LoginMethod(item.get("Name"), item.get("Url"), item.get("ImageUrl")));
            }
        }
    }

    private static void clearConfiguration(OrganizationLogin org) {
        org.clearBannerText();
        org.clearFeatures();
        org.clearMethods();
        org.setBannerType(Banner.BannerType.UNKNOWN);
        org.setHasConfigData(true);
    }

    private static void onUpdated(Context context, OrganizationLogin org, String locale, OrgUpdateListener listener) {
        getPrefs(context).edit().putString(CACHE_KEY_PREFIX + org.getPhonebookEntryId() + "_" + locale, new Gson().toJson(org)).apply();
        listener.onOrganizationUpdated(org);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
