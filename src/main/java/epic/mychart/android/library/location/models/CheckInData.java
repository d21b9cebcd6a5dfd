/*
 * Carries an appointment's Csn, start time and location name between screens as a Parcelable. It
 * is built either from a full Appointment or from a stored MonitoredForArrivalAppointment. The
 * fields are final, so a value never changes after construction.
 */
package epic.mychart.android.library.location.models;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.appointments.Models.Appointment;

/**
 * The appointment the patient is asked to check in for on arrival.
 */
public class CheckInData implements Parcelable {
    private final String csn;
    /** The appointment's start in milliseconds; 0 when it has none. */
    private final long date;
    private final String locationName;

    public CheckInData(Appointment appointment) {
        csn = appointment.getCsn();
        // A null appointment date becomes 0, the same value MonitoredForArrivalAppointment stores
        // in that case, so both constructors agree.
        date = appointment.getDate() != null ? appointment.getDate().getTime() : 0;
        locationName = appointment.getDisplayLocationName();
    }

    public CheckInData(MonitoredForArrivalAppointment appointment) {
        csn = appointment.getCsn();
        date = appointment.getDate();
        locationName = appointment.getLocationName();
    }

    /**
     * A Parcel has no field names, so this read order must match writeToParcel exactly. Swapping
     * the two string reads would silently exchange csn and locationName.
     */
    protected CheckInData(Parcel in) {
        csn = in.readString();
        date = in.readLong();
        locationName = in.readString();
    }

    public String getCsn() {
        return csn;
    }

    public long getDate() {
        return date;
    }

    public String getLocationName() {
        return locationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(csn);
        dest.writeLong(date);
        dest.writeString(locationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckInData> CREATOR = new Creator<CheckInData>() {
        @Override
        public CheckInData createFromParcel(Parcel in) {
            return new CheckInData(in);
        }

        @Override
        public CheckInData[] newArray(int size) {
            return new CheckInData[size];
        }
    };
}
