/*
 * One planned procedure of a surgical case, read from a Procedure element of XML or from a Parcel;
 * only its name is kept.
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
 * A procedure planned in a surgical case.
 */
public class SurgicalProcedure implements IParcelable {
    /**
     * Null until a Name child is parsed; a repeated Name replaces the earlier one.
     */
    private String name;

    public SurgicalProcedure() {
    }

    public String getName() {
        return name;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // Children other than Name, matched without regard to case, are skipped, and the loop
        // stops once isInsideElement is false for endTag.
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "name".equals(StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser)))) {
                name = parser.nextText();
            }
        }
    }

    /**
     * Reads the single string that writeToParcel writes; CREATOR calls this, which is how
     * SurgicalCase rebuilds its procedure list.
     */
    protected SurgicalProcedure(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SurgicalProcedure> CREATOR = new Creator<SurgicalProcedure>() {
        @Override
        public SurgicalProcedure createFromParcel(Parcel in) {
            return new SurgicalProcedure(in);
        }

        @Override
        public SurgicalProcedure[] newArray(int size) {
            return new SurgicalProcedure[size];
        }
    };
}
