/*
 * Carries an organization's id, display name, external flag and link type, and can be written to
 * and read from a Parcel. The link type enum is stored as its int value, which is what
 * IOrganizationInfo exposes and what goes into the parcel.
 */
package com.brivitra.patientengagement.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organization a patient's data comes from, with its display name.
 */
public class PEOrganizationInfo implements IOrganizationInfo, Parcelable {
    /**
     * How an organization is linked to the one the user signed in to.
     */
    public enum OrganizationLinkType {
        /**
         * These ints are what getOrganizationLinkType returns and what parcels hold, so changing
         * one changes the meaning of values already written.
         */
        None(0),
        Dxr(1);

        private final int value;

        OrganizationLinkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String organizationId;
    private final String organizationName;
    private final boolean external;
    private final int organizationLinkType;

    public PEOrganizationInfo(String organizationId, String organizationName, boolean external, OrganizationLinkType linkType) {
        this.organizationId = organizationId;
        this.organizationName = organizationName;
        this.external = external;
        // A null link type throws here; only its int is kept.
        this.organizationLinkType = linkType.getValue();
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; reordering one side without
     * the other mixes the fields up.
     */
    protected PEOrganizationInfo(Parcel in) {
        organizationId = in.readString();
        organizationName = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false; any nonzero value reads back
        // as true.
        external = in.readInt() != 0;
        organizationLinkType = in.readInt();
    }

    @Override
    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    @Override
    public boolean isExternal() {
        return external;
    }

    @Override
    public int getOrganizationLinkType() {
        return organizationLinkType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeString(organizationName);
        dest.writeInt(external ? 1 : 0);
        dest.writeInt(organizationLinkType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PEOrganizationInfo> CREATOR = new Creator<PEOrganizationInfo>() {
        @Override
        public PEOrganizationInfo createFromParcel(Parcel in) {
            return new PEOrganizationInfo(in);
        }

        @Override
        public PEOrganizationInfo[] newArray(int size) {
            return new PEOrganizationInfo[size];
        }
    };
}
