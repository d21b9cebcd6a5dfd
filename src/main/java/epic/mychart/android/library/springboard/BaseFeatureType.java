package epic.mychart.android.library.springboard;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.utilities.SessionStore;

import java.util.ArrayList;

/**
 * The app's features, as the home screen names them.
 */
public enum BaseFeatureType {
    /** The portal's generic jump page, which opens the page an app link names (ComponentActivity.putGenericLink). */
    GENERIC_MO_JUMP("GenericMOJump", 0),
    BILLING_ACCOUNTS_LIST("accounts", R.string.wp_billing_accounts_list_title);

    private final String webPath;
    /** The feature's name on screen; 0 when it has none. */
    private final int nameResource;

    BaseFeatureType(String webPath, int nameResource) {
        this.webPath = webPath;
        this.nameResource = nameResource;
    }

    public String getName(Context context) {
        return context.getString(nameResource);
    }

    /** The screen showing the feature's portal page for the patient. */
    public Intent getComponentIntent(Context context, PatientContext patientContext) {
        MyChartWebArgs args = new MyChartWebArgs(SessionStore.getUserContext(), patientContext, webPath, new ArrayList<>());
        return ComponentActivity.makeIntent(context, MyChartWebViewFragment.newInstance(args, new MyChartWebViewFragmentManager(), null,
                MyChartWebViewFragment.ButtonStyle.CLOSE));
    }
}
