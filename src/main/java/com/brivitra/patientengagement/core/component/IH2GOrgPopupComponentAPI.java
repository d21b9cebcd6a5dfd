/*
 * Builds dialog fragments that list the given organizations under a heading; the caller shows
 * them.
 */
package com.brivitra.patientengagement.core.component;

import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;

import java.util.List;

/**
 * The popup listing the organizations a patient's data comes from.
 */
public interface IH2GOrgPopupComponentAPI extends IComponentAPI {

    DialogFragment createOrgPopup(List<PEOrganizationInfo> organizations, String headingText, boolean isOrgSwitching);

    /**
     * Takes no switching flag, unlike createOrgPopup.
     */
    DialogFragment createOrgSwitchingPopup(List<PEOrganizationInfo> organizations, String headingText);
}
