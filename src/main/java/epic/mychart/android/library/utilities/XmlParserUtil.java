package epic.mychart.android.library.utilities;

import android.util.Xml;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.ResultList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;

/**
 * Reading the servers' XML answers with a namespace-aware pull parser. Element names are compared
 * without regard to case.
 */
public final class XmlParserUtil {
    private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    private XmlParserUtil() {
    }

    /**
     * The XML namespace of a service's requests and answers.
     */
    public static String getNamespaceUri(CustomAsyncTask.Namespace namespace) {
        return "urn:patientportal:service:" + namespace.getYear();
    }

    /** The element's name without its namespace prefix. */
    public static String getTagName(XmlPullParser parser) {
        return parser.getName();
    }

    /**
     * Whether the event is still inside the element endTag: false at its end tag or at the end of
     * the document.
     */
    public static boolean isInsideElement(XmlPullParser parser, int eventType, String endTag) {
        if (eventType == XmlPullParser.END_DOCUMENT) {
            return false;
        }
        return !(eventType == XmlPullParser.END_TAG && endTag.equalsIgnoreCase(getTagName(parser)));
    }

    /** Whether the element is marked xsi:nil="true". */
    public static boolean isNilElement(XmlPullParser parser) {
        return "true".equalsIgnoreCase(parser.getAttributeValue(XSI_NAMESPACE, "nil"));
    }

    /**
     * Adds the text of each child element of endTag to the collection, from the parser on endTag's
     * start tag to its end tag. Returns the last event.
     */
    public static int parseStringCollection(XmlPullParser parser, int eventType, Collection<String> strings, String endTag)
            throws XmlPullParserException, IOException {
        int event = parser.next();
        while (isInsideElement(parser, event, endTag)) {
            if (event == XmlPullParser.START_TAG) {
                strings.add(parser.nextText());
            }
            event = parser.next();
        }
        return event;
    }

    /**
     * Reads each itemTag element inside listTag (the parser on listTag's start tag) as a T.
     */
    public static <T extends IParcelable> ResultList<T> parseList(XmlPullParser parser, String itemTag, String listTag, Class<T> itemClass)
            throws XmlPullParserException, IOException {
        ResultList<T> result = new ResultList<>();
        int event = parser.next();
        while (isInsideElement(parser, event, listTag)) {
            if (event == XmlPullParser.START_TAG && itemTag.equalsIgnoreCase(getTagName(parser))) {
                T item = newInstance(itemClass);
                item.parse(parser, getTagName(parser));
                result.getItems().add(item);
            }
            event = parser.next();
        }
        return result;
    }

    /**
     * Reads the first element named tag of the XML text as a T; null when the text has no such
     * element or is not well-formed.
     */
    public static <T extends IParcelable> T parseObject(String xml, String tag, Class<T> objectClass) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = newParser(xml);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equalsIgnoreCase(getTagName(parser))) {
                    T object = newInstance(objectClass);
                    object.parse(parser, getTagName(parser));
                    return object;
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            return null;
        }
        return null;
    }

    static XmlPullParser newParser(String xml) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        return parser;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(type.getName() + " needs a public no-argument constructor", ex);
        }
    }
}
