package epic.mychart.android.library.location.fragments;

import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.R;

/**
 * The arrival setup on a tablet: the same content in a narrower column in the middle of the screen.
 */
public class ArrivalSetupTabletFragment extends ArrivalSetupFragment {
    public static ArrivalSetupTabletFragment newInstance(UserContext userContext) {
        return withArguments(new ArrivalSetupTabletFragment(), userContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wp_apt_arrival_setup_tablet_fragment;
    }
}
