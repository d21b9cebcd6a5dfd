package epic.mychart.android.library.telemedicine;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The server's answer to a request to start a video visit (InitializeResponse): the key that
 * names the visit in the status requests, and the room the video service joins as whom.
 */
public class InitVideoResponse implements IParcelable {
    /** Why the patient can't join a video visit, by the server's number. */
    public enum TelemedicineCannotJoinReason {
        UNDEFINED(0);

        private final int value;

        TelemedicineCannotJoinReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The reason with this number; UNDEFINED for an unknown one. */
        public static TelemedicineCannotJoinReason getEnum(int value) {
            for (TelemedicineCannotJoinReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return UNDEFINED;
        }
    }

    private String videoKey;
    private String roomName;
    private String displayName;

    public InitVideoResponse() {
    }

    public String getVideoKey() {
        return videoKey;
    }

    /** The video room of the visit. */
    public String getRoomName() {
        return roomName;
    }

    /** The name the patient is shown by in the room. */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        for (int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            switch (StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser))) {
                case "videokey":
                    videoKey = parser.nextText();
                    break;
                case "roomname":
                    roomName = parser.nextText();
                    break;
                case "displayname":
                    displayName = parser.nextText();
                    break;
                default:
                    break;
            }
        }
    }

    protected InitVideoResponse(Parcel in) {
        videoKey = in.readString();
        roomName = in.readString();
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoKey);
        dest.writeString(roomName);
        dest.writeString(displayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitVideoResponse> CREATOR = new Creator<InitVideoResponse>() {
        @Override
        public InitVideoResponse createFromParcel(Parcel in) {
            return new InitVideoResponse(in);
        }

        @Override
        public InitVideoResponse[] newArray(int size) {
            return new InitVideoResponse[size];
        }
    };
}
