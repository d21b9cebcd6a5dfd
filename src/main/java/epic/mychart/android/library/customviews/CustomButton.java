package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can look disabled while it still takes taps, so the screen can tell the user what
 * is missing.
 */
public class CustomButton extends AppCompatButton {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the button as enabled, or faded as if disabled. */
    public void setPseudoEnabled(boolean enabled) {
        setAlpha(enabled ? 1f : 0.5f);
    }
}
