package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.os.Bundle;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.Date;

/**
 * An interface for the Messaging component.
 */
public interface IMessagingComponentAPI extends IComponentAPI {
    /**
     * Interface to be implemented on classes that are linked to a Message.
     */
    public static interface IMessageProvider {
        /**
         * Gets the ID associated with the Message Provider.
         *
         * @return The ID associated with the Message Provider.
         */
        String getId();

        /**
         * Gets the Name associated with the Message Provider.
         *
         * @return The Name associated with the Message Provider.
         */
        String getName();

        /**
         * Gets the PEOrganizationInfo for the Message Provider.
         *
         * @return A PEOrganizationInfo object.
         */
        PEOrganizationInfo getPEOrganizationForMessage();

        /**
         * Gets the photo url associated with the Message Provider.
         *
         * @return The photo url associated with the Message Provider.
         */
        String getPhotoUrl();

        /**
         * Gets if the Message Provider is a pcp.
         *
         * @return If the Message Provider is a pcp.
         */
        boolean isPcp();

        /**
         * Gets if the id is encrypted.
         *
         * @return If the id is encrypted.
         */
        boolean isIdEncrypted();

        /**
         * Gets the pcp type for the given provider.
         *
         * @return the pcp type for the given provider.
         */
        String getPcpType();

        /**
         * Gets out of contact end date for this provider.
         *
         * @return out of contact end date for this provider.
         */
        Date getOutOfContactEndDate();
    }

    /**
     * Checks if Messaging is visible.
     *
     * @param patientContext PatientContext on which to check visibility.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkMessagingVisibility(PatientContext patientContext);

    /**
     * Checks if Messaging may be accessed.
     *
     * @param patientContext PatientContext on which to check access.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkMessagingAccess(PatientContext patientContext);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate the Messaging experience.
     *
     * @param patientContext The PatientContext to check.
     * @param context        A context object, usually the current view or activity.
     * @return A {@link MyChartWebViewFragment}.
     */
    MyChartWebViewFragment getMessagingWebFragment(PatientContext patientContext, Context context);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate a Messaging thread.
     *
     * @param patientContext The PatientContext to check.
     * @param context        A context object, usually the current view or activity.
     * @return A {@link MyChartWebViewFragment}.
     */
    MyChartWebViewFragment getMessagingThreadWebFragment(PatientContext patientContext, Context context);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate the Messaging Inbox view.
     *
     * @param patientContext The PatientContext to check.
     * @param context        A context object, usually the current view or activity.
     * @return A {@link MyChartWebViewFragment}.
     */
    MyChartWebViewFragment getMessagingInboxWebFragment(PatientContext patientContext, Context context);

    /**
     * Constructs a {@link MyChartWebViewFragment} to be used to navigate the Messaging Settings view.
     *
     * @param patientContext The PatientContext to check.
     * @param context        A context object, usually the current view or activity.
     * @return A {@link MyChartWebViewFragment}.
     */
    MyChartWebViewFragment getMessagingSettingsWebFragment(PatientContext patientContext, Context context);



    /**
     * Creates a bundle to use to open the Messaging fragment.
     *
     * @param patientContext   The patient context for creating a bundle.
     * @param pcpId            The pcpId to be sent to the messaging fragment.
     * @param encounterCsn     The encounterCsn to be sent to the messaging fragment.
     * @return The bundle to use to open the Messaging Fragment.
     */
    Bundle createMessageBundle(PatientContext patientContext, String pcpId, String encounterCsn);

    /**
     * Creates a bundle to use to open the Messaging fragment with an out-of-contact flag
     * and a type of pcp.
     *
     * @param patientContext   The patient context for creating a bundle.
     * @param pcpId            The pcpId to be sent to the messaging fragment.
     * @param encounterCsn     The encounterCsn to be sent to the messaging fragment.
     * @param isOutOfContact   Whether the provider is out of contact.
     * @param pcpType          The type of provider.
     * @return The bundle to use to open the Messaging Fragment.
     */
    Bundle createMessageBundleWithOptions(PatientContext patientContext, String pcpId, String encounterCsn, boolean isOutOfContact, String pcpType);

    /**
     * Creates a bundle to use to open the Messaging fragment.
     *
     * @param patientContext  The patient context for creating a bundle.
     * @param messageProvider The message provider whose information will be sent to the
     *                        messaging fragment.
     * @return The bundle to use to open a Messaging Fragment using the provided
     * {@link IMessagingComponentAPI.IMessageProvider}.
     */
    Bundle createMessageBundleForProvider(PatientContext patientContext, IMessagingComponentAPI.IMessageProvider messageProvider);

    /**
     * Creates a bundle to use to open the Messaging compose fragment.
     *
     * @param patientContext  The patient context for creating a bundle.
     * @param pcpId           The pcpId to be sent to the messaging fragment.
     * @param encounterCsn    The encounterCsn to be sent to the messaging fragment.
     * @return The bundle to use to open the Messaging Compose Fragment.
     */
    Bundle createComposeBundle(PatientContext patientContext, String pcpId, String encounterCsn);

}
