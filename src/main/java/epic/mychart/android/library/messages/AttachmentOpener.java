/*
 * Opens an attachment whose content `Attachment.prepare` has already written to a file, choosing
 * the viewer from the attachment's lower-cased type. The caller learns the outcome only through
 * `OpenCallback`, which is called exactly once on every path. A missing file path is the only
 * failure before the type is checked.
 */
package epic.mychart.android.library.messages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import epic.mychart.android.library.customviews.PhotoViewerActivity;
import epic.mychart.android.library.customviews.VideoPlayerActivity;
import epic.mychart.android.library.utilities.DeviceUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Opens a prepared attachment by its type: pictures in the photo viewer, videos in the video
 * player, anything else in another app. When no app opens it, an activity offers to save it to
 * the device instead (the storage picker answers the activity with request code 733).
 */
public final class AttachmentOpener {
    private static final List<String> PHOTO_TYPES = Arrays.asList("bmp", "gif", "jpeg", "jpg", "png", "webp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("3gp", "mp4", "webm");

    private AttachmentOpener() {
    }

    public interface OpenCallback {
        /** success: the attachment is shown, or being saved. */
        void onOpened(boolean success);
    }

    public static void open(Attachment attachment, Context context, OpenCallback callback) {
        // A null type becomes "", which matches neither list and falls through to the generic
        // viewer.
        String type = attachment.getType() == null ? "" : attachment.getType().toLowerCase(Locale.US);
        String path = attachment.getFilePath();
        if (path == null) {
            callback.onOpened(false);
        } else if (PHOTO_TYPES.contains(type)) {
            context.startActivity(PhotoViewerActivity.createDownloadIntent(context, path, true, true, attachment.getId(), attachment.getName()));
            callback.onOpened(true);
        } else if (VIDEO_TYPES.contains(type)) {
            context.startActivity(VideoPlayerActivity.createDownloadIntent(context, path, true, true, attachment.getId()));
            callback.onOpened(true);
        } else {
            // Declared types `bmp`, `png` and the rest go to the built-in viewers. Only the
            // remaining types need a URI that another app can read.
            File file = new File(path);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), mimeType != null ? mimeType : "*/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null result means no installed app handles this type, so the file is offered for
            // saving instead.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                callback.onOpened(true);
            } else if (context instanceof Activity) {
                String name = file.getName();
                // The save name drops only the last extension: "report.final.pdf" becomes
                // "report.final", saved with type "pdf".
                int dot = name.lastIndexOf('.');
                DeviceUtil.saveFileToDevice((Activity) context, dot < 0 ? name : name.substring(0, dot), type, file, new DeviceUtil.DownloadCallback() {
                });
                callback.onOpened(true);
            } else {
                callback.onOpened(false);
            }
        }
    }
}
