package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.AuthenticationComponentAPI;
import com.brivitra.patientengagement.core.webservice.WebService;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * Changing the user's password, for the reason the intent gives. For an expired password the
 * login goes on once it is changed: however the screen closes, the login hears with the local
 * broadcast "passwordChangeFinished" ("passwordChangeWorkflowComplete" true once changed).
 */
public class PasswordChangeActivity extends PostLoginMyChartActivity {
    private static final String EXTRA_TYPE = "PasswordChangeActivity.Type";
    private boolean changed;

    public enum PasswordChangeType {
        /** The password expired: the login goes on once it is changed. */
        PasswordExpiry
    }

    public static Intent makeIntent(Context context, PasswordChangeType type) {
        return new Intent(context, PasswordChangeActivity.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_password_change;
    }

    @Override
    protected void setupViews() {
        TextView current = findViewById(R.id.wp_password_change_current);
        TextView newPassword = findViewById(R.id.wp_password_change_new);
        findViewById(R.id.wp_password_change_save).setOnClickListener(v -> changePassword(current.getText().toString(), newPassword.getText().toString()));
        findViewById(R.id.wp_password_change_cancel).setOnClickListener(v -> finish());
    }

    /** The server refusing the change ends the screen, and an expired password's login fails. */
    private void changePassword(String currentPassword, String newPassword) {
        WebService<Object> webService = AuthenticationComponentAPI.createRequest(SessionStore.getUserContext(), "passwordChange", Object.class);
        webService.addParameter("CurrentPassword", currentPassword);
        webService.addParameter("NewPassword", newPassword);
        webService.setCompleteListener(response -> {
            changed = true;
            finish();
        });
        webService.setErrorListener(e -> finish());
        webService.run();
    }

    @Override
    public void finish() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("passwordChangeFinished").putExtra("passwordChangeWorkflowComplete", changed));
        super.finish();
    }
}
