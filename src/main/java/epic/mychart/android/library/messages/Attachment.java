package epic.mychart.android.library.messages;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.utilities.FileUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * A document as the portal sends it: its details and its content, which {@link #prepare} puts in
 * a file to open.
 */
public class Attachment {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    /** The file extension, e.g. "pdf". */
    @SerializedName("Type")
    private String type;
    /** Base64. */
    @SerializedName("Content")
    private String content;
    private transient String filePath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setExtension(String extension) {
        type = extension;
    }

    /** The prepared file, or null before {@link #prepare} (or when it failed). */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Gives the name its type's extension when it lacks it and writes the content to a file of
     * that name in the app's cache, for viewers and other apps to open.
     */
    public void prepare(Context context) {
        if (type != null && !type.isEmpty() && !name.toLowerCase(Locale.US).endsWith("." + type.toLowerCase(Locale.US))) {
            name = name + "." + type;
        }
        File file = new File(new File(context.getCacheDir(), "attachments"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(FileUtil2.decodeBase64(content));
            filePath = file.getPath();
        } catch (IOException e) {
            filePath = null;
        }
    }
}
