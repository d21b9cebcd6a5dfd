package com.brivitra.patientengagement.core.component;

/**
 * The keys components are registered under in {@link ComponentAPIProvider}.
 */
public enum ComponentAPIKey {
    Application,
    Authentication,
    DeepLinkManager,
    InfectionControl,
    Messages,
    MyChartNow,
    MyChartRef
}
