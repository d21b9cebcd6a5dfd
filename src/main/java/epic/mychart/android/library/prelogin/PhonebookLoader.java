/*
 * Fetches the phonebook in one request. It first stores the context for WebServer, then reads the
 * base address from a system property and appends "phonebook". The JSON answer is parsed into
 * Phonebook, and its organizations are copied into a ResultList for onSuccess. A request error is
 * wrapped in a CustomError for onFailure. Without the property no request is made.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;

import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customobjects.ResultList;

import java.util.List;

/**
 * Loads the phonebook: the organizations the app can sign in to. The system property
 * "portal.url" gives the phonebook server's address (ending in "/").
 */
public final class PhonebookLoader {
    /**
     * The value is joined to the path with no separator, so it must end in "/": a value "X/" gives
     * "X/phonebook".
     */
    public static final String PHONEBOOK_URL_PROPERTY = "portal.url";

    /**
     * Told on the main thread.
     */
    public interface Listener {
        void onSuccess(ResultList<WebServer> result);

        void onFailure(CustomError error);
    }

    /** The phonebook answer. */
    static class Phonebook {
        /**
         * Gson fills this list from the answer's "Organizations" key.
         */
        @SerializedName("Organizations")
        List<WebServer> organizations;
    }

    private PhonebookLoader() {
    }

    public static void loadPhonebook(Context context, final Listener listener) {
        // The context is stored before anything can fail, so WebServer's login-state lookups have
        // a context even when the load fails.
        WebServer.setContext(context);
        String baseUrl = System.getProperty(PHONEBOOK_URL_PROPERTY);
        if (baseUrl == null) {
            // This failure is reported right away on the calling thread, before any request is
            // made.
            listener.onFailure(new CustomError(new IllegalStateException("No phonebook address: the system property " + PHONEBOOK_URL_PROPERTY + " is not set")));
            return;
        }

        WebService<Phonebook> webService = new WebService<>(true);
        webService.setUrl(baseUrl + "phonebook");
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(Phonebook.class));
        webService.setCompleteListener(phonebook -> {
            ResultList<WebServer> result = new ResultList<>();
            // An empty answer, or one without "Organizations", still counts as success, with an
            // empty list.
            if (phonebook != null && phonebook.organizations != null) {
                result.getItems().addAll(phonebook.organizations);
            }
            listener.onSuccess(result);
        });
        webService.setErrorListener(ex -> listener.onFailure(new CustomError(ex)));
        webService.run();
    }
}
