package epic.mychart.android.library.telemedicine;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A container for error information parsed from a video error XML node.
 */
public class VideoError implements IParcelable
{
    /** Enum used to identify the error given by the server. */
    public enum VideoErrorID
    {
        /**
         * Undefined is the default and the fallback for any number outside 0 to 9.
         */
        Undefined(-1),
        UnknownError(0),
        TelemedError(1),
        DeviceNotFound(2),
        SetConnectionStatusError(3),
        RoomError(4),
        MemberError(5),
        StreamStatusError(6),
        PatientAlreadyConnected(7),
        AppointmentNotAvailableToJoin(8),
        VideoHangupError(9);

        private int value;
        VideoErrorID(int errorNumber)
        {
            this.value = errorNumber;
        }

        public int getValue()
        {
            return this.value;
        }
        public static VideoErrorID getEnum(int value)
        {
            switch (value)
            {
                case 0:
                    return UnknownError;
                case 1:
                    return TelemedError;
                case 2:
                    return DeviceNotFound;
                case 3:
                    return SetConnectionStatusError;
                case 4:
                    return RoomError;
                case 5:
                    return MemberError;
                case 6:
                    return StreamStatusError;
                case 7:
                    return PatientAlreadyConnected;
                case 8:
                    return AppointmentNotAvailableToJoin;
                case 9:
                    return VideoHangupError;
                default:
                    // -1 also reaches this branch, so it still maps back to Undefined.
                    return Undefined;
            }
        }
        public static VideoErrorID getEnum(String value)
        {
            try
            {
                // Non-numeric or null text gives Undefined instead of throwing.
                return getEnum(Integer.valueOf(value).intValue());
            }
            catch (NumberFormatException ex)
            {
                return Undefined;
            }
        }
    }

    // Element names from the response
    private static final String ERROR_ID_ELEMENT = "ErrorID";
    private static final String ERROR_DESCRIPTION_ELEMENT = "ErrorDescription";
    
    private VideoErrorID errorId;
    public VideoErrorID getErrorId()
    {
        return errorId;
    }
    public void setErrorId(VideoErrorID errorId)
    {
        this.errorId = errorId;
    }
    public void setErrorIdValue(int errorId)
    {
        // Unmapped numbers are stored as Undefined.
        setErrorId(VideoErrorID.getEnum(errorId));
    }
    
    private String description;
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Initializes a default instance of the class.
     */
    public VideoError()
    {
        // Defaults apply when the XML has no ErrorID or ErrorDescription element.
        errorId = VideoErrorID.Undefined;
        description = "";
    }

    /**
     * From IParcelable, Parses the XmlPullParser for Video Error Information
     * @param parser The current XML parser.
     * @param parentElement The name of the root element.
     * @throws XmlPullParserException
     * @throws IOException
     */
    @Override
    public void parse(XmlPullParser parser, String parentElement)
            throws XmlPullParserException, IOException
    {
        // Events are read until XmlParserUtil.isInsideElement stops for parentElement.
        // Unrecognized tags are skipped.
        for(int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, parentElement); event = parser.next())
        {
            // If we have encountered a new element's opening tag
            if (event == XmlPullParser.START_TAG)
            {
                String tag = XmlParserUtil.getTagName(parser);
                // Element names are matched without regard to case.
                if (tag.equalsIgnoreCase(ERROR_DESCRIPTION_ELEMENT))
                {
                    setDescription(parser.nextText());
                }
                else if (tag.equalsIgnoreCase(ERROR_ID_ELEMENT))
                {
                    // Non-numeric text throws NumberFormatException here, and parse lets it
                    // propagate.
                    setErrorIdValue(Integer.valueOf(parser.nextText()));
                }
            }
        }
    }

    // region Parcelable

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The write order, description then id, must match the read order in VideoError(Parcel).
        out.writeString(description);
        out.writeInt(errorId.getValue());
    }

    public static final Parcelable.Creator<VideoError> CREATOR = new Parcelable.Creator<VideoError>()
    {
        @Override
        public VideoError createFromParcel(Parcel in)
        {
            return new VideoError(in);
        }

        @Override
        public VideoError[] newArray(int size)
        {
            return new VideoError[size];
        }
    };

    public VideoError(Parcel in)
    {
        // Fields are read in the same order writeToParcel wrote them.
        description = in.readString();
        // An unmapped number is read back as Undefined.
        errorId = VideoErrorID.getEnum(in.readInt());
    }

    //endregion //Parcelable
}
