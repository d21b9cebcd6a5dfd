/*
 * Holds an eVisit's reason for visit and carries it across Android parcels.
 */
package com.brivitra.patientengagement.todo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An eVisit: a visit the patient starts by answering questions about the reason for it.
 */
public class EVisit implements Parcelable {
    private final String reasonForVisit;

    public EVisit(String reasonForVisit) {
        this.reasonForVisit = reasonForVisit;
    }

    /**
     * Reads back the single string writeToParcel writes, in the same order; a null reason survives
     * the trip.
     */
    protected EVisit(Parcel in) {
        reasonForVisit = in.readString();
    }

    public String getReasonForVisit() {
        return reasonForVisit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonForVisit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild an EVisit from a parcel.
     */
    public static final Creator<EVisit> CREATOR = new Creator<EVisit>() {
        @Override
        public EVisit createFromParcel(Parcel in) {
            return new EVisit(in);
        }

        @Override
        public EVisit[] newArray(int size) {
            return new EVisit[size];
        }
    };
}
