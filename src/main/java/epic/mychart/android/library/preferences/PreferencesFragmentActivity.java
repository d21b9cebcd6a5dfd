package epic.mychart.android.library.preferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.DeviceLoginManager;

/**
 * The app's preferences, from the login screen's more-options menu: the login settings kept for
 * each chosen organization, in the login screen's order.
 */
public class PreferencesFragmentActivity extends PreLoginMyChartActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_preferences;
    }

    @Override
    protected void setupViews() {
        List<WebServer> servers = WebServer.getSavedServers(this);
        List<String> order = OrganizationLoginHelper.getWebservers(this);
        servers.sort(Comparator.comparingInt(server -> order.indexOf(server.getId())));
        ViewGroup list = findViewById(R.id.wp_preferences_list);
        for (WebServer server : servers) {
            View row = getLayoutInflater().inflate(R.layout.wp_preferences_org, list, false);
            ((TextView) row.findViewById(R.id.wp_preferences_org_name)).setText(server.getName());
            CheckBox remember = row.findViewById(R.id.wp_preferences_remember_username);
            String label = server.getLoginIdLabel();
            remember.setText(getString(R.string.wp_login_use_remember_username, StringUtils.isNullOrEmpty(label) ? getString(R.string.wp_login_username) : label));
            remember.setChecked(server.shouldRememberUsername());
            // Unchecking also clears the stored username, as on the login card.
            remember.setOnCheckedChangeListener((button, isChecked) -> {
                server.setShouldRememberUsername(isChecked);
                if (!isChecked) {
                    server.clearRememberedUsername();
                }
            });
            bindDeviceLogin(row.findViewById(R.id.wp_preferences_passcode), server, server.isPasscodeEnabled(), server::setPasscodeEnabled);
            bindDeviceLogin(row.findViewById(R.id.wp_preferences_biometric), server, server.isBiometricLoginEnabled(this), server::setBiometricLoginEnabled);
            list.addView(row);
        }
    }

    /**
     * A device login shows as it stands and can only be turned off (other modules set one up);
     * once the organization has none left, its device login is removed.
     */
    private void bindDeviceLogin(CheckBox box, WebServer server, boolean enabled, Consumer<Boolean> setEnabled) {
        box.setChecked(enabled);
        box.setEnabled(enabled);
        box.setOnCheckedChangeListener((button, isChecked) -> {
            setEnabled.accept(false);
            box.setEnabled(false);
            if (!server.hasLoginMethod(this)) {
                DeviceLoginManager.clearDeviceLogin(server.getId());
            }
        });
    }
}
