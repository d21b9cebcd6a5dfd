package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The patient's place on the wait list for an earlier time of an appointment. Nothing in the app
 * reads its details yet, so only its presence is kept.
 */
public class WaitListEntry implements Parcelable {
    public WaitListEntry() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaitListEntry> CREATOR = new Creator<WaitListEntry>() {
        @Override
        public WaitListEntry createFromParcel(Parcel in) {
            return new WaitListEntry();
        }

        @Override
        public WaitListEntry[] newArray(int size) {
            return new WaitListEntry[size];
        }
    };
}
