package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import epic.mychart.android.library.R;

import java.util.HashMap;

/**
 * Runtime permissions: asks the user for them and tells the caller the outcome. The answer comes
 * back through the activity's onRequestPermissionsResult (MyChartActivity hands it on here).
 */
public final class PermissionUtil {
    /** Whether a permission the user refused for good is explained, with a way to the settings. */
    public enum DeniedPermissionBehaviorEnum {
        SHOW_IF_NEVER_ASK_AGAIN,
        NEVER_SHOW_ERROR
    }

    /** The outcome of a request, on the main thread. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        /** Denied, and the system will not ask the user again. */
        void onNeverAskAgain();

        /** The request was interrupted before the user answered. */
        void onCancelled();
    }

    private static final class Request {
        final DeniedPermissionBehaviorEnum behavior;
        final int titleId;
        final int messageId;
        final PermissionCallback callback;

        Request(DeniedPermissionBehaviorEnum behavior, int titleId, int messageId, PermissionCallback callback) {
            this.behavior = behavior;
            this.titleId = titleId;
            this.messageId = messageId;
            this.callback = callback;
        }
    }

    /** Request codes are taken from 0x7000 on; the activity's answers carry them back. */
    private static final int FIRST_REQUEST_CODE = 0x7000;
    private static final HashMap<Integer, Request> pendingRequests = new HashMap<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permissions already granted are answered at once; the others are asked for. A refusal for
     * good shows the title and message (when given) with SHOW_IF_NEVER_ASK_AGAIN.
     */
    public static void requestPermissions(Activity activity, String[] permissions, DeniedPermissionBehaviorEnum behavior,
                                          int titleId, int messageId, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        int requestCode = nextRequestCode;
        nextRequestCode = requestCode == FIRST_REQUEST_CODE + 0xff ? FIRST_REQUEST_CODE : requestCode + 1;
        pendingRequests.put(requestCode, new Request(behavior, titleId, messageId, callback));
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The user's answer to a request made here; answers to other requests are left alone.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Request request = pendingRequests.remove(requestCode);
        if (request == null) {
            return;
        }
        if (grantResults.length == 0) {
            request.callback.onCancelled();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    request.callback.onDenied();
                } else {
                    if (request.behavior == DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN && request.messageId != 0) {
                        showSettingsAlert(activity, request.titleId, request.messageId);
                    }
                    request.callback.onNeverAskAgain();
                }
                return;
            }
        }
        request.callback.onGranted();
    }

    private static void showSettingsAlert(final Activity activity, int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.wp_utils_permission_set_permissions, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(R.string.wp_utils_permission_nevermind, null);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        builder.show();
    }
}
