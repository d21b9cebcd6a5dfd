package epic.mychart.android.library.utilities;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Writing XML request text piece by piece, and reading an answer's text.
 */
public final class XmlUtil {
    private XmlUtil() {
    }

    public static String startTag(String name) {
        return "<" + name + ">";
    }

    /** A start tag that declares the service's namespace. */
    public static String startTagNs(String name, CustomAsyncTask.Namespace namespace) {
        return "<" + name + " xmlns=\"" + XmlParserUtil.getNamespaceUri(namespace) + "\">";
    }

    public static String endTag(String name) {
        return "</" + name + ">";
    }

    /**
     * An element with the value as its text. The value is not escaped: callers pass plain values
     * or CDATA sections.
     */
    public static String element(String name, String value) {
        return startTag(name) + (value == null ? "" : value) + endTag(name);
    }

    /**
     * A parser over the text, on the start tag of its root element.
     */
    public static XmlPullParser parseXml(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlParserUtil.newParser(TextUtils.isEmpty(xml) ? "" : xml);
        int event = parser.getEventType();
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        return parser;
    }
}
