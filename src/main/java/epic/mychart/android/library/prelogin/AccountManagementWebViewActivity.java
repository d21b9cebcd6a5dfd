/*
 * Shows one account-management page in a plain `WebView`. `makeIntent` picks the URL from the
 * server entry by task, and `initialize` loads it.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;

/**
 * The organization's page for an account task before login: the page the server's phonebook
 * entry gives for it.
 */
public class AccountManagementWebViewActivity extends PreLoginMyChartActivity {
    private static final String EXTRA_URL = "AccountManagementWebViewActivity.Url";

    public enum AcctManagementType {
        PasswordRecovery,
        UsernameRecovery,
        ResetPasswordOnMaxPasswordAttemptsExceeded,
        SignUp
    }

    public static Intent makeIntent(Context context, WebServer server, AcctManagementType type) {
        String url;
        // Password recovery and resetting after too many password attempts both fall to the
        // default, the password recovery URL.
        switch (type) {
            case UsernameRecovery:
                url = server.getUsernameRecoveryUrl();
                break;
            case SignUp:
                url = server.getSignUpUrl();
                break;
            default:
                url = server.getPasswordRecoveryUrl();
                break;
        }
        return new Intent(context, AccountManagementWebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        WebView webView = new WebView(this);
        // With a `WebViewClient` set, links open inside this view rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
