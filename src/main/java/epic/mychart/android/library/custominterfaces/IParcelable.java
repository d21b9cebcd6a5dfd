package epic.mychart.android.library.custominterfaces;

import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A model read from a server's XML answer and handed between screens as a Parcelable.
 */
public interface IParcelable extends Parcelable {
    /**
     * Reads the element the parser stands on (its start tag) up to its end tag, endTag.
     */
    void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException;
}
