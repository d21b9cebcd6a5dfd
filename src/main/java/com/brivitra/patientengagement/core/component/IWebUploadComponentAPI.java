package com.brivitra.patientengagement.core.component;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.FragmentActivity;

/**
 * An interface to access the WebUpload component.
 */
public interface IWebUploadComponentAPI extends IComponentAPI {
    /**
     * Starts choosing a file.
     *
     * @param activity The activity that is asking for the file.
     * @param filePathCallback An object that the component can use to return a URI.
     * @param validExtensions The types of files that the user can choose.
     * @return true if a file chooser could be started; false otherwise.
     */
    boolean startWebFileChooser(FragmentActivity activity, ValueCallback<Uri[]> filePathCallback, String[] validExtensions);
}
