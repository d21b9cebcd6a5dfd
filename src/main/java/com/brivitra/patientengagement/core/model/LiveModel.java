package com.brivitra.patientengagement.core.model;

import androidx.lifecycle.ViewModel;

/**
 * A view model that loads its data and records how far the load has got.
 */
public abstract class LiveModel extends ViewModel {
    public enum LoadingStatus {
        LOADING,
        SUCCESS,
        FAILURE
    }

    /** Null until the first load starts. */
    public LoadingStatus _loadingStatus;
}
