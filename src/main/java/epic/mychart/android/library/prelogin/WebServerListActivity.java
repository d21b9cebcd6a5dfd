/*
 * Shows the organizations (servers) from the phone book so the user can pick one, narrowing the
 * list by country, by typed search text, or by the device location turned into a country or US
 * state with a Geocoder. loadData asks for location permission and starts the phone book load. On
 * success the servers list is filled and onDataLoaded builds the adapters, collects the distinct
 * country codes and picks a starting country. Location callbacks may come before or after the list
 * is ready, so lastLocation, requestingLocation and initialized decide whether a fix is geocoded
 * at once or kept for onDataLoaded. Picking a server returns it as the activity result.
 */
package epic.mychart.android.library.prelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.ResultList;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.NetworkUtil;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity that shows a list of servers to select from.
 */
public class WebServerListActivity extends PreLoginMyChartActivity implements LocationListener, DialogInterface.OnCancelListener, DialogInterface.OnClickListener, TextWatcher {
    /**
     * Bundle key under which saveState stores the requestingLocation flag and restoreState reads
     * it back.
     */
    private static final String requestingLocationKey;
    /**
     * Full server list, filled by the phone book load or by restoreRetainedData; it is the source
     * for the adapters and for country filtering.
     */
    private final ArrayList<WebServer> servers = new ArrayList<>();
    /**
     * Distinct country codes of the loaded servers, sorted by display name with the selected
     * country moved to index 0; it stays empty until onDataLoaded, which the country dialog uses
     * as its still-loading test.
     */
    private final ArrayList<String> countryCodes = new ArrayList<>();
    private ListView serverListView;
    private ExpandableListView sectionedList;
    private View noResultsFooter;
    /**
     * Set when the user explicitly asks to filter by location; it lets the geocoded state replace
     * text already in the search box, and it is reset after each lookup.
     */
    protected boolean useLocationFilter;
    private ImageButton countryButton;
    private ServerSearchAdapter serverAdapter;
    private SectionedServerAdapter sectionedAdapter;
    private EditText searchBox;
    private LinearLayout errorTextLayout;
    private LinearLayout dataLayout;
    /**
     * Set only at the end of onDataLoaded; until then text changes are ignored and location fixes
     * are only stored.
     */
    private boolean initialized;
    /**
     * True after a phone book load succeeds, as opposed to serversRestored, which means the list
     * came from retained data.
     */
    private boolean serversLoaded;
    private boolean serversRestored;
    /**
     * True while location updates have been requested and no country has been looked up yet; it is
     * saved in the bundle so onDataLoaded can show the progress dialog again.
     */
    private boolean requestingLocation;
    private LocationManager locationManager;
    private Location lastLocation;
    /**
     * Provider that updates were requested from; onProviderDisabled compares against it.
     */
    private String locationProvider;
    /**
     * Empty string means no country is selected; savedCountry holds the value read back from saved
     * state, where the marker "empty" stands for no country.
     */
    private String selectedCountry = "";
    private String savedCountry = "";

    static {
        requestingLocationKey = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes leaving without a pick report RESULT_CANCELED; only selectServer replaces it with
        // RESULT_OK.
        setResult(RESULT_CANCELED, new Intent());
    }

