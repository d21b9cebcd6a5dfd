/*
 * Shows the arrival setup screen and tints its enable button with the organization's header colors
 * when the passed UserContext carries a theme. The enable button asks for fine location through
 * PermissionUtil, and only a grant ends the workflow with true; the decline button ends it with
 * false. Either way, finishWorkflow tells the hosting activity, which must implement
 * ArrivalListener, and then finishes that activity. Subclasses change only the layout, by
 * overriding getLayoutId, and build their instances through withArguments so that the context is
 * stored under the same argument key.
 */
package epic.mychart.android.library.location.fragments;

import android.Manifest;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.UserContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.location.listeners.ArrivalListener;
import epic.mychart.android.library.utilities.PermissionUtil;

/**
 * Asks the user to turn on arrival notifications for their appointments. Turning them on needs
 * the location permission; the answer goes to the hosting {@link ArrivalListener}, and the screen
 * closes.
 */
public class ArrivalSetupFragment extends Fragment {
    /**
     * Bundle key the UserContext is stored under by withArguments and read back under in
     * onCreateView, so both must use this constant.
     */
    private static final String KEY_USER_CONTEXT = "userContext";

    public static ArrivalSetupFragment newInstance(UserContext userContext) {
        return withArguments(new ArrivalSetupFragment(), userContext);
    }

    /**
     * Generic, so a subclass's own newInstance gets back its own type with the arguments already
     * set, as ArrivalSetupTabletFragment does.
     */
    static <T extends ArrivalSetupFragment> T withArguments(T fragment, UserContext userContext) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_USER_CONTEXT, userContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The layout onCreateView inflates must contain the enable and decline views, because the
     * results of those lookups are used without null checks.
     */
    protected int getLayoutId() {
        return R.layout.wp_apt_arrival_setup_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        Button enableButton = view.findViewById(R.id.wp_apt_arrival_setup_enable);
        // The UserContext may be null or may lack an organization or theme; in any of those cases
        // the button keeps the colors from its layout.
        UserContext userContext = requireArguments().getParcelable(KEY_USER_CONTEXT);
        if (userContext != null && userContext.getOrganization() != null && userContext.getOrganization().getTheme() != null) {
            // The organization's header colors, as on its title bar.
            IPETheme theme = userContext.getOrganization().getTheme();
            ViewCompat.setBackgroundTintList(enableButton,
                    ColorStateList.valueOf(theme.getBrandedColor(requireContext(), IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR)));
            enableButton.setTextColor(theme.getBrandedColor(requireContext(), IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }
        enableButton.setOnClickListener(v -> requestLocationPermission());
        view.findViewById(R.id.wp_apt_arrival_setup_decline).setOnClickListener(v -> finishWorkflow(false));
        return view;
    }

    /** Monitoring starts once the permission is granted; otherwise the user stays on this screen. */
    private void requestLocationPermission() {
        // Only onGranted acts. Denied, never-ask-again and cancelled all leave the screen open, so
        // the user can tap enable again or decline. The title and error strings go along with the
        // SHOW_IF_NEVER_ASK_AGAIN behavior.
        PermissionUtil.requestPermissions(requireActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN,
                R.string.wp_appointment_arrival_permissions_activity_location_title_android,
                R.string.wp_appointment_arrival_permissions_activity_location_error_android,
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        finishWorkflow(true);
                    }

                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onNeverAskAgain() {
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
    }

    /**
     * Casts the hosting activity to ArrivalListener, so a host without that interface throws
     * ClassCastException. The listener hears the answer before the activity is finished.
     */
    private void finishWorkflow(boolean accepted) {
        ((ArrivalListener) requireActivity()).onArrivalWorkflowFinished(accepted);
        requireActivity().finish();
    }
}
