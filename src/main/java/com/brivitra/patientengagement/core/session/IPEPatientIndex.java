package com.brivitra.patientengagement.core.session;

/**
 * A patient that knows its place in the session's patient list.
 */
public interface IPEPatientIndex {
    int getPatientIndex();
}
