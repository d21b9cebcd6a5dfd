/*
 * Drives the organization-selection screens through Robolectric against a portal server that each
 * test starts from the stubs data directory, with the phonebook URL property pointed at it. Tests
 * cover the state grouping and the country filter, search, location filtering through a shadowed
 * geocoder, the dialog for a refused location, and adding an organization through the
 * preferred-providers and login screens. The open helpers must run before shownServer or any use
 * of the activity, list, servers and searchBox fields, because they fill those fields. Activity
 * results are passed between screens by hand with receiveResult.
 */
package epic.mychart.android.library.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivitra.patientengagement.authentication.login.fragments.LoginFragment;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import portal.Portal;

/** Organization selection from its intents, against the portal stand-in (device locale en-US). */
@RunWith(RobolectricTestRunner.class)
public class OrganizationSelectionTest {
    /** The device's geocoder, answering with the address set here. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test can only
         * reach it through this field. The value stays set across tests, and each round of a test
         * replaces it before clicking the location filter.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Gives the same single address for any coordinates and any maxResults. List.of throws
            // NullPointerException on a null element, so any test that uses this shadow must set
            // address first.
            return List.of(address);
        }
    }

    /**
     * Used to grant permissions, to reach the LocationManager, and to read the saved server.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Portal portal;
    private WebServerListActivity activity;
    private ListView list;
    private ServerSearchAdapter servers;
    private EditText searchBox;

    @Before
    public void startPortal() throws Exception {
        // Each test gets its own server read from the same data directory, which is resolved
        // against the working directory.
        portal = Portal.start(0, new File("stubs/portal/data"));
        // Set before any activity is built, because the lists are loaded from this URL; the next
        // Before overwrites it.
        System.setProperty(PhonebookLoader.PHONEBOOK_URL_PROPERTY, portal.getBaseUrl());
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /**
     * Records the started activity and its views in the fields that shownServer and the tests
     * read. It waits until the sectioned list has an adapter before anything reads the lists.
     */
    private ExpandableListView open(WebServerListActivity started) throws InterruptedException {
        activity = started;
        ExpandableListView states = activity.findViewById(R.id.wp_WebServers_SectionedList);
        AppDriver.waitFor(() -> states.getExpandableListAdapter() != null);
        list = activity.findViewById(R.id.wp_WebServers_ServerList);
        // Assumes the plain list's adapter is a ServerSearchAdapter; any other adapter throws
        // ClassCastException here.
        servers = (ServerSearchAdapter)list.getAdapter();
        // The search box is looked up under the custom view of the support action bar.
        searchBox = activity.getSupportActionBar().getCustomView().findViewById(R.id.wp_webserversearch_searchbox);
        return states;
    }

    private ExpandableListView open() throws InterruptedException {
        // Builds the screen with a default intent and no extras, the path used when it is opened
        // directly.
        return open(Robolectric.buildActivity(WebServerListActivity.class).setup().get());
    }

    /**
     * Returns the id of the only row of the flat list, and only while that list is visible. Zero
     * rows or several rows give null, so the waits keep polling until a search narrows the list to
     * one server, as "rock" does to redrock.
     */
    private String shownServer() {
        return list.getVisibility() == View.VISIBLE && servers.getCount() == 1 ? ((WebServer)servers.getItem(0)).getId() : null;
    }

    @Test
    public void listsTheDeviceCountryByStateAndFiltersByTheCountryChosen() throws Exception {
        // On start the sectioned list groups the device country by state in the order AZ, MN, WI,
        // and the first child of AZ is redrock.
        ExpandableListAdapter states = open().getExpandableListAdapter();
        assertEquals(3, states.getGroupCount());
        assertEquals(List.of("AZ", "MN", "WI"), List.of(states.getGroup(0), states.getGroup(1), states.getGroup(2)));
        assertEquals("redrock", ((WebServer)states.getChild(0, 0)).getId());

        activity.findViewById(R.id.wp_WebServers_countryButton).performClick();
        // Runs the pending main-thread work so the country dialog is showing before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        // The grid is the first child of the dialog's custom container, and it lists US, AU and NL
        // in that order.
        GridView grid = (GridView)((ViewGroup)ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertEquals(List.of("US", "AU", "NL"), List.of(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1), grid.getAdapter().getItem(2)));
        // Position 2 is NL; choosing it switches to the flat list, which then shows only polder.
        grid.performItemClick(null, 2, 2);
        assertEquals("polder", shownServer());
    }

