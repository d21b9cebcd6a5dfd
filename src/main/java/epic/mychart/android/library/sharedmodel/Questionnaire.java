/*
 * Represents a questionnaire through PresenceOnlyElement, with no fields of its own.
 */
package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;

import epic.mychart.android.library.customobjects.PresenceOnlyElement;

/**
 * A questionnaire the patient is asked to fill in before a visit.
 */
public class Questionnaire extends PresenceOnlyElement {
    public Questionnaire() {
    }

    public static final Creator<Questionnaire> CREATOR = new Creator<Questionnaire>() {
        @Override
        public Questionnaire createFromParcel(Parcel in) {
            // Reads nothing from the parcel; each call returns a new Questionnaire made by the
            // no-argument constructor.
            return new Questionnaire();
        }

        @Override
        public Questionnaire[] newArray(int size) {
            return new Questionnaire[size];
        }
    };
}
