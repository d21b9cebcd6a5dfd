package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.timeout.TicketTimeoutManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One request to a web service of the signed-in organization: the XML body is posted to
 * {@code <portal>api/<service year>/<path>} with the session's ticket, and the answer's text goes
 * to the listener. The result type is the answer's text (callers use CustomAsyncTask&lt;String&gt;).
 */
public class CustomAsyncTask<T> extends AsyncTask<Void, Void, Object> {
    /**
     * The version of the web services a request belongs to; it names the XML namespace of the
     * request and answer, and the service's address.
     */
    public enum Namespace {
        MyChart_2011_Service("2011"),
        MyChart_2013_Service("2013"),
        MyChart_2014_Service("2014"),
        MyChart_2019_Service("2019");

        private final String year;

        Namespace(String year) {
            this.year = year;
        }

        String getYear() {
            return year;
        }
    }

    /** The patient a request is for: the account id of the session's patient at the given index. */
    static final String PATIENT_HEADER = "X-Patient-Account-Id";

    private final Context context;
    private final String progressMessage;
    private final TaskListener<T> listener;
    private Namespace namespace = Namespace.MyChart_2019_Service;
    private boolean showErrors = true;
    private boolean showsProgress = true;
    private ProgressDialog progressDialog;

    private String url;
    private String body;
    private String token;
    private String patientAccountId;

    public CustomAsyncTask(TaskListener<T> listener) {
        this(null, null, listener);
    }

    /**
     * With an activity, a progress dialog with the message shows while the request runs, and a
     * failure is shown to the user by the activity (see {@link #setShowErrors}).
     */
    public CustomAsyncTask(Context context, String progressMessage, TaskListener<T> listener) {
        this.context = context;
        this.progressMessage = progressMessage;
        this.listener = listener;
    }

    public void setNamespace(Namespace namespace) {
        this.namespace = namespace;
    }

    /**
     * True (the default): with a MyChartActivity as context, a failure is shown by the activity's
     * handleError instead of being passed to the listener. False: the listener always hears of it.
     */
    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
    }

    public void setShowsProgress(boolean showsProgress) {
        this.showsProgress = showsProgress;
    }

    /**
     * Sends the request after any other task started this way.
     */
    public void executeRequest(String path, String requestBody, int userIndex) {
        prepare(path, requestBody, userIndex);
        execute();
    }

    /**
     * Sends the request at once, alongside other running tasks.
     */
    public void executeRequestParallel(String path, String requestBody, int userIndex) {
        prepare(path, requestBody, userIndex);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void prepare(String path, String requestBody, int userIndex) {
        String root = MyChartManager.getUrlForWebServices();
        url = root == null ? null : root + namespace.getYear() + "/" + path;
        body = requestBody;
        token = TokenUtil.getToken();
        patientAccountId = userIndex >= 0 ? SessionStore.getAccountIdAt(userIndex) : null;
    }

    @Override
    protected void onPreExecute() {
        if (showsProgress && progressMessage != null && context instanceof Activity) {
            progressDialog = ProgressDialog.show(context, null, progressMessage, true, false);
        }
    }

    @Override
    protected Object doInBackground(Void... voids) {
        if (url == null) {
            return new CustomError(new IllegalStateException("No one is signed in"));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("Accept", "text/xml");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (patientAccountId != null) {
                connection.setRequestProperty(PATIENT_HEADER, patientAccountId);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                return new CustomError(status, "The server answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return read(in);
            }
        } catch (IOException ex) {
            return new CustomError(ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8.name());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        dismissProgress();
        if (result instanceof CustomError) {
            fail((CustomError) result);
            return;
        }
        TicketTimeoutManager.reset();
        try {
            listener.onTaskComplete((T) result);
        } catch (Throwable throwable) {
            fail(new CustomError(throwable));
        }
    }

    @Override
    protected void onCancelled(Object result) {
        dismissProgress();
    }

    private void fail(CustomError error) {
        if (showErrors && context instanceof MyChartActivity) {
            ((MyChartActivity) context).handleError(error, false);
            return;
        }
        try {
            listener.onTaskFailed(error);
        } catch (Throwable ignored) {
            // The listener's own failure has nowhere further to go.
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