    @Test
    public void searchFindsByNameShowsTheFooterWithoutMatchesAndIsCleared() throws Exception {
        ExpandableListView states = open();
        // "rock" narrows the list to redrock. "nowhere" then leaves zero rows plus one footer
        // view.
        searchBox.setText("rock");
        AppDriver.waitFor(() -> "redrock".equals(shownServer()));
        searchBox.setText("nowhere");
        AppDriver.waitFor(() -> servers.getCount() == 0 && list.getFooterViewsCount() == 1);

        // The clear menu item empties the box, removes the footer and shows the sectioned list
        // again.
        shadowOf(activity).clickMenuItem(R.id.wp_WebserverList_Clear);
        assertEquals("", searchBox.getText().toString());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(View.VISIBLE, states.getVisibility());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void theDeviceLocationPicksTheStateOrTheCountry() throws Exception {
        open();
        // Permission is granted only after the screen has started; the filter menu item then takes
        // the location path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        // In the first round the address is US with admin area Wisconsin, which puts "Wisconsin"
        // in the search box and leaves lakeside as the only match.
        FixedGeocoder.address = new Address(Locale.US);
        FixedGeocoder.address.setCountryCode("US");
        FixedGeocoder.address.setAdminArea("Wisconsin");
        shadowOf(activity).clickMenuItem(R.id.wp_WebserverList_FilterByLocation);
        // Delivers the fix as a location update after the menu click.
        shadowOf(locationManager).simulateLocation(fix);
        AppDriver.waitFor(() -> "lakeside".equals(shownServer()));
        assertEquals("Wisconsin", searchBox.getText().toString());

        // The second round gets no update; the fix is only available as the network provider's
        // last known location. The address is replaced before the click because the shadow reads
        // the static field at call time.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        FixedGeocoder.address = new Address(Locale.US);
        FixedGeocoder.address.setCountryCode("NL");
        shadowOf(activity).clickMenuItem(R.id.wp_WebserverList_FilterByLocation);
        // NL with no admin area filters by country and leaves the search box empty, so both
        // conditions are checked together.
        AppDriver.waitFor(() -> "polder".equals(shownServer()) && searchBox.getText().length() == 0);
    }

    /** The user's answer to the location request the screen made last, as the system gives it. */
    private void refuseLocation() {
        // getNextStartedActivityForResult removes the request from the queue, so each call answers
        // the next pending request; if none is pending, request.intent throws
        // NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The extras use the platform's permission-result keys, so the activity receives a denial
        // of fine location.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void aRefusedLocationIsExplainedOnlyWhenTheUserAskedForIt() throws Exception {
        // The screen asks for location on its own at start. Refusing that request shows no dialog;
        // refusing one the user triggered from the menu shows the explanation.
        open();
        refuseLocation();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity).clickMenuItem(R.id.wp_WebserverList_FilterByLocation);
        refuseLocation();
        // Reads the standard message view of the alert that was shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.wp_permissions_location_error_message), message.getText().toString());
    }

