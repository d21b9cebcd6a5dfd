/*
 * Asks the user whether to preview or download a document-center document named by the launching
 * intent's "queryparameters" extra. onCreate reads dcsId and org, shows the loading view and opens
 * a two-choice dialog. One choice calls openPreview, which builds a "previewtiff" deep link,
 * starts the generic jump component and finishes. The other calls downloadDocument, which loads
 * the attachment through DocumentLoader and hands its id, type and name to
 * DeviceUtil.downloadAttachment. The load callback, the download callbacks and
 * handleActivityResult share attachment, downloaded and the loading view's visibility.
 */
package epic.mychart.android.library.attachments;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertDialogs;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.documentcenter.DocumentLoader;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AttachmentFileUtil;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that parses the query parameters and lets the member preview or download the referenced TIFF document.
 */
public class TiffLauncherActivity extends TitledMyChartActivity
{
    /**
     * Always this activity once onCreate has read the intent; the dialogs, the component intent
     * and the download call use it.
     */
    private Context context;
    private View loadingContainer;
    /**
     * Set by the download success callback; a finished save closes the activity only when this is
     * true.
     */
    private boolean downloaded;

    /**
     * Held from a successful load so that handleActivityResult can write it under its name.
     */
    private Attachment attachment;

    /**
     * Copied from the query parameters; they start empty so that a missing dcsId fails the same
     * empty check as a blank one.
     */
    private String documentId = "";
    private String extension = "";
    private String orgId = "";

