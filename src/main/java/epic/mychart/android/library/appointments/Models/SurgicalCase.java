/*
 * Reads a surgical case from XML and carries it across Parcels as an instructions text and a list
 * of procedures. parse scans the children up to the end tag, taking Instructions as text and
 * handing a Procedures element to XmlParserUtil.parseList, which builds SurgicalProcedure items
 * from its Procedure children. The Parcel constructor and writeToParcel keep the same order:
 * instructions first, then procedures.
 */
package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A surgical case of an admission: the patient's instructions and the procedures planned.
 */
public class SurgicalCase implements IParcelable {
    private String instructions;
    /**
     * Final and created empty, so parse and the Parcel constructor add into it; getProcedures
     * hands out this same list, so a caller's changes show up here.
     */
    private final List<SurgicalProcedure> procedures = new ArrayList<>();

    public SurgicalCase() {
    }

    public String getInstructions() {
        return instructions;
    }

    public List<SurgicalProcedure> getProcedures() {
        return procedures;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // Tag names are lower-cased, so Instructions and INSTRUCTIONS match alike.
            String tag = StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser));
            if (tag.equals("instructions")) {
                instructions = parser.nextText();
            } else if (tag.equals("procedures")) {
                // parseList is given Procedures as its end tag; if there are several Procedures
                // elements, their items accumulate in one list rather than replacing each other.
                procedures.addAll(XmlParserUtil.parseList(parser, "Procedure", "Procedures", SurgicalProcedure.class).getItems());
            }
        }
    }

    protected SurgicalCase(Parcel in) {
        instructions = in.readString();
        // readTypedList fills the existing list through SurgicalProcedure.CREATOR, in the order
        // writeTypedList wrote it.
        in.readTypedList(procedures, SurgicalProcedure.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instructions);
        dest.writeTypedList(procedures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SurgicalCase> CREATOR = new Creator<SurgicalCase>() {
        @Override
        public SurgicalCase createFromParcel(Parcel in) {
            return new SurgicalCase(in);
        }

        @Override
        public SurgicalCase[] newArray(int size) {
            return new SurgicalCase[size];
        }
    };
}
