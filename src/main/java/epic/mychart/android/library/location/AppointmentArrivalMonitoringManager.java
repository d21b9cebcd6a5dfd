/*
 * Keeps the appointments watched for arrival as one JSON string in private shared preferences.
 * Each add or remove loads the whole list, edits it in memory and writes it all back with apply,
 * which saves asynchronously. Each lookup decodes the list afresh, so callers get a new list they
 * may change.
 */
package epic.mychart.android.library.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;

import java.util.ArrayList;
import java.util.List;

/**
 * The appointments watched for the patient's arrival, kept on the device in the order monitoring
 * started.
 */
public final class AppointmentArrivalMonitoringManager {
    private static final String PREFERENCES = "AppointmentArrivalMonitoring";
    private static final String KEY_APPOINTMENTS = "MonitoredAppointments";

    private AppointmentArrivalMonitoringManager() {
    }

    public static List<MonitoredForArrivalAppointment> getMonitoredAppointments(Context context) {
        String json = preferences(context).getString(KEY_APPOINTMENTS, null);
        // A missing key, or JSON that Gson decodes to null, gives an empty mutable list rather
        // than null.
        List<MonitoredForArrivalAppointment> appointments = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<MonitoredForArrivalAppointment>>() { }.getType());
        return appointments != null ? appointments : new ArrayList<>();
    }

    /** The first monitored appointment, or null when none is. */
    public static MonitoredForArrivalAppointment getMonitoredAppointment(Context context) {
        List<MonitoredForArrivalAppointment> appointments = getMonitoredAppointments(context);
        return appointments.isEmpty() ? null : appointments.get(0);
    }

    /** Adds the appointment, in place of one with the same CSN. */
    static void addMonitoredAppointment(Context context, MonitoredForArrivalAppointment appointment) {
        List<MonitoredForArrivalAppointment> appointments = getMonitoredAppointments(context);
        // Removing any entry with the same CSN first keeps CSNs unique. The new entry goes to the
        // end, so a re-added appointment loses its earlier place.
        removeCsn(appointments, appointment.getCsn());
        appointments.add(appointment);
        save(context, appointments);
    }

    /** Removes the appointment with this CSN, or all of them when csn is null. */
    static void removeMonitoredAppointments(Context context, String csn) {
        List<MonitoredForArrivalAppointment> appointments = getMonitoredAppointments(context);
        if (csn == null) {
            appointments.clear();
        } else {
            removeCsn(appointments, csn);
        }
        save(context, appointments);
    }

    private static void removeCsn(List<MonitoredForArrivalAppointment> appointments, String csn) {
        // Walks backwards so that removing at i does not shift entries still to be checked. csn
        // must not be null, and entries whose CSN is null never match.
        for (int i = appointments.size() - 1; i >= 0; i--) {
            if (csn.equals(appointments.get(i).getCsn())) {
                appointments.remove(i);
            }
        }
    }

    private static void save(Context context, List<MonitoredForArrivalAppointment> appointments) {
        preferences(context).edit().putString(KEY_APPOINTMENTS, new Gson().toJson(appointments)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // Going through the application context reaches the same preferences file whichever
        // context the caller passes.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
