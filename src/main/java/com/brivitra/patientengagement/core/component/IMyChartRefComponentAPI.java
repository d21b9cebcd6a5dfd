package com.brivitra.patientengagement.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An interface which defines functionality related to login and secondary login methods.
 */
public interface IMyChartRefComponentAPI extends IComponentAPI {
    /**
     * Determines if login is enabled.
     */
    boolean isLoginEnabled();

    /**
     * Determines whether referral can be used on the device.
     *
     * @param context        The android context.
     * @return Whether referral can be used.
     */
    boolean canUseRef(Context context);

    /**
     * Creates a referral activity intent.
     *
     * @param patientContext The patient context.
     * @param context        The android context.
     * @param userReadableReason A user readable reason for the referral.
     * @param refReason      A code representing why referral was requested.
     * @param requestAsMFA   True if the request is being made for multi-factor authentication.
     * @return An intent to launch the referral activity.
     */
    Intent createReferralIntent(PatientContext patientContext, Context context, String userReadableReason, String refReason, boolean requestAsMFA);

    /**
     * Prompts for a secondary login.
     *
     * @param context        The android context.
     */
    void promptSecondaryLogin(Context context);

    /**
     * Creates a login intent.
     *
     * @param context        The android context.
     */
    Intent createLoginIntent(Context context);

    /**
     * Checks if the device supports login.
     *
     * @param context        The android context.
     * @return Whether login is supported on the device.
     */
    boolean isLoginSupported(Context context);

    /**
     * Returns all available secondary login methods.
     *
     * @param context        The android context.
     * @return {@link SecondaryLoginMethod} A list of available secondary login methods.
     */
    List<SecondaryLoginMethod> getAvailableLoginMethods(Context context);

    /**
     * Checks if a secondary login method is available.
     *
     * @return  True if a secondary login method is available
     */
    boolean hasSecondaryLogin();

    /**
     * Returns a string which describes the login authentication method.
     *
     * @param appContext       Instance of the current application's context.
     * @return The login authentication description.
     */
    String getLoginDescription(Context appContext);

    /**
     * Gets the language tag the app works in.
     * @param withCountry Whether the tag names the country too, as "en-US" does and "en" does not.
     * @return The language tag.
     */
    String getLanguageTag(boolean withCountry);

    /**
     * Creates an intent for the referral view.
     *
     * @return The intent for the referral view.
     */
    Intent createRefViewIntent(PatientContext patientContext, Context context, String layout, String businessLabelKey, String refMessageRsrcIDKey, String fallbackMessage);


    /**
     * Creates a referral view.
     *
     * @return View A new created referral view.
     */
    View createRefView(Context context, String buttonResetRsrcID, String keyLabelKey, String titleRsrcIDKey, String fallbackEnterPasscodeMsg, String fallbackUseBiometricsMsg, boolean showCancel, boolean isAutoTriggered, boolean disableNFC, boolean disableRoute, String locale, boolean underlineLinks, String scheme, String routeParamsJson);

    /**
     * Opens referral settings.
     *
     * @param context       Instance of the current application's context.
     */
    void openRefSettings(Context context);

    /**
     * Gets the intent for the referral help.
     */
    Intent createRefHelpIntent(Context context);

    /**
     * Get the referral theme.
     */
    IPETheme getRefTheme();

    /**
     * Gets whether referral is locked.
     *
     * @return Whether referral is locked.
     */
    boolean isReferralLocked();

    /**
     * Stores a given username and the server's device token for it, for future device login.
     * @param username The username
     * @param deviceToken The device token
     */
    void storeLoginPair(String username, String deviceToken);

    /**
     * Resets the referral state.
     */
    void resetRefState();

    /**
     * Clears the referral cache.
     */
    void clearRefCache();

    /**
     * Sets the last user to log into this device.
     *
     * @param username           The last user.
     */
    void setLastLoginUser(String username);

    /**
     * Gets the value for a referral string key.
     * @param key       String referral key.
     * @param required  Whether the string is required.
     * @return String   String referral key value.
     */
    String getRefKeyValue(String key, boolean required);
    /**
     * Gets the current locale.
     * @return The current locale.
     */
    Locale getCurrentLocale();

    /**
     * Gets the locale used by referral.
     *
     * @return The referral locale.
     */
    Locale getRefLocale();

    /**
     * Creates an intent for the referral status.
     */
    Intent createRefStatusIntent(PatientContext patientContext, Context context, String refID);

    /**
     * Records a referral event.
     */
    void recordRefEvent(String actionID, String errorID, boolean isSuccess);

    /**
     * Gets a referral specific label.
     * @param formatString The string to format.
     * @return String referral specific resource.
     */
    String getRefLabel(String formatString);

    /**
     * Parses a date string to a Date object.
     *
     * @param dateStr The date string to be parsed.
     * @return date as date object.
     */
    Date parseRefDate(String dateStr);

    /**
     * Gets the referral environment name.
     *
     * @return The environment name.
     */
    String getRefEnvironmentName();

    /**
     * Get the class type for the Referral activity.
     *
     * @return The class type for Referral activity.
     */
    Class<? extends Activity> getRefActivityClass();

    /**
     * Sets a named referral flag.
     *
     * @param name  The name of the flag.
     * @param value The value of the flag.
     */
    void setRefFlag(String name, boolean value);

    /**
     * Sets whether referral is enabled.
     *
     * @param enabled Whether referral is enabled.
     */
    void setRefEnabled(boolean enabled);

    /**
     * Gets whether referral is enabled.
     */
    boolean isRefEnabled();

    /**
     * Gets whether secondary login is enabled.
     */
    boolean isSecondaryLoginEnabled();

    /**
     * Gets whether referral is available.
     */
    boolean isRefAvailable();

    /**
     * Refreshes the referral state.
     *
     * @param context The android context.
     */
    void refreshRefState(Context context);

    /**
     * Represents all possible secondary login methods.
     */
    enum SecondaryLoginMethod {
        /**
         * getAvailableLoginMethods returns these in a List, so several may be available at once.
         * Nothing in this enum ranks them; any priority comes from the list order the
         * implementation chooses. Ordinals follow declaration order (PASSCODE 0, BIOMETRIC 1,
         * TOUCHID 2, FACEID 3). Storing ordinal() or relying on compareTo breaks if entries are
         * inserted or reordered, while storing name() survives reordering but not renaming.
         */
        PASSCODE,
        /**
         * Declared as its own constant beside TOUCHID and FACEID, not as a group containing them.
         * An equality check against BIOMETRIC alone therefore never matches either of those two.
         */
        BIOMETRIC,
        /**
         * Distinct from BIOMETRIC and FACEID. Code that switches on this enum must handle it
         * explicitly or it lands in the default branch.
         */
        TOUCHID,
        /**
         * Last declared value, with the highest ordinal. Appending after it keeps existing
         * ordinals stable, but inserting earlier shifts them.
         */
        FACEID
    }
}
