package epic.mychart.android.library.customactivities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The base of the library's screens. A screen fills in the hooks below; they run in this order:
 * <ol>
 * <li>onCreate: {@link #onPreCreate}, the session's theme, {@link #getContentLayoutId} (0: the
 * screen sets its content itself), {@link #initialize};</li>
 * <li>after onCreate (onPostCreate): {@link #setupTitle}, {@link #restoreRetainedData} with what
 * {@link #getRetainedData} kept over a configuration change, {@link #restoreState} with the saved
 * state, {@link #setupViews}; then, when retained data was restored and {@link #isDataLoaded},
 * {@link #onDataLoaded} (unless {@link #isDataDisplayed}); otherwise {@link #loadData} when
 * {@link #isLoadingEnabled} and not {@link #isLoadingData}. A screen that loads calls
 * onDataLoaded itself when its data arrives;</li>
 * <li>back to a stopped screen (onRestart): {@link #reloadData} when {@link #isDataLoaded} and
 * {@link #shouldReload};</li>
 * <li>onSaveInstanceState: {@link #saveState}; onActivityResult: {@link #handleActivityResult}.</li>
 * </ol>
 * Alerts shown with {@link #showAlert(int, int, int, int, Object...)} answer through
 * {@link #onPositiveButtonClicked}, {@link #onNegativeButtonClicked} and {@link #onDialogCancelled}.
 */
public abstract class MyChartActivity extends AppCompatActivity {
    protected ActionBar actionBar;
    /** The title bar's layout, on screens that have one (see TitledMyChartActivity). */
    protected AppBarLayout appBarLayout;
    private ProgressDialog progressDialog;

    //region Hooks

    protected void onPreCreate(Bundle savedInstanceState) {
    }

    /** The screen's layout, or 0 when the screen sets its content itself. */
    protected int getContentLayoutId() {
        return 0;
    }

    /** Reads the intent and builds the screen's model, once the content is set. */
    protected void initialize(Bundle savedInstanceState) {
    }

    protected void setupTitle() {
    }

    protected void setupViews() {
    }

    protected void saveState(Bundle outState) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    /** What to keep over a configuration change, or null. */
    protected Object getRetainedData() {
        return null;
    }

    /** Takes back what getRetainedData kept (null when nothing); true when it is usable. */
    protected boolean restoreRetainedData(Object data) {
        return false;
    }

    protected boolean isLoadingEnabled() {
        return true;
    }

    protected void loadData() {
    }

    protected void onDataLoaded() {
    }

    protected boolean isDataLoaded() {
        return false;
    }

    protected boolean isLoadingData() {
        return false;
    }

    protected boolean isDataDisplayed() {
        return false;
    }

    protected boolean shouldReload() {
        return false;
    }

    protected void reloadData() {
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPositiveButtonClicked() {
    }

    public void onNegativeButtonClicked() {
    }

    protected void onDialogCancelled() {
    }

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        setTheme(SessionStore.getThemeResource());
        super.onCreate(savedInstanceState);
        int layoutId = getContentLayoutId();
        if (layoutId != 0) {
            setContentLayout(layoutId);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null && !shouldShowActionBar()) {
            actionBar.hide();
        }
        initialize(savedInstanceState);
    }

    /** Sets the screen's layout as its content. */
    protected void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setupTitle();
        boolean restored = restoreRetainedData(getLastCustomNonConfigurationInstance());
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        setupViews();
        if (restored && isDataLoaded()) {
            if (!isDataDisplayed()) {
                onDataLoaded();
            }
        } else if (isLoadingEnabled() && !isLoadingData()) {
            loadData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isDataLoaded() && shouldReload()) {
            reloadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return getRetainedData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    //endregion

    //region Messages

    /** An alert with the message and an OK button. */
    protected void showAlert(int messageId) {
        new AlertDialog.Builder(this).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * An alert whose buttons and cancel call back {@link #onPositiveButtonClicked},
     * {@link #onNegativeButtonClicked} and {@link #onDialogCancelled}. A title or negative button
     * of 0 is left out; formatArgs fill the message.
     */
    protected void showAlert(int messageId, int titleId, int positiveId, int negativeId, Object... formatArgs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(messageId, formatArgs))
                .setPositiveButton(positiveId, (dialog, which) -> onPositiveButtonClicked())
                .setOnCancelListener(dialog -> onDialogCancelled());
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (negativeId != 0) {
            builder.setNegativeButton(negativeId, (dialog, which) -> onNegativeButtonClicked());
        }
        builder.show();
    }

    /** An alert after which the screen closes, as it cannot go on. */
    protected void criticalError(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    /**
     * An error alert after which the screen closes, as it cannot go on; -1 shows the general
     * error message.
     */
    protected void showErrorAlert(int messageId) {
        criticalError(messageId == -1 ? R.string.default_error_msg : messageId);
    }

    /**
     * Tells the user a request failed; with finishOnClose the screen closes with the alert.
     */
    public void handleError(CustomError error, boolean finishOnClose) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.default_error_msg)
                .setPositiveButton(android.R.string.ok, null);
        if (finishOnClose) {
            builder.setOnDismissListener(dialog -> finish());
        }
        builder.show();
    }

    /** A data load failed: the user is told, and the screen closes. */
    protected void onLoadError(CustomError error) {
        handleError(error, true);
    }

    protected void showMessage(int messageId) {
        ToastUtil.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * A progress dialog with the message; its cancel button (and, when cancelable, back) calls
     * the listeners.
     */
    protected void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener, boolean cancelable,
                                      DialogInterface.OnClickListener cancelButtonListener) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancelListener);
        if (cancelButtonListener != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(android.R.string.cancel), cancelButtonListener);
        }
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    //endregion
}
