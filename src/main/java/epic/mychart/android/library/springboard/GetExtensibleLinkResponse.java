/*
 * Holds the page address from the server's extensible link answer. parse fills it from the XML
 * answer. The Parcel constructor, writeToParcel and CREATOR carry it between Android components by
 * writing and reading the one string.
 */
package epic.mychart.android.library.springboard;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The server's answer to a request for an extensible link: the address of the page it built.
 */
public class GetExtensibleLinkResponse implements IParcelable {
    private String url;

    public GetExtensibleLinkResponse() {
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // Reads events until the parser leaves the element named by endTag. Any Url tag inside it,
        // matched without regard to case, sets url, and a later Url tag overwrites an earlier one.
        // With no Url tag, url stays null, which callers then pass on as the page address.
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event == XmlPullParser.START_TAG && XmlParserUtil.getTagName(parser).equalsIgnoreCase("Url")) {
                url = parser.nextText();
            }
        }
    }

    protected GetExtensibleLinkResponse(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetExtensibleLinkResponse> CREATOR = new Creator<GetExtensibleLinkResponse>() {
        @Override
        public GetExtensibleLinkResponse createFromParcel(Parcel in) {
            return new GetExtensibleLinkResponse(in);
        }

        @Override
        public GetExtensibleLinkResponse[] newArray(int size) {
            return new GetExtensibleLinkResponse[size];
        }
    };
}
