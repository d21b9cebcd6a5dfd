/*
 * Describes a clinic as the server sends it. parse reads it field by field from XML, and the
 * parcel constructor and writeToParcel move it between screens. Getters turn stored text into
 * ready values: a missing address becomes "", a time zone id becomes a TimeZone, and latitude and
 * longitude become a new LatLng on each call. Fields the XML lacks keep their Java defaults (null,
 * 0.0, false), except displayDuration, which starts at 100.
 */
package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.TimeZone;

/**
 * A department (clinic) where visits take place: its name, address, phone, place and time zone,
 * and what patients may do there on their own.
 */
public class Department implements IParcelable {
    private String name;
    private String address;
    private String phone;
    private String timeZoneId;
    private double latitude;
    private double longitude;
    private boolean isCheckInAllowed;
    private boolean isSignInAllowed;
    private boolean isWaitlistAllowed;
    private int displayDuration = 100;

    public Department() {
    }

    public String getName() {
        return name;
    }

    /** The address, its lines separated by line breaks; "" when none was sent. */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getPhone() {
        return phone;
    }

    /** The department's zone; null when none was sent. */
    public TimeZone getTimeZone() {
        // A null or empty id gives null. A non-empty id that Java does not recognize gives GMT
        // from TimeZone.getTimeZone, not null.
        return StringEmptyUtil.isNullOrEmpty(timeZoneId) ? null : TimeZone.getTimeZone(timeZoneId);
    }

    /**
     * With no coordinates sent, both values are 0.0, so the result is the point at latitude 0,
     * longitude 0 rather than null.
     */
    public LatLng getCoordinates() {
        return new LatLng(latitude, longitude);
    }

    public boolean isCheckInAllowed() {
        return isCheckInAllowed;
    }

    public boolean isSignInAllowed() {
        return isSignInAllowed;
    }

    public boolean isWaitlistAllowed() {
        return isWaitlistAllowed;
    }

    /** How much of a visit's length the department shows patients, in percent (100 unless sent). */
    public int getDisplayDuration() {
        return displayDuration;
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
                case "address":
                    // Whitespace and line breaks around the text are trimmed; the breaks between
                    // address lines stay.
                    address = parser.nextText().trim();
                    break;
                case "phone":
                    phone = parser.nextText();
                    break;
                case "timezone":
                    timeZoneId = parser.nextText();
                    break;
                case "latitude":
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number, and the exception leaves parse because nothing here catches it.
                    latitude = Double.parseDouble(parser.nextText());
                    break;
                case "longitude":
                    longitude = Double.parseDouble(parser.nextText());
                    break;
                case "ischeckinallowed":
                    isCheckInAllowed = Boolean.parseBoolean(parser.nextText());
                    break;
                case "issigninallowed":
                    isSignInAllowed = Boolean.parseBoolean(parser.nextText());
                    break;
                case "iswaitlistallowed":
                    isWaitlistAllowed = Boolean.parseBoolean(parser.nextText());
                    break;
                case "displayduration":
                    // Integer.parseInt likewise throws on text that is not a whole number, e.g.
                    // "50.5".
                    displayDuration = Integer.parseInt(parser.nextText());
                    break;
                default:
                    break;
            }
        }
    }

    protected Department(Parcel in) {
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        timeZoneId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // readBooleanArray needs an array of the length that was written, so this must stay at
        // three to match writeToParcel. The flags are read in the same order: check-in, sign-in,
        // waitlist.
        boolean[] flags = new boolean[3];
        in.readBooleanArray(flags);
        isCheckInAllowed = flags[0];
        isSignInAllowed = flags[1];
        isWaitlistAllowed = flags[2];
        displayDuration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The raw address is written, so a missing address stays null after the round trip, and
        // getAddress still turns it into "" on the other side.
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(timeZoneId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeBooleanArray(new boolean[] {isCheckInAllowed, isSignInAllowed, isWaitlistAllowed});
        dest.writeInt(displayDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
