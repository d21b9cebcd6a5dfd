package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * One step of an appointment's eCheck-In.
 * Nothing in the app reads its details yet, so only its presence is kept.
 */
public class ECheckInStep implements IParcelable {
    public ECheckInStep() {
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

    public static final Creator<ECheckInStep> CREATOR = new Creator<ECheckInStep>() {
        @Override
        public ECheckInStep createFromParcel(Parcel in) {
            return new ECheckInStep();
        }

        @Override
        public ECheckInStep[] newArray(int size) {
            return new ECheckInStep[size];
        }
    };
}
