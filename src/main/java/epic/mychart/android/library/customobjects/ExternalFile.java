package epic.mychart.android.library.customobjects;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A file of the app that another app writes or reads through the app's FileProvider, such as
 * the photo the camera takes for an upload.
 */
public class ExternalFile {
    /** Where the file lives; TEMPORARY is the cache folder the camera's photos go to. */
    public enum FileType {
        TEMPORARY("captures");

        private final String folder;

        FileType(String folder) {
            this.folder = folder;
        }
    }

    private final File file;

    private ExternalFile(File file) {
        this.file = file;
    }

    /** The file the FileProvider Uri names, in the folder of the type; null for a null Uri. */
    public static ExternalFile fromUri(Context context, FileType type, Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null) {
            return null;
        }
        return new ExternalFile(new File(new File(context.getCacheDir(), type.folder), uri.getLastPathSegment()));
    }

    /** Whether the file is there with content (the camera leaves it empty when it takes none). */
    public boolean exists() {
        return file.length() > 0;
    }

    /** The Uri other apps read the file by. */
    public Uri getUri(Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
