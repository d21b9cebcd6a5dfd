/*
 * Builds an activity intent that hosts this fragment and carries its appointment arguments. Once
 * the view is inflated, the fragment asks the portal's GetAppointmentDetails service for the
 * appointment with the given CSN and fills the labels from the parsed answer. The request runs
 * through CustomAsyncTask in the 2014 service namespace, for the session's local user index. Its
 * listener either hands a failure to the hosting activity or parses the XML and shows it. Every
 * label is set through one helper that accepts a text that may be null.
 */
package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.FileUtil2;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * An upcoming appointment's details: the appointment of the CSN is loaded from the portal for the
 * session's patient, and its time is shown in the appointment's (department's) time zone.
 */
public class FutureAppointmentFragment extends Fragment {
    /**
     * Of the five arguments, onCreateView reads only the CSN; the others travel in the bundle
     * under these same string keys, so a renamed key must change where it is read too.
     */
    public static Intent makeIntent(Context context, String csn, boolean fromArrival, OrganizationInfo organizationInfo, String arrivalToken, boolean showCheckIn) {
        Bundle args = new Bundle();
        args.putString("FutureAppointmentFragment.Csn", csn);
        args.putBoolean("FutureAppointmentFragment.FromArrival", fromArrival);
        args.putParcelable("FutureAppointmentFragment.Organization", organizationInfo);
        args.putString("FutureAppointmentFragment.ArrivalToken", arrivalToken);
        args.putBoolean("FutureAppointmentFragment.ShowCheckIn", showCheckIn);
        FutureAppointmentFragment fragment = new FutureAppointmentFragment();
        fragment.setArguments(args);
        return ComponentActivity.makeIntent(context, fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the fragment's view to the
        // container itself.
        View view = inflater.inflate(R.layout.wp_future_appointment, container, false);
        // The request starts on every view creation, so recreating the view reloads the
        // appointment; requireArguments throws if the fragment was made without its bundle.
        loadAppointment(view, requireArguments().getString("FutureAppointmentFragment.Csn"));
        return view;
    }

    private void loadAppointment(View view, String csn) {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskListener<String>() {
            // Errors go to the hosting activity, which must be a MyChartActivity or the cast
            // throws.
            @Override
            public void onTaskFailed(CustomError error) {
                ((MyChartActivity) requireActivity()).handleError(error, true);
            }

            // A parse that finds no Appointment element is reported by throwing the declared
            // IOException instead of drawing a screen of empty labels.
            @Override
            public void onTaskComplete(String result) throws IOException {
                Appointment appointment = XmlParserUtil.parseObject(result, "Appointment", Appointment.class);
                if (appointment == null) {
                    throw new IOException("The answer holds no appointment");
                }
                showAppointment(view, appointment);
            }
        });
        // The namespace is set before executeRequest and matches the namespace given to the root
        // element of the body.
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2014_Service);
        // The body wraps one Csn element in a GetAppointmentDetailsRequest root.
        task.executeRequest("Appointments/GetAppointmentDetails",
                XmlUtil.startTagNs("GetAppointmentDetailsRequest", CustomAsyncTask.Namespace.MyChart_2014_Service)
                        + XmlUtil.element("Csn", csn) + XmlUtil.endTag("GetAppointmentDetailsRequest"),
                SessionStore.getLocalUserIndex());
    }

    private void showAppointment(View view, Appointment appointment) {
        Date date = appointment.getDate();
        TimeZone zone = appointment.getAppointmentTimeZone();
        DateFormat day = DateFormat.getDateInstance(DateFormat.FULL), time = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Both formats take the appointment's zone, so a 9:00 AM slot in a zone two hours ahead of
        // the device still reads 9:00 AM and not 7:00 AM.
        day.setTimeZone(zone);
        time.setTimeZone(zone);
        // A null date leaves the label empty; otherwise the format string gets the full date, the
        // short time and the zone's short name, daylight or standard as it applies on that date.
        text(view, R.id.FutureAppointment_DateTime, date == null ? null : getString(R.string.wp_appointment_date_time_zone_format,
                day.format(date), time.format(date), zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT)));
        text(view, R.id.FutureAppointment_VisitType, appointment.getVisitTypeName(view.getContext()));
        text(view, R.id.FutureAppointment_Provider, appointment.getPrimaryProvider() == null ? null : appointment.getPrimaryProvider().getName());
        text(view, R.id.FutureAppointment_Department, appointment.getDisplayLocationName());
        text(view, R.id.FutureAppointment_Address, appointment.getPrimaryDepartment() == null ? null : appointment.getPrimaryDepartment().getAddress());
        // Canceled wins over confirmed, and any other state, unconfirmed included, shows as
        // scheduled.
        text(view, R.id.FutureAppointment_Status, getString(appointment.isCanceled() ? R.string.wp_appointment_status_canceled
                : appointment.getConfirmStatus() == Appointment.AppointmentConfirmStatus.Confirmed ? R.string.wp_appointment_status_confirmed
                : R.string.wp_appointment_status_scheduled));
    }

    private static void text(View view, int id, String text) {
        FileUtil2.setTextOrEmpty((TextView) view.findViewById(id), text);
    }
}
