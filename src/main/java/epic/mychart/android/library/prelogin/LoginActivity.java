package epic.mychart.android.library.prelogin;

import android.content.Intent;
import android.os.Bundle;

import com.brivitra.patientengagement.authentication.login.fragments.LoginFragment;

import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.general.DeepLinkManager;

/**
 * The app's first screen: the login component's organization cards. The licence agreement comes
 * first until it is accepted. A deep link the app is opened with (such as a token login) is kept
 * for the login screen to handle.
 */
public class LoginActivity extends PreLoginMyChartActivity {
    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keepDeepLink(getIntent());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, LoginFragment.getInstance()).commit();
        }
        if (!EulaActivity.isEulaAccepted()) {
            startActivity(new Intent(this, EulaActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepDeepLink(intent);
    }

    private static void keepDeepLink(Intent intent) {
        if (intent.getData() != null) {
            DeepLinkManager.setDeepLinkUrl(intent.getData().toString());
        }
    }
}
