package com.brivitra.patientengagement.authentication.login.models.section;

import com.brivitra.patientengagement.authentication.login.models.LoginConfigParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list section of &lt;LoginConfiguration&gt;, such as &lt;Features&gt; or &lt;LoginMethods&gt;.
 * Each item is an element holding text-only elements (Name, Url, ImageUrl), kept by tag name.
 */
public class ConfigSection {
    private final String sectionName;
    private final List<Map<String, String>> items = new ArrayList<>();

    public ConfigSection(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    /**
     * Starts on the section's start tag and ends on its end tag.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, sectionName);
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            items.add(readItem(parser));
        }
        parser.require(XmlPullParser.END_TAG, null, sectionName);
    }

    /**
     * Reads the text-only children of the element the parser is on, ending on its end tag.
     */
    static Map<String, String> readItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        Map<String, String> item = new HashMap<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            item.put(tag, LoginConfigParser.readText(parser, tag));
        }
        return item;
    }
}
