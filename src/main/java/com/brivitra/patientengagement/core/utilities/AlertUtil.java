package com.brivitra.patientengagement.core.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Alert dialogs shown as dialog fragments.
 */
public final class AlertUtil {
    private AlertUtil() {
    }

    /**
     * An alert with an optional icon, title and message; add its buttons, then show it.
     */
    public static AlertDialogFragment makeAlert(Context context, Drawable icon, String title, String message, boolean cancelable) {
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.icon = icon;
        alert.title = title;
        alert.message = message;
        alert.setCancelable(cancelable);
        return alert;
    }

    /**
     * The alert's content and buttons live in the fragment instance, so an alert restored with a
     * recreated activity is closed rather than shown empty.
     */
    public static class AlertDialogFragment extends DialogFragment {
        private Drawable icon;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        /**
         * An OK button; the listener may be null.
         */
        public void setOkButton(Context context, DialogInterface.OnClickListener listener) {
            setPositiveButton(context.getString(android.R.string.ok), listener);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                dismiss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.create();
        }
    }
}