    @Override
    protected void onStart() {
        // Branded apps only show this list when they use the phone book.
        if (MyChartManager.isBrandedApp() && WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
            // super.onStart is still called below, as Android requires, even when the activity
            // finishes here.
            finish();
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only once the list is loaded and some provider is enabled, location is requested again
        // with the provider prompt. A provider turned on while the activity was in the background,
        // for example from the settings screen opened in onClick, is picked up this way.
        if (serversLoaded) {
            String provider = ((LocationManager)getSystemService(Context.LOCATION_SERVICE)).getBestProvider(new Criteria(), true);
            if (!StringUtils.isNullOrEmpty(provider)) {
                checkLocationPermission(true, false);
            }
        }
    }

    @Override
    protected boolean isDataLoaded() {
        // Either a fresh load or retained data counts as loaded data.
        return serversRestored || serversLoaded;
    }

    @Override
    protected boolean isDataDisplayed() {
        return initialized;
    }

    @Override
    protected Object getRetainedData() {
        // An empty list is not retained, so restoreRetainedData receives null and leaves
        // serversRestored false.
        if (servers.size() == 0) {
            return null;
        }
        else {
            return servers;
        }
    }

    @Override
    protected boolean restoreRetainedData(Object data) {
        // Copies into the existing final list rather than replacing it, because the adapters and
        // listeners hold on to this field.
        if (data != null) {
            servers.clear();
            //noinspection unchecked
            servers.addAll((Collection<? extends WebServer>)data);
            serversRestored = true;
        }
        return serversRestored;
    }

    @Override
    protected void loadData() {
        // Permission is asked first, with no provider prompt and no error, so location updates can
        // begin while the phone book loads. A fix that arrives before initialized is only kept in
        // lastLocation.
        checkLocationPermission(false, false);
        loadServers();
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.wp_web_servers);

        this.setTitle(R.string.wp_prelogin_organization_search_title);
        serverListView = findViewById(R.id.wp_WebServers_ServerList);
        sectionedList = findViewById(R.id.wp_WebServers_SectionedList);
        // The adapter gets a copy of the current list; loadServers later hands it the full list
        // through setAllServers.
        serverAdapter = new ServerSearchAdapter(this, new ArrayList<>(servers), true);

        if (actionBar != null)
        {
            // The search box lives in the action bar's custom view, so it is looked up there and
            // not in the content layout.
            actionBar.setCustomView(R.layout.wp_web_server_search);
            actionBar.setDisplayShowCustomEnabled(true);

            View layout = actionBar.getCustomView();
            searchBox = layout.findViewById(R.id.wp_webserversearch_searchbox);
            createAccessibilityDelegate();
            searchBox.addTextChangedListener(this);
        }

        ImageView countryImage;
        LinearLayout countryLink = findViewById(R.id.wp_WebServers_countryLink);
        countryButton = findViewById(R.id.wp_WebServers_countryButton);

        LinearLayout nameLink = findViewById(R.id.wp_WebServers_nameLink);

        errorTextLayout = findViewById(R.id.wp_WebServers_errorText);
        dataLayout = findViewById(R.id.wp_WebServers_Data);

        // The flag button is always wired up; the country and name link rows are optional in the
        // layout and get tinted icons only when present.
        countryButton.setOnClickListener(countryClickListener);
        if (countryLink != null) {
            countryImage = findViewById(R.id.wp_WebServers_countryImage);
            UiUtil.tintDrawable(countryImage.getDrawable(), UiUtil.getColorFromAttr(this, R.attr.colorPrimary));
            countryLink.setOnClickListener(countryClickListener);
        }

        if (nameLink != null) {
            ImageView nameImage = findViewById(R.id.wp_WebServers_nameImage);
            UiUtil.tintDrawable(nameImage.getDrawable(), UiUtil.getColorFromAttr(this, R.attr.colorPrimary));
            nameLink.setOnClickListener(searchClickListener);
        }
    }

