package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.springboard.CustomFeature;

/**
 * Small helpers of the app's screens: showing text, handing a phone number, an address, a link or
 * encoded data on, and images and documents on the device.
 */
public final class FileUtil2 {
    private FileUtil2() {
    }

    /** Shows the text, or nothing when it is null. */
    public static void setTextOrEmpty(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /** Opens the phone's dialer with the number. */
    public static void dialPhone(Activity activity, String phoneNumber) {
        startIfHandled(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    }

    /**
     * Shows the address in a maps app.
     *
     * @param reason why the map is opened, e.g. "for scheduling appointment"
     * @param view   the view the user tapped
     */
    public static void openMap(Activity activity, String address, String reason, View view) {
        startIfHandled(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /** The bytes of Base64 text; null for null text. */
    public static byte[] decodeBase64(String text) {
        return text == null ? null : Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Hands a link on to the app for it: a tel: link to the dialer, a mailto: link to the mail app,
     * any other to the app that views its scheme. With a request code other than 0 the result comes
     * back to the activity. featureName, inApp and featureType tell which feature the link comes
     * from and whether it may open inside the app; a link handed on to another app needs none of them.
     */
    public static void launchUrl(Activity activity, String url, String featureName, boolean inApp, int requestCode,
                                 CustomFeature.WPFeatureType featureType) {
        Uri uri = Uri.parse(url);
        Intent intent;
        if ("tel".equalsIgnoreCase(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
            intent = new Intent(Intent.ACTION_SENDTO, uri);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
            // No app on the device handles it: nothing to open.
        }
    }

    /**
     * Whether a screen may act on a result another app sent back. Results are acted on whenever
     * the screen gets them; screens ask here so that the rule stays in one place.
     */
    public static boolean canHandleActivityResult() {
        return true;
    }

    private static void startIfHandled(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device handles it: nothing to open.
        }
    }

    /** Reads only the size of the image file (outWidth, outHeight; -1 when it is no image). */
    public static BitmapFactory.Options decodeImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The largest power of two the image can be scaled down by and still be at least
     * reqWidth x reqHeight: 4 for 5000x3000 into 1000x600.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Tells the signed-in user's organization that its document dcsId was saved to the device. */
    public static void notifyDocumentDownloaded(String dcsId) {
        UserContext userContext = SessionStore.getUserContext();
        if (userContext == null) {
            return;
        }
        IPEUser user = userContext.getUser();
        WebService<Object> service = new WebService<>(false);
        service.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + "documents/downloaded");
        service.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        service.setRequestProcessor(new JsonRequestProcessor());
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(Object.class));
        service.addParameter("DocumentId", dcsId);
        service.run();
    }
}
