/*
 * Runs the login screen: a pager of organization cards over a background tinted for the shown
 * organization, with indicator dots, a manage-organizations button and a more-options menu.
 * onCreate takes the activity-scoped LoginViewModel, observes its organization list and registers
 * a local receiver for login events; onCreateView looks up the views and wires their listeners.
 * Each successful list load goes through onChanged, which fills the adapter, picks the last used
 * organization once and retries a pending token deep link. Page changes go to onOrgSelected, which
 * recolors the screen and rebuilds the dots. Login broadcasts toggle the loading view and either
 * open the main activity or show an error dialog.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.LoginViewModel;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationPagerAdapter;
import com.brivitra.patientengagement.authentication.login.utilities.SamlSessionManager;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import java.util.List;
import java.util.Set;

public class LoginFragment extends Fragment implements Observer<List<OrganizationLogin>> {
    
    /**
     * The key used to pass a selected organization to this fragment to use as the initially displayed
     * organization.
     */
    public static final String SELECTED_ORG_ID = "LoginFragment.Extras_Selected_Org_Id";

    //Constants used to parse and launch login from token.
    private static final String LOGIN_TOKEN_KEY = "tokenlogin";
    /**
     * LOGIN_TOKEN_KEY is compared with the URI host, while the username, authtoken, orgid and
     * federatedlogout keys are compared with query parameter names.
     */
    private static final String LOGIN_TOKEN_USERNAME_KEY = "username";
    private static final String LOGIN_TOKEN_AUTH_TOKEN_KEY = "authtoken";
    private static final String LOGIN_TOKEN_ORG_ID_KEY = "orgid";
    private static final String LOGIN_TOKEN_FEDERATED_LOGOUT_KEY = "federatedlogout";

    /**
     * Request code passed to startActivityForResult in launchOrgSelection and matched again in
     * onActivityResult.
     */
    private final int ORG_SELECTION_REQUEST = 1001;

    //The model used to pass data to the UI
    private LoginViewModel _loginModel;

    //The view pager and its adapter.
    private ViewPager2 _orgPager;
    private OrganizationPagerAdapter _orgAdapter;

    //Used to decide if the initial org card should be the last one the user used
    private boolean _preselectedOrg = false;

    //The current background image
    private ImageLoaderImageView _orgBackground;

    //The manage organizations button
    private View _manageOrgButton;

    //The icon on the manage orgs button
    private ImageView _manageOrgButtonIcon;

    //The text on the manage orgs button
    private TextView _manageOrgButtonText;

    //The loading view used to indicate that login is happening.
    private View _loadingView;

    //This is the layout container for the indicator dots which show the user how many organizations are available.
    private LinearLayout _indicatorDots;

    //This button will display a menu which allows the user to visit the preferences.
    private View _moreInfoView;

    /**
     * Organization and page count the dots were last built for, so setUpIndicatorDots can skip
     * rebuilding when neither changed. They start as null and 0, so the first call from initViews
     * (no adapter yet, null org) returns early without touching the dot layout.
     */
    private OrganizationLogin _dotsSetUpForOrg;
    private int _dotsSetUpForNumber;

    //This receiver allows the LoginFragment to listen for the login events.
    private BroadcastReceiver _loginBroadcastReceiver;

    /**
     * @return a new instance of this fragment.
     */
    public static LoginFragment getInstance() {
        // Each call builds a new fragment with no arguments, so nothing carries over from an
        // earlier instance.
        return new LoginFragment();
    }

    /**
     * Required public constructor
     */
    public LoginFragment() {
        //Required empty public constructor
    }

    /**
     * Must run before initViews, which uses every one of these fields.
     */
    private void getViews(View view) {
        _orgPager = view.findViewById(R.id.wp_org_pager);
        _orgBackground = view.findViewById(R.id.wp_org_background);
        _manageOrgButton = view.findViewById(R.id.wp_manage_organizations);
        _manageOrgButtonIcon = view.findViewById(R.id.wp_manage_organizations_icon);
        _manageOrgButtonText = view.findViewById(R.id.wp_manage_organizations_text);
        _loadingView = view.findViewById(R.id.wp_loading_view);
        _indicatorDots = view.findViewById(R.id.wp_org_indicator_dots);
        _moreInfoView = view.findViewById(R.id.wp_more_info);
    }

    /**
     * Returning from organization selection reloads the pager from the model's current list
     * through onChanged, whatever the result code, then moves to the organization the selection
     * screen named, if the adapter holds it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ORG_SELECTION_REQUEST:
                onChanged(_loginModel.getLoginOrganizations(getContext()).getValue());
                if (data != null && data.hasExtra(SELECTED_ORG_ID)) {
                    String phonebookId = data.getStringExtra(SELECTED_ORG_ID);
                    // indexOfOrganization gives -1 when the ID is not in the adapter; the pager
                    // then stays on the page onChanged left it on.
                    int index = _orgAdapter.indexOfOrganization(phonebookId);
                    if (index != -1) {
                        _orgPager.setCurrentItem(index);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.wp_login_fragment, container, false);
        // Views are found and wired before the fragment hands its layout back, so every later
        // callback can rely on the fields being set.
        getViews(view);
        initViews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // The model is scoped to the hosting activity, so it outlives this fragment's view;
            // observing with this fragment as lifecycle owner delivers list changes to onChanged
            // while the fragment is started.
            _loginModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
            _loginModel.getLoginOrganizations(getContext()).observe(this, this);
        }

        //Initialize the broadcast receiver
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Only LoginHelper.LoginEventAction broadcasts reach handleLoginEvent; the receiver is
        // registered here and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LoginHelper.LoginEventAction);
        _loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    handleLoginEvent(intent);
                }
            }
        };
        broadcastManager.registerReceiver(_loginBroadcastReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. The deep link is cleared only once a token login has started,
        // so an unusable link is checked again on each resume and each successful organization
        // load.
        handleTokenLogin();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_loginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_loginBroadcastReceiver);
        }
    }

    private void handleTokenLogin() {
        //Get various bits of datat from the URL.
        IDeepLinkComponentAPI deepLinkManager = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class);
        if (deepLinkManager == null) {
            return;
        }
        String url = deepLinkManager.getDeepLinkUrl();
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return;
        }
        String command = uri.getHost();
        if (StringUtils.isNullOrEmpty(command)) {
            return;
        }
        //Make sure the command is a token exchange
        if (!StringUtils.areEqual(command, LOGIN_TOKEN_KEY)) {
            return;
        }
        //Get the rest of the parameters out of the query string.
        String username = null;
        String authToken = null;
        String orgId = null;
        // Defaults to true, so only a federatedlogout parameter that Boolean.parseBoolean reads as
        // false clears the external logout URL; for example federatedlogout=false or
        // federatedlogout=yes both clear it, while omitting the parameter does not.
        boolean federatedLogout = true;
        Set<String> names = uri.getQueryParameterNames();
        for (String paramName : names) {
            if (StringUtils.areEqual(paramName, LOGIN_TOKEN_USERNAME_KEY)) {
                username = uri.getQueryParameter(paramName);
            } else if (StringUtils.areEqual(paramName, LOGIN_TOKEN_AUTH_TOKEN_KEY)) {
                authToken = uri.getQueryParameter(paramName);
            } else if (StringUtils.areEqual(paramName, LOGIN_TOKEN_ORG_ID_KEY)) {
                orgId = uri.getQueryParameter(paramName);
            } else if (StringUtils.areEqual(paramName, LOGIN_TOKEN_FEDERATED_LOGOUT_KEY)) {
                federatedLogout = Boolean.parseBoolean(uri.getQueryParameter(paramName));
            }
        }
        // Runs before the model and parameter checks, so the external logout URL is cleared even
        // when no login is started.
        if (!federatedLogout) {
            SamlSessionManager.clearExternalLogoutUrl();
        }
        //Find the org whose ID was given in the URL
        if (_loginModel == null) {
            return;
        }
        if ((StringUtils.isNullOrEmpty(username) || StringUtils.isNullOrEmpty(authToken) || StringUtils.isNullOrEmpty(orgId))) {
            return;
        }
        // When no loaded organization matches, the method stops here; onChanged calls it again
        // after each successful load, which covers links that arrive before the list is ready.
        OrganizationLogin login = _loginModel.findLoginByPhonebookId(orgId);
        if (login == null) {
            return;
        }
        //Call the login helper to perform the token login.
        LoginHelper.loginWithToken(getContext(), login, username, authToken, true);
        //Tell the deep link manager to scrap the URL.
        deepLinkManager.clearDeepLinkUrl();
    }

    private void handleLoginEvent(Intent intentWithParameters) {
        // Codes other than the three handled below leave the screen unchanged.
        LoginHelper.LoginEventCode code = LoginHelper.getLoginEventCode(intentWithParameters);
        switch (code) {
            case START_LOGIN:
                showLoadingIndicator();
                // The keyboard can only be hidden through a focused view's window token, so
                // nothing is done when no view has focus.
                if (getActivity() != null && getActivity().getWindow().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case LOGIN_SUCCESS:
                hideLoadingIndicator();
                launchMainActivity();
                break;
            case LOGIN_ERROR:
                hideLoadingIndicator();
                showLoginErrorAlert(LoginHelper.getLoginResultCode(intentWithParameters), LoginHelper.getOrgIdFromIntent(intentWithParameters));
                break;
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the main activity as the root of a fresh task, and finish
     * ends the login activity. If the component API is missing, nothing happens and the user stays
     * on this screen with the loading view already hidden.
     */
    private void launchMainActivity() {
        IMyChartRefComponentAPI componentAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (componentAPI != null) {
            Intent intent = componentAPI.createLoginIntent(getContext());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Organization-specific title and message are used only when the intent's org ID resolves to a
     * loaded organization; otherwise the title stays null and the general failure text is shown.
     */
    private void showLoginErrorAlert(LoginHelper.LoginResultCode loginResult, String orgId) {
        String message = null;
        String title = null;
        OrganizationLogin selectedOrganization = null;
        if (!StringUtils.isNullOrEmpty(orgId)) {
            selectedOrganization = _loginModel.findLoginByPhonebookId(orgId);
            if (selectedOrganization != null) {
                message = loginResult.getErrorMessage(getContext(), selectedOrganization);
                title = loginResult.getErrorTitle(getContext(), selectedOrganization);
            }
        }
        if (message == null) {
            message = getContext().getResources().getString(R.string.wp_login_failed_general);
        }

        final IAuthenticationComponentHostingApplication application = HostingApplicationProvider.getHostingApplication();
        // The reset-password dialog needs all four conditions: the can-reset result code, a
        // hosting application, a resolved organization and the host's consent for that
        // organization. Any other case gets a plain OK dialog.
        if (loginResult == LoginHelper.LoginResultCode.MAX_PASSWORD_EXCEEDED_CAN_RESET && application != null && selectedOrganization != null && application.canLaunchResetPasswordWorkflow(getContext(), selectedOrganization.getPhonebookEntry())) {
            // Copied into a final local so the anonymous click listener can capture it.
            final OrganizationLogin resetLogin = selectedOrganization;
            AlertUtil.AlertDialogFragment dialog = AlertUtil.makeAlert(getContext(), null, title, message, true);
            // The button label is built from the organization's own password label.
            dialog.setPositiveButton(getString(R.string.wp_login_max_attempts_exceeded_can_reset_password_button, selectedOrganization.getPasswordLabel(getContext())), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    application.launchResetPasswordWorkflow(getContext(), resetLogin.getPhonebookEntry());
                }
            });
            dialog.setNegativeButton(getString(R.string.wp_generic_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing
                }
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            dialog.show(getChildFragmentManager(), null);
        } else {
            AlertUtil.AlertDialogFragment dialog = AlertUtil.makeAlert(getContext(), null, title, message, true);
            dialog.setOkButton(getContext(), (dialog1, which) -> {
                //do nothing
            });
            dialog.show(getChildFragmentManager(), null);
        }
    }

    private void hideLoadingIndicator() {
        _loadingView.setVisibility(View.GONE);
    }

    private void showLoadingIndicator() {
        _loadingView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Applies the default colors before any organization is loaded; _orgAdapter is still null
        // here, so setUpIndicatorDots counts zero pages and returns early.
        onOrgSelected(null);

        final IMyChartRefComponentAPI componentAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        final IAuthenticationComponentHostingApplication application = HostingApplicationProvider.getHostingApplication();
        // Badges show without organization cards unless the host asks to hide organization
        // selection; with no hosting application they default to shown.
        boolean shouldShowBadgesWithoutOrgCards;
        if (application != null) {
            shouldShowBadgesWithoutOrgCards = !application.shouldHideOrgSelection(getContext());
        } else {
            shouldShowBadgesWithoutOrgCards = true;
        }
        _orgAdapter = new OrganizationPagerAdapter(this, shouldShowBadgesWithoutOrgCards);
        _orgPager.setAdapter(_orgAdapter);
        // With no hosting application, the manage button keeps the visibility set in the layout.
        if (application != null) {
            _manageOrgButton.setVisibility(application.shouldHideOrgSelection(getContext()) ? View.GONE : View.VISIBLE);
        }

        //Launch the org selection activity
        _manageOrgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchOrgSelection();
            }
        });

        // Every page change recolors the screen and rebuilds the dots for the organization at that
        // position, which may be null.
        _orgPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onOrgSelected(_orgAdapter.getOrganization(position));
            }
        });

        //Set up the more info view
        _moreInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), v);
                popupMenu.getMenuInflater().inflate(R.menu.wp_login_menu_options, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the preferences item is consumed; returning false for any other
                        // item leaves it to default handling.
                        if (item.getItemId() == R.id.wp_login_option_preferences) {
                            launchAppPreferences();
                            return true;
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        _moreInfoView.setContentDescription(getResources().getString(R.string.wp_login_accessibility_more_options));
        // The more-options button is shown only when the component API exists and reports that
        // login is supported.
        _moreInfoView.setVisibility(componentAPI != null && componentAPI.isLoginSupported(getContext()) ? View.VISIBLE : View.GONE);
    }

    private void launchAppPreferences() {
        IMyChartRefComponentAPI componentAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        IAuthenticationComponentHostingApplication application = HostingApplicationProvider.getHostingApplication();
        // Opening help requires an accepted EULA; otherwise the tap does nothing.
        if (componentAPI != null && application != null && application.isEULAAccepted()) {
            Intent intent = componentAPI.createRefHelpIntent(getContext());
            startActivity(intent);
        }
    }

    private void launchOrgSelection() {
        Intent orgSelectionIntent;
        IAuthenticationComponentHostingApplication application = HostingApplicationProvider.getHostingApplication();
        // Without a hosting application or an accepted EULA, nothing is launched. When launched,
        // the result comes back to onActivityResult under ORG_SELECTION_REQUEST.
        if (application != null && application.isEULAAccepted()) {
            orgSelectionIntent = application.getOrgSelectionIntent(getContext());
            startActivityForResult(orgSelectionIntent, ORG_SELECTION_REQUEST);
        }
    }

    @Override
    public void onChanged(List<OrganizationLogin> organizationLogins) {
        // Lists delivered while loading or after a failed load are ignored.
        if (organizationLogins != null && _loginModel._loadingStatus == LiveModel.LoadingStatus.SUCCESS) {
            List<OrganizationLogin> logins = _loginModel.getAvailableOrganizations(getContext());
            // With no available organizations, the user is sent straight to organization selection
            // instead of seeing an empty pager.
            if (logins.size() == 0) {
                launchOrgSelection();
            } else {
                _loginModel.refreshLoginConfigs(getContext());
                // Sets the offscreen limit above the page count, for example 4 for three
                // organizations, so every page stays built while swiping.
                _orgPager.setOffscreenPageLimit(logins.size() + 1);
                _orgAdapter.setOrganizations(logins);
                // The first page is chosen before onOrgSelected so the colors and dots match the
                // page actually shown.
                selectFirstOrgToShow();
                onOrgSelected(_orgAdapter.getOrganization(_orgPager.getCurrentItem()));
                if (_loginModel.isRefreshPending()) {
                    // The pending flag is cleared before launching, so one pending refresh opens
                    // organization selection only once.
                    _loginModel.setRefreshPending(false);
                    launchOrgSelection();
                }
            }
            // A token deep link the app was opened with waits for the organizations to load.
            handleTokenLogin();
        }
    }

    /**
     * Runs its lookup only once per fragment instance, so later reloads keep the user's current
     * page. If the last used ID is missing or matches no page, the pager stays where it is.
     */
    private void selectFirstOrgToShow() {
        if (_preselectedOrg) {
            return;
        }
        _preselectedOrg = true;
        String phonebookId = LoginHelper.getLastLoginOrgId(getContext());
        if (phonebookId != null) {
            for (int i = 0; i < _orgAdapter.getItemCount(); i++) {
                OrganizationLogin login = _orgAdapter.getOrganization(i);
                if (login != null && login.getPhonebookEntryId() != null && login.getPhonebookEntryId().equals(phonebookId)) {
                    _orgPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * A null organization, used at startup and for any page the adapter has no organization for,
     * gives the default look: bar tint at alpha 30, no image, default status bar and link colors.
     */
    private void onOrgSelected(OrganizationLogin currentOrganization) {
        //Set up the background image
        int linkColor;
        if (currentOrganization != null) {
            _orgBackground.setBackgroundColor(currentOrganization.getBackgroundColor());
            _orgBackground.loadImage(currentOrganization.getBackgroundImageDataSource(), null, null, null, null, false);
            getActivity().getWindow().setStatusBarColor(currentOrganization.getStatusBarColor());
            linkColor = currentOrganization.getLinkColor();
        } else {
            _orgBackground.setBackgroundColor(OrganizationLoginHelper.withAlpha(getResources().getColor(R.color.wp_DefaultLoginBarTint), 30));
            _orgBackground.setImage(null);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.wp_DefaultLoginStatusBarTint));
            linkColor = getResources().getColor(R.color.wp_text_link);
        }

        //Tint the text and icon to match the selected organization
        _manageOrgButtonText.setTextColor(linkColor);
        BitmapDrawable icon = (BitmapDrawable) getResources().getDrawable(R.drawable.wp_pencil);
        // mutate gives this drawable its own state, so tinting it does not recolor other users of
        // the same pencil resource.
        icon.mutate();
        icon.setTint(linkColor);
        _manageOrgButtonIcon.setImageDrawable(icon);

        //Update the indicator dots
        setUpIndicatorDots(currentOrganization);
    }

    /**
     * For a null organization, the last dot is filled; for example, with three pages and null, dot
     * 2 is filled. Otherwise the filled dot is the organization's index in the model's available
     * list.
     */
    private void setUpIndicatorDots(OrganizationLogin currentOrg) {
        int numberOfOrgs = _orgAdapter == null ? 0 : _orgAdapter.getItemCount();
        int indexOfSelectedOrg;
        if (currentOrg == null) {
            indexOfSelectedOrg = numberOfOrgs - 1;
        } else {
            indexOfSelectedOrg = _loginModel.getAvailableOrganizations(getContext()).indexOf(currentOrg);
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.wp_indictor_dot_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.wp_general_margin);

        //Decide if we need to fully set up the indicator views
        if(_dotsSetUpForNumber == numberOfOrgs && _dotsSetUpForOrg == currentOrg){
            return;
        }

        //Set up the layout
        _dotsSetUpForNumber = numberOfOrgs;
        _dotsSetUpForOrg = currentOrg;
        _indicatorDots.removeAllViews();
        // With fewer than two pages, the dots are hidden, but the state above is still recorded,
        // so the same state returns early next time.
        if (numberOfOrgs < 2) {
            _indicatorDots.setVisibility(View.GONE);
            return;
        } else {
            _indicatorDots.setVisibility(View.VISIBLE);
        }

        String currentOrgName;
        if (currentOrg != null) {
            currentOrgName = currentOrg.getPhonebookEntry().getName();
        } else {
            currentOrgName = getResources().getString(R.string.wp_login_accessibility_add_org_card);
        }

        //Add the dots
        _indicatorDots.setContentDescription(getResources().getString(R.string.wp_login_accessibility_view_pager, currentOrgName, numberOfOrgs + ""));
        for (int i = 0; i < numberOfOrgs; i++) {
            ImageView dot = new ImageView(getContext());
            if (i == indexOfSelectedOrg) {
                dot.setImageDrawable(getResources().getDrawable(R.drawable.wp_indicator_filled));
            } else {
                dot.setImageDrawable(getResources().getDrawable(R.drawable.wp_indicator_outline));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
            dot.setElevation(margin);
            // Each dot gets the full margin on the left and half on the right, and the last dot
            // gets the full margin on both sides; with a 16 px margin, dots sit 24 px apart and
            // both ends get 16 px.
            int rightMargin = i == (numberOfOrgs - 1) ? margin : (margin / 2);
            params.setMargins(margin, margin, rightMargin, margin);
            _indicatorDots.addView(dot, params);

            // Only when accessibility is on do the unselected dots become tappable with their own
            // descriptions; the selected dot gets neither.
            if (AccessibilityUtil.isAccessibilityEnabled(getContext()) && i != indexOfSelectedOrg) {
                // The loop index is copied into a final local so each click listener keeps its own
                // page position.
                final int position = i;
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _orgPager.setCurrentItem(position, true);
                    }
                });

                OrganizationLogin organization = _orgAdapter.getOrganization(position);
                String orgName;
                if (organization != null) {
                    orgName = organization.getPhonebookEntry().getName();
                } else {
                    orgName = getResources().getString(R.string.wp_login_accessibility_add_org_card);
                }
                dot.setContentDescription(getResources().getString(R.string.wp_login_accessibility_view_pager_dot_selection, orgName));
            }
        }
    }
}
