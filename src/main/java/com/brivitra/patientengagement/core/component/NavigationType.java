package com.brivitra.patientengagement.core.component;

/**
 * How a component host shows a fragment a component hands it.
 */
public enum NavigationType {
    /** Pushed on top of the current screen, with a back-stack entry. */
    DRILLDOWN,
    /** Replaces the current screen, clearing the back stack. */
    REPLACEMENT,
    /** Shown as a dialog. */
    ALERT
}
