package epic.mychart.android.library.customviews;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.utilities.DeviceUtil;

import java.io.FileNotFoundException;

/**
 * A screen that shows a media file below its title bar and can save it to the device: the
 * subclass asks DeviceUtil.saveFileToDevice for the file it shows, and the storage picker's answer
 * comes back here.
 */
public abstract class MediaDownloadActivity extends TitledMyChartActivity {
    protected AppBarLayout m_appBar;
    /** The file shown; null when it can't be read. */
    protected DeviceUtil.MediaFileInfo m_mediaFileInfo;

    protected abstract int getLayoutResId();

    @Override
    protected int getContentLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        m_appBar = appBarLayout;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode != DeviceUtil.REQUEST_SAVE_DOCUMENT || m_mediaFileInfo == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                DeviceUtil.writeDocument(getContentResolver().openFileDescriptor(data.getData(), "w"), m_mediaFileInfo.getName());
            } catch (FileNotFoundException e) {
                DeviceUtil.writeDocument(null, m_mediaFileInfo.getName());
            }
        } else {
            DeviceUtil.cancelSave(m_mediaFileInfo.getName());
        }
    }
}
