package epic.mychart.android.library.alerts;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain alerts whose buttons and dismissal are reported to one listener.
 */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public interface DialogDismissListener {
        void onClick(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    public interface ChoiceDialogListener {
        void onPositive(DialogInterface dialog, int which);

        void onNegative(DialogInterface dialog, int which);

        void onDismiss(DialogInterface dialog);
    }

    /** An alert with one button; a null title is left out. */
    public static void showAlert(Context context, String title, String message, String button, DialogDismissListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener::onClick)
                .setOnDismissListener(listener::onDismiss)
                .show();
    }

    /**
     * A choice between two buttons, given in the order they are shown: the negative one, then the
     * positive one.
     */
    public static void showChoice(Context context, String title, String message, String negativeButton, String positiveButton,
                                  boolean cancelable, ChoiceDialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeButton, listener::onNegative)
                .setPositiveButton(positiveButton, listener::onPositive)
                .setCancelable(cancelable)
                .setOnDismissListener(listener::onDismiss)
                .show();
    }
}
