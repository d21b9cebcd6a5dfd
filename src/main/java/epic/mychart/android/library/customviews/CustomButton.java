package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that can look disabled while still taking clicks, so that the screen can tell the user
 * why it cannot go on yet.
 */
public class CustomButton extends AppCompatButton {
    private static final float PSEUDO_DISABLED_ALPHA = 0.5f;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPseudoEnabled(boolean enabled) {
        setAlpha(enabled ? 1f : PSEUDO_DISABLED_ALPHA);
    }
}
