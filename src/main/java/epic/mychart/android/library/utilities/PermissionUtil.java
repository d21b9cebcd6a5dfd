package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asking the user for Android permissions, with one callback for the answer.
 */
public final class PermissionUtil {
    private static final int REQUEST_PERMISSIONS = 1;

    private PermissionUtil() {
    }

    /** What to do when the user refused and asked not to be asked again. */
    public enum DeniedPermissionBehaviorEnum {
        /** Tell the user, with the request's error title and message, that the permission is off. */
        SHOW_IF_NEVER_ASK_AGAIN,
        NEVER_SHOW_ERROR
    }

    /** The user's answer to a request; exactly one method is called. */
    public interface PermissionCallback {
        void onDenied();

        /** Refused, and the user asked not to be asked again. */
        void onNeverAskAgain();

        /** The request was interrupted before the user answered. */
        void onCancelled();

        void onGranted();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions the app doesn't hold yet; when it holds them all, the callback is
     * told at once. An error title or message of 0 is left out of the error alert.
     */
    public static void requestPermissions(FragmentActivity activity, String[] permissions, DeniedPermissionBehaviorEnum deniedBehavior,
                                          int errorTitleId, int errorMessageId, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.showError = deniedBehavior == DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN;
        fragment.errorTitleId = errorTitleId;
        fragment.errorMessageId = errorMessageId;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    /** A fragment without a view that receives the answer to one request, then goes. */
    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;
        private boolean showError;
        private int errorTitleId;
        private int errorMessageId;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            FragmentActivity activity = requireActivity();
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return; // Recreated after the app was stopped: the asker is gone.
            }
            if (grantResults.length == 0) {
                callback.onCancelled();
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        callback.onDenied();
                        return;
                    }
                    if (showError && errorMessageId != 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(errorMessageId)
                                .setPositiveButton(android.R.string.ok, null);
                        if (errorTitleId != 0) {
                            builder.setTitle(errorTitleId);
                        }
                        builder.show();
                    }
                    callback.onNeverAskAgain();
                    return;
                }
            }
            callback.onGranted();
        }
    }
}
