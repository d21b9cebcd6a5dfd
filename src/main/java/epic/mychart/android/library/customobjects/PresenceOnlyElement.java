package epic.mychart.android.library.customobjects;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * An element of a server answer that nothing in the app reads the details of yet: only its
 * presence is kept, so it parses past its element and parcels nothing. Each subclass keeps its
 * own CREATOR.
 */
public abstract class PresenceOnlyElement implements IParcelable {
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
}
