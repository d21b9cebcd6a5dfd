/*
 * Plays one video file with standard media controls and an optional save button that copies the
 * file to the device. Callers build the launch intent with the static factories, and onCreate
 * reads the path and download flags back. onCreate then starts playback and sets the title from
 * the file name. The download and margin handling mirror the photo viewer: a one-time pre-draw
 * pass and the app bar offset callback both keep the video container clear of the app bar.
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.FileUtil2;

import java.io.File;
import java.io.IOException;

/**
 * An activity for displaying video
 */
public class VideoPlayerActivity extends MediaDownloadActivity {

    /**
     * Intent extra keys shared by the factories and onCreate.
     */
    public static final String KEY_VIDEO_PATH = "keyvideopath";
    public static final String KEY_ALLOW_DOWNLOAD = "keyallowdownload";
    public static final String KEY_IS_PATIENT_DOCUMENT = "keyispatientdocument";
    public static final String KEY_DCSID = "keydcsid";

    private String m_videoPath;
    private boolean m_allowDownload;
    private boolean m_isPatientDocument;
    private String m_dcsId;
    private FrameLayout m_videoContainer;

    /**
     * Creates an intent to open VideoPlayerActivity, given a path to the video.
     */
    public static Intent createIntent(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_VIDEO_PATH, videoPath);
        return intent;
    }

    /**
     * Creates an intent to open VideoPlayerActivity, given a path to the video and an indication of access to the download button.
     */
    public static Intent createDownloadIntent(Context context, String videoPath, boolean allowDownload, boolean isPatientDocument, String dcsId) {
        Intent intent = VideoPlayerActivity.createIntent(context, videoPath);
        intent.putExtra(KEY_ALLOW_DOWNLOAD, allowDownload);
        intent.putExtra(KEY_IS_PATIENT_DOCUMENT, isPatientDocument);
        intent.putExtra(KEY_DCSID, dcsId);
        return intent;
    }

    @Override
    protected int getLayoutResId() { return R.layout.wp_video_player; }

    /**
     * Splits m_videoPath into a base name and an extension around the last slash and the last dot.
     * The path is expected to have a dot after the last slash.
     */
    protected void startDownload() {
        String fileName;
        int slashIndex = m_videoPath.lastIndexOf("/");
        int extensionIndex = m_videoPath.lastIndexOf('.');
        // With no slash, the name starts at the beginning of the path; otherwise it starts just
        // past the slash.
        if (slashIndex < 0) {
            slashIndex = 0;
        } else {
            slashIndex = slashIndex + 1;
        }

        // For "/sdcard/Movies/visit.mp4", the slash is at 14 and the dot at 20, giving the name
        // "visit" and the extension "mp4".
        fileName = m_videoPath.substring(slashIndex, extensionIndex);
        String fileExtension = m_videoPath.substring(extensionIndex + 1);
        DeviceUtil.saveFileToDevice(VideoPlayerActivity.this, fileName, fileExtension, new File(m_videoPath), new DeviceUtil.DownloadCallback() {

            @Override
            public void onCancel() { }

            @Override
            public void onFailure() {
                ToastUtil.makeText(VideoPlayerActivity.this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                reportDownload();
            }
        });
    }

    protected void reportDownload() {
        // Only patient documents are reported, keyed by the dcs id from the intent.
        if (m_isPatientDocument) {
            FileUtil2.notifyDocumentDownloaded(m_dcsId);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VideoView videoView = findViewById(R.id.wp_video_view);
        m_videoContainer = findViewById(R.id.wp_video_view_container);

        // Keep the container clear of the app bar once its height is known
        ViewTreeObserver vto = m_videoContainer.getViewTreeObserver();
        // Removes itself on the first pre-draw so the bottom margin is set once from the measured
        // app bar height. Returning true lets that frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                m_videoContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) m_videoContainer.getLayoutParams();
                lp.setMargins(0, 0, 0, m_appBar.getMeasuredHeight());
                m_videoContainer.requestLayout();
                return true;
            }
        });

        // get the path and load the video into the view
        m_videoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        m_allowDownload = getIntent().getBooleanExtra(KEY_ALLOW_DOWNLOAD, false);
        m_isPatientDocument = getIntent().getBooleanExtra(KEY_IS_PATIENT_DOCUMENT, false);
        m_dcsId = getIntent().getStringExtra(KEY_DCSID);

        File videoFile = new File(m_videoPath);
        try {
            // A failed file-info lookup is ignored, and playback still goes ahead.
            m_mediaFileInfo = DeviceUtil.getMediaFileInfo(videoFile);
        } catch (IOException e) {
        }

        // The MediaController supplies play, pause and seek controls attached to the video view.
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        videoView.setVideoPath(videoFile.getAbsolutePath());
        videoView.requestFocus();
        // start can be called before the video is prepared; VideoView records the request and
        // begins once the file is ready.
        videoView.start();

        // Keeps the text from the last slash onward and then drops that slash and the extension:
        // "/sdcard/Movies/visit.mp4" gives "/visit.mp4" and then "visit".
        String title = m_videoPath.substring(m_videoPath.lastIndexOf("/"));
        title = title.substring(1, title.lastIndexOf('.'));

        setTitle(title);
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
        // The item is still passed to the superclass after a download starts.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);
        // Guards a callback that arrives before onCreate has looked up the container.
        if (m_videoContainer == null)
            return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) m_videoContainer.getLayoutParams();
        // The offset is 0 when the app bar is expanded and negative while it collapses, so the
        // margin shrinks with the visible bar: a 168 px bar at offset -56 gives a 112 px margin.
        layoutParams.setMargins(0, 0, 0, appBarLayout.getMeasuredHeight() + verticalOffset);
        m_videoContainer.requestLayout();
    }
}
