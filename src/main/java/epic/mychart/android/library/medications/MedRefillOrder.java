/*
 * Holds one refill order's server-side details: an order ID, whether it can be ordered, and two
 * optional money amounts. parse fills the fields from child elements matched by lower-cased tag
 * name. The object also travels as a Parcelable, so writeToParcel and the Parcel constructor must
 * write and read the fields in exactly the same order.
 */
package epic.mychart.android.library.medications;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MedRefillOrder implements IParcelable
{
    /**
     * Defaults to false; parse sets it only when a canorder element is present, and it is always
     * written first in the parcel's boolean array.
     */
    private boolean canOrder;
    private String orderId;
    /**
     * Null until parsed, and stays null when the element is missing or its text is not a valid
     * decimal.
     */
    private BigDecimal estimatedPrice;
    private BigDecimal preAuthorizationAmount;

    public MedRefillOrder(){ }

    public BigDecimal getEstimatedPrice()
    {
        return estimatedPrice;
    }

    public String getOrderId()
    {
        return orderId;
    }

    @Override
    public void parse(XmlPullParser parser,
                                         String useThisAsEndTag) throws XmlPullParserException, IOException
    {
        String nodeName;
        // Reading starts with the event after the current one, so the element the parser is on
        // when called is not itself examined.
        int eventType = parser.next();
        while (XmlParserUtil.isInsideElement(parser, eventType, useThisAsEndTag))
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    nodeName = XmlParserUtil.getTagName(parser);
                    // Lower-casing with a fixed locale makes tag matching case-insensitive without
                    // locale-specific letter rules, so OrderID and orderid both match.
                    nodeName = nodeName.toLowerCase(Locale.US);

                    if (nodeName.equals("orderid"))
                    {
                        setOrderId(parser.nextText());
                    }
                    else if (nodeName.equals("estimatedprice"))
                    {
                        try {
                            // If the text is not a decimal, the exception is swallowed and the
                            // field keeps its earlier value; nextText has already consumed the
                            // element either way.
                            setEstimatedPrice(new BigDecimal(parser.nextText()));
                        } catch (NumberFormatException e) {
                            //do nothing;
                        }
                    }
                    else if (nodeName.equals("preauthorizationamount"))
                    {
                        try {
                            setPreAuthorizationAmount(new BigDecimal(parser.nextText()));
                        } catch (NumberFormatException e) {
                            //do nothing
                        }
                    }
                    else if (nodeName.equals("canorder"))
                    {
                        // Boolean.valueOf yields true only for the text "true" in any letter case;
                        // any other text, including empty, gives false.
                        setCanOrder(Boolean.valueOf(parser.nextText()));
                    }
                    break;

            }
            eventType = parser.next();
        }
    }

    public void setCanOrder(boolean canOrder)
    {
        this.canOrder = canOrder;
    }

    public void setEstimatedPrice(BigDecimal estimatedPrice)
    {
        this.estimatedPrice = estimatedPrice;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPreAuthorizationAmount(BigDecimal preAuthorizationAmount)
    {
        this.preAuthorizationAmount = preAuthorizationAmount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Slot 0 carries canOrder, and slots 1 and 2 flag which prices are null, so the reader
        // knows how many strings follow. For example, estimatedPrice 12.50 with no
        // pre-authorization writes {canOrder, false, true}, then the order ID, then only "12.50".
        boolean[] boolArray = {canOrder, estimatedPrice == null, preAuthorizationAmount == null};
        dest.writeBooleanArray(boolArray);
        dest.writeString(orderId);
        if(estimatedPrice != null)
            dest.writeString(estimatedPrice.toString());
        if(preAuthorizationAmount != null)
            dest.writeString(preAuthorizationAmount.toString());
    }

    public static final Parcelable.Creator<MedRefillOrder> CREATOR = new Parcelable.Creator<MedRefillOrder>() {
        @Override
        public MedRefillOrder createFromParcel(Parcel source)
        {
            return new MedRefillOrder(source);
        }

        @Override
        public MedRefillOrder[] newArray(int size)
        {
            return new MedRefillOrder[size];
        }
    };

    public MedRefillOrder(Parcel source)
    {
        // Must mirror writeToParcel's order exactly: the three flags, the order ID, then each
        // price string only where its flag says it was non-null; any mismatch would shift every
        // later read.
        boolean[] boolArray = new boolean[3];
        source.readBooleanArray(boolArray);
        setCanOrder        (boolArray[0]);
        setOrderId         (source.readString());
        if(boolArray[1]) {
            setEstimatedPrice(null);
        } else {
            // BigDecimal's String constructor accepts toString's output, including exponent forms,
            // so the value and its scale come back unchanged.
            setEstimatedPrice(new BigDecimal(source.readString()));
        }
        if(boolArray[2]){
            setPreAuthorizationAmount(null);
        } else {
            setPreAuthorizationAmount(new BigDecimal(source.readString()));
        }
    }
}
