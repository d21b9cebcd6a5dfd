/*
 * Debug screen that lists the appointments being monitored. setupViews loads the monitored list
 * once from AppointmentArrivalMonitoringManager into a MonitoredAppointmentAdapter, then shows
 * either the list or an empty-state view depending on the item count. The title is fixed, and the
 * data-loading, state and menu hooks do nothing.
 */
package epic.mychart.android.library.location.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.location.AppointmentArrivalMonitoringManager;
import epic.mychart.android.library.location.MonitoredAppointmentAdapter;

/**
 * Debug activity to show the current state of appointment monitoring.
 */
public class AppointmentMonitoringDebugActivity extends TitledMyChartActivity {

    private RecyclerView recyclerView;
    private ViewGroup emptyStateView;
    private MonitoredAppointmentAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_apt_monitoring_debug_activity;
    }

    @Override
    protected void setupViews() {
        emptyStateView = findViewById(R.id.wp_apt_monitoring_activity_emptystate);

        // Hook up to our recyclerview impl
        this.recyclerView = findViewById(R.id.wp_apt_monitoring_activity_recyclerview);
        // Fixed size tells RecyclerView that changes to the adapter's contents don't change the
        // view's own size, which lets it skip some layout passes.
        this.recyclerView.setHasFixedSize(true);

        // Use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Specify an adapter that provides access to the monitored appointments
        adapter = new MonitoredAppointmentAdapter(AppointmentArrivalMonitoringManager.getMonitoredAppointments(this));
        recyclerView.setAdapter(adapter);

        // Set appropriate visibility based on the adapter's item count.
        if (adapter.getItemCount() > 0) {
            emptyStateView.setVisibility(View.INVISIBLE);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupTitle() {
        // The title is a fixed literal, not a string resource.
        setTitle("Monitored Appointments");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void saveState(Bundle b) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected boolean isLoadingData() {
        return false;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected Object getRetainedData() {
        return null;
    }

    @Override
    protected boolean restoreRetainedData(Object object) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps any options menu from being shown.
        return false;
    }

}
