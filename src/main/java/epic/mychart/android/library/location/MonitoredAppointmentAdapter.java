/*
 * Binds a list of monitored appointments to two-line rows of the platform's simple list item
 * layout. The list is kept by reference, so the item count and rows follow it; changes show only
 * after the adapter is notified.
 */
package epic.mychart.android.library.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import epic.mychart.android.library.location.models.MonitoredForArrivalAppointment;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * The monitored appointments of the debug screen: CSN and place, then time, patient and
 * coordinates.
 */
public class MonitoredAppointmentAdapter extends RecyclerView.Adapter<MonitoredAppointmentAdapter.ViewHolder> {
    private final List<MonitoredForArrivalAppointment> appointments;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView details;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2, which
            // is inflated below.
            title = itemView.findViewById(android.R.id.text1);
            details = itemView.findViewById(android.R.id.text2);
        }
    }

    public MonitoredAppointmentAdapter(List<MonitoredForArrivalAppointment> appointments) {
        this.appointments = appointments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MonitoredForArrivalAppointment appointment = appointments.get(position);
        holder.title.setText(appointment.getCsn() + " - " + appointment.getLocationName());
        Date date = new Date(appointment.getDate());
        // The stored date is in epoch milliseconds. The date part is formatted without a context
        // and the time with the row's context, followed by the patient index and the raw
        // coordinates, for example "…, patient 1, 44.5, -89.3".
        holder.details.setText(DateUtil.formatDate(null, date, DateUtil.DateFormatType.FULL) + " "
                + DateUtil.formatDate(holder.itemView.getContext(), date, DateUtil.DateFormatType.TIME)
                + ", patient " + appointment.getPatientIndex() + ", " + appointment.getLatitude() + ", " + appointment.getLongitude());
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }
}
