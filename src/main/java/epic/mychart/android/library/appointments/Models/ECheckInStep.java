/*
 * Marks one eCheck-In step of an appointment, with its XML handling left to PresenceOnlyElement;
 * the Parcel creator reads nothing from the Parcel and returns a new instance.
 */
package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.customobjects.PresenceOnlyElement;

/**
 * One step of an appointment's eCheck-In.
 */
public class ECheckInStep extends PresenceOnlyElement {
    public ECheckInStep() {
    }

    public static final Creator<ECheckInStep> CREATOR = new Creator<ECheckInStep>() {
        @Override
        public ECheckInStep createFromParcel(Parcel in) {
            // Nothing is read from the Parcel, so no field set on the original survives here.
            return new ECheckInStep();
        }

        @Override
        public ECheckInStep[] newArray(int size) {
            return new ECheckInStep[size];
        }
    };
}