    @Override
    protected void onDataLoaded() {
        // The adapters must exist before a country is selected, because selectCountry ends up in
        // filterServersByCountry, which uses serverAdapter and searchBox.
        setupAdapters();

        // Builds the distinct codes with a linear contains check; a country with many servers is
        // added once.
        for (WebServer server : servers) {
            if (!countryCodes.contains(server.getCountryCode())) {
                countryCodes.add(server.getCountryCode());
            }
        }
        Collections.sort(countryCodes, new CountryNameComparator());

        // The order matters. A fix already in hand is geocoded now. A request still running shows
        // the progress dialog until a fix or a cancel arrives. Otherwise the device locale's
        // country is used.
        if (lastLocation != null) {
            lookupCountryFromLocation(false);
        }
        else if (requestingLocation) {
            showProgressDialog(getString(R.string.wp_webserver_findinglocation), this, true, this);
        }
        else {
            selectDefaultCountry();
        }

        // A country restored from saved state overrides the choice above. The "empty" marker
        // becomes "" so that a saved no-country choice is applied again instead of being skipped
        // as empty.
        if (!StringEmptyUtil.isNullOrEmpty(savedCountry)) {
            if (savedCountry.equals("empty")) {
                savedCountry = "";
            }
            selectCountry(savedCountry);
        }


        // Set last so the text watcher and location callbacks only take their UI paths once the
        // adapters and country codes are ready.
        initialized = true;
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putBoolean(requestingLocationKey, requestingLocation);
        // An empty selection is saved as "empty", because onDataLoaded skips an empty savedCountry
        // and would otherwise fall back to the default country.
        if (StringEmptyUtil.isNullOrEmpty(selectedCountry)) {
            outState.putString("cc", "empty");
        }
        else {
            outState.putString("cc", selectedCountry);
        }
    }

