package epic.mychart.android.library.billing;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;

/**
 * Manages the billing web pages.
 */
public class BillingWebViewManager extends MyChartWebViewFragmentManager {
}
