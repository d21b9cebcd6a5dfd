package com.brivitra.patientengagement.core.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in user of an organization. In a parcel it is written as the organization's and the
 * user's ids and found again in {@link ContextProvider}; its parts are null there once the
 * session is gone.
 */
public class UserContext implements Parcelable {
    private final IPEOrganization organization;
    private final IPEUser user;

    UserContext(IPEOrganization organization, IPEUser user) {
        this.organization = organization;
        this.user = user;
    }

    protected UserContext(Parcel in) {
        OrganizationContext organizationContext = ContextProvider.getInstance().findOrganizationContext(in.readString());
        String userId = in.readString();
        organization = organizationContext != null ? organizationContext.getOrganization() : null;
        user = organizationContext != null ? organizationContext.findUser(userId) : null;
    }

    public IPEOrganization getOrganization() {
        return organization;
    }

    public IPEUser getUser() {
        return user;
    }

    /** The organization's context in the provider, for finding the patient of a parcel. */
    OrganizationContext getOrganizationContext() {
        return organization != null ? ContextProvider.getInstance().findOrganizationContext(organization.getIdentifier()) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organization != null ? organization.getIdentifier() : null);
        dest.writeString(user != null ? user.getIdentifier() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserContext> CREATOR = new Creator<UserContext>() {
        @Override
        public UserContext createFromParcel(Parcel in) {
            return new UserContext(in);
        }

        @Override
        public UserContext[] newArray(int size) {
            return new UserContext[size];
        }
    };
}
