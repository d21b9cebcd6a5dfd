package com.brivitra.patientengagement.authentication.login.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.brivitra.patientengagement.authentication.login.utilities.LoginDeepLinkHandler;

/**
 * Runs an organization's SAML login method in a web view. The identity provider's pages end on
 * the app's link epichttp://samllogin?clientid=...&amp;verifier=..., which this screen turns into
 * the local broadcast {@link #ACTION_SAML_LOGIN} for the organization's login card.
 */
public class SAMLLoginActivity extends AppCompatActivity {
    public static final String ACTION_SAML_LOGIN = "SAMLLoginActivity.ACTION_SAML_LOGIN";
    public static final String EXTRA_ORGANIZATION_ID = "SAMLLoginActivity.EXTRA_ORGANIZATION_ID";
    public static final String EXTRA_CLIENT_ID = "SAMLLoginActivity.EXTRA_CLIENT_ID";
    public static final String EXTRA_VERIFIER = "SAMLLoginActivity.EXTRA_VERIFIER";
    private static final String EXTRA_URL = "SAMLLoginActivity.EXTRA_URL";
    private static final String HOST_SAML_LOGIN = "samllogin";

    /**
     * @param orgId the phonebook id of the organization, sent back with the result.
     */
    public static Intent makeIntent(Context context, String orgId, String url) {
        return new Intent(context, SAMLLoginActivity.class)
                .putExtra(EXTRA_ORGANIZATION_ID, orgId)
                .putExtra(EXTRA_URL, url);
    }

    /**
     * A method whose address a web view can't open is not offered.
     */
    public static boolean shouldHideLoginMethod(LoginMethod method) {
        String url = method.getUrl();
        return url == null || !(url.startsWith("https://") || url.startsWith("http://"));
    }

    /**
     * Every method this screen can run is a main way to log in.
     */
    public static boolean isPrimaryLoginMethod(LoginMethod method) {
        return !shouldHideLoginMethod(method);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleLoginResult(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private boolean handleLoginResult(String url) {
        Uri uri = Uri.parse(url);
        if (!url.startsWith(LoginDeepLinkHandler.epicHttpScheme) || !HOST_SAML_LOGIN.equals(uri.getHost())) {
            return false;
        }
        Intent result = new Intent(ACTION_SAML_LOGIN)
                .putExtra(EXTRA_ORGANIZATION_ID, getIntent().getStringExtra(EXTRA_ORGANIZATION_ID))
                .putExtra(EXTRA_CLIENT_ID, uri.getQueryParameter("clientid"))
                .putExtra(EXTRA_VERIFIER, uri.getQueryParameter("verifier"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
        return true;
    }
}
