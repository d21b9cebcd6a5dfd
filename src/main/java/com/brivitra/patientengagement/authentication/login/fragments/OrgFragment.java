/*
 * Builds and runs one organization's login screen. The fragment stores only the organization's id
 * and looks the organization up again on every use in a LoginViewModel shared through the
 * activity. Each change to the observed organization list runs refreshUi, which rebuilds the
 * banner, logo, login buttons, sign-up entry and feature rows, picks a default login mode, and may
 * open the prelogin web page or start a biometric or passcode prompt. Logins finish through the
 * passcode dialog callbacks, the biometric callbacks, the result of the prelogin page under
 * request code 999, or a local SAML broadcast whose organization id must match. setLoginOption
 * switches between the secondary-button group and the username/password container, and the
 * animating flag blocks new switches while the height animation runs.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.restrictedaccess.RestrictedAccessTokenStore;
import com.brivitra.patientengagement.authentication.login.activities.PreloginInternalWebViewActivity;
import com.brivitra.patientengagement.authentication.login.activities.SAMLLoginActivity;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.BannerFeature;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.LoginViewModel;
import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.LoginDeepLinkHandler;
import com.brivitra.patientengagement.authentication.login.views.UsernameAndLoginContainer;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.images.ICacheableImageDataSource;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import java.util.Collection;
import java.util.List;

/**
 * Acts as the observer of the view model's organization list and as the listener of its child
 * passcode dialogs, so both data updates and passcode results arrive directly in this fragment.
 */
public class OrgFragment extends Fragment implements Observer<List<OrganizationLogin>>, PasscodeDialogFragment.PasscodeListener {
    private ImageLoaderImageView orgLogo;
    private TextView orgBackupName;
    private View infoBanner;
    private TextView infoBannerText;
    private ImageView infoBannerIcon;
    private View secondaryLoginGroup;
    private LinearLayout secondaryLoginList;
    private TextView changeModes;
    private LinearLayout methodContent;
    private UsernameAndLoginContainer usernamePasswordContainer;
    private LinearLayout helpContainer;
    private LinearLayout featureContainer;
    private LoginViewModel loginViewModel;
    /**
     * Holds the chosen login mode. It stays NOTSET until setLoginOption is called with announce
     * true or after another mode has been recorded, so refreshUi keeps choosing the default until
     * then.
     */
    private LoginOption loginOption = LoginOption.NOTSET;
    /**
     * Set on the first call to tryLaunchWebLogin, whether or not a page opens, so that call is the
     * only one per fragment instance that can open the prelogin page.
     */
    private boolean webLoginStarted = false;
    /**
     * True from the start of animateMethodContentHeight until its animator ends. setLoginOption
     * ignores every call made during that time.
     */
    private boolean animating = false;
    private BroadcastReceiver samlReceiver;

