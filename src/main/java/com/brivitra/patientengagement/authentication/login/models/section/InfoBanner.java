package com.brivitra.patientengagement.authentication.login.models.section;

import com.brivitra.patientengagement.authentication.login.models.Banner;
import com.brivitra.patientengagement.authentication.login.models.LoginConfigParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * The &lt;InfoBanner&gt; section of &lt;LoginConfiguration&gt;: the banner's type, texts and
 * optional feature link.
 */
public class InfoBanner {
    private Banner.BannerType bannerType = Banner.BannerType.UNKNOWN;
    private String shortText;
    private String longText;
    private boolean longTextHtml;
    private Map<String, String> feature;

    public Banner.BannerType getBannerType() {
        return bannerType;
    }

    public String getShortText() {
        return shortText;
    }

    public String getLongText() {
        return longText;
    }

    public boolean isLongTextHtml() {
        return longTextHtml;
    }

    /**
     * The feature's Name, Url and ImageUrl by tag name, or null when the banner has none.
     */
    public Map<String, String> getFeature() {
        return feature;
    }

    /**
     * Starts on the InfoBanner start tag and ends on its end tag. Other text-only elements are
     * read and ignored; a BannerType that is not a number counts as UNKNOWN.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "InfoBanner");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("Feature")) {
                feature = ConfigSection.readItem(parser);
                continue;
            }
            String text = LoginConfigParser.readText(parser, name);
            if (name.equals("BannerType")) {
                bannerType = Banner.BannerType.fromInt(parseInt(text));
            } else if (name.equals("ShortText")) {
                shortText = text;
            } else if (name.equals("LongText")) {
                longText = text;
            } else if (name.equals("LongTextHtml")) {
                longTextHtml = Boolean.parseBoolean(text.trim());
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "InfoBanner");
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
