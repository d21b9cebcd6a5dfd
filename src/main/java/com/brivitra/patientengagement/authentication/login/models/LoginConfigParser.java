package com.brivitra.patientengagement.authentication.login.models;

import com.brivitra.patientengagement.authentication.login.models.section.ConfigSection;
import com.brivitra.patientengagement.authentication.login.models.section.InfoBanner;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginConfigParser {

    /**
     * Requires the parser on the START_TAG named tag, and leaves it on the matching END_TAG. An
     * empty element yields "". An element holding child tags instead of text fails the final
     * require.
     */
    public static String readText(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        String result = "";
        parser.require(XmlPullParser.START_TAG, null, tag);
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return result;
    }

    /**
     * Each stays null when the XML has no matching section.
     */
    private ConfigSection features;
    private InfoBanner infoBanner;
    private ConfigSection loginMethods;

    /**
     * Returns the features object
     *
     * @return config section that represents feature configuration
     */
    public ConfigSection getFeatures() {
        return features;
    }

    /**
     * Returns information regarding this org's configured banner
     *
     * @return Infobanner that represents org's shown banner
     */
    public InfoBanner getInfoBanner() {
        return infoBanner;
    }

    /**
     * Returns information regarding this org's valid login methods
     *
     * @return Config section that represents the org's login methods
     */
    public ConfigSection getLoginMethods() {
        return loginMethods;
    }

    /**
     * Synchronously parses the provided parser to populate config data from XML
     *
     * @param parser Xml parser positioned on the LoginConfiguration tag
     * @throws IOException            Exception if the XML cannot be read
     * @throws XmlPullParserException Exception if the specific items cannot be parsed
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "LoginConfiguration");
        // The loop ends at the first END_TAG it reaches. Each section parser, and the skip of an
        // unknown element, must therefore return positioned on its own end tag, so that
        // LoginConfiguration's end tag is the one that stops the loop.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue; //move to next event and parse it
            }
            String name = parser.getName();
            // Names match case-insensitively. A repeated section replaces the earlier one.
            if (name.equalsIgnoreCase("InfoBanner")) {
                infoBanner = new InfoBanner();
                infoBanner.parse(parser);
            } else if (name.equalsIgnoreCase("Features")) {
                features = new ConfigSection("Features");
                features.parse(parser);
            } else if (name.equalsIgnoreCase("LoginMethods")) {
                loginMethods = new ConfigSection("LoginMethods");
                loginMethods.parse(parser);
            } else {
                // An unknown element is skipped whole, so the loop goes on to the sections after it.
                for (int depth = 1; depth != 0; ) {
                    int event = parser.next();
                    depth += event == XmlPullParser.START_TAG ? 1 : event == XmlPullParser.END_TAG ? -1 : 0;
                }
            }
        }

    }
}
