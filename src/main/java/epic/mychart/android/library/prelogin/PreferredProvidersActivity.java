package epic.mychart.android.library.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brivitra.patientengagement.authentication.login.fragments.LoginFragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.customobjects.MyChartManager;

import java.util.ArrayList;

/**
 * The organizations the user chose (the saved servers), and the way to add one from the phonebook
 * (WebServerListActivity). With none chosen yet the phonebook opens at once. Picking or adding an
 * organization closes the screen with its phonebook id under LoginFragment.SELECTED_ORG_ID.
 */
public class PreferredProvidersActivity extends PreLoginMyChartActivity {
    /** The extra under which WebServerListActivity returns the organization picked. */
    public static final String EXTRA_ADD_ORG_ID = "epic.mychart.android.library.prelogin.PreferredProvidersActivity.Extra_addorgid";
    private static final int ADD_ORG_REQUEST = 1;

    /**
     * Whether the app offers no choice of organization: a branded app that doesn't list the
     * phonebook.
     */
    public static boolean shouldHideOrgSelection() {
        return MyChartManager.isBrandedApp() && WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_preferred_providers;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setTitle(R.string.wp_login_manage_organizations);
        if (savedInstanceState == null && WebServer.getSavedServers(this).isEmpty()) {
            addOrganization();
        }
    }

    @Override
    protected void setupViews() {
        final ServerSearchAdapter adapter = new ServerSearchAdapter(this, new ArrayList<>(WebServer.getSavedServers(this)), false);
        ListView list = findViewById(R.id.wp_PreferredProviders_List);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> returnServer((WebServer)adapter.getItem(position)));
        findViewById(R.id.wp_PreferredProviders_Add).setOnClickListener(v -> addOrganization());
    }

    private void addOrganization() {
        startActivityForResult(new Intent(this, WebServerListActivity.class), ADD_ORG_REQUEST);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ADD_ORG_REQUEST) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            WebServer server = (WebServer)data.getSerializableExtra(EXTRA_ADD_ORG_ID);
            WebServer.saveServer(this, server);
            returnServer(server);
        } else if (WebServer.getSavedServers(this).isEmpty()) {
            // Nothing chosen and nothing to show.
            finish();
        }
    }

    private void returnServer(WebServer server) {
        setResult(RESULT_OK, new Intent().putExtra(LoginFragment.SELECTED_ORG_ID, server.getId()));
        finish();
    }
}
