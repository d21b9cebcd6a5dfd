package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The copay due for an appointment.
 * Nothing in the app reads its details yet, so only its presence is kept.
 */
public class Copay implements IParcelable {
    public Copay() {
    }

    /** Reads past the element. */
    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            // Its details are not kept.
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Copay> CREATOR = new Creator<Copay>() {
        @Override
        public Copay createFromParcel(Parcel in) {
            return new Copay();
        }

        @Override
        public Copay[] newArray(int size) {
            return new Copay[size];
        }
    };
}
