/*
 * Shows one image file full screen in a zoomable view, with an optional save button that copies
 * the file to the device. Callers build the launch intent with the static factories, and onCreate
 * reads those extras back. If no file name or title extra is given, onCreate derives them from the
 * path. The bitmap is decoded downsampled to keep memory bounded, and any failure closes the
 * activity. Two layout hooks share the container's bottom margin: a one-time pre-draw pass and the
 * app bar offset callback both keep the image clear of the app bar.
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivitra.patientengagement.core.ui.ZoomableImageView;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.FileUtil2;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * An activity for displaying a full-screen image
 */
public class PhotoViewerActivity extends MediaDownloadActivity {

    /**
     * Intent extra keys; the factories write these and onCreate reads them back, so both sides
     * must use the same constants.
     */
    public static final String KEY_PHOTO_PATH = "keyphotopath";
    public static final String KEY_ALLOW_DOWNLOAD = "keyallowdownload";
    private static final String KEY_FILE_NAME = "keyphotofilename";
    private static final String KEY_PHOTO_TITLE = "keyphototitle";
    private static final String KEY_IS_PATIENT_DOCUMENT = "keyispatientdocument";
    private static final String KEY_DCSID = "keydcsid";

    private String m_filePath;
    private String m_fileName;
    private String m_photoTitle;
    private boolean m_allowDownload;
    private boolean m_isPatientDocument;
    private String m_dcsId;
    private RelativeLayout m_containerLayout;

    /**
     * Takes the text after the last dot of m_fileName, or "PNG" when there is no dot. For example,
     * "archive.tar.gz" gives "gz", ".hidden" gives "hidden", and "scan" gives "PNG". m_fileName
     * must be non-null, which onCreate ensures by falling back to the path.
     */
    private String getFileExtension() {
        int dotIndex = m_fileName.lastIndexOf('.');
        String extension;
        if (dotIndex < 0) {
            extension = "PNG";
        } else {
            extension = m_fileName.substring(dotIndex + 1);
        }

        return extension;
    }

    /**
     * The counterpart of getFileExtension, cutting at the same last dot: "archive.tar.gz" gives
     * "archive.tar", and a name with no dot is returned whole.
     */
    private String getFileNameWithoutExtension() {
        int dotIndex = m_fileName.lastIndexOf('.');
        if (dotIndex < 0) {
            return m_fileName;
        } else {
            return m_fileName.substring(0, dotIndex);
        }
    }