    /**
     * Must run after onCreate has filled documentId and orgId and looked up the loading view,
     * which it shows while the document loads.
     */
    private void downloadDocument() {
        loadingContainer.setVisibility(View.VISIBLE);

        new DocumentLoader().load(documentId, orgId, new DocumentLoader.DocumentLoadCallback() {
            @Override
            public void onSuccess(Attachment loadedAttachment)
            {
                attachment = loadedAttachment;

                // Use the extension from the link when the attachment has no type
                if (StringEmptyUtil.isNullOrEmpty(loadedAttachment.getType()) && !StringEmptyUtil.isNullOrEmpty(extension))
                {
                    loadedAttachment.setExtension(extension);
                }
                loadedAttachment.prepare(getApplicationContext());

                // The loading view is hidden here whatever the user did meanwhile, and the
                // download below starts even if the activity was already finished.
                if (loadingContainer.getVisibility() == View.VISIBLE)
                {
                    loadingContainer.setVisibility(View.GONE);
                }

                // Failure only shows a toast; closing the activity is left to onComplete.
                DeviceUtil.downloadAttachment((MyChartActivity) context, loadedAttachment.getId(), loadedAttachment.getType(), loadedAttachment.getName(), new DeviceUtil.DownloadCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtil.makeText(context, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        // The file is recorded as downloaded, and the flag lets a later save
                        // result close the activity.
                        AttachmentFileUtil.markDownloaded(loadedAttachment.getFilePath());
                        downloaded = true;
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
            }

            @Override
            public void onError(WebServiceFailedException wsEx) {
                // The alert appears only while loading is still shown; clicking OK and dismissing
                // it both finish the activity.
                if (loadingContainer.getVisibility() == View.VISIBLE) {
                    AlertDialogs.showAlert(context, null, getString(R.string.wp_document_center_load_Failed, SessionStore.getBrandName()),
                            getString(R.string.wp_generic_ok), new AlertDialogs.DialogDismissListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                    loadingContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Needs documentId to be set, which onCreate checks before offering this choice.
     */
    private void openPreview() {
        PatientContext patientContext = SessionStore.getPatientContext();

        HashMap<String, String> params = new HashMap<>();
        // Example: documentId "ab+c" with an empty orgId yields only {dcsId=ab+c}; org is added
        // only when non-empty.
        params.put("dcsId", documentId);
        if (!StringUtils.isNullOrEmpty(orgId)) {
            params.put("org", orgId);
        }

        // The deep link rides on the generic jump component's intent under KEY_GENERIC_LINK, and
        // the component opens the preview.
        Intent intent = BaseFeatureType.GENERIC_MO_JUMP.getComponentIntent(context, patientContext);
        String url = DeepLinkManager.buildDeepLinkUrl("previewtiff", params);
        ComponentActivity.putGenericLink(intent, "KEY_GENERIC_LINK", url);

        if (loadingContainer.getVisibility() == View.VISIBLE) {
            loadingContainer.setVisibility(View.GONE);
        }

        // This activity finishes right after starting the preview, so no result or download
        // callback reaches it on this path.
        startActivity(intent);
        finish();
    }

    @Override
    protected int getContentLayoutId(){
        return R.layout.wp_general_fragment_container;
    }

    @Override
    public void finish()
    {
        super.finish();
        // Hiding the view here makes the load callbacks' visibility checks fail after the activity
        // has finished.
        loadingContainer.setVisibility(View.GONE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading dialog layout replaces the content, and the view lookups below run against
        // it.
        setContentView(R.layout.wp_loading_dialog);

        // Add a loading animation
        loadingContainer = findViewById(R.id.Loading_Container);
        ((TextView) findViewById(R.id.wp_loading_message)).setText(R.string.wp_document_loading_title);

        Intent intent = getIntent();
        if (intent != null)
        {
            context = this;
            ArrayList<Parameter> parameters = intent.getParcelableArrayListExtra("queryparameters");
            if (parameters == null)
            {
                finish();
                return;
            }

            // Only dcsId and org are read, by case-insensitive name; a repeated name keeps its
            // last value and other names are skipped.
            for (Parameter parameter : parameters)
            {
                if ("dcsId".equalsIgnoreCase(parameter.getName()))
                {
                    documentId = parameter.getValue();
                    // Turns spaces back into plus signs, e.g. "ab c" becomes "ab+c", since
                    // form-style query decoding turns '+' into a space.
                    documentId = documentId.replaceAll(" ", "+");
                }
                else if ("org".equalsIgnoreCase(parameter.getName()))
                {
                    orgId = parameter.getValue();
                }
            }

            // Finish the loading activity
            if (StringUtils.isNullOrEmpty(documentId))
            {
                finish();
                return;
            }

            // Shown before the choice, so the loading view stays visible behind the dialog until a
            // path hides it.
            loadingContainer.setVisibility(View.VISIBLE);

            AlertDialogs.showChoice(this,
                    "",
                    getString(R.string.wp_generic_preview_or_download_document, getString(R.string.wp_generic_download).toLowerCase()),
                    getString(R.string.wp_generic_download),
                    getString(R.string.wp_generic_preview),
                    false,
                    new AlertDialogs.ChoiceDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog, int which) {
                            // onPositive opens the preview and onNegative starts the download;
                            // onDismiss does nothing, so dismissing alone neither loads nor
                            // finishes.
                            openPreview();
                        }
                        @Override
                        public void onNegative(DialogInterface dialog, int which) {
                            downloadDocument();
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Result of the request to pick where the document is saved
        if (requestCode == DeviceUtil.REQUEST_SAVE_DOCUMENT && resultCode == RESULT_OK) {
            Uri uri = null;

            if (data != null) {
                uri = data.getData();
            }

            // attachment is set only after a successful load, so a result without one is ignored.
            if (uri != null && attachment != null && attachment.getName() != null) {
                try {
                    // openFileDescriptor throws FileNotFoundException when the chosen Uri cannot
                    // be opened for writing, which leads to the error toast.
                    ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "w");
                    DeviceUtil.writeDocument(pfd, attachment.getName());

                    ToastUtil.makeText(this, R.string.wp_file_download_success_message, Toast.LENGTH_SHORT).show();

                    // The notification's tap intent opens the system downloads list.
                    NotificationUtil.show(this,
                            getString(R.string.app_name),
                            getString(R.string.wp_file_download_success_message),
                            50001,
                            new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    if (downloaded) {
                        finish();
                    }
                } catch (FileNotFoundException e) {
                    ToastUtil.makeText(this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The base class's data-loading hooks are left inert here, since onCreate, openPreview and
     * downloadDocument drive the loading.
     */
    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void restoreState(Bundle bundle) {

    }

    @Override
    protected void saveState(Bundle bundle) {

    }

    @Override
    protected Object getRetainedData() {
        return null;
    }

    @Override
    protected boolean restoreRetainedData(Object o) {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onDataLoaded() {

    }
}
