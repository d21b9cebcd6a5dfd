/*
 * Both overloads pass straight to the platform's Toast.makeText, one with a string resource id and
 * one with the text itself; duration is Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; the caller shows them.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast makeText(Context context, int textResId, int duration) {
        return Toast.makeText(context, textResId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
