package epic.mychart.android.library.customactivities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IDeepLinkComponentAPI;
import com.brivitra.patientengagement.core.pdfviewer.PdfFragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import portal.Portal;

/**
 * The titled web view on the stand-in portal's page. Robolectric's WebView runs no page, so each
 * test calls the view's clients as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class TitledWebViewActivityTest {
    /**
     * Started fresh per test; its base URL builds every page and link the tests use.
     */
    private Portal portal;
    private String page;
    /**
     * Set by open; later helpers act on whatever open built last.
     */
    private TitledWebViewActivity activity;
    private WebView webView;

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start(0, new File("stubs/portal/data"));
        // The page the activity is asked to open; it is also fetched directly to read its title.
        page = portal.getBaseUrl() + "lakeside/webview/visit.html";
    }

    @After
    public void stopPortal() {
        // Registering null removes the proxy that the deep-link test puts in place, so later tests
        // don't reach it.
        ComponentAPIProvider.getInstance().registerComponentAPI(ComponentAPIKey.DeepLinkManager, null);
        portal.stop();
    }

    /**
     * The allowed hosts hold only the portal's address, so its other pages stay in the view while
     * other sites trigger the leave prompt. The button extra picks which single toolbar item
     * shows; idling runs work the setup posted, such as building the menu.
     */
    private void open(int button) {
        ArrayList<String> hosts = new ArrayList<>(List.of("127.0.0.1"));
        Intent intent = TitledWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, hosts)
                .putExtra("epic.mychart.android.library.customactivities.JavaScriptWebViewActivity#button", button);
        activity = Robolectric.buildActivity(TitledWebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.WebView_WebView);
        ShadowLooper.idleMainLooper();
    }

    /**
     * True means the activity took the link itself; false means the WebView would load it.
     */
    private boolean click(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Answers are recorded by the callback, so the list may still be empty on return if the
     * activity answers later.
     */
    private List<Boolean> askForLocation() {
        List<Boolean> answers = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(portal.getBaseUrl(), (origin, allow, retain) -> answers.add(allow));
        return answers;
    }

    @Test
    public void pageLoadsWithItsTitleAndButton() throws Exception {
        int[] items = {R.id.wp_webview_close, R.id.wp_webview_finishlater, R.id.wp_webview_help, R.id.wp_webview_back};
        // Buttons 1 to 4 map in order onto items; for example, button 3 picks items[2], the help
        // item.
        for (int button = 1; button <= 4; button++) {
            open(button);
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
            Menu menu = ((Toolbar) activity.findViewById(R.id.wp_titled_toolbar)).getMenu();
            assertEquals(1, menu.size());
            // Selecting the one item must finish the activity for every button but help.
            activity.onOptionsItemSelected(menu.findItem(items[button - 1]));
            assertEquals(button != 3, activity.isFinishing()); // help is for subclasses to show
        }
        String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The regex keeps what lies between the title tags of the fetched page, here "Visit
        // summary", which is passed as the page would report it.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("Visit summary", activity.getTitle().toString());
    }

    @Test
    public void linkToAnotherHostAsksBeforeLeaving() {
        open(1);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        // A page on the allowed host loads in place.
        assertFalse(click(portal.getBaseUrl() + "lakeside/webview/other.html"));
        String other = "https://www.example.com/health-library";
        // Any other host is taken by the activity, which asks first; the prompt names the URL.
        assertTrue(click(other));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains(other));
        // Agreeing opens the link with ACTION_VIEW outside the app, while this screen stays open.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfOpensInThePdfViewer() {
        open(1);
        String pdf = portal.getBaseUrl() + "lakeside/webview/summary.pdf";
        // A PDF link is taken by the activity and shown in a ComponentActivity whose content
        // fragment is a PdfFragment holding the link's Uri.
        assertTrue(click(pdf));
        ComponentActivity viewer = Robolectric.buildActivity(ComponentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Fragment shown = viewer.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof PdfFragment);
        assertEquals(Uri.parse(pdf), shown.requireArguments().getParcelable("PdfFragment.KEY_URI"));

        // A PDF the page loads itself: its type is asked of the portal, and the viewer replaces the page.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(pdf));
        // A non-null response means the activity took the request; it also starts the viewer for a
        // result.
        assertNotNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ComponentActivity.class.getName(), opened.intent.getComponent().getClassName());
        // When the viewer returns RESULT_OK, the web screen finishes, so the PDF replaces the
        // page.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void telAndMailtoLinksGoToTheDialerAndMailApp() {
        open(1);
        // Both link types are taken by the activity and handed to the dialer and mail app with the
        // link unchanged.
        assertTrue(click("tel:+15555550142"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15555550142", dial.getDataString());
        assertTrue(click("mailto:clinic@example.org"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:clinic@example.org", mail.getDataString());
    }

    @Test
    public void appDeepLinkGoesToTheDeepLinkManager() {
        List<Object> launched = new ArrayList<>();
        // The proxy records the third argument of whatever method the activity calls on the
        // deep-link API; exactly one call carrying the link is expected.
        ComponentAPIProvider.getInstance().registerComponentAPI(ComponentAPIKey.DeepLinkManager, (IDeepLinkComponentAPI) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IDeepLinkComponentAPI.class}, (proxy, method, args) -> launched.add(args[2])));
        open(1);
        assertTrue(click("epichttp://messages"));
        assertEquals(List.of("epichttp://messages"), launched);
    }

    @Test
    public void fileUploadOpensTheChooserAndReturnsTheFile() {
        open(1);
        List<Uri[]> chosen = new ArrayList<>();
        // Returning true means the activity took the upload request, keeping the callback to
        // answer later.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // "Choose a document"
        // The chosen option asks for content with ACTION_GET_CONTENT; its result must reach the
        // page's callback as a one-element array.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Uri file = Uri.parse("content://documents/lab-results.pdf");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get(0));
    }

    @Test
    public void locationRequestIsAnsweredFromLocationProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(1);
        List<Boolean> answers = askForLocation();
        // Robolectric has no Play services: the provider's client fails to connect, so no location.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(false), answers);
        activity.onLocationAvailable(); // what the provider tells when Play services find the settings fine
        // A later notice that location is available answers the same prompt again, this time with
        // true.
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void locationRequestIsRefusedWhenDeclinedOrLocationIsOff() {
        open(1);
        List<Boolean> answers = askForLocation();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Denying the permission the prompt requested answers false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(false), answers);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but location switched off, the answer is false and is
        // checked at once, with no waiting.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        assertEquals(List.of(false), askForLocation());
    }
}
