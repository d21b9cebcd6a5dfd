/*
 * Opens a POST that declares a UTF-8 JSON body, then writes the parameter map as that body,
 * serialized by Gson in the map's order. Example: {"id": 5, "tags": ["a"]} is sent as
 * {"id":5,"tags":["a"]}.
 */
package com.brivitra.patientengagement.core.webservice.processor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A POST request whose body is the parameters as one JSON object.
 */
public class JsonRequestProcessor implements IWebRequestProcessor {
    @Override
    public HttpURLConnection openConnection(String url, Map<String, Object> parameters) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Required before getOutputStream can be used in writeRequest.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return connection;
    }

    @Override
    public void writeRequest(HttpURLConnection connection, Map<String, Object> parameters) throws IOException {
        byte[] body = new Gson().toJson(parameters).getBytes(StandardCharsets.UTF_8);
        // Uses the byte count, not the character count, since a character like "é" takes two UTF-8
        // bytes. Content-Length is sent, and the body is streamed without buffering; this must
        // come before getOutputStream.
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }
}
