/*
 * Collects a numeric passcode on an on-screen keypad and submits it automatically to the hosting
 * application once passcodeLength digits are entered. The tint color and organization id come from
 * the arguments bundle built by newInstance. tryPasscodeLogin returns -1 on a match, 0 when no
 * attempts remain, and otherwise the number of attempts left. Results reach the PasscodeListener
 * given to setListener. The listener must be set before the last digit is entered, because
 * submitPasscode calls it without a null check. After a failed try the field is cleared 300 ms
 * later, so the masked digits stay visible briefly.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.HostingApplicationProvider;

public class PasscodeDialogFragment extends DialogFragment {
    /**
     * Public, static and mutable, so a change affects every instance; it is both the maximum
     * number of digits and the exact length that triggers submission.
     */
    public static int passcodeLength = 4;
    /**
     * Index i holds the button for digit i; both the click wiring and the tinting walk this array.
     */
    private static final int[] passcodeButtonIds = {R.id.Passcode_Button0, R.id.Passcode_Button1, R.id.Passcode_Button2, R.id.Passcode_Button3, R.id.Passcode_Button4, R.id.Passcode_Button5, R.id.Passcode_Button6, R.id.Passcode_Button7, R.id.Passcode_Button8, R.id.Passcode_Button9};

    private EditText passcodeText;
    private TextView passcodePrompt;
    private PasscodeListener listener;

    public interface PasscodeListener {
        /**
         * Called after the dialog is dismissed, once the host reports zero attempts left.
         */
        void onMaxAttemptsReached();
        /**
         * Receives the username and device token the host returns for this organization after a
         * match.
         */
        void onDeviceTokenLogin(String username, String deviceToken);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View theView = requireActivity().getLayoutInflater().inflate(R.layout.wp_login_enter_passcode, null);
        setupViews(theView);
        builder.setView(theView);
        builder.setNegativeButton(R.string.wp_generic_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requireDialog().cancel();
            }
        });

        return builder.create();
    }

    private void setupViews(View theView) {
        ConstraintLayout passcodeLayout = theView.findViewById(R.id.Passcode_Layout);

        passcodePrompt = theView.findViewById(R.id.Passcode_Prompt);
        passcodePrompt.setText(R.string.wp_login_passcode_prompt);

        passcodeText = theView.findViewById(R.id.Passcode_Text);

        final ImageButton passcodeDelete = theView.findViewById(R.id.Passcode_Button_Clear);
        passcodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLastDigit();
            }
        });

        // The tint color is read from the arguments bundle; if the key is missing, getInt returns
        // 0.
        applyTintColor(theView, this.getTintColor());
        passcodePrompt.setTextColor(this.getTintColor());
        passcodeText.setTextColor(this.getTintColor());
        passcodeDelete.setColorFilter(this.getTintColor());

        passcodeText.setTextColor(this.getTintColor());

        // The password variation masks the digits as they are entered.
        this.passcodeText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        for (int i = 0; i < passcodeButtonIds.length; i++) {
            // Each digit button shares one handler, which finds the digit from the clicked view's
            // id.
            passcodeLayout.findViewById(passcodeButtonIds[i]).setOnClickListener(this::onDigitClicked);
        }
    }

    public void setListener(PasscodeListener listener) {
        this.listener = listener;
    }

    private void applyTintColor(View theView, int color) {
        // The cast to Button assumes that each id in passcodeButtonIds resolves to a Button in
        // this layout.
        theView.findViewById(R.id.passcode_divider).setBackgroundColor(color);
        for (int i = 0; i < passcodeButtonIds.length; i++) {
            ((Button) theView.findViewById(passcodeButtonIds[i])).setTextColor(color);
        }
    }

    private void onDigitClicked(View view) {
        int digitLength = passcodeText.getText().toString().length();

        // Ignores taps once the field is full, for example during the 300 ms before a failed
        // four-digit entry is cleared.
        if (digitLength >= passcodeLength) {
            return;
        }

        int id = view.getId();

        // An id that matches no digit button appends the empty string and leaves the text
        // unchanged.
        String numAdded = "";
        if (id == R.id.Passcode_Button0) {
            numAdded = "0";
        } else if (id == R.id.Passcode_Button1) {
            numAdded = "1";
        } else if (id == R.id.Passcode_Button2) {
            numAdded = "2";
        } else if (id == R.id.Passcode_Button3) {
            numAdded = "3";
        } else if (id == R.id.Passcode_Button4) {
            numAdded = "4";
        } else if (id == R.id.Passcode_Button5) {
            numAdded = "5";
        } else if (id == R.id.Passcode_Button6) {
            numAdded = "6";
        } else if (id == R.id.Passcode_Button7) {
            numAdded = "7";
        } else if (id == R.id.Passcode_Button8) {
            numAdded = "8";
        } else if (id == R.id.Passcode_Button9) {
            numAdded = "9";
        }

        this.passcodeText.append(numAdded);

        String passcode = this.passcodeText.getText().toString();

        // An exact comparison, so submission fires once, when the last digit lands: "123" plus "4"
        // gives length 4 and submits "1234".
        if (passcode.length() == passcodeLength) {
            submitPasscode(passcode);
        }
    }

    private void deleteLastDigit() {
        String passcode = this.passcodeText.getText().toString();
        int digitLength = passcode.length();
        // Nothing to delete on an empty field.
        if (digitLength == 0) {
            return;
        }
        // Drops the last character, for example "12" becomes "1"; setText replaces the whole
        // content.
        passcode = passcode.substring(0, passcode.length() - 1);
        this.passcodeText.setText(passcode);
    }

    /**
     * Stores the tint color and org id in the arguments so they are still there when the dialog is
     * re-created.
     */
    public static PasscodeDialogFragment newInstance(int tintColor, String orgId) {
        PasscodeDialogFragment passcodeDialogFragment = new PasscodeDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("tintColorKey", tintColor);
        arguments.putString("orgId", orgId);
        passcodeDialogFragment.setArguments(arguments);
        return passcodeDialogFragment;
    }

    private void submitPasscode(String passcode) {
        IAuthenticationComponentHostingApplication hostingApplication = HostingApplicationProvider.getHostingApplication();

        if (hostingApplication == null) {
            //No hosting application
            dismiss();
            return;
        }

        // Example: a wrong passcode with two tries left returns 2, which leads to the plural error
        // message built from "2".
        int attemptsLeft = hostingApplication.tryPasscodeLogin(getContext(), passcode, getOrgId());
        // -1 means the passcode matched, 0 means no attempts are left
        if (attemptsLeft == -1) {
            //Fire the callback onDeviceTokenLogin
            listener.onDeviceTokenLogin(hostingApplication.getDeviceTokenLoginUsername(getOrgId()), hostingApplication.getDeviceLoginToken(getOrgId()));
            // Dismissed only after the listener has the credentials.
            dismiss();
        } else {
            //Reset the passcode entry view
            clearPasscodeDelayed();
            // Out of attempts: the dialog closes first and then the listener is told.
            if (attemptsLeft == 0) {
                dismiss();
                listener.onMaxAttemptsReached();
            } else {
                //Give user number of attempts remaining
                String errorText = getResources().getQuantityString(R.plurals.wp_login_wrong_passcode_attempts,
                        attemptsLeft, String.valueOf(attemptsLeft));
                // The error text replaces the prompt and stays until the next outcome.
                passcodePrompt.setText(errorText);

                // For Talkback to speak the new user prompt message, send a focus accessibility event
                // and make an announcement for accessibility
                passcodePrompt.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                // Focusing the prompt and announcing the text makes TalkBack read the new message.
                passcodePrompt.announceForAccessibility(errorText);
            }
        }
    }

    private String getOrgId() {
        // Null if newInstance was not used, and that value is passed to the host calls.
        return getArguments().getString("orgId");
    }

    private int getTintColor() {
        // Returns 0 when the key is absent.
        return getArguments().getInt("tintColorKey");
    }

    //Clear the passcode entry after a short delay
    private void clearPasscodeDelayed() {

        //Wait for 300 ms
        Handler handler = new Handler();
        // A Handler built with no arguments posts to the calling thread's looper, here the UI
        // thread that ran the click.
        handler.postDelayed(new Runnable() {
            public void run() {
                passcodeText.setText("");
            }
        }, 300);
    }
}
