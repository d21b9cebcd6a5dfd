/*
 * Shows a web page inside a toolbar activity. onCreate reads the start URL, optional title, menu
 * button kind, POST body and allowed hosts from the launching intent, and loadData then loads the
 * page. A start URL or link outside the allowed hosts is not loaded; a yes/no alert offers it to
 * the system browser, with outUrl holding it until onPositiveButtonClicked or
 * onNegativeButtonClicked answers. The clients built here send link clicks through
 * shouldOverrideUrl, divert PDF documents on the base host into a PDF viewer, and pass errors,
 * progress and page events to protected hooks that subclasses can override. Geolocation prompts
 * and file inputs keep the page's callback in fields until a permission, location or chooser
 * result answers it.
 */
package epic.mychart.android.library.customactivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.pdfviewer.PdfFragment;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.utilities.file.FileChooserType;
import com.brivitra.patientengagement.core.utilities.file.FileUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AccountSettingsUtil;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customobjects.ExternalFile;
import epic.mychart.android.library.location.LocationProvider;
import epic.mychart.android.library.location.listeners.LocationStatusListener;
import epic.mychart.android.library.springboard.CustomFeature;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.ExternalLinkUtil;
import epic.mychart.android.library.utilities.FileUtil2;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.UrlUtil;
import epic.mychart.android.library.webapp.WebAppUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

/**
 * Class representing a simple WebView-based activity
 */
public class TitledWebViewActivity extends TitledMyChartActivity implements LocationListener, FileUtil.FileChooserTypeSelectionListener, LocationStatusListener {
    /**
     * Picks which one toolbar button onCreateOptionsMenu inflates: 1 close, 2 finish later, 3
     * help, 4 back. Any other value, including the 0 read when the extra is absent, shows no
     * button.
     */
    protected int buttonType;
    /**
     * URL waiting on the open-in-browser alert. It is set before the alert is shown, opened on a
     * positive answer, and reset to empty on either answer.
     */
    protected String outUrl;
    /**
     * Stays null until loadData finds it in the layout, and loadData can return before that.
     * onTouchEvent, onBackPressed and onDestroy check for null for this reason.
     */
    protected WebView webView = null;
    /**
     * Normalized start URL. It is also the reference for matching error callbacks to the main page
     * and for choosing, by host, which requests may be intercepted as documents.
     */
    protected String baseUrl;
    /**
     * Becomes true once a page finishes loading or a link is let through to the WebView. While it
     * is false, either answer to the browser alert finishes the activity, because there is no page
     * to go back to.
     */
    protected boolean didLoadOnce = false;
    /**
     * Hosts counted as internal when deciding whether a URL goes to the system browser. It stays
     * null when the extra was absent or empty.
     */
    protected ArrayList<String> allowedHosts = null;
    /**
     * When non-empty, the first load is a POST carrying these bytes instead of a GET.
     */
    protected String postData = null;

    /**
     * Fixed title from the intent. While it is set, titles reported by the page do not replace it.
     */
    protected String title = null;
    /**
     * Origin and callback of the page's latest geolocation prompt. They are stored once permission
     * is granted so that onLocationAvailable or onLocationUnavailable can answer the page later.
     * Both of those methods do nothing unless both fields are set.
     */
    protected String geoOrigin = null;
    protected GeolocationPermissions.Callback geoCallback = null;
    /**
     * Assigned in onLocationAvailable, where it reads the last known location or asks for one
     * single update with this activity as listener.
     */
    protected LocationManager locationManager = null;
    protected boolean geoPending = false;

    /**
     * Intent extra keys shared by createIntent and readIntentExtras. Saved state uses its own keys
     * in saveState and restoreState.
     */
    private static final String INTENT_EXTRA_URL = "titled web url";
    private static final String INTENT_EXTRA_TITLE = "epic.mychart.android.library.customactivities.JavaScriptWebViewActivity#title";
    private static final String INTENT_EXTRA_BUTTON = "epic.mychart.android.library.customactivities.JavaScriptWebViewActivity#button";
    private static final String INTENT_EXTRA_POST = "titled web post data";
    private static final String INTENT_EXTRA_ALLOWED_HOSTS = "titled web allowed hosts";

    /**
     * The page's pending file-input callback. Each completing path hands it a URI array and then
     * sets it to null. A chooser result that arrives with no pending callback therefore only shows
     * an error toast.
     */
    @Nullable private ValueCallback<Uri[]> filePathCallback;
    /**
     * MIME types from the page's file input. They are passed to the image and video chooser
     * intents and cleared together with the callback.
     */
    private String[] acceptTypes;
    /**
     * Destination given to the camera intent. handleActivityResult reads it back as the captured
     * picture, because the camera result itself carries no URI.
     */
    @Nullable private Uri cameraUri;

