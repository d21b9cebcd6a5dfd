/*
 * Names the organization a record belongs to through an id and an external flag. These are set by
 * the constructors and setters, read from OrgID and IsExternal elements by parse, or copied from
 * an IOrganizationInfo. isValid holds only for an external organization with a non-blank id. The
 * parcel constructor and writeToParcel carry the two fields in the same order.
 */
package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;

import com.brivitra.patientengagement.core.model.IOrganizationInfo;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The organization a record comes from: the signed-in one, or another organization the
 * patient's records are linked with (external). Read from OrgID and IsExternal.
 */
public class OrganizationInfo implements IParcelable {
    private String organizationId;
    private boolean isExternal;

    public OrganizationInfo() {
    }

    /**
     * Leaves the id null, so isValid stays false until setOrganizationId gives it a non-blank
     * value.
     */
    public OrganizationInfo(boolean isExternal) {
        this.isExternal = isExternal;
    }

    /** The organization a component names. */
    public OrganizationInfo(IOrganizationInfo info) {
        organizationId = info.getOrganizationId();
        isExternal = info.isExternal();
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setExternal(boolean isExternal) {
        this.isExternal = isExternal;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    /** Whether the record comes from another organization; never null. */
    public Boolean getIsExternal() {
        // The primitive field is boxed on return, so the result is Boolean.TRUE or Boolean.FALSE.
        return isExternal;
    }

    /** Names another organization, whose id requests about the record must carry. */
    public boolean isValid() {
        // For example, isExternal true with id "  " gives false, as does isExternal false with any
        // id; isExternal true with a non-blank id gives true.
        return isExternal && !StringUtils.isNullOrWhiteSpace(organizationId);
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Names are compared lowercased, so OrgID and orgid both match. A later element of the
            // same name overwrites the earlier value.
            String tag = StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser));
            if (tag.equals("orgid")) {
                organizationId = parser.nextText();
            } else if (tag.equals("isexternal")) {
                isExternal = Boolean.parseBoolean(parser.nextText());
            }
        }
    }

    protected OrganizationInfo(Parcel in) {
        organizationId = in.readString();
        // One byte holds the flag, 1 for true and 0 for false, as writeToParcel writes it.
        isExternal = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationId);
        dest.writeByte((byte) (isExternal ? 1 : 0));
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
