package com.brivitra.patientengagement.core.webservice;

/**
 * Why a web service call failed.
 */
public enum WebServiceExceptionType {
    /** The server could not be reached. */
    WebClientConnectionError,
    /** The server answered with an HTTP error status. */
    WebServerError,
    /** The response could not be read into the expected form. */
    ResponseParsingError
}
