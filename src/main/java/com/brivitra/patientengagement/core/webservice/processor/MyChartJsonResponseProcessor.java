/*
 * Sends "application/json" as the Accept header and maps the body onto responseClass with Gson.
 * The response headers are not used.
 */
package com.brivitra.patientengagement.core.webservice.processor;

import com.brivitra.patientengagement.core.webservice.WebServiceExceptionType;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON response into an object of the given class; an empty body gives null.
 */
public class MyChartJsonResponseProcessor<T> implements IWebResponseProcessor<T> {
    private final Class<T> responseClass;

    public MyChartJsonResponseProcessor(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public T processResponse(InputStream content, Map<String, List<String>> headers) throws WebServiceFailedException {
        try {
            // The reader is not closed here; WebService closes the stream. Gson's read and syntax
            // errors both extend JsonParseException, so both become ResponseParsingError.
            return new Gson().fromJson(new InputStreamReader(content, StandardCharsets.UTF_8), responseClass);
        } catch (JsonParseException e) {
            throw new WebServiceFailedException(WebServiceExceptionType.ResponseParsingError, e);
        }
    }
}