    @Override
    protected void restoreState(Bundle inState) {
        requestingLocation = inState.getBoolean(requestingLocationKey, false);
        savedCountry = inState.getString("cc");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onCreateOptionsMenu can run more than once, and this check keeps the items from being
        // added twice.
        if (menu.findItem(R.id.wp_WebserverList_FilterByLocation) == null) { //If we haven't already added the menu items
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.wp_web_server_list, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.wp_WebserverList_FilterByLocation) {
            // Passing true for both arguments shows the provider prompt and, if the user chose
            // never-ask-again, the permission error. The flag lets the geocoded state overwrite
            // any search text.
            useLocationFilter = true;
            checkLocationPermission(true, true);
            AccessibilityUtil.announce(this, R.string.wp_webserver_filterbylocation_update);
            return true;
        }
        else if (itemId == R.id.wp_WebserverList_Clear) {
            clearSearch();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the finding-location progress dialog stops the updates and drops any fix, so
        // nothing is geocoded afterwards.
        stopLocationUpdates();
        hideProgressDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) //For the "Open location settings" prompt
    {
        // Positive and negative come from the provider dialog built in showLocationProviderDialog;
        // neutral stops updates and also hides the progress dialog.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: //Open location settings
            {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK starts the settings screen in its own task; if no activity handles the
                // action, a message is shown instead.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    showMessage(R.string.wp_webserver_nosettings);
                }
                dialog.dismiss();
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: //Cancel
                stopLocationUpdates();
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                stopLocationUpdates();
                hideProgressDialog();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set during setup or before the list is ready is ignored; clearSearch filters by
        // country itself.
        if (!initialized) {
            return;
        }
        // count is nonzero only when characters were inserted, so typing hides the no-country
        // error and shows the list. Deleting down to empty goes through filterServersByCountry,
        // which resets visibility.
        if (count != 0) {
            errorTextLayout.setVisibility(View.INVISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
        }
        // The flag icon is replaced by the search icon while text drives the list;
        // lookupCountryFromLocation puts the US flag back after setting a state name.
        countryButton.setImageResource(R.drawable.wp_flag_icon_search);
        searchServers(s.toString());
    }

    public void onLocationChanged(Location location) {
        // Only a better fix replaces the stored one. Before initialization it waits for
        // onDataLoaded to geocode it.
        if (isBetterLocation(location)) {
            lastLocation = location;
            if (initialized) {
                lookupCountryFromLocation(false);
            }
        }
    }

    public void onProviderDisabled(String provider) {
        // Only losing the provider the updates came from ends the search with a toast; other
        // providers are ignored.
        if (provider.equals(locationProvider)) //If the provider we're listening to has been disabled.
        {
            Toast.makeText(this, R.string.wp_webserver_nolocation, Toast.LENGTH_LONG).show();
            stopLocationUpdates();
            hideProgressDialog();
        }
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * removeUpdates is skipped without permission. Clearing lastLocation keeps a later
     * onDataLoaded from geocoding a discarded fix.
     */
    private void stopLocationUpdates() {
        if (locationManager != null && hasLocationPermission()) {
            locationManager.removeUpdates(this);
        }
        lastLocation = null;
    }

    /**
     * Sets the country, clears the search, which refilters the views, then sorts the rest by name
     * and puts the selection first. Example: codes [CA, GB, US], selecting US gives [US, CA, GB].
     * An empty code leaves the order unchanged.
     */
    public void selectCountry(String countryCode) {
        selectedCountry = countryCode;
        clearSearch();
        if (!StringUtils.isNullOrEmpty(selectedCountry)) {
            countryCodes.remove(selectedCountry);
            Collections.sort(countryCodes, new CountryNameComparator());
            countryCodes.add(0, selectedCountry);
        }
    }

    private void filterServersByCountry(String countryCode) {
        ArrayList<WebServer> countryServers = new ArrayList<>();

        // An empty or unknown code shows the no-flag icon and the error text instead of the data.
        // A non-US empty code still runs the loop below and yields an empty server list.
        if (countryCode.equals("") || !countryCodes.contains(countryCode)) { //If we can't find this country in the server list
            countryButton.setImageResource(R.drawable.wp_flag_icon_none);
            errorTextLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        else {
            errorTextLayout.setVisibility(View.INVISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            countryButton.setImageResource(LocaleUtil.getFlagResourceId(countryCode));
        }

        // US servers are browsed in the state-grouped expandable list, while every other country
        // gets the flat filtered list.
        if (!countryCode.equals("US")) //For everyone outside the US
        {
            for (WebServer server : servers) {
                if (server.getCountryCode().equals(countryCode)) {
                    countryServers.add(server);
                }
            }
            searchBox.setHint(R.string.wp_webserver_internationalhelptext);
            serverAdapter.setServers(countryServers);
            showServerList();
        }
        else {
            searchBox.setHint(R.string.wp_webserver_ushelptext);
            showCountryList();
        }
    }

    private void selectDefaultCountry() {
        // Uses the locale's country code only if some server has it; otherwise no country is
        // selected.
        String deviceCountry = Locale.getDefault().getCountry();
        selectCountry(countryCodes.contains(deviceCountry) ? deviceCountry : "");
    }

    /**
     * Judges a new fix against lastLocation first by age, then by accuracy and provider. Any fix
     * beats none. Being more than 2 minutes newer wins and more than 2 minutes older loses.
     * Example: a fix 30 s newer with accuracy 50 against 30 gives a delta of 20, so it is less
     * accurate. It still wins only if it comes from the same provider, since 20 is within the 200
     * limit.
     */
    private boolean isBetterLocation(Location location) {
        if (lastLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - lastLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > (1000 * 60 * 2);    //Newer than 2 minutes.
        boolean isSignificantlyOlder = timeDelta < (1000 * 60 * -2);    //Older than 2 minutes.
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        }
        else if (isSignificantlyOlder) {
            return false;
        }

        // getAccuracy is a radius in meters, so a larger value is worse; the cast truncates the
        // difference toward zero.
        int accuracyDelta = (int)(location.getAccuracy() - lastLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = providersEqual(location.getProvider(), lastLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        }
        else if (isNewer && !isLessAccurate) {
            return true;
        }
        else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    private boolean providersEqual(String provider1, String provider2) {
        // Treats two null providers as equal, and one null provider as different from any name.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private boolean isLocationOutdated(Location location) {
        // Null counts as outdated, so requestLocation then asks for fresh updates.
        if (location == null) //Our location is always going to be newer than nothing
        {
            return true;
        }
        else {
            // 1000 * 60 * 10 is 600000 ms, so a last-known fix older than 10 minutes is replaced
            // by new updates.
            return (System.currentTimeMillis() - location.getTime()) > (1000 * 60 * 10);    //If the location is older than 10 minutes, consider it outdated
        }
    }

    private boolean hasLocationPermission() {
        return PermissionUtil.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION");
    }

    private void checkLocationPermission(final boolean showLocationProviderPrompt, boolean showPermissionsError) {
        PermissionUtil.DeniedPermissionBehaviorEnum permissionDeniedBehavior;

        // showPermissionsError picks whether a never-ask-again denial shows an error. Only
        // onGranted acts, so a denial simply leaves location unused.
        if (showPermissionsError) {
            permissionDeniedBehavior = PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN;
        }
        else {
            permissionDeniedBehavior = PermissionUtil.DeniedPermissionBehaviorEnum.NEVER_SHOW_ERROR;
        }

        PermissionUtil.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                permissionDeniedBehavior,
                R.string.wp_permissions_location_error_title,
                R.string.wp_permissions_location_error_message,
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onNeverAskAgain() {

                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onGranted() {
                        // The provider-prompt flag is carried into the callback through the final
                        // parameter.
                        requestLocation(showLocationProviderPrompt);
                    }
                });
    }

    private void clearSearch() {
        // The filter is applied explicitly because the text watcher returns early before
        // initialization.
        searchBox.setText("");
        serverListView.removeFooterView(noResultsFooter);
        AccessibilityUtil.announce(this, R.string.wp_webserver_clearsearch_update);
        filterServersByCountry(selectedCountry);
    }

    private void requestLocation(boolean showPrompt) {
        try {
            // Kept in the field so stopLocationUpdates and lookupCountryFromLocation can remove
            // updates; it is set back to null where no updates were started.
            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            if (hasLocationPermission()) {
                // The network provider's last fix is tried first; if it is at most 10 minutes old,
                // no updates are needed.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (isLocationOutdated(lastLocation)) {
                    lastLocation = null;

                    locationProvider = getBestLocationProvider(showPrompt);
                    // Updates start only for GPS, or for the network provider while the device has
                    // connectivity. A null provider matches neither and takes the else branch.
                    if ("gps".equals(locationProvider) || ("network".equals(locationProvider) && NetworkUtil.isNetworkAvailable(this))) //Either the user has GPS, or has at least a cell signal.
                    {
                        // Asks for updates at least 120000 ms (2 minutes) apart with no minimum
                        // distance. They keep coming until lookupCountryFromLocation or
                        // stopLocationUpdates removes this listener.
                        locationManager.requestLocationUpdates(locationProvider, 120000, 0, this);
                        // Before initialization onDataLoaded shows this dialog instead, based on
                        // requestingLocation.
                        if (initialized) {
                            showProgressDialog(getString(R.string.wp_webserver_findinglocation), this, true, this);
                        }
                        requestingLocation = true;
                    }
                    else {
                        // With no usable provider, a silent request on a loaded list falls back to
                        // the locale country. When the prompt was requested, the current selection
                        // is kept while the user decides.
                        if (serversLoaded && !showPrompt) {
                            selectDefaultCountry();
                        }

                        locationManager = null;
                    }
                }
                else if (initialized) {
                    // A recent fix with the list ready is geocoded now. Before the list is ready,
                    // lastLocation stays set and onDataLoaded geocodes it.
                    lookupCountryFromLocation(showPrompt);
                }
                else {
                    locationManager = null;
                }
            }
        }
        catch (Exception ex) {
            //Do nothing, we won't be able to filter by location or auto-guess the country
        }
    }

    /**
     * Asks for a low-power, coarse, free provider among enabled ones. If none is enabled, it looks
     * up the best disabled one only to offer enabling it, and still returns the empty result so
     * requestLocation starts no updates.
     */
    private String getBestLocationProvider(boolean showPrompt) {
        String bestProvider;
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setCostAllowed(false);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);

        bestProvider = locationManager.getBestProvider(criteria, true);
        if (StringUtils.isNullOrEmpty(bestProvider)) //If all providers were disabled, the user will need to enable one in the settings.
        {
            String disabledProvider = locationManager.getBestProvider(criteria, false); //Get the best provider, even if it's disabled
            if (!StringUtils.isNullOrEmpty(disabledProvider) && showPrompt) {
                showLocationProviderDialog(disabledProvider);
            }
        }

        return bestProvider;
    }

    private void lookupCountryFromLocation(final boolean resetCountry) {
        // One fix is enough, so the pending flag is cleared and updates are removed before
        // geocoding.
        requestingLocation = false;

        if (locationManager != null && hasLocationPermission()) {
            //Stop getting location updates since we only need it once.
            locationManager.removeUpdates(this);
        }

        if (lastLocation != null) {
            // Geocoding runs in doInBackground off the UI thread; onPostExecute applies the result
            // on the UI thread.
            new AsyncTask<Location, Void, Address>() {
                @Override
                protected Address doInBackground(Location... locations) {
                    Address address;

                    try {
                        Location currentLocation = locations[0];
                        Geocoder gcd = new Geocoder(WebServerListActivity.this, Locale.getDefault());
                        // At most one address is requested. An empty result makes get(0) throw,
                        // which is caught and treated like a geocoder failure, giving null.
                        List<Address> addresses = gcd.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                        address = addresses.get(0);
                    }
                    catch (Exception e) {
                        address = null;
                    }

                    return address;
                }


                protected void onPostExecute(Address address) {
                    // Search text the user typed is left alone unless they explicitly asked to
                    // filter by location.
                    if (StringUtils.isNullOrEmpty(searchBox.getText().toString()) || useLocationFilter) //If the search box is empty, or the user asked for filter-by-location
                    {
                        if (address != null) {
                            String region;
                            searchBox.setText("");
                            // For the US the state name goes into the search box, which searches
                            // the servers through the text watcher, and the text is selected so
                            // typing replaces it. selectedCountry and the code order are set
                            // directly, because selectCountry would clear the search box again.
                            if (address.getCountryCode().equals("US")) {
                                region = address.getAdminArea();
                                if (!StringEmptyUtil.isNullOrEmpty(region)) {
                                    // A District of Columbia address is searched under the
                                    // Maryland state name.
                                    if (region.equals("District of Columbia"))
                                    {
                                        region = "Maryland";
                                    }
                                    searchBox.setText(region);
                                    searchBox.setSelection(0, region.length());
                                    selectedCountry = address.getCountryCode();

                                    countryCodes.remove(selectedCountry);
                                    Collections.sort(countryCodes, new CountryNameComparator());
                                    countryCodes.add(0, selectedCountry);

                                    // Runs after setText, whose watcher swapped in the search
                                    // icon, so the US flag is shown again.
                                    countryButton.setImageResource(R.drawable.wp_flag_icon_us);
                                } else {
                                    // Fall back to the US if the state can't be found.
                                    selectCountry("US");
                                }
                            }
                            else if (countryCodes.contains(address.getCountryCode())) //For normal countries
                            {
                                // Any other country is selected only if some server has it;
                                // otherwise resetCountry chooses between no country and the locale
                                // default.
                                selectCountry(address.getCountryCode());
                            }
                            else if (resetCountry) {
                                selectCountry("");
                            }
                            else {
                                selectDefaultCountry();
                            }
                        }
                        else {
                            selectDefaultCountry();
                        }

                        // The explicit request is consumed, and any stale no-results footer is
                        // removed.
                        useLocationFilter = false;
                        serverListView.removeFooterView(noResultsFooter);
                    }

                    // Hidden even when the search text was kept, so the progress dialog never
                    // outlives the lookup.
                    hideProgressDialog();
                }
            }.execute(lastLocation);
        }
        else {
            // Without a fix there is nothing to geocode, so only the progress dialog is closed.
            hideProgressDialog();
        }
    }

    private void showCountryList() {
        serverListView.setVisibility(View.GONE);
        sectionedList.setVisibility(View.VISIBLE);
    }

    private void showServerList() {
        sectionedList.setVisibility(View.GONE);
        serverListView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty text returns to the country view. Otherwise the adapter filters asynchronously, and
     * the listener then shows the flat list and the footer.
     */
    private void searchServers(final String searchText) {
        if (StringUtils.isNullOrEmpty(searchText)) {
            filterServersByCountry(selectedCountry);
        }
        else {
            serverAdapter.getFilter().filter(searchText, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    showServerList();
                    updateNoResultsFooter(searchText);
                }
            });
        }
    }

    private void selectServer(final WebServer server) {
        // The pick is handed back two ways, through SelectedServerHolder and as an extra in the
        // RESULT_OK intent.
        SelectedServerHolder.setServer(server);

        Intent intent = new Intent();
        intent.putExtra(PreferredProvidersActivity.EXTRA_ADD_ORG_ID, server);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Groups only US servers by state code for the expandable list. A server listing several
     * states appears in each group, for example {"WI","IL"} puts it under both, and a server with
     * no states goes under "Other". Non-US servers appear only in the flat list.
     */
    private void setupAdapters() {
        String[] stateCodes;
        HashMap<String, ArrayList<WebServer>> serverGroups = new HashMap<>();
        for (WebServer server : servers) {
            if (server.getCountryCode().equals("US")) {
                stateCodes = server.getStates();
                if (stateCodes == null) {
                    stateCodes = new String[]{"Other"};
                }

                for (String stateCode : stateCodes) {
                    if (!serverGroups.containsKey(stateCode)) {
                        serverGroups.put(stateCode, new ArrayList<WebServer>());
                    }
                    serverGroups.get(stateCode).add(server);
                }
            }
        }

        View loadingText = findViewById(R.id.wp_WebServers_Loading);
        if (loadingText != null) {
            loadingText.setVisibility(View.GONE);
        }

        sectionedAdapter = new SectionedServerAdapter(this, serverGroups);

        sectionedList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child click maps its group and child position back to the server through the
                // sectioned adapter.
                selectServer((WebServer)sectionedAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });

        serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectServer((WebServer)serverAdapter.getItem(position));
            }
        });

        // The footer is inflated once without attaching it, then added and removed as search
        // results change.
        noResultsFooter = getLayoutInflater().inflate(R.layout.wp_no_org_results_found, serverListView, false);

        sectionedList.setAdapter(sectionedAdapter);
        serverListView.setAdapter(serverAdapter);
        // The expandable list starts hidden; filterServersByCountry decides which list is shown.
        sectionedList.setVisibility(View.GONE);
    }

