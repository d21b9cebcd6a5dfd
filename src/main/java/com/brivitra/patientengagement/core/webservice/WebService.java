/*
 * Calls are set up through the setters and then started with run(); call() reads the fields on a
 * worker thread. The URL and the response processor must be set before run(). The request
 * processor opens the connection, call() then sets the User-Agent, Accept and added headers, and
 * only then does the request processor write the body.
 */
package com.brivitra.patientengagement.core.webservice;

import android.os.Handler;
import android.os.Looper;

import com.brivitra.patientengagement.core.webservice.processor.GetRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.IWebRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.IWebResponseProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP call to a web service. The request processor makes the request from the URL and the
 * parameters (a GET unless another is set); the response processor reads the answer. run() does
 * the call off the main thread and tells the listeners on it: the complete listener gets the
 * result, the error listener a {@link WebServiceFailedException} for an unreachable server, an
 * HTTP error status or a response that can't be read.
 */
public class WebService<T> {
    /**
     * One pool for all instances; it reuses idle threads and starts a new one whenever none is
     * free.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private final boolean anonymous;
    /**
     * Insertion order is kept, so the query string or JSON object follows the order of
     * addParameter calls. Adding the same name again replaces the value.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    /**
     * Applied after User-Agent and Accept, so an added header with either name overrides them.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private String userAgent;
    /**
     * GET is used unless setRequestProcessor replaces it.
     */
    private IWebRequestProcessor requestProcessor = new GetRequestProcessor();
    private IWebResponseProcessor<T> responseProcessor;
    private OnWebServiceCompleteListener<T> completeListener;
    private OnWebServiceErrorListener errorListener;

    /**
     * @param anonymous true for a call made without a signed-in user, such as before login.
     */
    public WebService(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setRequestProcessor(IWebRequestProcessor requestProcessor) {
        this.requestProcessor = requestProcessor;
    }

    public void setResponseProcessor(IWebResponseProcessor<T> responseProcessor) {
        this.responseProcessor = responseProcessor;
    }

    public void setCompleteListener(OnWebServiceCompleteListener<T> completeListener) {
        this.completeListener = completeListener;
    }

    public void setErrorListener(OnWebServiceErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void run() {
        // Bound to the main looper, so the listeners run on the main thread whichever thread calls
        // run().
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                T response = call();
                // The listener is read when the posted task runs, so a listener set after run() is
                // still told. With no listener, the result is dropped.
                mainHandler.post(() -> {
                    if (completeListener != null) {
                        completeListener.onWebServiceComplete(response);
                    }
                });
            } catch (WebServiceFailedException e) {
                mainHandler.post(() -> {
                    if (errorListener != null) {
                        errorListener.onWebServiceError(e);
                    }
                });
            }
        });
    }

    /**
     * Runs on a pool thread. An IOException from any step becomes WebClientConnectionError; a
     * WebServiceFailedException from the status check or the response processor passes through
     * unchanged.
     */
    private T call() throws WebServiceFailedException {
        HttpURLConnection connection = null;
        try {
            connection = requestProcessor.openConnection(url, parameters);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            String contentType = responseProcessor.getContentType();
            if (contentType != null) {
                connection.setRequestProperty("Accept", contentType);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Comes after every header is set, because once the body is sent the request
            // properties can no longer change.
            requestProcessor.writeRequest(connection, parameters);
            // Any status of 400 or above, such as 404 or 500, fails with WebServerError without
            // reading the body.
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new WebServiceFailedException(WebServiceExceptionType.WebServerError);
            }
            // The stream is closed as soon as the processor returns, even if it throws.
            try (InputStream content = connection.getInputStream()) {
                return responseProcessor.processResponse(content, connection.getHeaderFields());
            }
        } catch (IOException e) {
            throw new WebServiceFailedException(WebServiceExceptionType.WebClientConnectionError, e);
        } finally {
            // Runs on success and on every failure, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
