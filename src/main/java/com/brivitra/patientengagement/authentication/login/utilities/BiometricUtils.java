package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivitra.patientengagement.authentication.R;

/**
 * The device's biometric sign-in (fingerprint, face) through the system prompt.
 */
public class BiometricUtils {
    public interface IOnBiometricLogin {
        /**
         * Too many failed attempts: the sensor is locked out.
         */
        void onMaxAttempts();

        void onSuccess();
    }

    private BiometricUtils() {
    }

    /**
     * Whether the device has biometrics that can sign the user in.
     */
    public static boolean isBiometricAvailable(Context context) {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Shows the prompt; cancelling it or another error closes it without a call.
     */
    public static void showBiometricPrompt(FragmentActivity activity, String title, IOnBiometricLogin listener) {
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                listener.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    listener.onMaxAttempts();
                }
            }
        });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(activity.getString(R.string.wp_generic_cancel))
                .build());
    }
}
