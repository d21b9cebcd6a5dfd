/*
 * Holds the four identifiers of one bookable slot. parse fills them from the server's slot XML,
 * and appendSlotXml writes them back into a request. The parcel constructor and writeToParcel
 * carry the same four values between screens and must keep one field order. No other member reads
 * or changes them, so a Slot passes on exactly what it was given.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * An open time of a provider in a department for a visit type, as the server's slot search
 * names it. Requests about the slot send it back as it came.
 */
public class Slot implements IParcelable {
    /**
     * Each of these four stays null until parse or the parcel constructor sets it; the class has
     * no getters or setters for them.
     */
    private String providerId;
    private String departmentId;
    private String visitTypeId;
    private String dateTime;

    public Slot() {
    }

    /** Adds the slot's Slot element to a request. */
    public void appendSlotXml(StringBuilder sb) {
        sb.append(XmlUtil.startTag("Slot"));
        sb.append(XmlUtil.element("ProviderID", providerId));
        sb.append(XmlUtil.element("DepartmentID", departmentId));
        sb.append(XmlUtil.element("VisitTypeID", visitTypeId));
        sb.append(XmlUtil.element("DateTime", dateTime));
        sb.append(XmlUtil.endTag("Slot"));
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // Steps through events for as long as XmlParserUtil.isInsideElement accepts the event and
        // endTag. Only start tags are looked at, and their names are lowercased, so ProviderID,
        // providerid or PROVIDERID all fill providerId; other tags are passed over.
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser))) {
                case "providerid":
                    providerId = parser.nextText();
                    break;
                case "departmentid":
                    departmentId = parser.nextText();
                    break;
                case "visittypeid":
                    visitTypeId = parser.nextText();
                    break;
                case "datetime":
                    dateTime = parser.nextText();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes: provider, department, visit type, then date-time.
     * Changing one side alone would shift every later value into the wrong field.
     */
    protected Slot(Parcel in) {
        providerId = in.readString();
        departmentId = in.readString();
        visitTypeId = in.readString();
        dateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(departmentId);
        dest.writeString(visitTypeId);
        dest.writeString(dateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Slot> CREATOR = new Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel in) {
            return new Slot(in);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };
}
