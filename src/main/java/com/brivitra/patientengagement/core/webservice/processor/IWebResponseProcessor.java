package com.brivitra.patientengagement.core.webservice.processor;

import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Reads a web service response into its result.
 */
public interface IWebResponseProcessor<T> {
    /**
     * The content type the processor reads, sent as the Accept header; null for any.
     */
    String getContentType();

    /**
     * Reads the response body. The headers are the response's.
     */
    T processResponse(InputStream content, Map<String, List<String>> headers) throws WebServiceFailedException;
}
