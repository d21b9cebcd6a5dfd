package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.model.IOrganizationInfo;

/**
 * The organization a record comes from: the signed-in one, or an external one.
 */
public class OrganizationInfo implements IOrganizationInfo, Parcelable {
    private String organizationId;
    private boolean external;
    private int organizationLinkType;

    public OrganizationInfo() {
    }

    public OrganizationInfo(boolean external) {
        this.external = external;
    }

    public OrganizationInfo(IOrganizationInfo info) {
        organizationId = info.getOrganizationId();
        external = info.isExternal();
        organizationLinkType = info.getOrganizationLinkType();
    }

    protected OrganizationInfo(Parcel in) {
        organizationId = in.readString();
        external = in.readInt() != 0;
        organizationLinkType = in.readInt();
    }

    @Override
    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    @Override
    public int getOrganizationLinkType() {
        return organizationLinkType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeInt(external ? 1 : 0);
        dest.writeInt(organizationLinkType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrganizationInfo> CREATOR = new Creator<OrganizationInfo>() {
        @Override
        public OrganizationInfo createFromParcel(Parcel in) {
            return new OrganizationInfo(in);
        }

        @Override
        public OrganizationInfo[] newArray(int size) {
            return new OrganizationInfo[size];
        }
    };
}
