/*
 * Holds the one flag of the provider status answer. parse reads it from the XML answer, and the
 * Parcel constructor and writeToParcel carry it between components as a single byte.
 */
package epic.mychart.android.library.telemedicine;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The server's answer to a poll of a video visit's provider (GetProviderStatusResponse): whether
 * the provider has joined the visit.
 */
public class GetProviderStatusResponse implements IParcelable
{
    private boolean providerAvailable;

    public GetProviderStatusResponse()
    {
    }

    public boolean isProviderAvailable()
    {
        return providerAvailable;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException
    {
        // Walks the events inside the element named by endTag and acts only on IsProviderAvailable
        // tags, matched without regard to case. A missing tag leaves the flag false, and the last
        // such tag wins.
        for(int event = parser.next(); XmlParserUtil.isInsideElement(parser, event, endTag); event = parser.next())
        {
            if(event == XmlPullParser.START_TAG && XmlParserUtil.getTagName(parser).equalsIgnoreCase("IsProviderAvailable"))
            {
                // Boolean.parseBoolean reads "true" in any letter case as true, and any other
                // text, including an empty one, as false.
                providerAvailable = Boolean.parseBoolean(parser.nextText());
            }
        }
    }

    protected GetProviderStatusResponse(Parcel in)
    {
        // Any nonzero byte reads as true, matching writeToParcel's 1 for true and 0 for false.
        providerAvailable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (providerAvailable ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<GetProviderStatusResponse> CREATOR = new Creator<GetProviderStatusResponse>()
    {
        @Override
        public GetProviderStatusResponse createFromParcel(Parcel in)
        {
            return new GetProviderStatusResponse(in);
        }

        @Override
        public GetProviderStatusResponse[] newArray(int size)
        {
            return new GetProviderStatusResponse[size];
        }
    };
}