    private void updateNoResultsFooter(String searchText) {
        // Removing the footer first keeps it from being added twice. It shows only when a nonempty
        // search produced zero rows, and the false argument makes it unselectable.
        serverListView.removeFooterView(noResultsFooter);
        if (serverAdapter.getCount() == 0 && !searchText.isEmpty()) {
            serverListView.addFooterView(noResultsFooter, null, false);
        }
    }

    private void loadServers() {
        PhonebookLoader.loadPhonebook(this, new PhonebookLoader.Listener() {
            @Override
            public void onSuccess(ResultList<WebServer> result) {
                // Clears the list first so restored or earlier data is not duplicated.
                servers.clear();

                // In a branded app, a phone book entry whose org ID equals the branding org ID is
                // swapped for the branded server's data at the same position. If no entry matches,
                // the branded server is not added.
                if (MyChartManager.isBrandedApp()) {
                    ArrayList<WebServer> phoneBookServers = result.getItems();
                    WebServer brandedServer = WebServer.getBrandedServer(WebServerListActivity.this);

                    // Find if the Phone Book has the branded server by comparing organization IDs.  Replace with the branded server data if found.
                    String brandedServerAlias = WebServerListActivity.this.getString(R.string.Branding_OrganizationID);
                    for (WebServer phoneBookServer : phoneBookServers) {
                        boolean phoneBookHasOrgSpecificServer = (phoneBookServer.getOrgId().equals(brandedServerAlias));
                        if (phoneBookHasOrgSpecificServer) {
                            servers.add(brandedServer);
                        }
                        else {
                            servers.add(phoneBookServer);
                        }
                    }
                }
                else {
                    servers.addAll(result.getItems());
                }

                // The adapter gets the full list before onDataLoaded. serversLoaded is set only
                // afterwards, so requestLocation and onResume treat the list as loaded only once
                // everything is built.
                serverAdapter.setAllServers(servers);
                onDataLoaded();

                serversLoaded = true;
            }

            @Override
            public void onFailure(epic.mychart.android.library.customobjects.CustomError error) {
                // A failed load goes to the base class error handling; serversLoaded stays false.
                onLoadError(error);
            }
        });
    }

