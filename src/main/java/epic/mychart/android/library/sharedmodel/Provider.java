package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;

import com.brivitra.patientengagement.core.images.ICacheableImageDataSource;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A provider (doctor, nurse, ...) and the department they see patients in. Their photo, where the
 * server has one, is the image of the provider.
 */
public class Provider implements IParcelable, ICacheableImageDataSource {
    /** A provider of a visit (an appointment's), rather than one of a list to choose from. */
    private final boolean isVisitProvider;
    private String name;
    private String departmentName;
    private Department department;
    private String photoUrl;
    private String specialty;

    /** A provider of a visit, as the appointment lists read them. */
    public Provider() {
        this(true);
    }

    public Provider(boolean isVisitProvider) {
        this.isVisitProvider = isVisitProvider;
    }

    /**
     * A provider to choose, as a provider card shows them (name and specialty); the other details
     * are for the scheduling screens.
     */
    public Provider(String name, String id, String phone, String specialty, String title, boolean isActive,
                    boolean supportsTelemedicine, boolean supportsInPerson, boolean supportsVirtualVisit, String ldapGroup,
                    boolean checkSecurity, String templateName, String previewType, boolean isPcp) {
        this(false);
        this.name = name;
        this.specialty = specialty;
    }

    public String getName() {
        return name;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /** The department sent with the provider; null when none was. */
    public Department getDepartment() {
        return department;
    }

    /** The address of the provider's photo; null when there is none. */
    @Override
    public String getImageURL() {
        return photoUrl;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser))) {
                case "name":
                    name = parser.nextText();
                    break;
                case "departmentname":
                    departmentName = parser.nextText();
                    break;
                case "department":
                    department = new Department();
                    department.parse(parser, XmlParserUtil.getTagName(parser));
                    break;
                case "photourl":
                    photoUrl = parser.nextText();
                    break;
                default:
                    break;
            }
        }
    }

    protected Provider(Parcel in) {
        isVisitProvider = in.readByte() != 0;
        name = in.readString();
        departmentName = in.readString();
        department = in.readParcelable(Department.class.getClassLoader());
        photoUrl = in.readString();
        specialty = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVisitProvider ? 1 : 0));
        dest.writeString(name);
        dest.writeString(departmentName);
        dest.writeParcelable(department, flags);
        dest.writeString(photoUrl);
        dest.writeString(specialty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Provider> CREATOR = new Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };
}
