package epic.mychart.android.library.utilities;

/**
 * Sharing records with other organizations (the community).
 */
public final class CommunityUtil {
    private CommunityUtil() {
    }

    /**
     * Whether the patient agreed to share their records, as the login answer gives it.
     */
    public enum CommunityConsentStatus {
        NoStatus(0),
        Consented(1),
        Declined(2);

        private final int value;

        CommunityConsentStatus(int value) {
            this.value = value;
        }

        /** Unknown values read as NoStatus. */
        public static CommunityConsentStatus getEnum(int value) {
            for (CommunityConsentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NoStatus;
        }
    }
}
