package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.authentication.login.activities.SAMLLoginActivity;
import com.brivitra.patientengagement.authentication.login.fragments.LongTextDialogFragment;
import com.brivitra.patientengagement.authentication.login.models.BannerFeatureContainer.LoginMethod;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.WebUtil;

/**
 * Opens the links of an organization's login card: the banner's long text in a dialog, a login
 * method in the SAML login screen, anything else in the browser.
 */
public class LoginDeepLinkHandler {
    /**
     * The app's own links: epicHttpScheme + host + "?" + paramString + "=" + the encoded text.
     */
    public static final String epicHttpScheme = "epichttp://";
    public static final String hostLongString = "longstring";
    public static final String hostLongStringHtml = "longstringhtml";
    public static final String paramString = "text";

    private LoginDeepLinkHandler() {
    }

    /**
     * The context must be the activity showing the card.
     */
    public static void handleUrl(Context context, OrganizationLogin org, String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (url.startsWith(epicHttpScheme)) {
            String text = uri.getQueryParameter(paramString);
            if (hostLongString.equals(uri.getHost())) {
                text = TextUtils.htmlEncode(text);
            } else if (!hostLongStringHtml.equals(uri.getHost())) {
                return;
            }
            LongTextDialogFragment.newInstance(text).show(((FragmentActivity) context).getSupportFragmentManager(), null);
            return;
        }
        for (LoginMethod method : org.getMethods()) {
            if (url.equals(method.getUrl())) {
                context.startActivity(SAMLLoginActivity.makeIntent(context, org.getPhonebookEntryId(), url));
                return;
            }
        }
        WebUtil.openInBrowser(context, url);
    }
}
