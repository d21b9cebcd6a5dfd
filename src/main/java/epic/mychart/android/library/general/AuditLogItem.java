/*
 * Holds one audit entry as fixed values set at construction: the kind of event, the command
 * action, free-text details, whether those details name a patient's account, and the moment the
 * entry was made.
 */
package epic.mychart.android.library.general;

/**
 * One entry of the session's audit log: what the user did, and when.
 */
public class AuditLogItem {
    public enum LogType {
        ProxyEnter,
        ProxyExit,
        SwitchContext
    }

    public enum CommandActionType {
        Get
    }

    private final LogType logType;
    private final CommandActionType actionType;
    private final String details;
    private final boolean includesAccountId;
    /**
     * Set once when the item is built, in milliseconds since the epoch. It records when the item
     * was created, not when it was added to an AuditLog.
     */
    private final long time = System.currentTimeMillis();

    public AuditLogItem(LogType logType, CommandActionType actionType, String details) {
        this(logType, actionType, details, false);
    }

    /**
     * @param includesAccountId whether details names a patient's account
     */
    public AuditLogItem(LogType logType, CommandActionType actionType, String details, boolean includesAccountId) {
        this.logType = logType;
        this.actionType = actionType;
        this.details = details;
        this.includesAccountId = includesAccountId;
    }

    public LogType getLogType() {
        return logType;
    }

    public String getDetails() {
        return details;
    }
}