    @Test
    public void anOrganizationAddedFromThePhonebookIsSavedAndReturned() throws Exception {
        // With no saved organization, the preferred-providers screen starts the phonebook by
        // itself, and that is the first request for a result it makes.
        PreferredProvidersActivity chosen = Robolectric.buildActivity(PreferredProvidersActivity.class).setup().get();
        ShadowActivity.IntentForResult phonebook = shadowOf(chosen).getNextStartedActivityForResult();
        // Opening the phonebook with that request's intent makes a pick finish the screen with a
        // result.
        open(Robolectric.buildActivity(WebServerListActivity.class, phonebook.intent).setup().get());
        searchBox.setText("harbour");
        AppDriver.waitFor(() -> "harbour".equals(shownServer()));
        shadowOf(list).performItemClick(0);
        assertTrue(activity.isFinishing());

        // Robolectric does not deliver results between separately built activities, so the
        // phonebook's result code and intent are passed by hand.
        shadowOf(chosen).receiveResult(phonebook.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("harbour", shadowOf(chosen).getResultIntent().getStringExtra(LoginFragment.SELECTED_ORG_ID));
        // The pick is also stored as the saved server.
        assertEquals("harbour", WebServer.getSavedServer(app).getId());

        // Now listed: the phonebook opens only through the add button, and picking returns the organization.
        while (shadowOf(chosen).getNextStartedActivityForResult() != null) {
            // The location request of the phonebook screen.
        }
        // Rebuilt now that an organization is saved, the screen starts no phonebook on its own,
        // which the next assertion checks.
        chosen = Robolectric.buildActivity(PreferredProvidersActivity.class).setup().get();
        assertNull(shadowOf(chosen).getNextStartedActivityForResult());
        chosen.findViewById(R.id.wp_PreferredProviders_Add).performClick();
        assertEquals(WebServerListActivity.class.getName(), shadowOf(chosen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Tapping the first row returns RESULT_OK with harbour's id.
        shadowOf((ListView)chosen.findViewById(R.id.wp_PreferredProviders_List)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(chosen).getResultCode());
        assertEquals("harbour", shadowOf(chosen).getResultIntent().getStringExtra(LoginFragment.SELECTED_ORG_ID));
    }

    @Test
    public void theAddCardAndThePencilOfTheLoginScreenOpenOrgSelectionAndTheChosenOrganizationShowsItsCard() throws Exception {
        AppDriver.choose("lakeside");
        LoginActivity login = AppDriver.launch(new Intent());
        // The EULA is accepted through its own activity before the login screen's cards are used.
        Robolectric.buildActivity(EulaActivity.class).setup().get().findViewById(R.id.wp_eula_accept).performClick();
        // The card at index 1 holds the add button. The add button and the manage-organizations
        // pencil each start PreferredProvidersActivity for a result.
        AppDriver.card(login, 1).findViewById(R.id.wp_add_org).performClick();
        assertEquals(PreferredProvidersActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        login.findViewById(R.id.wp_manage_organizations).performClick();
        // The add button's request was already taken off the queue above, so this is the pencil's
        // request, which carries the rest of the flow.
        ShadowActivity.IntentForResult selection = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PreferredProvidersActivity.class.getName(), selection.intent.getComponent().getClassName());

        PreferredProvidersActivity chosen = Robolectric.buildActivity(PreferredProvidersActivity.class, selection.intent).setup().get();
        chosen.findViewById(R.id.wp_PreferredProviders_Add).performClick();
        ShadowActivity.IntentForResult phonebook = shadowOf(chosen).getNextStartedActivityForResult();
        open(Robolectric.buildActivity(WebServerListActivity.class, phonebook.intent).setup().get());
        searchBox.setText("harbour");
        AppDriver.waitFor(() -> "harbour".equals(shownServer()));
        shadowOf(list).performItemClick(0);
        // Results are forwarded by hand up two levels: from the phonebook to preferred providers,
        // then from preferred providers to login.
        shadowOf(chosen).receiveResult(phonebook.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(login).receiveResult(selection.intent, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());

        ViewPager2 pager = login.findViewById(R.id.wp_org_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Waits until the pager moves to item 1 and that page's view holder exists and shows
        // harbour's display name, since the page may not be bound yet.
        AppDriver.waitFor(() -> pager.getCurrentItem() == 1 && pages.findViewHolderForAdapterPosition(1) != null
                && AppDriver.texts(pages.findViewHolderForAdapterPosition(1).itemView).contains("Harbour City Hospitals"));
    }
}
