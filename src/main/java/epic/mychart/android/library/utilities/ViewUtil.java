package epic.mychart.android.library.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivitra.patientengagement.core.utilities.UiUtil;

/**
 * Small helpers for views.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** Puts the drawable, sizePx square in the color, before the text. */
    public static void setIcon(Context context, TextView textView, int drawableRes, int sizePx, int color) {
        Drawable icon = ContextCompat.getDrawable(context, drawableRes).mutate();
        UiUtil.tintDrawable(icon, color);
        icon.setBounds(0, 0, sizePx, sizePx);
        textView.setCompoundDrawablesRelative(icon, null, null, null);
    }

    /** Closes the on-screen keyboard the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
