package epic.mychart.android.library.prelogin;

import android.content.Intent;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.AuthenticationComponentAPI;
import com.brivitra.patientengagement.core.webservice.WebService;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * The organization's terms and conditions (its page "terms"), which the user accepts during login;
 * the server is told of the acceptance. However the screen closes, the login hears with the local
 * broadcast "termsConditionsFinished" ("termsConditionsWorkflowComplete" true once accepted).
 */
public class TermsConditionsActivity extends PostLoginMyChartActivity {
    private boolean accepted;

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_terms_conditions;
    }

    @Override
    protected void setupViews() {
        ((WebView) findViewById(R.id.wp_terms_conditions_page)).loadUrl(SessionStore.getServer().getUrl() + "terms");
        findViewById(R.id.wp_terms_conditions_accept).setOnClickListener(v -> accept());
        findViewById(R.id.wp_terms_conditions_decline).setOnClickListener(v -> finish());
    }

    private void accept() {
        WebService<Object> webService = AuthenticationComponentAPI.createRequest(SessionStore.getUserContext(), "terms/accept", Object.class);
        webService.setCompleteListener(response -> {
            accepted = true;
            finish();
        });
        webService.setErrorListener(e -> finish());
        webService.run();
    }

    @Override
    public void finish() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("termsConditionsFinished").putExtra("termsConditionsWorkflowComplete", accepted));
        super.finish();
    }
}
