/*
 * Collects the server's answer to a slot review: a status, whether comments are required, the
 * visit's day and start, its provider, visit type, instructions, provider–department pairs and
 * warnings. parse fills it from XML and hands nested elements to Provider, Category,
 * SlotDepartmentProvider and XmlParserUtil's list readers. The parcel constructor and
 * writeToParcel carry the same fields between screens in one fixed order. The two lists are
 * created once and filled in place, and their getters return them directly, so changes a caller
 * makes show in this object.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The server's review of a slot before it is booked: its details and warnings, or a status that
 * tells why it can't be booked (slottaken, duplicatevisit, anotherappt, ...; empty when it can).
 */
public class SlotReviewInformation implements IParcelable {
    private String status;
    private boolean isCommentsRequired;
    private Date date;
    private Date time;
    private Provider provider;
    /**
     * Created up front so parse can fill it in place; the parcel constructor replaces it with
     * whatever object was written.
     */
    private Category visitType = new Category();
    private String instructions;
    private final List<SlotDepartmentProvider> providerDepartments = new ArrayList<>();
    private final List<String> warnings = new ArrayList<>();

    public SlotReviewInformation() {
    }

    public String getStatus() {
        return status;
    }

    public boolean isCommentsRequired() {
        return isCommentsRequired;
    }

    /** The day of the visit. */
    public Date getDate() {
        return date;
    }

    /** When the visit starts. */
    public Date getTime() {
        return time;
    }

    public Provider getProvider() {
        return provider;
    }

    public Category getVisitType() {
        return visitType;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<SlotDepartmentProvider> getProviderDepartments() {
        return providerDepartments;
    }

    /** Codes such as referralrequired, servicenotcovered or provoutofnetwork, or text to show. */
    public List<String> getWarnings() {
        return warnings;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = XmlParserUtil.getTagName(parser);
            switch (StringEmptyUtil.toLowerCase(tag)) {
                case "status":
                    status = parser.nextText();
                    break;
                case "commentsrequired":
                    // False unless a CommentsRequired element reads true, because
                    // Boolean.parseBoolean treats any text other than a case-insensitive "true" as
                    // false.
                    isCommentsRequired = Boolean.parseBoolean(parser.nextText());
                    break;
                case "date":
                    // The day is read in the server's date format and the start as ISO 8601, so
                    // each element must arrive in its own format.
                    date = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                    break;
                case "time":
                    time = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601);
                    break;
                case "provider":
                    provider = new Provider();
                    provider.parse(parser, tag);
                    break;
                case "visittype":
                    visitType.parse(parser, tag);
                    break;
                case "instructions":
                    instructions = parser.nextText();
                    break;
                case "providerdepartments":
                    // Each ProviderDepartments element adds its items to the list rather than
                    // replacing it, so two such elements give one list holding both sets.
                    providerDepartments.addAll(XmlParserUtil.parseList(parser, "ProviderDepartment", tag, SlotDepartmentProvider.class).getItems());
                    break;
                case "warnings":
                    XmlParserUtil.parseStringCollection(parser, event, warnings, tag);
                    break;
                default:
                    break;
            }
        }
    }

    protected SlotReviewInformation(Parcel in) {
        status = in.readString();
        isCommentsRequired = in.readByte() != 0;
        long millis = in.readLong();
        // Long.MIN_VALUE marks a missing date: writeToParcel writes it for null, and here it
        // becomes null again instead of a Date at that instant.
        date = millis == Long.MIN_VALUE ? null : new Date(millis);
        millis = in.readLong();
        time = millis == Long.MIN_VALUE ? null : new Date(millis);
        provider = in.readParcelable(Provider.class.getClassLoader());
        visitType = in.readParcelable(Category.class.getClassLoader());
        instructions = in.readString();
        // The lists are final and still empty at this point, so they are filled in place from the
        // parcel.
        in.readTypedList(providerDepartments, SlotDepartmentProvider.CREATOR);
        in.readStringList(warnings);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeByte((byte) (isCommentsRequired ? 1 : 0));
        // Dates go out as milliseconds since the epoch, or Long.MIN_VALUE when absent. Every field
        // is written in the order the parcel constructor reads it.
        dest.writeLong(date == null ? Long.MIN_VALUE : date.getTime());
        dest.writeLong(time == null ? Long.MIN_VALUE : time.getTime());
        dest.writeParcelable(provider, flags);
        dest.writeParcelable(visitType, flags);
        dest.writeString(instructions);
        dest.writeTypedList(providerDepartments);
        dest.writeStringList(warnings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SlotReviewInformation> CREATOR = new Creator<SlotReviewInformation>() {
        @Override
        public SlotReviewInformation createFromParcel(Parcel in) {
            return new SlotReviewInformation(in);
        }

        @Override
        public SlotReviewInformation[] newArray(int size) {
            return new SlotReviewInformation[size];
        }
    };
}
