package epic.mychart.android.library.springboard;

/**
 * One value the server puts into an extensible link it builds, such as the visit's CSN.
 */
public class ExtensibleLinkParameter {
    private final String type;
    private final String name;
    private final String value;

    public ExtensibleLinkParameter(String type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
