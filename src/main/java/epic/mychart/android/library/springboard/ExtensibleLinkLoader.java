package epic.mychart.android.library.springboard;

import android.app.Activity;
import android.os.AsyncTask;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlRequestBuilder;

import java.util.List;

/**
 * Asks the server for the address of a custom feature's page (an extensible link, e.g. a
 * contextual FDI), built for the patient from the parameters.
 */
public final class ExtensibleLinkLoader {
    public interface ExtensibleLinkListener {
        void onGetExtensibleLink(GetExtensibleLinkResponse response);

        /** The request failed; the error is null when the answer didn't hold a link. */
        void onFailGetExtensibleLink(CustomError error);
    }

    private ExtensibleLinkLoader() {
    }

    /**
     * Sends the request for the patient (null: the session's current one) and the organization
     * of the record; the answer reaches the listener on the main thread. Returns the running task,
     * or null when the request could not be built (the listener has then heard of it).
     */
    public static AsyncTask loadExtensibleLink(Activity activity, PatientAccess patient, CustomFeature feature,
                                               List<ExtensibleLinkParameter> params, final ExtensibleLinkListener listener,
                                               OrganizationInfo orgInfo) {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskListener<String>() {
            @Override
            public void onTaskFailed(CustomError error) {
                listener.onFailGetExtensibleLink(error);
            }

            @Override
            public void onTaskComplete(String result) {
                GetExtensibleLinkResponse response = XmlParserUtil.parseObject(result, "GetExtensibleLinkResponse", GetExtensibleLinkResponse.class);
                if (response == null) {
                    listener.onFailGetExtensibleLink(null);
                    return;
                }
                listener.onGetExtensibleLink(response);
            }
        });
        task.setShowsProgress(false);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        try {
            XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
            builder.startDocument();
            builder.startElement("GetExtensibleLink");
            builder.addElement("ContextID", feature.getContextId());
            builder.addElement("IsContextIDEncrypted", Boolean.toString(feature.isContextIdEncrypted()));
            builder.startElement("Parameters");
            for (ExtensibleLinkParameter param : params) {
                builder.startElement("Parameter");
                builder.addElement("Type", param.getType());
                builder.addElement("Name", param.getName());
                builder.addElement("Value", param.getValue());
                builder.endElement("Parameter");
            }
            builder.endElement("Parameters");
            if (orgInfo != null && orgInfo.isValid()) {
                builder.addElement("IsExternal", Boolean.toString(true));
                builder.addElement("OrgID", orgInfo.getOrganizationId());
            }
            builder.endElement("GetExtensibleLink");
            builder.endDocument();
            task.executeRequestParallel("ExtensibleLink/GetExtensibleLink", builder.toString(),
                    patient == null ? SessionStore.getLocalUserIndex() : patient.getPatientIndex());
        } catch (Exception e) {
            listener.onFailGetExtensibleLink(new CustomError(e));
            return null;
        }
        return task;
    }
}
