package com.brivitra.patientengagement.core.webservice.processor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Turns a web service call's URL and parameters into an HTTP request.
 */
public interface IWebRequestProcessor {
    /**
     * Opens the connection for the call, with its method set.
     */
    HttpURLConnection openConnection(String url, Map<String, Object> parameters) throws IOException;

    /**
     * Sends the request body, if the request has one. Called after the headers are set.
     */
    void writeRequest(HttpURLConnection connection, Map<String, Object> parameters) throws IOException;
}
