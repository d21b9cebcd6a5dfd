package epic.mychart.android.library.telemedicine;

/**
 * The server's answer to a request to start a video visit.
 */
public class InitVideoResponse {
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
}
