/*
 * Holds the outcome of booking a slot as read from the server's XML answer: a success flag, a
 * timeout flag and the new appointment's id. parse fills all three from children matched by
 * lower-cased name and ignores any others.
 */
package epic.mychart.android.library.appointments.Services;

import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The server's answer to booking a slot: whether it was booked, or the booking timed out, and the
 * new appointment's id.
 */
public class PostAppointmentResponse {
    /**
     * Both flags start false, so an answer with no Success child reads as not booked.
     */
    private boolean isSuccess;
    private boolean isTimeout;
    private String appointmentId;

    public PostAppointmentResponse() {
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    /** Reads the element the parser stands on up to endTag. */
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser))) {
                case "success":
                    // Boolean.parseBoolean gives true only for the text true, in any case; texts
                    // such as 1, yes or an empty one give false.
                    isSuccess = Boolean.parseBoolean(parser.nextText());
                    break;
                case "timeout":
                    isTimeout = Boolean.parseBoolean(parser.nextText());
                    break;
                case "appointmentid":
                    appointmentId = parser.nextText();
                    break;
                // Unknown children are skipped, and the loop keeps advancing until isInsideElement
                // is false for endTag.
                default:
                    break;
            }
        }
    }
}
