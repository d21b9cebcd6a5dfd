/*
 * Opens a document-center attachment named by the launching intent's "queryparameters" extra.
 * onCreate reads dcsId, dcsExt and org from the parameters, shows the loading view and asks
 * DocumentLoader for the document. On success it prepares the attachment and gives it to
 * AttachmentOpener; on error it shows an alert that finishes the activity. A later save-location
 * result from handleActivityResult writes the held attachment to the chosen Uri and posts a toast
 * and a notification. The load callbacks, the opener callback and the save result share the
 * attachment, previewShown and the loading view's visibility.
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
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertDialogs;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.documentcenter.DocumentLoader;
import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.messages.AttachmentOpener;
import epic.mychart.android.library.utilities.AttachmentFileUtil;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.NotificationUtil;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Activity that parses the query parameters, loads the referenced attachment and hands it to the attachment opener.
 */
public class AttachmentLauncherActivity extends TitledMyChartActivity
{

    /**
     * Copied from the query parameters; they start empty so that a missing dcsId fails the same
     * empty check as a blank one.
     */
    private String documentId = "";
    private String extension = "";
    private String orgId = "";

    /**
     * Set only when AttachmentOpener reports success; a finished save then closes the activity
     * only if this is true.
     */
    private boolean previewShown;
    private Attachment attachment;
    private Context context;
    /**
     * Its visibility also acts as an in-progress flag: onCreate shows it before loading, finish()
     * hides it, and both load callbacks act only while it is still visible, so a result that
     * arrives after finish() is ignored.
     */
    private View loadingContainer;

    @Override
    protected int getContentLayoutId(){
        return R.layout.wp_general_fragment_container;
    }

    @Override
    public void finish()
    {
        super.finish();
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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

            // Names match case-insensitively, so "DCSID" counts as dcsId; a repeated name keeps
            // its last value, and unknown names are skipped.
            for (Parameter parameter : parameters)
            {
                if ("dcsId".equalsIgnoreCase(parameter.getName()))
                {
                    documentId = parameter.getValue();
                    // Turns spaces back into plus signs, e.g. "ab c" becomes "ab+c", since
                    // form-style query decoding turns '+' into a space.
                    documentId = documentId.replaceAll(" ", "+");
                }
                else if ("dcsExt".equalsIgnoreCase(parameter.getName()))
                {
                    extension = parameter.getValue();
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

            loadingContainer.setVisibility(View.VISIBLE);

            // The callbacks keep a reference to this activity; the visibility checks inside them
            // are what stop a late result from opening a viewer or an alert.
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
                    // This runs before the visibility check, so the attachment is prepared and
                    // held for a later save even if opening is then skipped.
                    loadedAttachment.prepare(getApplicationContext());

                    if (loadingContainer.getVisibility() == View.VISIBLE)
                    {
                        AttachmentFileUtil.trackFile(loadedAttachment.getFilePath());

                        // A failed open closes the activity at once; a successful one keeps it
                        // alive so a save result can still be handled.
                        AttachmentOpener.open(loadedAttachment, context, success -> {
                            if (success) {
                                previewShown = true;
                            } else {
                                finish();
                            }
                        });

                        loadingContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(WebServiceFailedException wsEx) {
                    // Clicking OK and dismissing the alert both finish the activity, so every way
                    // out of the dialog closes it.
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

            // attachment is set only by a successful load, so a result that comes before the load
            // finishes is ignored.
            if (uri != null && attachment != null && attachment.getName() != null) {
                try {
                    // openFileDescriptor throws FileNotFoundException when the chosen Uri cannot
                    // be opened for writing, which leads to the error toast below.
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

                    if (previewShown) {
                        finish();
                    }
                } catch (FileNotFoundException e) {
                    ToastUtil.makeText(this, R.string.wp_file_download_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The base class's data-loading hooks are left inert here, since all loading is driven from
     * onCreate through DocumentLoader.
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
