/*
 * Builds the query string from the parameter map on top of any query the URL already has,
 * percent-encoding names and values. It sends no body.
 */
package com.brivitra.patientengagement.core.webservice.processor;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A GET request with the parameters in the query string; a list parameter is repeated once per
 * item.
 */
public class GetRequestProcessor implements IWebRequestProcessor {
    @Override
    public HttpURLConnection openConnection(String url, Map<String, Object> parameters) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
            // Example: {"id": [1, 2], "q": "a b"} gives ?id=1&id=2&q=a%20b. An empty list adds
            // nothing for its name.
            if (parameter.getValue() instanceof Iterable) {
                for (Object item : (Iterable<?>) parameter.getValue()) {
                    builder.appendQueryParameter(parameter.getKey(), String.valueOf(item));
                }
            } else {
                // String.valueOf turns a null value into the text "null".
                builder.appendQueryParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setRequestMethod("GET");
        return connection;
    }

    /**
     * A GET has no body; the request goes out when WebService asks for the response code.
     */
    @Override
    public void writeRequest(HttpURLConnection connection, Map<String, Object> parameters) {
    }
}
