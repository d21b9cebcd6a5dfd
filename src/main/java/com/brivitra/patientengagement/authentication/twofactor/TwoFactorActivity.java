/*
 * Builds the two-factor screen from intent extras. It adds one send-code button per destination, a
 * trust-device checkbox when offered, a code field, and verify and cancel buttons. makeIntent and
 * onCreate share the three private extra keys, so a caller must use makeIntent for onCreate to
 * find them. Server calls go through requests built by AuthenticationComponentAPI.createRequest.
 * Cancel, a failed check and a passed check all end in the overridden finish, which reports the
 * verified field.
 */
package com.brivitra.patientengagement.authentication.twofactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.AuthenticationComponentAPI;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.WebService;

/**
 * Two-factor authentication during login: sends a code to the destination the user picks and
 * checks the code they enter with the server. However the screen closes, the login hears with the
 * local broadcast "twoFactorFinished" ("twoFactorWorkflowComplete" true once the code was right).
 */
public class TwoFactorActivity extends AppCompatActivity {
    private static final String EXTRA_USER_CONTEXT = "TwoFactorActivity.UserContext";
    private static final String EXTRA_DESTINATIONS = "TwoFactorActivity.Destinations";
    private static final String EXTRA_OFFER_TRUST_DEVICE = "TwoFactorActivity.OfferTrustDevice";
    private UserContext userContext;
    /**
     * Stays false unless verifyCode succeeds, and finish reads it for the broadcast result.
     */
    private boolean verified;

    public static Intent makeIntent(Context context, UserContext userContext, String[] destinations, boolean offerTrustDevice) {
        return new Intent(context, TwoFactorActivity.class)
                .putExtra(EXTRA_USER_CONTEXT, userContext)
                .putExtra(EXTRA_DESTINATIONS, destinations)
                .putExtra(EXTRA_OFFER_TRUST_DEVICE, offerTrustDevice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_two_factor);
        userContext = getIntent().getParcelableExtra(EXTRA_USER_CONTEXT);
        TextView prompt = findViewById(R.id.wp_two_factor_prompt);
        // One button per destination; each click sends the code only to that destination.
        for (String destination : getIntent().getStringArrayExtra(EXTRA_DESTINATIONS)) {
            Button button = new Button(this);
            button.setText(getString(R.string.wp_two_factor_send_code, destination));
            // The lambda captures this loop's destination and the shared prompt, so every button
            // updates the same prompt text.
            button.setOnClickListener(v -> sendCode(destination, prompt));
            ((ViewGroup) findViewById(R.id.wp_two_factor_destinations)).addView(button);
        }
        CheckBox trustDevice = findViewById(R.id.wp_two_factor_trust_device);
        // A missing extra reads as false, so the checkbox is hidden unless makeIntent was told to
        // offer it.
        trustDevice.setVisibility(getIntent().getBooleanExtra(EXTRA_OFFER_TRUST_DEVICE, false) ? View.VISIBLE : View.GONE);
        TextView code = findViewById(R.id.wp_two_factor_code);
        // The code and checkbox are read when Verify is tapped, not when the screen is built.
        findViewById(R.id.wp_two_factor_verify).setOnClickListener(v -> verify(code.getText().toString(), trustDevice.isChecked()));
        findViewById(R.id.wp_two_factor_cancel).setOnClickListener(v -> finish());
    }

    private void sendCode(String destination, TextView prompt) {
        WebService<Object> webService = AuthenticationComponentAPI.createRequest(userContext, "twoFactor/sendCode", Object.class);
        webService.addParameter("Destination", destination);
        // The response body is ignored; success only confirms which destination received the code.
        webService.setCompleteListener(response -> prompt.setText(getString(R.string.wp_two_factor_code_sent, destination)));
        // A send failure only shows a toast and keeps the screen open, so the user can retry or
        // pick another destination.
        webService.setErrorListener(e -> ToastUtil.makeText(this, R.string.wp_generic_failed_servererror, Toast.LENGTH_LONG).show());
        webService.run();
    }

    /** A wrong code ends the two-factor step, and the login fails. */
    private void verify(String code, boolean trustDevice) {
        WebService<Object> webService = AuthenticationComponentAPI.createRequest(userContext, "twoFactor/verifyCode", Object.class);
        webService.addParameter("Code", code);
        webService.addParameter("TrustDevice", trustDevice);
        // verified must be set before finish, because finish puts it into the broadcast.
        webService.setCompleteListener(response -> {
            verified = true;
            finish();
        });
        // A server error, such as a rejected code, finishes with verified still false.
        webService.setErrorListener(e -> finish());
        webService.run();
    }

    @Override
    public void finish() {
        // Sent before super.finish, so the login is told the outcome as the screen closes,
        // whichever path closed it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("twoFactorFinished").putExtra("twoFactorWorkflowComplete", verified));
        super.finish();
    }
}
