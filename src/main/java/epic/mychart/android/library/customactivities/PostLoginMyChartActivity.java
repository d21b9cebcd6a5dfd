package epic.mychart.android.library.customactivities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.utilities.SessionStore;

/**
 * A screen of the signed-in session. Without a session it closes, unless it is standalone (it
 * gets all it needs from its intent). It takes the organization's colors through
 * {@link #applyTheme}.
 */
public abstract class PostLoginMyChartActivity extends MyChartActivity {
    protected boolean isStandalone() {
        return false;
    }

    /** Colors the title bar with the organization's header color. */
    protected void applyTheme(IPETheme theme) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isStandalone() && SessionStore.getAuthenticateResponse() == null) {
            finish();
            return;
        }
        IPETheme theme = ContextProvider.getCurrentTheme();
        if (theme != null) {
            applyTheme(theme);
        }
    }
}
