package epic.mychart.android.library.location.models;

/**
 * An appointment whose patient's arrival the app watches for.
 */
public class MonitoredForArrivalAppointment {
    private final String csn;

    public MonitoredForArrivalAppointment(String csn) {
        this.csn = csn;
    }

    public String getCsn() {
        return csn;
    }
}
