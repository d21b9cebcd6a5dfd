package epic.mychart.android.library.documentcenter;

import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.messages.Attachment;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Loads a document of the document center, its details and its content, from the signed-in
 * user's organization.
 */
public class DocumentLoader {

    /** Told on the main thread. */
    public interface DocumentLoadCallback {
        void onSuccess(Attachment attachment);

        void onError(WebServiceFailedException exception);
    }

    /**
     * @param orgId the organization the document comes from, or null/empty for the user's own
     */
    public void load(String documentId, String orgId, DocumentLoadCallback callback) {
        IPEUser user = SessionStore.getUserContext().getUser();
        WebService<Attachment> service = new WebService<>(false);
        service.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + "documents/load");
        service.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        service.setRequestProcessor(new JsonRequestProcessor());
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(Attachment.class));
        service.addParameter("DocumentId", documentId);
        service.addParameter("OrganizationId", orgId);
        service.setCompleteListener(callback::onSuccess);
        service.setErrorListener(callback::onError);
        service.run();
    }
}
