/*
 * Pairs a Provider with a Department, both read from nested XML elements by parse and carried
 * between screens as parcelable children. Each nested element is handed to the child's own parse
 * along with its tag. A repeated element replaces the earlier object, and either field stays null
 * when the XML has no such element.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A provider of a slot with the department the visit takes place in.
 */
public class SlotDepartmentProvider implements IParcelable {
    private Provider provider;
    private Department department;

    public SlotDepartmentProvider() {
    }

    public Provider getProvider() {
        return provider;
    }

    public Department getDepartment() {
        return department;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Matching uses the lowercased name, but the tag is passed on as sent, so the child's
            // parse receives the element name in its original case.
            String tag = XmlParserUtil.getTagName(parser);
            if ("provider".equals(StringEmptyUtil.toLowerCase(tag))) {
                // Provider's no-argument constructor marks it as a visit provider.
                provider = new Provider();
                provider.parse(parser, tag);
            } else if ("department".equals(StringEmptyUtil.toLowerCase(tag))) {
                department = new Department();
                department.parse(parser, tag);
            }
        }
    }

    protected SlotDepartmentProvider(Parcel in) {
        // readParcelable gives back null for a child that was written as null, so an unparsed
        // provider or department comes back as null. The read order must match writeToParcel.
        provider = in.readParcelable(Provider.class.getClassLoader());
        department = in.readParcelable(Department.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(provider, flags);
        dest.writeParcelable(department, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SlotDepartmentProvider> CREATOR = new Creator<SlotDepartmentProvider>() {
        @Override
        public SlotDepartmentProvider createFromParcel(Parcel in) {
            return new SlotDepartmentProvider(in);
        }

        @Override
        public SlotDepartmentProvider[] newArray(int size) {
            return new SlotDepartmentProvider[size];
        }
    };
}
