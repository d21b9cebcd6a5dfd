package epic.mychart.android.library.springboard;

import android.app.Activity;

import com.brivitra.patientengagement.core.utilities.WebUtil;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.utilities.SessionStore;

import java.util.List;

/**
 * A feature an organization adds to the app, such as a link shown with upcoming appointments, or
 * a page the server builds for one record (a contextual FDI, named by its context id).
 */
public class CustomFeature {
    /** The kind of feature; UNKNOWN for a link that belongs to no feature. */
    public enum WPFeatureType {
        UNKNOWN,
        CONTEXTUAL_FDI
    }

    private final String key;
    private String contextId;
    private boolean contextIdEncrypted;
    private WPFeatureType featureType;

    public CustomFeature() {
        this(null);
    }

    public CustomFeature(String key) {
        this.key = key;
    }

    /** The page with this context id (encrypted: as the server sent it, not yet readable). */
    public static CustomFeature createForContextId(String contextId, boolean encrypted) {
        CustomFeature feature = new CustomFeature();
        feature.setContextId(contextId, encrypted);
        return feature;
    }

    public String getKey() {
        return key;
    }

    public void setContextId(String contextId, boolean encrypted) {
        this.contextId = contextId;
        this.contextIdEncrypted = encrypted;
    }

    public String getContextId() {
        return contextId;
    }

    public boolean isContextIdEncrypted() {
        return contextIdEncrypted;
    }

    public void setFeatureType(WPFeatureType featureType) {
        this.featureType = featureType;
    }

    /**
     * Opens the feature's page for the current patient, built by the server from the parameters,
     * in the browser. Nothing opens when the server gives no page.
     */
    public void launch(final Activity activity, List<ExtensibleLinkParameter> params, OrganizationInfo orgInfo) {
        ExtensibleLinkLoader.loadExtensibleLink(activity, SessionStore.getCurrentPatientAccess(), this, params,
                new ExtensibleLinkLoader.ExtensibleLinkListener() {
                    @Override
                    public void onGetExtensibleLink(GetExtensibleLinkResponse response) {
                        WebUtil.openInBrowser(activity, response.getUrl());
                    }

                    @Override
                    public void onFailGetExtensibleLink(CustomError error) {
                        // No page to open.
                    }
                }, orgInfo);
    }
}
