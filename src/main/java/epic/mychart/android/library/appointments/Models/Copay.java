/*
 * Marks that an appointment has a copay, with its XML handling left to PresenceOnlyElement; the
 * Parcel creator reads nothing from the Parcel and returns a new instance.
 */
package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.customobjects.PresenceOnlyElement;

/**
 * The copay due for an appointment.
 */
public class Copay extends PresenceOnlyElement {
    public Copay() {
    }

    public static final Creator<Copay> CREATOR = new Creator<Copay>() {
        @Override
        public Copay createFromParcel(Parcel in) {
            // Nothing is read from the Parcel, so no field set on the original survives here.
            return new Copay();
        }

        @Override
        public Copay[] newArray(int size) {
            return new Copay[size];
        }
    };
}
