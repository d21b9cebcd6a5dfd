/*
 * A named list value read from server XML and passed between screens. parse takes the text of a
 * name child element. The Parcel constructor and writeToParcel must read and write that one string
 * in the same order.
 */
package epic.mychart.android.library.customobjects;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A named value of one of the server's lists, such as a visit type.
 */
public class Category implements IParcelable {
    private String name;

    public Category() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        // The loop ends when isInsideElement reports leaving endTag. With no name child, name
        // stays null; with several, the last one wins.
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            // Only a start tag whose name equals "name" after StringEmptyUtil.toLowerCase is read.
            if (event == XmlPullParser.START_TAG && "name".equals(StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser)))) {
                // nextText returns the element's text and leaves the parser on that element's end
                // tag, so the loop goes on with the next sibling.
                name = parser.nextText();
            }
        }
    }

    protected Category(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a Category from a Parcel through this CREATOR.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
