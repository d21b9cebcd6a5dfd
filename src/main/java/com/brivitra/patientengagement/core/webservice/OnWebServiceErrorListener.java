package com.brivitra.patientengagement.core.webservice;

/**
 * Told on the main thread when a web service call has failed.
 */
public interface OnWebServiceErrorListener {
    void onWebServiceError(WebServiceFailedException exception);
}
