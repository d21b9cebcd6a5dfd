package epic.mychart.android.library.appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;

/**
 * An upcoming appointment's details.
 */
public class FutureAppointmentFragment extends Fragment {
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
}
