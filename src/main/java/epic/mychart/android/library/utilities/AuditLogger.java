package epic.mychart.android.library.utilities;

import epic.mychart.android.library.general.AuditLog;
import epic.mychart.android.library.general.AuditLogItem;

/**
 * Records audit entries in the signed-in session's audit log.
 */
public final class AuditLogger {
    private AuditLogger() {
    }

    /**
     * Without a signed-in session there is no log, and the entry is dropped.
     */
    public static void log(AuditLogItem item) {
        AuditLog auditLog = SessionStore.getAuditLog();
        if (auditLog != null) {
            auditLog.add(item);
        }
    }
}
