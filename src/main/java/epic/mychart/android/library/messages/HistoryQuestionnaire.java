/*
 * Parcelable marker for a history questionnaire; it carries no data of its own, so unparcelling
 * just creates a new instance.
 */
package epic.mychart.android.library.messages;

import android.os.Parcel;

import epic.mychart.android.library.customobjects.PresenceOnlyElement;

/**
 * A history questionnaire the patient is asked to fill in before a visit.
 */
public class HistoryQuestionnaire extends PresenceOnlyElement {
    public HistoryQuestionnaire() {
    }

    public static final Creator<HistoryQuestionnaire> CREATOR = new Creator<HistoryQuestionnaire>() {
        @Override
        public HistoryQuestionnaire createFromParcel(Parcel in) {
            // Reads nothing from the parcel, since the object has no fields to restore.
            return new HistoryQuestionnaire();
        }

        @Override
        public HistoryQuestionnaire[] newArray(int size) {
            return new HistoryQuestionnaire[size];
        }
    };
}
