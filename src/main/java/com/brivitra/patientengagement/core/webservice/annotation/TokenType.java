package com.brivitra.patientengagement.core.webservice.annotation;

/**
 * Which of the user's tokens authenticates a web service call.
 */
public enum TokenType {
    MyChart
}
