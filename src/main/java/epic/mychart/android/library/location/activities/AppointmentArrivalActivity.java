/*
 * Abstract base activity that hosts one fragment frame for an appointment-arrival workflow, with
 * subclasses supplying intent parsing, the user context, the first fragment and a cancel hook.
 * onCreate reads the extras, sets the layout, tints the status and action bars from the
 * organization theme, and shows the subclass's content fragment on a fresh start. As a component
 * host it routes fragment navigation: drilldowns go on the back stack, replacements clear it
 * first, and alerts are shown as dialogs. A back press on the root screen calls the cancel hook
 * before the normal back handling runs.
 */
package epic.mychart.android.library.location.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.component.NavigationType;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * Base activity for our appointment arrival notification workflow that handles the basic fragment shifting between the
 * setup/checkin screens.
 */
public abstract class AppointmentArrivalActivity extends PostLoginMyChartActivity implements IComponentHost {

    /**
     * Implement an additional method to handle onBackPressed.
     */
    public abstract void onCancelWorkflow();

    /**
     * Create the content fragment for the activity.
     * @return The content fragment.
     */
    public abstract Fragment createContentFragment();

    /**
     * Read data that was provided in an intent.
     * @param intent Intent that was passed into the created activity.
     */
    public abstract void readIntentExtras(Intent intent);

    /**
     * Retrieves the current user context.
     */
    public abstract UserContext getUserContext();

    /**
     * Initializes content and sets up theming for the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent, onCreate stops right after super, so no extras are read and no layout,
        // theme or fragment is set.
        if (intent == null) {
            return;
        }

        // Extras must be read before getUserContext is used below, because subclasses return a
        // field that readIntentExtras fills.
        readIntentExtras(intent);

        setContentView(R.layout.wp_apt_arrival_setup_activity);

        // Retrieve theme from the environment and apply appropriate colors.
        if (getUserContext() != null && getUserContext().getOrganization() != null && getUserContext().getOrganization().getTheme() != null) {
            IPETheme theme = getUserContext().getOrganization().getTheme();
            applyBrandedColors(theme);
        }

        // On re-creation the fragment manager restores the fragments it already holds, so creating
        // the content fragment again would add a second copy.
        if (savedInstanceState != null) {
            return;
        }

        Fragment detailsFragment = createContentFragment();
        showFragment(detailsFragment, false);
    }

    /**
     * Applies branded colors to the status bar and the action bar
     */
    private void applyBrandedColors(IPETheme theme) {
        int statusBarBackgroundColor = getResources().getColor(R.color.wp_Black);
        int headerColor = theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR);
        // Ratio 0.20 keeps 80% of the header color and mixes in 20% of wp_Black; the same blended
        // color is then used for the action bar so both bars match.
        int brandedStatusBarColor = ColorUtils.blendARGB(headerColor, statusBarBackgroundColor, 0.20f);
        getWindow().setStatusBarColor(brandedStatusBarColor);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(brandedStatusBarColor));
        }
    }

    /**
     * Shifts fragments for the workflow.
     */
    private void showFragment(Fragment fragmentToShow, boolean addToBackStack) {
        // A null fragment, from a subclass or from a component, is ignored.
        if (fragmentToShow == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added gets no operations, which leaves the transaction empty
        // so the check below skips the commit.
        if (!fragmentToShow.isAdded()) {
            transaction.replace(R.id.wp_fragment_frame, fragmentToShow);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
        }
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // IComponentHost
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void launchComponentFragment(Fragment fragmentToShow, NavigationType navigationType) {
        // Switching on a null navigationType throws NullPointerException, since Java switches on
        // an enum call ordinal on it.
        switch (navigationType) {
            case DRILLDOWN:
                showFragment(fragmentToShow, true);
                break;

            case REPLACEMENT:
                // popBackStack is given null and POP_BACK_STACK_INCLUSIVE before the new fragment is shown
                // without a back-stack entry.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // Clearing every back-stack entry first makes the replacement the root screen, so
                // a later back press reaches onCancelWorkflow.
                showFragment(fragmentToShow, false);
                break;

            case ALERT:
                // A non-dialog fragment sent as an ALERT is dropped without being shown; dialogs
                // are shown with an empty tag.
                if (fragmentToShow instanceof DialogFragment) {
                    DialogFragment dialog = (DialogFragment) fragmentToShow;
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @Override
    public void launchComponentFragmentWithSharedElements(Fragment fragmentToShow, NavigationType navigationType, Pair<View, String>[] sharedElements) {
        // Shared elements are discarded and the fragment is launched the same way as a plain
        // launch.
        launchComponentFragment(fragmentToShow, navigationType);
    }

    @Override
    public void setComponentTitle(String s) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            return;
        }

        // Title display is turned on and the home icon and custom view are turned off so that the
        // title set below is what the bar shows.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(false);

        setTitle(s);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Don't need to do anything
    }

    @Override
    public void setProgressPercent(int percentComplete) {
        // Don't need to do anything
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void setAppBarVisible(boolean showNavBar) {
        // The inherited app bar layout may be null, in which case the call does nothing.
        if (appBarLayout != null) {
            if (showNavBar) {
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismissProgress() {
        com.brivitra.patientengagement.core.component.ComponentHostDefaults.dismissProgress(this);
    }

    @Override
    public void setProgressVisible(boolean show) {
        com.brivitra.patientengagement.core.component.ComponentHostDefaults.setProgressVisible(this, show);
    }

    @Override
    public boolean isProgressVisible() {
        return com.brivitra.patientengagement.core.component.ComponentHostDefaults.isProgressVisible(this);
    }

    @Override
    public boolean shouldHandleWebServiceFailure(WebServiceFailedException e) {
        // This host reports that it handles no web-service failures itself.
        return false;
    }

    @Override
    public boolean handleWebServiceFailure(WebServiceFailedException e) {
        return false;
    }

    //////// PostLoginMyChartActivity //////////////

    @Override
    protected boolean restoreRetainedData(Object o) {
        return false;
    }

    @Override
    protected boolean isStandalone() {
        return true;
    }

    /**
     * The activity loads, retains and saves no data of its own; its content comes from the
     * fragment that the subclass creates.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected boolean isLoadingData() {
        return false;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected Object getRetainedData() {
        return null;
    }

    @Override
    protected void applyTheme(IPETheme ipeTheme) {

    }

    @Override
    protected void setupTitle() {

    }

    @Override
    protected void saveState(Bundle b) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }


    @Override
    public void onBackPressed() {
        // No back-stack entries means the back press is about to leave the root screen, so the
        // cancel hook runs; super then pops an entry or closes the activity in either case.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onCancelWorkflow();
        }
        super.onBackPressed();
    }
}
