package com.brivitra.patientengagement.infectioncontrol.models;

/**
 * Where a patient stands with the COVID-19 vaccine series, as the organization's server reports it.
 */
public enum CovidVaccineStatus {
    NotStarted,
    InProgress,
    Completed,
    Unknown
}
