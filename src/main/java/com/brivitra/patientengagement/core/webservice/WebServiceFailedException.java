/*
 * Carries a WebServiceExceptionType as the reason; the exception message is that type's name, such
 * as "WebServerError". errorCode must not be null.
 */
package com.brivitra.patientengagement.core.webservice;

/**
 * A failed web service call.
 */
public class WebServiceFailedException extends Exception {
    private final WebServiceExceptionType errorCode;

    public WebServiceFailedException(WebServiceExceptionType errorCode) {
        this(errorCode, null);
    }

    public WebServiceFailedException(WebServiceExceptionType errorCode, Throwable cause) {
        super(errorCode.name(), cause);
        this.errorCode = errorCode;
    }

    public WebServiceExceptionType getErrorCode() {
        return errorCode;
    }
}