    private void createAccessibilityDelegate() {
        // The spoken text for the search box starts with its current contents, when there are any,
        // followed by the help text.
        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String helpText = getString(R.string.wp_webserver_searchbox_accessibilitytext);
                if (!StringEmptyUtil.isNullOrEmpty(searchBox.getText())) {
                    helpText = getString(R.string.wp_webserver_searchbox_currenttext, searchBox.getText()) + helpText;
                }
                info.setText(helpText);
            }
        };

        searchBox.setAccessibilityDelegate(delegate);
    }

    private void showLocationProviderDialog(String providerName) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // Yes opens location settings and No stops updates, both through this activity's onClick;
        // the dialog can also be dismissed without a choice.
        adb.setCancelable(true);
        adb.setMessage(getString(R.string.wp_webserver_locationprovider, providerName));
        adb.setPositiveButton(R.string.wp_generic_yes, this);
        adb.setNegativeButton(R.string.wp_generic_no, this);

        Dialog dialog = adb.create();
        dialog.show();
    }

    private final View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // countryCodes is empty until onDataLoaded runs, so a toast explains that the list is
            // still loading.
            if (countryCodes.size() == 0) {
                Toast.makeText(WebServerListActivity.this, R.string.wp_webservers_still_loading, Toast.LENGTH_SHORT).show();
            }
            else {
                AlertDialog.Builder gridBuilder = new AlertDialog.Builder(WebServerListActivity.this);
                GridView grid = new GridView(WebServerListActivity.this);

                grid.setNumColumns(2);
                gridBuilder.setTitle(R.string.wp_webserver_selectcountry);
                grid.setAdapter(new CountryGridAdapter(WebServerListActivity.this, countryCodes));

                gridBuilder.setView(grid);
                // "Use location" does the same as the filter-by-location menu item, then closes
                // the dialog.
                gridBuilder.setPositiveButton(R.string.wp_webserver_uselocation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        useLocationFilter = true;
                        checkLocationPermission(true, true);
                        dialog.cancel();
                    }
                });
                gridBuilder.setNegativeButton(R.string.wp_webserver_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final Dialog dialog = gridBuilder.create();
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid adapter was given countryCodes, so the clicked position indexes
                        // straight into that list.
                        selectCountry(countryCodes.get(position));
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        }
    };

    private final View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The name link focuses the search box and asks for the soft keyboard.
            searchBox.requestFocus();

            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    @Override
    protected boolean shouldShowActionBar() {
        return true;
    }

    /**
     * Orders country codes by their country names in the default locale's language. SECONDARY
     * strength treats case differences as equal but not accents, so "a" equals "A" while "e" and
     * "é" differ. Canonical decomposition makes composed and decomposed accented forms compare the
     * same.
     */
    class CountryNameComparator implements Comparator<String> {
        private Collator collator = Collator.getInstance(Locale.getDefault());

        public CountryNameComparator() {
            collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
            collator.setStrength(Collator.SECONDARY);
        }

        public int compare(String countryCode1, String countryCode2) {
            // A Locale built from the current language and the code yields the country's display
            // name in the default display locale.
            String country1 = new Locale(Locale.getDefault().getLanguage(), countryCode1).getDisplayCountry();
            String country2 = new Locale(Locale.getDefault().getLanguage(), countryCode2).getDisplayCountry();
            return collator.compare(country1, country2);
        }
    }
}
