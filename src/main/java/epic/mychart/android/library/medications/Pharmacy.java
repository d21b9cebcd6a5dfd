package epic.mychart.android.library.medications;

import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

/**
 * The pharmacy that fills a medication. Serializable, as the refill screen gets a list of them
 * in an ArrayList extra.
 */
public class Pharmacy implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Reads the element the parser stands on up to its end tag. */
    void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        int eventType = parser.next();
        while (XmlParserUtil.isInsideElement(parser, eventType, endTag)) {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = XmlParserUtil.getTagName(parser).toLowerCase(Locale.US);
                if (nodeName.equals("id")) {
                    id = parser.nextText();
                } else if (nodeName.equals("name")) {
                    name = parser.nextText();
                }
            }
            eventType = parser.next();
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pharmacy && id != null && id.equals(((Pharmacy) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
