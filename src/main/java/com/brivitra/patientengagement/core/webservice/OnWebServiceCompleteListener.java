package com.brivitra.patientengagement.core.webservice;

/**
 * Told on the main thread when a web service call has completed, with its parsed response.
 */
public interface OnWebServiceCompleteListener<T> {
    void onWebServiceComplete(T response);
}
