/*
 * Opens the given page in a JavaScript-enabled web view and decides link by link where each one
 * goes. An app login link ends the screen with the requested device login choices as result
 * extras. A link to a host that is neither allowed nor the page's own goes to the browser. Every
 * other link loads in place.
 */
package com.brivitra.patientengagement.authentication.login.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brivitra.patientengagement.authentication.login.utilities.LoginDeepLinkHandler;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows an organization's page before login. Links to other hosts than the page's and the allowed
 * ones open in the browser. The page goes on to login through the app's link
 * epichttp://login, with passcode=1 or biologin=1 to ask for that device login; the screen then
 * finishes with RESULT_OK and the matching extras.
 */
public class PreloginInternalWebViewActivity extends AppCompatActivity {
    public static final String EXTRA_PASSCODE_REQUESTED = "PreloginInternalWebViewActivity.EXTRA_PASSCODE_REQUESTED";
    public static final String EXTRA_BIOMETRIC_REQUESTED = "PreloginInternalWebViewActivity.EXTRA_BIOMETRIC_REQUESTED";
    private static final String EXTRA_URL = "PreloginInternalWebViewActivity.EXTRA_URL";
    private static final String EXTRA_ALLOWED_HOSTS = "PreloginInternalWebViewActivity.EXTRA_ALLOWED_HOSTS";

    public static Intent makeIntent(Context context, String url, String[] allowedHosts) {
        return new Intent(context, PreloginInternalWebViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_ALLOWED_HOSTS, allowedHosts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The copy is needed because Arrays.asList is fixed-size, and add on it would throw. The
        // intent must carry the hosts array: a missing extra gives null, and Arrays.asList fails
        // on that.
        List<String> allowedHosts = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra(EXTRA_ALLOWED_HOSTS)));
        // Adding the start page's own host keeps the page's own links inside the web view.
        allowedHosts.add(Uri.parse(url).getHost());

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith(LoginDeepLinkHandler.epicHttpScheme)) {
                    Uri uri = Uri.parse(link);
                    setResult(RESULT_OK, new Intent()
                            .putExtra(EXTRA_PASSCODE_REQUESTED, "1".equals(uri.getQueryParameter("passcode")))
                            .putExtra(EXTRA_BIOMETRIC_REQUESTED, "1".equals(uri.getQueryParameter("biologin"))));
                    finish();
                    return true;
                }
                if (WebUtil.isExternalUrl(link, allowedHosts)) {
                    WebUtil.openInBrowser(PreloginInternalWebViewActivity.this, link);
                    return true;
                }
                // Returning false lets the web view load the link itself.
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }
}
