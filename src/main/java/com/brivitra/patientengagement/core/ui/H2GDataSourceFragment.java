package com.brivitra.patientengagement.core.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup listing the organizations a patient's data comes from. When switching organizations,
 * choosing one tells the hosting activity.
 */
public class H2GDataSourceFragment extends DialogFragment {
    private static final String KEY_ORGANIZATIONS = "H2GDataSourceFragment.KEY_ORGANIZATIONS";
    private static final String KEY_HEADING = "H2GDataSourceFragment.KEY_HEADING";
    private static final String KEY_EXTERNAL_ONLY = "H2GDataSourceFragment.KEY_EXTERNAL_ONLY";
    private static final String KEY_ORG_SWITCHING = "H2GDataSourceFragment.KEY_ORG_SWITCHING";

    /**
     * Implemented by the activity that shows an organization switching popup.
     */
    public interface OnOrganizationChosenListener {
        void onOrganizationChosen(PEOrganizationInfo organization);
    }

    /**
     * @param externalOnly   list only the organizations other than the one signed in to.
     * @param cancelable     whether the popup can be closed without choosing.
     * @param isOrgSwitching whether choosing an organization switches to it.
     */
    public static H2GDataSourceFragment newInstance(List<PEOrganizationInfo> organizations, String headingText, boolean externalOnly, boolean cancelable, boolean isOrgSwitching) {
        H2GDataSourceFragment fragment = new H2GDataSourceFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_ORGANIZATIONS, organizations == null ? new ArrayList<>() : new ArrayList<>(organizations));
        args.putString(KEY_HEADING, headingText);
        args.putBoolean(KEY_EXTERNAL_ONLY, externalOnly);
        args.putBoolean(KEY_ORG_SWITCHING, isOrgSwitching);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final List<PEOrganizationInfo> organizations = new ArrayList<>();
        ArrayList<PEOrganizationInfo> all = args.getParcelableArrayList(KEY_ORGANIZATIONS);
        for (PEOrganizationInfo organization : all) {
            if (organization.isExternal() || !args.getBoolean(KEY_EXTERNAL_ONLY)) {
                organizations.add(organization);
            }
        }
        String[] names = new String[organizations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = organizations.get(i).getOrganizationName();
        }
        final boolean isOrgSwitching = args.getBoolean(KEY_ORG_SWITCHING);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_HEADING))
                .setItems(names, (dialog, which) -> {
                    if (isOrgSwitching && getActivity() instanceof OnOrganizationChosenListener) {
                        ((OnOrganizationChosenListener) getActivity()).onOrganizationChosen(organizations.get(which));
                    }
                })
                .create();
    }
}