    /**
     * NOTSET means no mode is recorded yet. HIDE_ALL hides both login groups and the switch link.
     */
    private enum LoginOption {
        NOTSET,
        SECONDARY,
        USERNAME_PASSWORD,
        HIDE_ALL
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 matches the request started in tryLaunchWebLogin. Other codes, and results
        // other than OK, are ignored.
        if(requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A passcode request is checked first, so when the page asks for both and both are
                // enabled, only the passcode dialog is shown. Each request also needs the matching
                // feature to be enabled for the organization.
                if (data.getBooleanExtra(PreloginInternalWebViewActivity.EXTRA_PASSCODE_REQUESTED, false)
                        && getOrganization().getPhonebookEntry().isPasscodeEnabled()) {
                    // passcode enabled
                    showPasscodePrompt();
                } else if (data.getBooleanExtra(PreloginInternalWebViewActivity.EXTRA_BIOMETRIC_REQUESTED, false)
                        && getOrganization().getPhonebookEntry().isBiometricLoginEnabled(getContext())) {
                    startBiometricLogin();
                }
            }
        }
    }

    /**
     * Returns true only when this call opened the prelogin page. refreshUi uses that result to
     * mark the view model as prompted.
     */
    private boolean tryLaunchWebLogin() {
        if (webLoginStarted) {
            return false;
        }
        webLoginStarted = true;
        IApplicationComponentAPI api = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // Only launch the web flow once, for the organization the application was launched with
        if (api != null && api.hasLaunchOrganization() && api.getLaunchOrganizationId(getContext()).equals(getOrganization().getPhonebookEntryId())) {
            if(!StringUtils.isNullOrWhiteSpace(getOrganization().getPhonebookEntry().getPreloginUrl())) {
                String url = getOrganization().getPhonebookEntry().getPreloginUrl();
                // Each enabled feature adds its flag to the URL. For example, with passcode and
                // biometrics both enabled, passcode=1 and then biologin=1 are appended.
                if (getOrganization().getPhonebookEntry().isPasscodeEnabled()) {
                    url = WebUtil.appendQueryParameter(url, "passcode", "1");
                }
                if (getOrganization().getPhonebookEntry().isBiometricLoginEnabled(getContext())) {
                    url = WebUtil.appendQueryParameter(url, "biologin", "1");
                }
                // Copies the organization's allowed hosts into an array of the same size so it can
                // be passed to makeIntent. The array keeps the collection's iteration order.
                Collection<? extends String> allowedHosts = getOrganization().getPhonebookEntry().getAllowedHosts();
                String[] allowed = new String[allowedHosts.size()];
                int i = 0;
                for (String host : allowedHosts) {
                    allowed[i++] = host;
                }
                startActivityForResult(PreloginInternalWebViewActivity.makeIntent(getContext(), url, allowed), 999);
                // The launch link is spent, so later starts of the launcher don't open the page again.
                IDeepLinkComponentAPI deepLinks = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);
                if (deepLinks != null) {
                    deepLinks.clearDeepLinkUrl();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when the organization resolves and has banner details. It passes the banner URL to
     * the same deep-link handler that openOrgLink uses.
     */
    private void showOrgInfo(){
        if(getOrganization() == null){
            return;
        }

        if(!getOrganization().hasBannerDetails()) {
            return;
        }

        LoginDeepLinkHandler.handleUrl(getContext(), getOrganization(), getOrganization().getBannerUrl());
    }

    /**
     * Uses the organization's name as the prompt's label. The two callbacks run only if a hosting
     * application is registered.
     */
    private void startBiometricLogin() {
        BiometricUtils.showBiometricPrompt(getActivity(), getOrganization().getPhonebookEntry().getName(), new BiometricUtils.IOnBiometricLogin() {
            @Override
            public void onMaxAttempts() {
                // After too many failed attempts the host is told for this organization, an alert
                // is shown, and the mode is reset to NOTSET. The refresh then chooses the default
                // mode again from the organization's current settings.
                IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
                if (hostingApplication == null) {
                    return;
                }
                hostingApplication.onMaxAttemptsReachedForBiometrics(getActivity(), getOrganization().getPhonebookEntryId());

                AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlert(getContext(), null, null, getResources().getString(R.string.wp_login_new_alert_biometric_changed_error), true);
                alert.setOkButton(getContext(), null);
                alert.show(getChildFragmentManager(), null);
                loginOption = LoginOption.NOTSET;
                refreshUi();
            }

            @Override
            public void onSuccess() {
                IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
                if (hostingApplication == null) {
                    return;
                }
                // Logs in with the username and device token that the host has stored for this
                // organization id. This is the same helper that onDeviceTokenLogin uses, with only
                // the last argument different.
                LoginHelper.loginWithBiometricOrPasscode(getContext(), getOrganization(), hostingApplication.getDeviceTokenLoginUsername(getOrganization().getPhonebookEntryId()), hostingApplication.getDeviceLoginToken(getOrganization().getPhonebookEntryId()), true);
            }
        });
    }

    private void showPasscodePrompt() {
        // The dialog is shown through the child fragment manager, so onAttachFragment connects it
        // to this fragment as its listener.
        PasscodeDialogFragment f = PasscodeDialogFragment.newInstance(getOrganization().getPrimaryColor(), getOrganization().getPhonebookEntryId());
        f.show(getChildFragmentManager(), null);
    }

    @Override
    public void onMaxAttemptsReached() {
        // The passcode dialog calls this when no tries are left. It shows the alert and resets the
        // mode the same way the biometric onMaxAttempts does.
        AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlert(getContext(), null, null, getResources().getString(R.string.wp_login_alert_passcode_wrong_no_more_tries), true);
        alert.setOkButton(getContext(), null);
        alert.show(getChildFragmentManager(), null);

        loginOption = LoginOption.NOTSET;
        refreshUi();
    }

    private void launchSignUp(){
        IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
        if(hostingApplication == null) {
            return;
        }

        // Hands the phonebook entry to the host, which owns the sign-up workflow. Nothing happens
        // if no host is registered.
        hostingApplication.launchSignUpWorkflow(getActivity(), getOrganization().getPhonebookEntry());
    }

    private void bindInfoBanner(@NonNull OrganizationLogin org){
        // Without short text the banner is hidden and its text and click handler are cleared, so a
        // banner from an earlier refresh does not stay on screen.
        if(org.hasShortText()){
            infoBanner.setVisibility(View.VISIBLE);
            SpannableString st;
            // Only a banner with details gets the highlighted "tap for more" wording and a click
            // handler. Otherwise the plain short text is shown and the banner cannot be tapped.
            if(org.hasBannerDetails()){
                String shortText = org.getEllipsizedShortText(getContext());
                String message = getResources().getString(R.string.wp_login_banner_tap_for_more, shortText);
                String emptyMessage = getResources().getString(R.string.wp_login_banner_tap_for_more, "");
                st = new SpannableString(message);
                // Formatting with an empty short text leaves only the template's own wording.
                // Finding it inside the full message gives the span to colour and bold. For
                // example, a 20-character message whose fixed wording is its last 12 characters
                // gives index 8 and end 20.
                int index = message.indexOf(emptyMessage);
                int end = index + emptyMessage.length();

                st.setSpan(new ForegroundColorSpan(org.getLinkColor()), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                st.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                infoBanner.setOnClickListener((v) -> showOrgInfo());
            }else{
                st = new SpannableString(org.getEllipsizedShortText(getContext()));
                infoBanner.setOnClickListener(null);
            }
            infoBannerText.setText(st);
            // Warning banners take the warning color and the outline icon. Information banners
            // take the information color and the gray icon.
            infoBanner.setBackgroundColor(!org.isWarningBanner() ? org.getBannerInformationColor() : org.getBannerWarningColor());
            infoBannerIcon.setImageDrawable(getResources().getDrawable(!org.isWarningBanner() ? R.drawable.wp_information_circle_gray : R.drawable.wp_information_circle_outline));
        }else{
            infoBanner.setVisibility(View.GONE);
            infoBannerText.setText("");
            infoBanner.setOnClickListener(null);
        }
    }

    /**
     * Each OrgFragment registers its own receiver in onCreate, so every instance receives each
     * SAML broadcast. It returns early when the intent is null or the organization does not
     * resolve.
     */
    public void handleSamlResult(Intent intent) {
        if(intent == null) {
            return;
        }
        if(getOrganization() == null) {
            return;
        }
        String orgId, clientId, verifier;
        orgId = intent.getStringExtra(SAMLLoginActivity.EXTRA_ORGANIZATION_ID);
        clientId = intent.getStringExtra(SAMLLoginActivity.EXTRA_CLIENT_ID);
        verifier = intent.getStringExtra(SAMLLoginActivity.EXTRA_VERIFIER);
        // All three extras must be non-blank, or the result is ignored.
        if (StringUtils.isNullOrWhiteSpace(orgId)
                || StringUtils.isNullOrWhiteSpace(clientId)
                || StringUtils.isNullOrWhiteSpace(verifier)) {
            return;
        }
        // Only the fragment whose organization id equals the broadcast's id, ignoring case, starts
        // the SAML login.
        if(getOrganization().getPhonebookEntryId().equalsIgnoreCase(orgId)) {
            LoginHelper.loginWithSaml(getActivity(), getOrganization(), clientId, verifier, false);
        }
    }
    
    private void addExtraFeatures(@NonNull OrganizationLogin org){
        // refreshUi calls this every time the organization list changes, so the container is
        // cleared first to avoid adding the same rows again.
        featureContainer.removeAllViews();
        // The infection-control row is added only when a prelogin status token is stored for this
        // organization and both component APIs are available.
        if (RestrictedAccessTokenStore.isTokenAvailable(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, org.getPhonebookEntryId())) {
            IInfectionControlComponentAPI infectionControlComponentAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);
            IApplicationComponentAPI app = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
            if (infectionControlComponentAPI != null && app != null) {
                // Before login there is no session theme: the view takes the organization's own, as
                // the card's colors do.
                app.loadThemeForServer(org.getPhonebookEntry(), false, app.getAppId(), theme -> {
                    View covidView = infectionControlComponentAPI.getInfectionControlView(getContext(), getActivity(), org.getPhonebookEntry(), theme);
                    if (covidView != null) {
                        // Adds a full-width divider 2 pixels high above the infection-control
                        // view. The pair is appended whenever the theme callback runs, so its
                        // position relative to the banner features depends on when
                        // loadThemeForServer calls back.
                        View view = new View(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        view.setLayoutParams(lp);
                        view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.wp_VeryLightGrey, null));
                        featureContainer.addView(view);
                        addFeatureView(covidView);
                    }
                });
            }
        }
        // Adds one row per banner feature, in the order the organization returns them. The icon
        // comes from the feature's image URL, and a tap opens the feature's URL through the
        // deep-link handler.
        for(BannerFeature feature: org.getFeatures()){
            View featureView = createFeatureView(feature.getName(), org, new ICacheableImageDataSource() {
                @Override
                public String getImageURL() {
                    return feature.getImageUrl();
                }
            });
            addFeatureView(featureView);
            featureView.setOnClickListener((v) -> {
                openOrgLink(feature.getUrl());
            });
        }
    }

    private void addSignUpButton(@NonNull OrganizationLogin org) {
        // The container is cleared before the host check, so without a host the sign-up entry from
        // an earlier refresh is also removed.
        helpContainer.removeAllViews();
        IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
        if (hostingApplication == null) {
            return;
        }
        // The host decides whether sign-up is offered for this phonebook entry. The entry uses a
        // local person-with-plus icon.
        if (hostingApplication.canLaunchSignUpWorkflow(getContext(), org.getPhonebookEntry())) {
            View helpView = createHelpView(
                    getResources().getString(R.string.wp_login_sign_up),
                    org,
                    new LocalImageDataSource(getContext(), R.drawable.wp_person_with_plus));
            addHelpView(helpView);
            helpView.setOnClickListener(v -> launchSignUp());
        }
    }

    /**
     * Builds the buttons in a fixed order: biometrics, then passcode, then each SAML method that
     * is not hidden. This order decides which button receives the accessibility focus event in
     * setLoginOption.
     */
    private void addSecondaryLoginButtons(@NonNull OrganizationLogin org){
        secondaryLoginList.removeAllViews();
        // add biometric button
        if(org.getPhonebookEntry().isBiometricLoginEnabled(getContext())){
            // mutate is called before the tint so that the white tint applies to this drawable's
            // own state and not to state shared with other uses of the same resource.
            BitmapDrawable biometricDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.wp_icon_biometric);
            Drawable wrapped = biometricDraw.mutate();
            wrapped.setTint(getResources().getColor(R.color.wp_White));
            View buttonView = createSecondaryButton(org, getResources().getString(R.string.wp_login_login_with_biometrics), new LocalImageDataSource(biometricDraw), true);
            buttonView.setOnClickListener(v -> startBiometricLogin());
            addSecondaryButtonView(buttonView);
        }

        // add passcode button
        if(org.getPhonebookEntry().isPasscodeEnabled()) {
            BitmapDrawable passcodeDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.wp_icon_keypad);
            Drawable wrapped = passcodeDraw.mutate();
            wrapped.setTint(getResources().getColor(R.color.wp_White));
            View buttonView = createSecondaryButton(org, getResources().getString(R.string.wp_login_login_with_passcode), new LocalImageDataSource(passcodeDraw), true);
            buttonView.setOnClickListener(v -> showPasscodePrompt());
            addSecondaryButtonView(buttonView);
        }

        // add saml buttons
        for (LoginMethod method : org.getMethods()) {
            if(!SAMLLoginActivity.shouldHideLoginMethod(method)) {
                boolean primary = SAMLLoginActivity.isPrimaryLoginMethod(method);
                View buttonView = createSecondaryButton(org, method.getName(), new ICacheableImageDataSource() {
                    @Override
                    public String getImageURL() {
                        return method.getImageUrl();
                    }
                }, primary);
                addSecondaryButtonView(buttonView);
                buttonView.setOnClickListener((v) -> {
                    openOrgLink(method.getUrl());
                });
            }
        }
    }

    /**
     * Runs from onCreateView and from every onChanged. It returns early until the view model
     * exists and the list contains this fragment's organization id.
     */
    private void refreshUi(){

        if(getOrganization() == null){
            return;
        }

        bindInfoBanner(getOrganization());

        // The logo is made visible and the name text hidden up front. The listener swaps them,
        // showing the organization's name as text in place of the image.
        orgLogo.setLoadingListener(() -> {
            orgBackupName.setVisibility(View.VISIBLE);
            orgLogo.setVisibility(View.GONE);
        });
        orgBackupName.setText(getOrganization().getPhonebookEntry().getName());
        orgBackupName.setVisibility(View.GONE);

        orgLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        orgLogo.setContentDescription(getOrganization().getPhonebookEntry().getName());
        orgLogo.setVisibility(View.VISIBLE);
        orgLogo.loadImage(getOrganization().getLogoImageDataSource(getContext()), null, null, null, null, false);

        // Rebuilds all the dynamic content before the mode is chosen, because setLoginOption reads
        // the heights of these groups and focuses the first secondary button.
        addSecondaryLoginButtons(getOrganization());
        usernamePasswordContainer.bindOrganizationLogin(getOrganization());
        addSignUpButton(getOrganization());
        addExtraFeatures(getOrganization());

        // Prefers other login methods, then username and password, and hides everything when
        // neither exists. The default is applied without animation or announcement, so loginOption
        // stays NOTSET and the next refresh runs this choice again.
        if(loginOption == LoginOption.NOTSET) {
            if (getOrganization().hasAnyLoginMethod(getContext())) {
                setLoginOption(LoginOption.SECONDARY, false, false);
            } else if(getOrganization().getPhonebookEntry().isUsernamePasswordEnabled()) {
                setLoginOption(LoginOption.USERNAME_PASSWORD, false, false);
            } else {
                setLoginOption(LoginOption.HIDE_ALL, false, false);
            }
        }

        // tryLaunchWebLogin returns true at most once per fragment instance, so markPrompted is
        // called here at most once.
        if(tryLaunchWebLogin()) {
            loginViewModel.markPrompted();
        }

        // Runs on every refresh. Whether it actually starts depends on the organization and on the
        // view model's shouldShowPrompt.
        autoStartLogin();
    }

    /**
     * Does nothing unless the organization has branding data and the view model reports that a
     * prompt should be shown. Biometrics is preferred over passcode, which is the opposite of the
     * order used in onActivityResult.
     */
    private void autoStartLogin() {
        if (!getOrganization().isHasBrandingData()) {
            return;
        }
        if (loginViewModel.shouldShowPrompt(getContext())) {
            if (getOrganization().getPhonebookEntry().isBiometricLoginEnabled(getContext())) {
                startBiometricLogin();
            } else if (getOrganization().getPhonebookEntry().isPasscodeEnabled()) {
                showPasscodePrompt();
            }
        }
    }

    /**
     * animate and announce are true only when the user taps the switch link. refreshUi passes
     * false for both.
     */
    private void setLoginOption(LoginOption option, boolean animate, boolean announce){
        if(animating){
            return;
        }

        // A repeated call with the recorded mode does nothing. A NOTSET field never matches a real
        // mode, so default choices are applied again on each refresh.
        if(loginOption == option){
            return;
        }

        // currentHeight is read from the group about to be hidden, and targetHeight is read after
        // the swap. getHeight returns the size from the last layout pass, so a group never laid
        // out gives 0 and the height animation is skipped.
        int currentHeight = 0;
        int targetHeight = 0;
        String switchOptionLabel = "";
        if(option == LoginOption.USERNAME_PASSWORD) {
            currentHeight = secondaryLoginGroup.getHeight();
            usernamePasswordContainer.setVisibility(View.VISIBLE);
            secondaryLoginGroup.setVisibility(View.GONE);
            targetHeight = usernamePasswordContainer.getHeight();
            if(animate){
                fadeView(usernamePasswordContainer, true);
            }

            switchOptionLabel = getResources().getString(R.string.wp_login_use_other_options);
            // The link back to the other options appears only if the organization has any other
            // login method.
            changeModes.setVisibility(getOrganization().hasAnyLoginMethod(getContext()) ? View.VISIBLE : View.GONE);
            if(announce && AccessibilityUtil.isAccessibilityEnabled(getContext())){
                usernamePasswordContainer.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }else if(option == LoginOption.SECONDARY){
            currentHeight = usernamePasswordContainer.getHeight();
            usernamePasswordContainer.setVisibility(View.GONE);
            secondaryLoginGroup.setVisibility(View.VISIBLE);
            targetHeight = secondaryLoginGroup.getHeight();
            if(animate){
                fadeView(secondaryLoginGroup, true);
            }

            switchOptionLabel = getResources().getString(R.string.wp_login_use_username_or_password, getOrganization().getUsername(getContext()), getOrganization().getPasswordLabel(getContext()));
            // The link to username and password appears only if that login is enabled. The label
            // is built from the organization's own username and password wording.
            changeModes.setVisibility(getOrganization().getPhonebookEntry().isUsernamePasswordEnabled() ? View.VISIBLE : View.GONE);
            if(announce && AccessibilityUtil.isAccessibilityEnabled(getContext())){
                secondaryLoginList.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }else if(option == LoginOption.HIDE_ALL){
            // Both groups and the link are hidden. The label stays empty, and no height animation
            // runs because both heights stay 0.
            usernamePasswordContainer.setVisibility(View.GONE);
            secondaryLoginGroup.setVisibility(View.GONE);
            changeModes.setVisibility(View.GONE);
        }

        // For example, switching from a 400-pixel username container to a 250-pixel button group
        // animates the method area's height from 400 to 250.
        if(animate && currentHeight != 0 && targetHeight != 0){
            animateMethodContentHeight(currentHeight, targetHeight);
        }
        changeModes.setText(switchOptionLabel);
        changeModes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes from username/password to the secondary buttons, and from any other
                // mode to username/password. The option used is the one captured when this
                // listener was set.
                LoginOption newOption = option == LoginOption.USERNAME_PASSWORD ? LoginOption.SECONDARY : LoginOption.USERNAME_PASSWORD;
                setLoginOption(newOption, true, true);
            }
        });
        // Records the mode only for announced switches or when a mode was already recorded. This
        // keeps the first default choice unrecorded.
        if (announce || loginOption != LoginOption.NOTSET) {
            loginOption = option;
        }
    }

    /**
     * Must run before refreshUi, which uses every field set here.
     */
    private void getViews(@NonNull View view){
        infoBanner = view.findViewById(R.id.wp_info_banner);
        infoBannerText = view.findViewById(R.id.wp_info_banner_text);
        infoBannerIcon = view.findViewById(R.id.wp_info_banner_icon);
        orgLogo = view.findViewById(R.id.wp_org_logo);
        orgBackupName = view.findViewById(R.id.wp_org_backup_name);
        secondaryLoginGroup = view.findViewById(R.id.wp_secondary_login_group);
        secondaryLoginList = view.findViewById(R.id.wp_secondary_login_list);
        changeModes = view.findViewById(R.id.wp_change_modes);
        methodContent = view.findViewById(R.id.wp_method_content);
        usernamePasswordContainer = view.findViewById(R.id.wp_username_password);
        helpContainer = view.findViewById(R.id.wp_help_container);
        featureContainer = view.findViewById(R.id.wp_feature_container);
    }

    private void addFeatureView(View feature) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        featureContainer.addView(feature, lp);
    }

    private void addHelpView(View help){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives each help view an equal share of the container's spare space.
        lp.weight = 1;
        helpContainer.addView(help, lp);
    }

    private void addSecondaryButtonView(View button){
        int margin = getResources().getDimensionPixelSize(R.dimen.wp_login_button_margin);
        int spacing = getResources().getDimensionPixelSize(R.dimen.wp_login_button_spacing);
        // The first button gets no top gap and each later one gets the spacing. For example, with
        // a margin of 16 and a spacing of 8, the first button's margins are 16, 0, 16, 0 and the
        // second's are 16, 8, 16, 0.
        int marginTop = secondaryLoginList.getChildCount() == 0 ? 0 : spacing;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, marginTop, margin, 0);
        secondaryLoginList.addView(button, lp);
    }

    /**
     * Sets methodContent to a fixed pixel height on each frame, and the height stays at the final
     * value after the animation ends.
     */
    private void animateMethodContentHeight(int from, int to){
        animating = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = methodContent.getLayoutParams();
                layoutParams.height = val;
                methodContent.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the flag here lets setLoginOption accept new calls again.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Called by the passcode dialog after a correct code. It logs in with the username and device
     * token it supplies.
     */
    @Override
    public void onDeviceTokenLogin(String username, String deviceToken) {
        LoginHelper.loginWithBiometricOrPasscode(getContext(), getOrganization(), username, deviceToken, false);
    }

    private View createFeatureView(@NonNull String name, @NonNull OrganizationLogin org, IImageDataSource imageDataSource){
        View v;
        // The layout is inflated without a parent, so the params of its root element are dropped.
        // addFeatureView supplies full-width, wrap-content params when it adds the row.
        v = LayoutInflater.from(getContext()).inflate(R.layout.wp_login_extra_features, null);
        ImageLoaderImageView extraImage = v.findViewById(R.id.wp_feature_icon);
        extraImage.loadImageWithProcessor(imageDataSource, null, null, null, new ImageLoaderImageView.IImageProcessor() {
            @Override
            public Drawable processImage(BitmapDrawable drawable) {
                // Icons are tinted with the organization's primary color after they load.
                UiUtil.tintDrawable(drawable, org.getPrimaryColor());
                return drawable;
            }
        });
        TextView nameText = v.findViewById(R.id.wp_feature_name);
        nameText.setText(name);
        return v;
    }

    private View createHelpView(@NonNull String name, @NonNull OrganizationLogin org, IImageDataSource imageDataSource){
        View v;
        // Inflated the same way as the feature row, and sized by addHelpView.
        v = LayoutInflater.from(getContext()).inflate(R.layout.wp_login_help, null);
        ImageLoaderImageView extraImage = v.findViewById(R.id.wp_help_icon);
        extraImage.loadImageWithProcessor(imageDataSource, null, null, null, new ImageLoaderImageView.IImageProcessor() {
            @Override
            public Drawable processImage(BitmapDrawable drawable) {
                UiUtil.tintDrawable(drawable, org.getPrimaryColor());
                return drawable;
            }
        });
        TextView nameText = v.findViewById(R.id.wp_help_name);
        nameText.setText(name);
        return v;
    }

    private View createSecondaryButton(@NonNull OrganizationLogin org, @NonNull String buttonText, IImageDataSource imageDataSource, boolean primary){
        View v;
        v = LayoutInflater.from(getContext()).inflate(R.layout.wp_login_secondary_button, null);
        // Each button gets its own mutated copy of the background so that each button can take a
        // different tint.
        Drawable drawable = getResources().getDrawable(R.drawable.wp_login_button);
        drawable.mutate();
        drawable.setTint(primary ? org.getPositiveButtonColor() : org.getNeutralButtonColor());
        v.setBackground(drawable);
        ImageLoaderImageView extraImage = v.findViewById(R.id.wp_button_icon);
        extraImage.loadImageWithProcessor(imageDataSource, null, null, null, new ImageLoaderImageView.IImageProcessor() {
            @Override
            public Drawable processImage(BitmapDrawable drawable) {
                // Icons are forced to white so they contrast with the tinted background.
                UiUtil.tintDrawable(drawable, Color.WHITE);
                return drawable;
            }
        });
        TextView buttonTextView = v.findViewById(R.id.wp_button_text);
        buttonTextView.setText(buttonText);
        buttonTextView.setTextColor(primary ? org.getPositiveButtonTextColor() : org.getNeutralButtonTextColor());
        return v;
    }

    /**
     * Makes the view visible before fading it in. A fade-out hides the view only when the
     * animation ends.
     */
    private void fadeView(View target, boolean in){
        target.setVisibility(View.VISIBLE);

        AlphaAnimation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!in) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        target.startAnimation(animation);
    }

    /**
     * Stores only the phonebook id, which getOrganization uses to look the organization up in the
     * view model.
     */
    public static OrgFragment newInstance(OrganizationLogin organization){
        OrgFragment fragment = new OrgFragment();
        Bundle args = new Bundle();
        args.putString("Org_Id", organization.getPhonebookEntryId());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null before onCreate sets the view model, without the id argument, or while the list
     * does not yet contain the id. Each call searches the current list, so updates to the
     * organization are picked up.
     */
    private OrganizationLogin getOrganization(){
        if(loginViewModel == null){
            return null;
        }

        if(getArguments() != null && getArguments().containsKey("Org_Id")){
            return loginViewModel.findLoginByPhonebookId(getArguments().getString("Org_Id"));
        }

        return null;
    }

    /**
     * Used for banner-feature and SAML buttons. It passes the activity to the deep-link handler.
     */
    public void openOrgLink(String url) {
        LoginDeepLinkHandler.handleUrl(getActivity(), getOrganization(), url);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Passcode dialogs are shown through the child fragment manager, so they attach here,
        // including ones the manager restores. This routes their callbacks back to this fragment.
        if (childFragment instanceof PasscodeDialogFragment) {
            ((PasscodeDialogFragment)childFragment).setListener(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null){
            // The view model is scoped to the activity, so all OrgFragments in it share one
            // organization list.
            loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
            // LiveData delivers changes only while this fragment is at least started, which comes
            // after onCreateView, so refreshUi runs with the views already bound.
            loginViewModel.getLoginOrganizations(getContext()).observe(this, this);
        }
        // The receiver is registered for the fragment's whole life and is removed in onDestroy.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(SAMLLoginActivity.ACTION_SAML_LOGIN);
        samlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null) {
                    handleSamlResult(intent);
                }
            }
        };
        broadcastManager.registerReceiver(samlReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the first refresh, which fills them if the organization is
        // already in the list.
        View v = inflater.inflate(R.layout.wp_login_org, container, false);
        getViews(v);
        refreshUi();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(samlReceiver != null) {
            // Matches the registration made in onCreate.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(samlReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the secondary buttons on each resume, so biometric and passcode availability is
        // checked again against the current context. Before the list holds this organization,
        // onChanged's refreshUi adds them once it does.
        if (getOrganization() != null) {
            addSecondaryLoginButtons(getOrganization());
        }
    }

    @Override
    public void onChanged(List<OrganizationLogin> organizationLogins) {
        // Every update of the list rebuilds the whole screen for this fragment's organization.
        refreshUi();
    }
}
