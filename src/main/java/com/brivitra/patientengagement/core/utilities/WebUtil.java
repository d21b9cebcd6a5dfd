package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Web addresses.
 */
public final class WebUtil {
    private WebUtil() {
    }

    public static String appendQueryParameter(String url, String name, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }

    /**
     * Whether the URL's host is none of the allowed hosts (or a subdomain of one). With no
     * allowed hosts, every URL is external.
     */
    public static boolean isExternalUrl(String url, List<String> allowedHosts) {
        String host = Uri.parse(url).getHost();
        if (host == null || allowedHosts == null) {
            return true;
        }
        for (String allowedHost : allowedHosts) {
            if (host.equalsIgnoreCase(allowedHost) || host.toLowerCase().endsWith("." + allowedHost.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
