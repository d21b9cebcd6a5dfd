package com.brivitra.patientengagement.core.webservice.annotation;

/**
 * Which of the user's server addresses a web service call goes to.
 */
public enum UrlType {
    Interconnect
}