    /**
     * Connection whose input stream feeds an intercepted HTML response. It is kept so
     * onPageFinished can close that stream and disconnect. interceptDocumentRequest disconnects
     * the previous one before replacing it.
     */
    private HttpURLConnection connection;

    /**
     * Request codes that onActivityResult tells apart. The first marks the return from the
     * location-settings resolution dialog; the second marks the return from the PDF viewer opened
     * by request interception.
     */
    private static final int REQUEST_CHECK_LOCATION_SETTINGS = 999;
    private static final int REQUEST_OPEN_PDF= 1999;

    /**
     * Returns null when there is no context or URL, so callers must check the result. Only the
     * URL, the close button and the allowed hosts are set here. readIntentExtras therefore reads
     * null for both the title and the POST body.
     */
    public static Intent createIntent(Context context, String url, ArrayList<String> allowedHosts)
    {
        if (context == null || StringEmptyUtil.isNullOrEmpty(url))
            return null;

        Intent intent = new Intent(context, TitledWebViewActivity.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_BUTTON, 1); // Set button to 1 so we default to the "close" option.
        if (allowedHosts != null)
            intent.putExtra(INTENT_EXTRA_ALLOWED_HOSTS, allowedHosts);

        return intent;
    }

    // <editor-fold desc="MyChartActivity Overrides">

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.wp_web_view_with_toolbar;
    }

    @Override
    protected boolean restoreRetainedData(Object object)
    {
        return false;
    }

    @Override
    protected boolean isLoadingEnabled()
    {
        return true;
    }

    @Override
    protected boolean isDataLoaded()
    {
        return true;
    }

    @Override
    protected void onDataLoaded()
    {
    }

    /**
     * Dismissing the browser alert drops the pending URL. If no page has loaded yet, as when the
     * start URL itself was external, the activity closes instead of showing an empty view.
     */
    @Override
    protected void onDialogCancelled()
    {
        outUrl = "";
        if (!didLoadOnce)
            finish();
    }

    /**
     * A "no" answer is handled the same way as a dismissal: the pending URL is cleared, and the
     * activity closes only when nothing has loaded.
     */
    @Override
    public void onNegativeButtonClicked()
    {
        outUrl = "";
        if (!didLoadOnce)
        {
            finish();
        }
    }

    @Override
    protected Object getRetainedData()
    {
        return null;
    }

    @Override
    protected void setupViews()
    {
    }

    /**
     * Keeps what loadData needs to load the page again after recreation. The title and buttonType
     * are not saved here; they come only from readIntentExtras.
     */
    @Override
    protected void saveState(Bundle outState)
    {
        outState.putString("epic.mychart.android.library.customactivities.TitledWebViewActivity#baseurl", baseUrl);
        outState.putString("epic.mychart.android.library.customactivities.TitledWebViewActivity#outurl", outUrl);
        outState.putBoolean("epic.mychart.android.library.customactivities.TitledWebViewActivity#didloadonce", didLoadOnce);

        // When postData is absent, its key is left out, and restoring it yields null, which
        // loadData treats as a GET.
        if (postData != null)
            outState.putString("epic.mychart.android.library.customactivities.TitledWebViewActivity#postdata", postData);
        // Stored even when null, in which case restoreState reads back null and every host is
        // checked as if no allow list was given.
        outState.putSerializable("epic.mychart.android.library.customactivities.TitledWebViewActivity#allowedhosts", allowedHosts);
    }

    /**
     * Reads back, under the same keys, what saveState wrote. The unchecked cast relies on
     * saveState having stored an ArrayList of strings.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        baseUrl = savedInstanceState.getString("epic.mychart.android.library.customactivities.TitledWebViewActivity#baseurl");
        outUrl = savedInstanceState.getString("epic.mychart.android.library.customactivities.TitledWebViewActivity#outurl");
        didLoadOnce = savedInstanceState.getBoolean("epic.mychart.android.library.customactivities.TitledWebViewActivity#didloadonce");
        postData = savedInstanceState.getString("epic.mychart.android.library.customactivities.TitledWebViewActivity#postdata");
        allowedHosts = (ArrayList<String>)savedInstanceState.getSerializable("epic.mychart.android.library.customactivities.TitledWebViewActivity#allowedhosts");
    }

    /**
     * Ends in one of three ways: it finishes when there is no URL, it hands an external start URL
     * to the browser alert, or it configures and starts the WebView. Because of this order, an
     * external start URL never reaches the WebView.
     */
    @Override
    protected void loadData()
    {
        if (StringEmptyUtil.isNullOrEmpty(baseUrl))
        {
            //If Base URL is empty, we should throw an error or return to the previous page
            finish();
            return;
        }

        if (WebUtil.isExternalUrl(baseUrl, allowedHosts))
        {
            // The alert's answer arrives in onPositiveButtonClicked or onNegativeButtonClicked.
            // didLoadOnce is still false at that point, so either answer ends the activity.
            this.outUrl = baseUrl;
            showAlert(R.string.wp_web_gotobrowser, 0, R.string.wp_web_yes, R.string.wp_web_no, outUrl, getString(R.string.app_name));
            return;
        }

        // The fixed title is applied before the page loads. Page titles are used later only when
        // this field is empty.
        if (!StringEmptyUtil.isNullOrEmpty(title))
            setTitle(title);

        webView = findViewById(R.id.WebView_WebView);

        WebSettings settings = webView.getSettings();
        // JavaScript and zoom come from overridable hooks, so a subclass can change them without
        // touching loadData.
        settings.setJavaScriptEnabled(isJavaScriptEnabled());
        settings.setBuiltInZoomControls(isBuiltInZoomEnabled());
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Both clients come from overridable factories. A factory that returns null leaves the
        // WebView's default client in place.
        WebChromeClient client = createChromeClient();
        if (client != null)
            webView.setWebChromeClient(client);

        WebViewClient viewClient = createWebViewClient();
        if (viewClient != null)
            webView.setWebViewClient(viewClient);

        // An empty or null postData gives a GET with the extra headers from WebAppUtil. Otherwise
        // the body is POSTed as getBytes() in the platform default charset, and those extra
        // headers are not sent.
        if (StringEmptyUtil.isNullOrEmpty(postData))
            webView.loadUrl(baseUrl, WebAppUtil.getAdditionalHttpHeaders());
        else
            webView.postUrl(baseUrl, postData.getBytes());

        // The scroll listener is attached after the first layout pass. The layout listener removes
        // itself first, so it runs once and does not add another scroll listener on each later
        // layout.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
                {
                    @Override
                    public void onScrollChanged() {
                        if(appBarLayout != null && toolbar != null)
                        {
                            // Collapse the app bar once the page has been scrolled
                            if (webView.getScrollY() > 0 && !isAppBarCollapsed) {
                                // The flag limits the collapse to one call. Nothing here resets
                                // it, so scrolling back to the top does not expand the app bar
                                // again.
                                isAppBarCollapsed = true;
                                appBarLayout.setExpanded(false, true);
                            }
                        }
                    }
                });
            }
        });

        findViewById(R.id.Loading_Container);

    }

    /**
     * Files are delivered only when the request code maps to a FileChooserType and the result is
     * RESULT_OK. Any other code or result cancels the pending chooser, which answers the page with
     * an empty array.
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        FileChooserType fileChooserType = FileChooserType.fromValue(requestCode);

        if (fileChooserType != null && resultCode == Activity.RESULT_OK)
        {
            // A result with no pending callback cannot be delivered, so only a toast is shown and
            // nothing is cleared.
            if (filePathCallback == null)
            {
                Toast.makeText(this, R.string.wp_attachment_generic_error, Toast.LENGTH_SHORT).show();
                return;
            }

            @Nullable Uri result = null;
            if (fileChooserType == FileChooserType.ImageTaker)
            {
                // Actually take the picture
                result = cameraUri;
                // The picture is used only if the temporary file at cameraUri exists. Otherwise
                // the result becomes null and the page gets an empty array further down.
                ExternalFile externalFile = ExternalFile.fromUri(this, ExternalFile.FileType.TEMPORARY, result);
                if (externalFile != null && externalFile.exists()) {
                    result = externalFile.getUri(this);
                } else {
                    result = null;
                }
            }
            else
            {
                // Get the file/mediafile
                if (data != null)
                    result = data.getData();
                // A chooser that returned no URI counts as a cancellation, so the callback is
                // answered through cancelFileChooser.
                if (result == null)
                {
                    cancelFileChooser();
                    return;
                }
            }
            // A found file is handed over as a one-element array, and a missing camera image as an
            // empty one. Then both the callback and the accept types are cleared so the next file
            // input starts fresh.
            if(result!=null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
            acceptTypes = null;
        }
        else
        {
            cancelFileChooser();
        }
    }

    // </editor-fold>

    @Override
    public void onPositiveButtonClicked()
    {
        // The user agreed to leave the app. outUrl opens in the system browser and is cleared, and
        // the activity closes if it never showed a page.
        WebUtil.openInBrowser(this, outUrl);
        outUrl = "";
        if (!didLoadOnce)
            finish();
    }

    /**
     * Refuses the pending page prompt without asking the WebView to remember the refusal (the last
     * argument is false). With no stored callback or origin it does nothing.
     */
    @Override
    public void onLocationUnavailable()
    {
        if (geoCallback == null)
            return;
        if (geoOrigin == null)
            return;

        geoCallback.invoke(geoOrigin, false, false);
    }

    /**
     * Called when we need to check our location settings
     * @param locationSettingsResult result.
     */
    @Override
    public void onLocationResolutionRequired(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();


        // If the dialog starts, onActivityResult maps RESULT_OK to onLocationAvailable and
        // RESULT_CANCELED to onLocationUnavailable. If it cannot start, the page is refused at
        // once.
        try {
            // Show the dialog by calling startResolutionForResult(), and check the result
            // in onActivityResult().
            status.startResolutionForResult(TitledWebViewActivity.this, REQUEST_CHECK_LOCATION_SETTINGS);

        } catch (IntentSender.SendIntentException e) {
            //Intent could not be sent, through exception.
            onLocationUnavailable();
        }
    }

    /**
     * The user closed the chooser-kind picker without picking, so the page gets an empty array.
     */
    @Override
    public void onFileChooserTypeSelectionCancelled()
    {
        cancelFileChooser();
    }

    /**
     * Turns the picked chooser kind into an intent and starts it with the kind's own value as the
     * request code. That lets handleActivityResult map the result back with
     * FileChooserType.fromValue.
     */
    @Override
    public void onFileChooserTypeSelected(FileChooserType type)
    {
        if (type == null)
            return;

        Intent intent = null;
        switch (type)
        {
            case ImageTaker:
                // The camera needs a destination URI first. If none can be created, the page is
                // answered with an empty array and the camera is not launched.
                cameraUri = FileUtil.createImageCaptureUri(this);
                if (cameraUri == null)
                {
                    cancelFileChooser();
                    return;
                }
                intent = FileUtil.getImageTakerIntent(this, cameraUri);
                break;
            case ImageChooser:
                // acceptTypes narrow only the image and video pickers; the video taker and generic
                // file chooser intents are built without them.
                intent = FileUtil.getImageChooserIntent(acceptTypes);
                break;
            case VideoTaker:
                intent = FileUtil.getVideoTakerIntent();
                break;
            case VideoChooser:
                intent = FileUtil.getVideoChooserIntent(acceptTypes);
                break;
            case FileChooser:
                intent = FileUtil.getFileChooserIntent();
                break;
            default:
                break;
        }

        if (intent != null)
        {
            // If no activity can handle the intent, the page's callback is cancelled.
            try
            {
                startActivityForResult(intent, type.getValue());
            }
            catch (Exception e)
            {
                cancelFileChooser();
            }
        }
    }

    /**
     * This activity is passed as the listener to requestSingleUpdate, but it ignores the update
     * here. The page was already answered in onLocationAvailable.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Do nothing
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // Do nothing
    }

    @Override
    public void onProviderEnabled(String s) {
        // Do nothing
    }

    @Override
    public void onProviderDisabled(String s) {
        // Do nothing
    }

    /**
     * Given a LocationManager, returns the best provider to use
     * @return The best provider to use
     */
    private String getBestLocationProvider(LocationManager lm)
    {
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);   // chose battery-saving
        criteria.setCostAllowed(false);     // don't allow money costing provider
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);     // don't need to be really accurate
        criteria.setSpeedRequired(false);                   // don't have a need for this
        criteria.setAltitudeRequired(false);                // don't have a need for this
        criteria.setBearingRequired(false);                 // don't have a need for this

        // Passing true limits the choice to providers that are currently enabled.
        return lm.getBestProvider(criteria, true);     //return the best enabled provider
    }

    /**
     * Called to prepare this activity with the given extras
     * @param intent The Intent to read extras from
     */
    protected void readIntentExtras(Intent intent)
    {
        // The URL is normalized before it is stored, so the baseUrl comparisons in the error
        // callbacks use the normalized form.
        baseUrl = UrlUtil.normalizeUrl(intent.getStringExtra(INTENT_EXTRA_URL));
        title = intent.getStringExtra(INTENT_EXTRA_TITLE);
        buttonType = intent.getIntExtra(INTENT_EXTRA_BUTTON, 0);
        ArrayList<String> tempAllowedHosts = intent.getStringArrayListExtra(INTENT_EXTRA_ALLOWED_HOSTS);

        // An empty host list is treated like no list and leaves allowedHosts null. A non-empty one
        // is copied into a new list of matching size.
        if (tempAllowedHosts != null && !tempAllowedHosts.isEmpty())
        {
            allowedHosts = new ArrayList<>(tempAllowedHosts.size());
            allowedHosts.addAll(tempAllowedHosts);
        }

        postData = intent.getStringExtra(INTENT_EXTRA_POST);
    }

    /**
     * Should be called when the close button is pressed
     */
    protected void closeActivity()
    {
        // By default the close button just finishes; a subclass can override this to act first.
        finish();
    }

    /**
     * Shows help text
     */
    @SuppressWarnings("WeakerAccess")
    protected void showHelp()
    {
        // To be overridden.
    }

    /**
     * Should be called when the exit and finish later button is pressed
     */
    protected void finishLater()
    {
        // By default the finish-later button also just finishes, with the same result as
        // closeActivity unless one of them is overridden.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Every result still reaches the superclass first. FileUtil sees results only while a user
        // context exists in SessionStore.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserContext userContext = SessionStore.getUserContext();
        if(userContext != null){
            FileUtil.handlePermissionsResult(requestCode, permissions, grantResults, this, userContext);
        }
    }

    /**
     * Grants the page location before any fix is read, again without remembering the choice. It
     * then picks the best enabled provider and, only when that provider has no last known fix,
     * asks for one single update.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onLocationAvailable()
    {
        try
        {
            if (geoCallback == null || geoOrigin == null)
                return;

            geoCallback.invoke(geoOrigin, true, false);

            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            String provider = getBestLocationProvider(locationManager);

            Location currentLocation = locationManager.getLastKnownLocation(provider);
            if (currentLocation == null){
                locationManager.requestSingleUpdate(provider, this, null);
            }
        }
        catch(Exception exc) { }
    }

    /**
     * Determines whether our page should use JavaScript
     * @return True if we should use JavaScript, or false if we should not use JavaScript
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean isJavaScriptEnabled()
    {
        // Need to override to get false; true is just a reasonable default
        return true;
    }

    /**
     * Default for built-in zoom. loadData reads it once, when it configures the WebView settings.
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean isBuiltInZoomEnabled()
    {
        return true;
    }

    /**
     * Builds the client that routes navigation through shouldOverrideUrl, intercepts document
     * requests on the base host, and turns WebView events into the protected hooks. A subclass can
     * replace it, or return null to keep the default client.
     */
    @SuppressLint("NewApi")
    protected WebViewClient createWebViewClient()
    {
        return new WebViewClient()
        {
            // Intercept document requests so PDFs open in the PDF viewer
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only requests whose host matches the base URL's host are inspected. An HTML
                // response is served as page content. Any other non-null response, the empty body
                // built for a PDF, stops loading and opens the viewer with REQUEST_OPEN_PDF, so
                // returning from the viewer finishes this activity. Example: a same-host link to a
                // file ending in .pdf is HEAD-checked, reports application/pdf, returns the empty
                // body, and the viewer opens that URL.
                if (isRequestToBaseHost(request)) {
                    WebResourceResponse response = interceptDocumentRequest(request);
                    if (response != null) {
                        if (isHtmlMimeType(response.getMimeType())) {
                            return response;
                        }
                        // StopLoading must be called  on the main thread
                        new Handler(getMainLooper()).post(
                                ()-> view.stopLoading()
                        );
                        PdfFragment pdfFragment = PdfFragment.newInstance(request.getUrl(), null,true);
                        startActivityForResult(ComponentActivity.makeIntent(getBaseContext(), pdfFragment), REQUEST_OPEN_PDF);
                        return response;
                    } else {
                        // A null response means the WebView loads the request itself.
                        return super.shouldInterceptRequest(view, request);
                    }
                }
                else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true cancels the WebView's own navigation. stopLoading also halts any
                // load in progress, because shouldOverrideUrl has already sent the URL elsewhere.
                if (shouldOverrideUrl(view, url)){
                    view.stopLoading();
                    return true;
                }else{
                    return false;
                }
            }

            // Errors for other resources, such as an image or script, are ignored. Only a failure
            // of the request whose URL equals baseUrl, ignoring case, reaches onLoadError.
            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (baseUrl != null && request.getUrl() != null && request.getUrl().toString().equalsIgnoreCase(baseUrl)) {
                    onLoadError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            // The older callback passes every error to onLoadError, without the baseUrl filter.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                onLoadError(view, errorCode, description, failingUrl);
            }

            // SSL errors go to an overridable hook. The default hook does not call the handler.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                TitledWebViewActivity.this.onSslErrorReceived(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                onPageLoadFinished(view, url);

                // Once a page finishes, the stream of the connection opened for an intercepted
                // HTML response is closed and the connection released. An IOException on close is
                // printed, and disconnect still runs.
                if (connection != null) {
                    try {
                       connection.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    connection.disconnect();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                onPageLoadStarted(view, url, favicon);
            }

            // HTTP error responses are filtered the same way: only the baseUrl request reaches
            // onHttpError.
            @Override
            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (baseUrl != null && request.getUrl() != null && request.getUrl().toString().equalsIgnoreCase(baseUrl)) {
                    onHttpError(view, request, errorResponse);
                }
            }

            // The Enter key hides the soft keyboard and moves focus down in the WebView. The
            // default handling still runs afterwards.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    webView.requestFocus(View.FOCUS_DOWN);
                }

                super.onUnhandledKeyEvent(view, event);
            }
        };
    }

    /**
     * @param mimeType Type of a file to check
     * @return true if the mimetype of this request is html/text
     */
    private boolean isHtmlMimeType(String mimeType) {
        // The match is exact apart from case, so a type with parameters, such as text/html with a
        // charset, does not match.
        return mimeType != null && mimeType.equalsIgnoreCase("text/html");
    }

    /**
     * @param mimeType Mimetype ensure it is not a pdf file
     * @return true if the mimetype of this request is pdf
     */
    private boolean isPdfMimeType(String mimeType) {
        // Same exact, case-insensitive comparison, for application/pdf only.
        return mimeType != null && mimeType.equalsIgnoreCase("application/pdf");
    }

    /**
     * Interception is needed for applicable files to bypass the web
     * browser and open in the in-app PDF viewer.
     * @param webResourceRequest The request to check
     * @return A response for the request, or null to let the WebView load it
     */
    private WebResourceResponse interceptDocumentRequest(WebResourceRequest webResourceRequest) {
        // Only URLs whose lowercased text contains "webblobfile.asp?" or ".pdf" are examined, so a
        // link ending in .PDF?x=1 qualifies. A HEAD request reads the content type. An unreadable
        // type returns null; a PDF returns an empty body. HTML is fetched again with GET and
        // streamed back. Any other type, a non-200 GET or an IOException falls through to null.
        Uri requestURI = webResourceRequest.getUrl();

        String pathString = requestURI.toString().toLowerCase();
        if (pathString.contains("webblobfile.asp?") || pathString.contains(".pdf")) {
            String mimeType = getContentType(requestURI);
            // Return if mime type can't be read
            if (mimeType == null) {
                return null;

                // Check for pdf and return an empty byte stream
            } else if (isPdfMimeType(mimeType)) {
                return new WebResourceResponse(null, null, new ByteArrayInputStream(new byte[0]));
            } else if (isHtmlMimeType(mimeType)){

                // Only one connection can be tracked for onPageFinished to close, so the earlier
                // one is released before it is replaced.
                if(connection != null) {
                    connection.disconnect();
                }

                try {
                    connection = (HttpURLConnection) new URL(webResourceRequest.getUrl().toString()).openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        return new WebResourceResponse(
                                mimeType,
                                null,
                                connection.getInputStream());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * @param requestUri   URL of the web resource
     * @return             Mimetype of a resource in a webpage
     */
    private String getContentType(Uri requestUri) {

        // Uses its own local connection, which shadows the field, and releases it in finally on
        // every path. It returns the Content-Type header only for a 200 answer to HEAD, and null
        // for any other status or an IOException.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(requestUri.toString());
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("HEAD");
            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return connection.getContentType();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    /**
     * A null request, URL or host gives false. Otherwise only the hosts are compared, ignoring
     * case, so the same host over another scheme or port still counts as the base host.
     */
    private boolean isRequestToBaseHost(WebResourceRequest webResourceRequest) {

        if (webResourceRequest == null) {
            return false;

        } else if (webResourceRequest.getUrl() == null) {
            return false;

        } else if (webResourceRequest.getUrl().getHost() == null) {
            return false;

        } else return webResourceRequest.getUrl().getHost().equalsIgnoreCase(Uri.parse(baseUrl).getHost());
    }


    /**
     * Asks for fine location. Denial or never-ask-again refuses the page at once. On a grant, the
     * callback and origin are stored before LocationProvider starts with this activity as its
     * status listener, or the page is refused when account settings disallow location.
     */
    public void requestGeolocation(final MyChartActivity context, final String origin, final GeolocationPermissions.Callback callback)
    {
        PermissionUtil.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN, 0, 0, new PermissionUtil.PermissionCallback() {
            @Override
            public void onDenied() {
                callback.invoke(origin, false, false);
            }

            @Override
            public void onNeverAskAgain() {
                callback.invoke(origin, false, false);
            }

            @Override
            public void onGranted() {
                geoCallback = callback;
                geoOrigin = origin;
                // If location access is not allowed, nothing starts and the page is refused.
                if(AccountSettingsUtil.isLocationAccessAllowed(TitledWebViewActivity.this,true)) {
                    LocationProvider.getInstance(TitledWebViewActivity.this).start(TitledWebViewActivity.this);
                } else {
                    onLocationUnavailable();
                }
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Handles geolocation prompts, window closing, progress, icons, titles and file inputs. A
     * subclass can return null to keep the WebView's default chrome client.
     */
    protected WebChromeClient createChromeClient()
    {
        return new WebChromeClient()
        {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
            {
                requestGeolocation(TitledWebViewActivity.this, origin, callback);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // A page that closes its own window finishes the whole activity.
                finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onLoadProgress(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                // The page icon is applied only when an action bar exists.
                if (actionBar != null)
                    actionBar.setIcon(new BitmapDrawable(getResources(), icon));
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Only below API level M, a title with a three-digit number starting with 4 or 5
                // and no digit right before or after it, such as "Error 503", or the title
                // "Service Unavailable", shows the server error and closes. "14045" does not
                // match. Otherwise the page title is used only when no fixed title was given.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                        (title.matches("(^|.*\\D)[45]\\d\\d(\\D.*|$)") || title.equalsIgnoreCase("Service Unavailable")))
                    showServerError();
                else
                {
                    if (StringEmptyUtil.isNullOrEmpty(TitledWebViewActivity.this.title))
                        setTitle(title);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                // The return value from startFileChooser tells the WebView whether this callback
                // will be answered.
                return startFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            }
        };
    }

    /**
     * Returns false, without storing anything, when there are no accept types. Otherwise it stores
     * the callback and types before any UI appears, so every later path can answer them, and
     * returns true.
     */
    private boolean startFileChooser(@NonNull ValueCallback<Uri[]> newFilePathCallback, String[] newAcceptTypes)
    {
        if (newAcceptTypes == null || newAcceptTypes.length == 0)
            return false;

        filePathCallback = newFilePathCallback;
        acceptTypes = newAcceptTypes;

        Set<FileChooserType> types = FileUtil.getFileChooserTypes(newAcceptTypes);
        // No chooser kind fits the accept types, so a toast explains this and the page gets an
        // empty array at once. Otherwise the user picks a kind, and the choice arrives in
        // onFileChooserTypeSelected or onFileChooserTypeSelectionCancelled.
        if (types.isEmpty())
        {
            // Nothing can be chosen, so the page's callback is answered at once.
            Toast.makeText(this, R.string.wp_no_attachment_allowed_error, Toast.LENGTH_SHORT).show();
            cancelFileChooser();
        }
        else
            FileUtil.showFileChooserTypeSelection(this, types);

        return true;
    }

    private void cancelFileChooser()
    {
        // The page is answered with an empty array, not null. A repeated call finds the callback
        // already cleared and only resets the accept types.
        if (filePathCallback != null)
        {
            filePathCallback.onReceiveValue(new Uri[]{});
            filePathCallback = null;
        }

        acceptTypes = null;
    }

    /**
     * Progress hook for subclasses, fed from onProgressChanged as a value from the chrome client.
     */
    protected void onLoadProgress(WebView view, int progress)
    {
        //Do nothing
    }

    /**
     * Start-of-page hook for subclasses, called after the client's own onPageStarted.
     */
    protected void onPageLoadStarted(WebView view, String url, Bitmap favicon)
    {
        //Do nothing.
    }

    /**
     * Error hook; it receives baseUrl failures from the newer callback and every failure from the
     * older one.
     */
    protected void onLoadError(WebView view, int errorCode, String description, String failingUrl)
    {
        //Do nothing
    }

    /**
     * HTTP error hook; it receives only the responses for the baseUrl request.
     */
    protected void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        //Do nothing.
    }

    /**
     * An override must call this or set didLoadOnce itself. Otherwise answering a later browser
     * alert would finish the activity.
     */
    protected void onPageLoadFinished(WebView view, String url)
    {
        didLoadOnce = true;
    }

    /**
     * SSL error hook; it receives the handler without acting on it.
     */
    protected void onSslErrorReceived(WebView view, SslErrorHandler handler, SslError error)
    {
        //Do nothing
    }

    /**
     * Called from the title check; it shows a toast and then closes the activity.
     */
    protected void showServerError()
    {
        Toast.makeText(this, R.string.wp_generic_servererror, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Called to handle a link within the WebView
     * @param view The view to cause the navigation
     * @param url The url to navigate to
     * @return true if the link was handled by this method; false if it was not
     */
    protected boolean shouldOverrideUrl(WebView view, String url)
    {
        // Handles three cases. A web link that is external or ends in .txt goes to the browser
        // alert, and a .pdf goes to the viewer; any other web link is let through and marks
        // didLoadOnce. A scheme starting with "epichttp" goes to the deep link API with the
        // current patient context. Any other scheme is launched as an external link. Every branch
        // except the let-through web link returns true.
        Uri uri = Uri.parse(url);
        if (uri == null)
        {
            //If no url, we can't do anything.
            didLoadOnce = true;
            return false;
        }

        String scheme = uri.getScheme();
        if (scheme != null && (scheme.equals("http") || scheme.equals("https"))) // The url is a website
        {
            if (shouldOpenExternally(url))
            {
                //Show the user a prompt indicating that this link will dump them into a web browser out of the app.
                this.outUrl = url;
                showAlert(R.string.wp_web_gotobrowser, 0, R.string.wp_web_yes, R.string.wp_web_no, url, getString(R.string.app_name));
                return true;
            }

            if(openPdf(uri))
            {
                return true;
            }

            //If we are loading a URL, we want to stay inside of the WebView.
            didLoadOnce = true;
            return false;

        }
        else if(scheme != null && scheme.startsWith("epichttp")) // epichttp links have their own DeepLinkAPI to handle them in the app.
        {
            ComponentAPIProvider.getInstance()
                    .getComponentAPI(ComponentAPIKey.DeepLinkManager, IDeepLinkComponentAPI.class)
                    .launchDeepLink(view.getContext(), SessionStore.getPatientContext(), url, null);
            return true;
        }
        else // The url is not a website, try to parse and handle its link in the web browser.
        {
            FileUtil2.launchUrl(this, ExternalLinkUtil.getLinkUrl(uri, null), "UNKNOWN", false, 0, CustomFeature.WPFeatureType.UNKNOWN);
            return true;
        }
    }

    /**
     * Determines whether a link in the web view should be opened externally rather than navigating inside the web view
     * @param url The url to check
     * @return true if the url should open externally, false if it should open internally
     */
    protected boolean shouldOpenExternally(String url)
    {
        // The .txt test looks at the whole lowercased URL, so a query string after the extension
        // stops it from matching.
        return WebUtil.isExternalUrl(url, allowedHosts) || url.toLowerCase().endsWith(".txt");
    }

    /**
     * Open PDF link in the PDF viewer
     * @param uri The url to check
     */
    protected boolean openPdf(Uri uri)
    {
        // Uses startActivity rather than a result request. Returning from this viewer lands back
        // on the page, unlike PDFs caught by request interception, which finish the activity.
        if(uri.toString().toLowerCase().endsWith(".pdf"))
        {
            PdfFragment pdfFrag = PdfFragment.newInstance(uri, null,true);
            startActivity(ComponentActivity.makeIntent(getBaseContext(), pdfFrag));
            return true;
        }
        return false;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //See if the menu is already created to prevent dupes.
        if (!shouldShowMenu())
            return super.onCreateOptionsMenu(menu);

        // At most one menu is inflated. A findItem check before each inflate keeps a repeated call
        // from adding the same item twice. Values outside 1 to 4 add nothing, but the superclass
        // still receives the menu.
        switch (buttonType)
        {
            case 1:
                //Close Button
                if (menu.findItem(R.id.wp_webview_close) == null)
                {
                    getMenuInflater().inflate(R.menu.wp_web_view_close, menu);
                }
                break;
            case 4:
                //Back Button
                if (menu.findItem(R.id.wp_webview_back) == null)
                {
                    getMenuInflater().inflate(R.menu.wp_web_view_back, menu);
                }
                break;
            case 3:
                //Help Button
                if (menu.findItem(R.id.wp_webview_help) == null)
                {
                    getMenuInflater().inflate(R.menu.wp_web_view_help, menu);
                }
                break;
            case 2:
                //FinishLater Button
                if (menu.findItem(R.id.wp_webview_finishlater) == null)
                {
                    getMenuInflater().inflate(R.menu.wp_web_view_finish_later, menu);
                }
                break;
            // NO case default: Don't put any button
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Whether to show the menu or not.
     */
    @SuppressWarnings("SameReturnValue")
    protected boolean shouldShowMenu() { return true; }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are acted on only when FileUtil2.canHandleActivityResult() allows it. Location
        // result codes other than OK and CANCELED are ignored. Returning from the intercepted PDF
        // viewer finishes this activity whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
        if(FileUtil2.canHandleActivityResult()) {
            // Check which request it is that we're responding to
            switch (requestCode) {
                case REQUEST_CHECK_LOCATION_SETTINGS:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            //Location services were turned on.
                            onLocationAvailable();
                            break;
                        case Activity.RESULT_CANCELED:
                            //Location services were disabled by the user.
                            onLocationUnavailable();
                            break;
                    }
                    break;
                case REQUEST_OPEN_PDF:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Down and up touches that reach the activity itself move focus back to the WebView and
        // are consumed by returning true. Every other action goes to the superclass.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //The user has fingers on the screen
                break;
            case MotionEvent.ACTION_UP:
                //The user has let go of the screen
                break;
            default:
                return super.onTouchEvent(event);
        }

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (webView != null)
                    webView.requestFocus();
            }
        });
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Handle getting the Intent.
        Intent intent = getIntent();
        // Extras are read only after super.onCreate, and nothing is read when there is no intent.
        if (intent != null)
            readIntentExtras(intent);
    }

    @Override
    protected void onDestroy()
    {
        // The keyboard is hidden only when the activity is really finishing, not when it is
        // destroyed for recreation. The WebView is stopped and destroyed after the superclass
        // call.
        if (isFinishing())
        {
            DeviceUtil.hideKeyboard(this);
        }

        super.onDestroy();
        if (webView != null)
        {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed()
    {
        // WebView history is used first; the activity's own back handling runs only when there is
        // no earlier page.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each menu id maps to an overridable hook, and the back item reuses onBackPressed. The
        // superclass result is returned even when an item was handled here.
        int itemId = item.getItemId();
        if (itemId == R.id.wp_webview_close)
            closeActivity();
        else if (itemId == R.id.wp_webview_finishlater)
            finishLater();
        else if (itemId == R.id.wp_webview_help)
            showHelp();
        else if (itemId == R.id.wp_webview_back)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
