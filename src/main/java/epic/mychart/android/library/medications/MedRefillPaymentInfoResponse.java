/*
 * Collects the payment summary for a batch of refill orders: two optional totals, a flag for
 * whether a payment gateway is configured, and a list of per-order entries. parse walks the XML
 * element and hands the nested order list to XmlParserUtil.parseList with MedRefillOrder as the
 * item type. The object is parcelable, writing its totals as flagged optional strings followed by
 * the order list, and the Parcel constructor reads them back in that same order.
 */
package epic.mychart.android.library.medications;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the payment information for medication refill orders.
 */
public class MedRefillPaymentInfoResponse implements IParcelable
{
    private BigDecimal totalEstimatedPrice;
    private BigDecimal totalPreAuthorizationAmount;
    /**
     * Null after the no-argument constructor until a medicationsrefillpaymentinformation element
     * is parsed; the Parcel constructor always sets a list.
     */
    private ArrayList<MedRefillOrder> orders;
    private boolean gatewayConfigured;

    public MedRefillPaymentInfoResponse(){ }

    public ArrayList<MedRefillOrder> getOrders()
    {
        return orders;
    }

    public BigDecimal getTotalEstimatedPrice()
    {
        return totalEstimatedPrice;
    }

    @Override
    public void parse(XmlPullParser parser,
                                         String useThisAsEndTag) throws XmlPullParserException, IOException
    {
        String nodeName;
        int eventType = parser.next();
        // Only START_TAG events are matched, so text, end tags and unrecognised element names pass
        // through without changing any field.
        while (XmlParserUtil.isInsideElement(parser, eventType, useThisAsEndTag))
        {
            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    nodeName = XmlParserUtil.getTagName(parser);
                    nodeName = nodeName.toLowerCase(Locale.US);

                    if (nodeName.equals("medicationsrefillpaymentinformation"))
                    {
                        // Passes the per-order tag name, the container tag name and
                        // MedRefillOrder.class; a second such element would replace the orders
                        // rather than extend them, since setOrders assigns.
                        setOrders((XmlParserUtil.parseList(parser, "MedicationRefillPaymentInformation", "MedicationsRefillPaymentInformation", MedRefillOrder.class)).getItems());
                    }
                    else if(nodeName.equals("gatewayconfigured"))
                    {
                        // As with canorder in MedRefillOrder, only the text "true" in any letter
                        // case sets the flag; anything else clears it.
                        setGatewayConfigured(Boolean.valueOf(parser.nextText()));
                    }
                    else if (nodeName.equals("totalestimatedprice"))
                    {
                        try {
                            // Invalid decimal text leaves the total at its previous value, which
                            // is null by default.
                            setTotalEstimatedPrice(new BigDecimal(parser.nextText()));
                        } catch (NumberFormatException e) {
                            //do nothing
                        }
                    }
                    else if (nodeName.equals("totalpreauthorizationamount"))
                    {
                        try {
                            setTotalPreAuthorizationAmount(new BigDecimal(parser.nextText()));
                        } catch (NumberFormatException e) {
                            //do nothing
                        }
                    }
                    break;

            }
            eventType = parser.next();
        }
    }

    public BigDecimal getTotalPreAuthorizationAmount()
    {
        return totalPreAuthorizationAmount;
    }



    public void setGatewayConfigured(boolean gatewayConfigured)
    {
        this.gatewayConfigured = gatewayConfigured;
    }

    public void setOrders(ArrayList<MedRefillOrder> orders)
    {
        this.orders = orders;
    }

    public void setTotalEstimatedPrice(BigDecimal totalEstimatedPrice)
    {
        this.totalEstimatedPrice = totalEstimatedPrice;
    }

    public void setTotalPreAuthorizationAmount(BigDecimal totalPreAuthorizationAmount)
    {
        this.totalPreAuthorizationAmount = totalPreAuthorizationAmount;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Slot 0 is the gateway flag; slots 1 and 2 record which totals are null so the reader
        // knows which strings to expect. For example, totals 30.00 and null write {flag, false,
        // true}, then one string "30.00", then the orders.
        boolean[] boolArray = {gatewayConfigured, totalEstimatedPrice == null, totalPreAuthorizationAmount == null};
        dest.writeBooleanArray(boolArray);
        if(totalEstimatedPrice != null)
            dest.writeString(totalEstimatedPrice.toString());
        if(totalPreAuthorizationAmount != null)
            dest.writeString(totalPreAuthorizationAmount.toString());
        // The orders go last, after the optional strings; each MedRefillOrder is written through
        // its own Parcelable methods.
        dest.writeList(orders);
    }

    public static final Parcelable.Creator<MedRefillPaymentInfoResponse> CREATOR = new Parcelable.Creator<MedRefillPaymentInfoResponse>()
    {
        @Override
        public MedRefillPaymentInfoResponse createFromParcel(Parcel source)
        {
            return new MedRefillPaymentInfoResponse(source);
        }

        @Override
        public MedRefillPaymentInfoResponse[] newArray(int size)
        {
            return new MedRefillPaymentInfoResponse[size];
        }
    };

    public MedRefillPaymentInfoResponse(Parcel source)
    {
        // Reads in the same order writeToParcel writes: the flags, then each total's string only
        // when its flag was false, then the list.
        boolean[] boolArray = new boolean[3];
        source.readBooleanArray(boolArray);
        setGatewayConfigured(boolArray[0]);

        if(boolArray[1]) {
            setTotalEstimatedPrice(null);
        } else {
            setTotalEstimatedPrice(new BigDecimal(source.readString()));
        }
        if(boolArray[2]){
            setTotalPreAuthorizationAmount(null);
        } else {
            setTotalPreAuthorizationAmount(new BigDecimal(source.readString()));
        }
        orders = new ArrayList<>();
        // MedRefillOrder's class loader is passed so the Parcel can find its CREATOR when
        // rebuilding each entry.
        source.readList(orders, MedRefillOrder.class.getClassLoader());
    }
}
