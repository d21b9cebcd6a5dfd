package com.brivitra.patientengagement.todo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An E-Visit: a visit the patient makes by answering questions online, about a reason for visit.
 */
public class EVisit implements Parcelable {
    private final String reasonForVisit;

    public EVisit(String reasonForVisit) {
        this.reasonForVisit = reasonForVisit;
    }

    public String getReasonForVisit() {
        return reasonForVisit;
    }

    protected EVisit(Parcel in) {
        reasonForVisit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonForVisit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
