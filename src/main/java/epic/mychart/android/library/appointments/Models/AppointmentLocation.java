/*
 * Holds the time zone id of an appointment location, filled either from XML or from a Parcel, and
 * written back to a Parcel as that single string. parse walks the element's children up to its end
 * tag and keeps the text of a TimeZoneId child, matched without regard to case.
 */
package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Where an appointment takes place; its time zone is the appointment's.
 */
public class AppointmentLocation implements IParcelable {
    /**
     * Stays null when parse finds no TimeZoneId child; if the child repeats, the later one
     * overwrites the earlier.
     */
    private String timeZoneId;

    public AppointmentLocation() {
    }

    /** The zone's id, e.g. America/Chicago; null when none was sent. */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // Each step advances the parser, and the loop stops once isInsideElement is false for
        // endTag; children with other names are passed over.
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "timezoneid".equals(StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser)))) {
                timeZoneId = parser.nextText();
            }
        }
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so a new field must be added to both
     * in the same order.
     */
    protected AppointmentLocation(Parcel in) {
        timeZoneId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeZoneId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppointmentLocation> CREATOR = new Creator<AppointmentLocation>() {
        @Override
        public AppointmentLocation createFromParcel(Parcel in) {
            return new AppointmentLocation(in);
        }

        @Override
        public AppointmentLocation[] newArray(int size) {
            return new AppointmentLocation[size];
        }
    };
}
