package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.documentcenter.DocumentLoader;
import epic.mychart.android.library.messages.Attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Saving files to the device through the storage picker. The picker answers the activity that
 * asked with {@link #REQUEST_SAVE_DOCUMENT}; its result handler hands the chosen place to
 * {@link #writeDocument}, which writes the file waiting under that name and tells its callback.
 */
public final class DeviceUtil {
    public static final int REQUEST_SAVE_DOCUMENT = 733;

    /** The file waiting for the picker's answer, the name it waits under, and who is told. */
    private static File pendingFile;
    private static String pendingName;
    private static DownloadCallback pendingCallback;

    private DeviceUtil() {
    }

    /** Told on the main thread; each callback overrides what it needs. */
    public interface DownloadCallback {
        /** The user left the picker without choosing a place. */
        default void onCancel() {
        }

        default void onFailure() {
        }

        default void onSuccess() {
        }

        /** After onCancel, onFailure or onSuccess. */
        default void onComplete() {
        }
    }

    /** What the media screens know of the file they show. */
    public static class MediaFileInfo {
        private final String name;

        MediaFileInfo(String name) {
            this.name = name;
        }

        /** The file's name, which a save of it waits under. */
        public String getName() {
            return name;
        }
    }

    public static MediaFileInfo getMediaFileInfo(File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new MediaFileInfo(file.getName());
    }

    /**
     * Asks the user where to save the file, as name.extension; the activity's result for
     * {@link #REQUEST_SAVE_DOCUMENT} goes on to {@link #writeDocument} with the file's name. A file
     * that is gone fails at once.
     */
    public static void saveFileToDevice(Activity activity, String name, String extension, File file, DownloadCallback callback) {
        if (!file.isFile()) {
            callback.onFailure();
            callback.onComplete();
            return;
        }
        pendingFile = file;
        pendingName = file.getName();
        pendingCallback = callback;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType != null ? mimeType : "application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, extension.isEmpty() ? name : name + "." + extension);
        activity.startActivityForResult(intent, REQUEST_SAVE_DOCUMENT);
    }

    /**
     * Downloads the document with the id from the user's organization, then asks where to save
     * it as for {@link #saveFileToDevice}; it waits under the name. A failed download is told at
     * once.
     */
    public static void downloadAttachment(MyChartActivity activity, String id, String type, String name, DownloadCallback callback) {
        new DocumentLoader().load(id, null, new DocumentLoader.DocumentLoadCallback() {
            @Override
            public void onSuccess(Attachment attachment) {
                attachment.prepare(activity.getApplicationContext());
                if (attachment.getFilePath() == null) {
                    onError(null);
                    return;
                }
                String extension = "." + type;
                boolean hasExtension = name.toLowerCase(Locale.US).endsWith(extension.toLowerCase(Locale.US));
                saveFileToDevice(activity, hasExtension ? name.substring(0, name.length() - extension.length()) : name, type,
                        new File(attachment.getFilePath()), callback);
            }

            @Override
            public void onError(WebServiceFailedException exception) {
                callback.onFailure();
                callback.onComplete();
            }
        });
    }

    /**
     * Writes the file waiting under fileName to the place the picker gave (null: it could not be
     * opened, which fails), then closes it and tells the file's callback. Nothing waits under
     * another name.
     */
    public static void writeDocument(ParcelFileDescriptor descriptor, String fileName) {
        if (pendingFile == null || !pendingName.equals(fileName)) {
            return;
        }
        DownloadCallback callback = pendingCallback;
        boolean written = false;
        if (descriptor != null) {
            try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
                 InputStream in = new FileInputStream(pendingFile)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                written = true;
            } catch (IOException ignored) {
                // Told to the callback below.
            }
        }
        pendingFile = null;
        pendingCallback = null;
        if (written) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
        callback.onComplete();
    }

    /** The user left the picker: the file waiting under fileName is dropped and its callback told. */
    public static void cancelSave(String fileName) {
        if (pendingFile != null && pendingName.equals(fileName)) {
            DownloadCallback callback = pendingCallback;
            pendingFile = null;
            pendingCallback = null;
            callback.onCancel();
            callback.onComplete();
        }
    }

    /** Closes the on-screen keyboard if the screen shows it. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
