package epic.mychart.android.library.sharedmodel;

/**
 * A care provider, as a provider card shows them.
 */
public class Provider {
    private final String name;
    private final String specialty;

    /**
     * The card shows the name and specialty; the other details are for the scheduling screens.
     */
    public Provider(String name, String id, String phone, String specialty, String title, boolean isActive,
                    boolean supportsTelemedicine, boolean supportsInPerson, boolean supportsVirtualVisit, String ldapGroup,
                    boolean checkSecurity, String templateName, String previewType, boolean isPcp) {
        this.name = name;
        this.specialty = specialty;
    }

    public String getName() {
        return name;
    }

    public String getSpecialty() {
        return specialty;
    }
}