    /**
     * Creates an intent to open PhotoViewerActivity, given a path to the photo.
     */
    public static Intent createIntent(Context context, String photoPath) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra(KEY_PHOTO_PATH, photoPath);
        return intent;
    }

    /**
     * Passes fileName twice, so the same string serves as both the saved file name and the title.
     */
    public static Intent createDownloadIntent(Context context, String photoPath, boolean allowDownload, boolean isPatientDocument, String dcsId, String fileName) {
        return createFullIntent(context, photoPath, allowDownload, isPatientDocument, dcsId, fileName, fileName);
    }

    /**
     * Creates an intent to open PhotoViewerActivity, given a path to the photo and an indication of access to the download button.
     */
    public static Intent createFullIntent(Context context, String photoPath, boolean allowDownload, boolean isPatientDocument, String dcsId, String fileName, String photoTitle) {
        // Builds on createIntent so the photo path extra is always present; the other extras are
        // layered on top.
        Intent intent = PhotoViewerActivity.createIntent(context, photoPath);
        intent.putExtra(KEY_ALLOW_DOWNLOAD, allowDownload);
        intent.putExtra(KEY_IS_PATIENT_DOCUMENT, isPatientDocument);
        intent.putExtra(KEY_DCSID, dcsId);
        intent.putExtra(KEY_FILE_NAME, fileName);
        intent.putExtra(KEY_PHOTO_TITLE, photoTitle);
        return intent;
    }

    @Override
    protected int getLayoutResId() { return R.layout.wp_photo_viewer; }

    protected void startDownload() {
        // Hands the whole file at m_filePath to the device save flow, split into base name and
        // extension. Cancelling does nothing, a failure shows a toast, and only success is
        // reported.
        DeviceUtil.saveFileToDevice(PhotoViewerActivity.this, getFileNameWithoutExtension(), getFileExtension(), new File(m_filePath), new DeviceUtil.DownloadCallback() {
            @Override
            public void onCancel() { }

            @Override
            public void onFailure() {
                ToastUtil.makeText(PhotoViewerActivity.this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                reportDownload();
            }
        });
    }

    protected void reportDownload() {
        // Only patient documents are reported, keyed by the dcs id from the intent; for other
        // files a successful save has no further effect.
        if (m_isPatientDocument) {
            FileUtil2.notifyDocumentDownloaded(m_dcsId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZoomableImageView imageView = findViewById(R.id.wp_photo_viewer_imageview);
        m_containerLayout = findViewById(R.id.wp_photo_viewer_container);

        // Keep the container clear of the app bar once its height is known
        ViewTreeObserver vto = m_containerLayout.getViewTreeObserver();
        // The listener removes itself on the first pre-draw, so the margin is set once, when the
        // app bar has been measured. Returning true lets that frame draw, and requestLayout
        // applies the new margin.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                m_containerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) m_containerLayout.getLayoutParams();
                lp.setMargins(0, 0, 0, m_appBar.getMeasuredHeight());
                m_containerLayout.requestLayout();
                return true;
            }
        });

        // get the path and load the photo into the view
        m_filePath = getIntent().getStringExtra(KEY_PHOTO_PATH);

        m_fileName = getIntent().getStringExtra(KEY_FILE_NAME);
        m_photoTitle = getIntent().getStringExtra(KEY_PHOTO_TITLE);
        // Falls back to the last path segment when no file name extra was given:
        // "/data/files/scan.jpg" gives "scan.jpg", and a path with no slash is used whole.
        if (StringEmptyUtil.isNullOrEmpty(m_fileName)) {
            int slashIndex = m_filePath.lastIndexOf("/");
            if (slashIndex < 0) {
                m_fileName = m_filePath;
            } else {
                m_fileName = m_filePath.substring(slashIndex + 1);
            }
        }
        // The title in turn falls back to the file name, so at least one of the two extras, or the
        // path, decides what the app bar shows.
        if (StringEmptyUtil.isNullOrEmpty(m_photoTitle)) {
            m_photoTitle = m_fileName;
        }
        m_allowDownload = getIntent().getBooleanExtra(KEY_ALLOW_DOWNLOAD, false);
        m_isPatientDocument = getIntent().getBooleanExtra(KEY_IS_PATIENT_DOCUMENT, false);
        m_dcsId = getIntent().getStringExtra(KEY_DCSID);
        try {
            File imageFile = new File(m_filePath);
            try {
                // A failed file-info lookup is ignored, so the image still shows and
                // m_mediaFileInfo keeps its previous value.
                m_mediaFileInfo = DeviceUtil.getMediaFileInfo(imageFile);
            } catch (IOException e) {}
            // first read the image dimensions
            BitmapFactory.Options o = FileUtil2.decodeImageBounds(m_filePath);
            // we don't need anything bigger than 2000x2000
            int sampleSize = FileUtil2.calculateInSampleSize(o, 2000, 2000);
            // now we'll scale down in memory
            o.inSampleSize = sampleSize;
            // The options came back from a bounds-only read. Switching this flag off makes the
            // next decode produce pixels, scaled down by inSampleSize; with a sample size of 4, a
            // 4000x3000 image decodes to 1000x750.
            o.inJustDecodeBounds = false;
            // try-with-resources closes the stream even if decoding throws.
            try (FileInputStream imageStream = new FileInputStream(imageFile)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(imageStream, null, o));
            }
        }
        catch (Exception ex) {
            // Any failure to open or decode the file closes the screen. finish only schedules
            // closing, so setTitle below still runs.
            finish();
        }
        setTitle(m_photoTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add the save button if we're supposed to allow downloads
        if (m_allowDownload && menu.findItem(R.id.wp_menu_save) == null) {
            // inflate the appbar options menu
            getMenuInflater().inflate(R.menu.wp_save_option, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wp_menu_save) {
            startDownload();
        }
        // The item is passed on to the superclass even after a download starts, so base handling
        // sees every selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);
        // Guards a callback that arrives before onCreate has looked up the container.
        if (m_containerLayout == null)
            return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) m_containerLayout.getLayoutParams();
        // The AppBarLayout offset is 0 when fully expanded and negative while collapsing. With a
        // 168 px bar scrolled up by 56 px, the bottom margin becomes 112 px, so the margin tracks
        // the visible bar.
        layoutParams.setMargins(0, 0, 0, appBarLayout.getMeasuredHeight() + verticalOffset);
        m_containerLayout.requestLayout();
    }
}
