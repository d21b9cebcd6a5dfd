package epic.mychart.android.library.utilities;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The temporary copies of documents the app opens from links. Only the copy of the document
 * opened last is kept in the cache; a copy that has been saved to the device goes at once.
 */
public final class AttachmentFileUtil {
    private static final Set<String> trackedFiles = new HashSet<>();

    private AttachmentFileUtil() {
    }

    /** The copy at path is being opened: the copies opened before it are deleted. */
    public static synchronized void trackFile(String path) {
        for (String tracked : trackedFiles) {
            if (!tracked.equals(path)) {
                new File(tracked).delete();
            }
        }
        trackedFiles.clear();
        trackedFiles.add(path);
    }

    /** The document has been saved to the device: its temporary copy is deleted. */
    public static synchronized void markDownloaded(String path) {
        trackedFiles.remove(path);
        new File(path).delete();
    }
}
