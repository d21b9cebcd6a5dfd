package epic.mychart.android.library.messages;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A history questionnaire the patient is asked to fill in before a visit.
 * Nothing in the app reads its details yet, so only its presence is kept.
 */
public class HistoryQuestionnaire implements IParcelable {
    public HistoryQuestionnaire() {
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

    public static final Creator<HistoryQuestionnaire> CREATOR = new Creator<HistoryQuestionnaire>() {
        @Override
        public HistoryQuestionnaire createFromParcel(Parcel in) {
            return new HistoryQuestionnaire();
        }

        @Override
        public HistoryQuestionnaire[] newArray(int size) {
            return new HistoryQuestionnaire[size];
        }
    };
}
