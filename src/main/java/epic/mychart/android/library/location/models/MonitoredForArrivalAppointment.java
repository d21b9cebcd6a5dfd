/*
 * Copies from an Appointment the values needed to watch its location and later build a
 * CheckInData: the Csn, the patient's index, the start time, the location name and the
 * coordinates. All fields are final and set only in the constructor.
 */
package epic.mychart.android.library.location.models;

import com.google.android.gms.maps.model.LatLng;

import epic.mychart.android.library.appointments.Models.Appointment;

/**
 * An appointment whose location is watched for the patient's arrival, as it is kept on the
 * device.
 */
public class MonitoredForArrivalAppointment {
    private final String csn;
    private final int patientIndex;
    /** The appointment's start in milliseconds; 0 when it has none. */
    private final long date;
    private final String locationName;
    private final double latitude;
    private final double longitude;

    /**
     * The patient index is passed in rather than taken from the appointment. The appointment's
     * coordinates are read without a check, so they must be present to construct this object.
     */
    public MonitoredForArrivalAppointment(Appointment appointment, int patientIndex) {
        csn = appointment.getCsn();
        this.patientIndex = patientIndex;
        date = appointment.getDate() != null ? appointment.getDate().getTime() : 0;
        locationName = appointment.getDisplayLocationName();
        LatLng coordinates = appointment.getCoordinates();
        latitude = coordinates.latitude;
        longitude = coordinates.longitude;
    }

    public String getCsn() {
        return csn;
    }

    public int getPatientIndex() {
        return patientIndex;
    }

    public long getDate() {
        return date;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
