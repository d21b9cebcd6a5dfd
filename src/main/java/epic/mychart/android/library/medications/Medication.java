/*
 * Holds a medication's id, its name, whether it can be refilled and an optional pharmacy. parse
 * fills it from a server XML element, and it travels between screens as a Parcelable. equals and
 * hashCode use only the id, so a copy rebuilt from a Parcel matches the session's instance.
 * toString returns the name, which is what an ArrayAdapter row shows.
 */
package epic.mychart.android.library.medications;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Locale;

/**
 * One of the patient's medications, cached in the session for the selected patient. Its id is the
 * order id that refills and their payment information refer to.
 */
public class Medication implements IParcelable {
    private String id;
    private String name;
    /**
     * Stays false unless the XML says so: Boolean.parseBoolean gives false for anything but a
     * case-insensitive "true".
     */
    private boolean refillable;
    private Pharmacy pharmacy;

    public Medication() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRefillable() {
        return refillable;
    }

    /** The pharmacy that fills it, or null. */
    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    @Override
    public void parse(XmlPullParser parser, String endTag) throws XmlPullParserException, IOException {
        int eventType = parser.next();
        while (XmlParserUtil.isInsideElement(parser, eventType, endTag)) {
            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = XmlParserUtil.getTagName(parser).toLowerCase(Locale.US);
                if (nodeName.equals("id")) {
                    id = parser.nextText();
                } else if (nodeName.equals("name")) {
                    name = parser.nextText();
                } else if (nodeName.equals("isrefillable")) {
                    refillable = Boolean.parseBoolean(parser.nextText());
                } else if (nodeName.equals("pharmacy")) {
                    // Pharmacy parses the nested element up to that element's own end tag, so the
                    // pharmacy's inner id and name are not taken as the medication's.
                    pharmacy = new Pharmacy();
                    pharmacy.parse(parser, XmlParserUtil.getTagName(parser));
                }
            }
            eventType = parser.next();
        }
    }

    /** The same medication, also when one of the two is a parcelled copy. */
    @Override
    public boolean equals(Object other) {
        // When this object's id is null, equals returns false, and hashCode returns 0.
        return other instanceof Medication && id != null && id.equals(((Medication) other).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** The name, as lists show it. */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The boolean is written as the int 1 or 0 and read back by comparing with 1. The pharmacy
        // is written as a Serializable, so Pharmacy must implement Serializable; a null pharmacy
        // comes back as null.
        dest.writeInt(refillable ? 1 : 0);
        dest.writeSerializable(pharmacy);
    }

    public static final Parcelable.Creator<Medication> CREATOR = new Parcelable.Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel source) {
            // Fields are read in the same order writeToParcel writes them.
            Medication medication = new Medication();
            medication.id = source.readString();
            medication.name = source.readString();
            medication.refillable = source.readInt() == 1;
            medication.pharmacy = (Pharmacy) source.readSerializable();
            return medication;
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };
}
