package com.brivitra.patientengagement.core.mychartweb;

import android.os.Bundle;

/**
 * Adapts a portal page fragment to one feature. The fragment keeps the manager as its class and
 * arguments and makes it again, so a manager has a public no-argument constructor and keeps its
 * state in getArgs().
 */
public class MyChartWebViewFragmentManager {
    private Bundle args = new Bundle();

    public Bundle getArgs() {
        return args;
    }

    void setArgs(Bundle args) {
        this.args = args != null ? args : new Bundle();
    }
}
