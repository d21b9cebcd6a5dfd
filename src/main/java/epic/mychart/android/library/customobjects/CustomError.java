package epic.mychart.android.library.customobjects;

/**
 * Why a request to the server failed: the exception that ended it, and the HTTP status when the
 * server answered with an error.
 */
public class CustomError {
    private Throwable exception;
    private int statusCode;

    public CustomError() {
    }

    public CustomError(Throwable exception) {
        this.exception = exception;
    }

    public CustomError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.exception = new Exception(message);
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    /** The server's HTTP status, or 0 when no answer came. */
    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return exception != null ? exception.getMessage() : null;
    }
}
