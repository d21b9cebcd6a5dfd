package com.brivitra.patientengagement.core.utilities.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brivitra.patientengagement.core.R;
import com.brivitra.patientengagement.core.session.UserContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Picking a file for a web page's file upload: which ways of picking the page's accepted types
 * allow, the user's choice among them, and the intents that pick the file.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Told the way of picking the user chose, or that the user chose none.
     */
    public interface FileChooserTypeSelectionListener {
        void onFileChooserTypeSelected(FileChooserType type);

        void onFileChooserTypeSelectionCancelled();
    }

    /**
     * The ways of picking that give a file of one of the accepted types: MIME types such as
     * "image/*" or extensions such as ".pdf". Images and videos can be taken or chosen; any other
     * type is chosen as a document.
     */
    public static Set<FileChooserType> getFileChooserTypes(String[] acceptTypes) {
        Set<FileChooserType> types = EnumSet.noneOf(FileChooserType.class);
        for (String acceptType : acceptTypes) {
            String type = acceptType == null ? "" : acceptType.trim().toLowerCase();
            if (type.isEmpty() || type.equals("*/*")) {
                return EnumSet.allOf(FileChooserType.class);
            } else if (type.startsWith("image/") || type.matches("\\.(jpe?g|png|gif|bmp|heic)")) {
                types.add(FileChooserType.ImageTaker);
                types.add(FileChooserType.ImageChooser);
            } else if (type.startsWith("video/") || type.matches("\\.(mp4|3gp|mov|m4v|webm)")) {
                types.add(FileChooserType.VideoTaker);
                types.add(FileChooserType.VideoChooser);
            } else {
                types.add(FileChooserType.FileChooser);
            }
        }
        return types;
    }

    /**
     * Asks the user how to pick the file. A choice that uses the camera first asks for the camera
     * permission; the answer comes back through handlePermissionsResult.
     */
    public static <A extends Activity & FileChooserTypeSelectionListener> void showFileChooserTypeSelection(A activity, Set<FileChooserType> types) {
        final List<FileChooserType> choices = new ArrayList<>(types);
        String[] labels = new String[choices.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(getLabel(choices.get(i)));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wp_attach_addmenutitle)
                .setItems(labels, (dialog, which) -> {
                    FileChooserType type = choices.get(which);
                    if (usesCamera(type) && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, type.getValue());
                    } else {
                        activity.onFileChooserTypeSelected(type);
                    }
                })
                .setOnCancelListener(dialog -> activity.onFileChooserTypeSelectionCancelled())
                .show();
    }

    /**
     * Goes on with the chosen way of picking once the camera permission is granted, and cancels
     * it when it is refused. Other permission results are ignored.
     */
    public static <A extends Activity & FileChooserTypeSelectionListener> void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults, A activity, UserContext userContext) {
        FileChooserType type = FileChooserType.fromValue(requestCode);
        if (type == null || !usesCamera(type)) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.onFileChooserTypeSelected(type);
        } else {
            activity.onFileChooserTypeSelectionCancelled();
        }
    }

    /**
     * A content Uri for a new, empty photo file in the app's cache, which the camera app may write;
     * null when the file can't be made.
     */
    public static Uri createImageCaptureUri(Context context) {
        try {
            File directory = new File(context.getCacheDir(), "captures");
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return null;
            }
            File file = File.createTempFile("capture", ".jpg", directory);
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Intent getImageTakerIntent(Context context, Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent getImageChooserIntent(String[] acceptTypes) {
        return getContentIntent("image/*", acceptTypes);
    }

    public static Intent getVideoTakerIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public static Intent getVideoChooserIntent(String[] acceptTypes) {
        return getContentIntent("video/*", acceptTypes);
    }

    public static Intent getFileChooserIntent() {
        return getContentIntent("*/*", null);
    }

    /**
     * Picks an openable file of the type; the accepted MIME types under it narrow the choice.
     */
    private static Intent getContentIntent(String type, String[] acceptTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        if (acceptTypes != null) {
            List<String> mimeTypes = new ArrayList<>();
            String prefix = type.substring(0, type.indexOf('/') + 1);
            for (String acceptType : acceptTypes) {
                if (acceptType != null && acceptType.startsWith(prefix)) {
                    mimeTypes.add(acceptType);
                }
            }
            if (!mimeTypes.isEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
        }
        return intent;
    }

    private static boolean usesCamera(FileChooserType type) {
        return type == FileChooserType.ImageTaker || type == FileChooserType.VideoTaker;
    }

    private static int getLabel(FileChooserType type) {
        switch (type) {
            case ImageTaker:
                return R.string.wp_attach_addmenuphoto;
            case ImageChooser:
                return R.string.wp_attach_addmenuchoosephoto;
            case VideoTaker:
                return R.string.wp_attach_addmenuvideo;
            case VideoChooser:
                return R.string.wp_attach_addmenuchoosevideo;
            default:
                return R.string.wp_attach_addmenuchooserdocument;
        }
    }
}
