package epic.mychart.android.library.general;

import java.util.ArrayList;
import java.util.List;

/**
 * The audit entries of one signed-in session, in the order they happened.
 */
public class AuditLog {
    private final List<AuditLogItem> items = new ArrayList<>();

    public synchronized void add(AuditLogItem item) {
        items.add(item);
    }

    public synchronized List<AuditLogItem> getItems() {
        return new ArrayList<>(items);
    }
}
