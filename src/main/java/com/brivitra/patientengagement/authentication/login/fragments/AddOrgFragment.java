/*
 * Shows a tappable "add organization" tile on the login screen. A tap does something only when the
 * hosting application exists and reports the EULA as accepted. In that case it starts the host's
 * organization-selection activity for a result under request code 1001. When that request returns,
 * whatever the result code, it tells the activity-scoped LoginViewModel that data changed.
 * onCreateView inflates the layout, looks up the views and then wires them, so the fields are set
 * before initViews uses them.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.authentication.login.models.LoginViewModel;

public class AddOrgFragment extends Fragment {

    private ImageView _addIcon;
    private View _addOrgButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.wp_login_add_org, container, false);
        // Must run before initViews, which dereferences both fields.
        getViews(view);
        initViews();
        return view;
    }

    private void getViews(View view) {
        _addIcon = view.findViewById(R.id.wp_add_icon);
        _addOrgButton = view.findViewById(R.id.wp_add_org);
    }

    private void initViews() {
        _addOrgButton.setOnClickListener(view -> launchOrgSelection());

        Drawable circleDrawable = getResources().getDrawable(R.drawable.wp_feature_circle);
        // mutate() gives this drawable its own state, so the tint below does not change other
        // drawables loaded from the same resource.
        circleDrawable.mutate();
        circleDrawable.setTint(getResources().getColor(R.color.wp_VeryLightGrey));
        _addIcon.setBackground(circleDrawable);

        Drawable addIconDrawable = getResources().getDrawable(R.drawable.wp_medical_building_large);
        // Same reason as above: without mutate() the grey tint could spread to other users of this
        // resource.
        addIconDrawable.mutate();
        addIconDrawable.setTint(getResources().getColor(R.color.wp_Grey69));
        _addIcon.setImageDrawable(addIconDrawable);
    }

    private void launchOrgSelection() {
        IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();
        // A null host short-circuits before the EULA check, so the tap becomes a no-op rather than
        // a crash.
        boolean isEulaAccepted = hostingApplication != null && hostingApplication.isEULAAccepted();
        if (isEulaAccepted) {
            Intent orgSelectionIntent = hostingApplication.getOrgSelectionIntent(getContext());
            // 1001 is the request code of the organization selection
            startActivityForResult(orgSelectionIntent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data are ignored, so a cancelled
        // selection also triggers notifyChanged.
        if (requestCode == 1001) {
            // getActivity() is null when the fragment is detached; the view model is scoped to the
            // activity, so there is nothing to notify.
            if (getActivity() != null) {
                // Notify the view model after returning from the organization selection.
                ViewModelProviders.of(getActivity()).get(LoginViewModel.class).notifyChanged();
            }
        }
    }
}
