/*
 * Turns an E-Visit element of appointment XML into an EVisit, keeping only the text of its
 * ReasonForVisit child.
 */
package epic.mychart.android.library.appointments.Models;

import com.brivitra.patientengagement.todo.models.EVisit;

import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the E-Visit of an appointment's XML.
 */
public final class EVisitParser {
    private EVisitParser() {
    }

    /** Reads the element the parser stands on up to endTag. */
    public static EVisit parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // Stays null when no ReasonForVisit child appears, and the last one wins if there are
        // several; tag names are compared in lower case, so ReasonForVisit and REASONFORVISIT
        // match alike.
        String reasonForVisit = null;
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "reasonforvisit".equals(StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser)))) {
                reasonForVisit = parser.nextText();
            }
        }
        return new EVisit(reasonForVisit);
    }
}
