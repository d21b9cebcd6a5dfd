package epic.mychart.android.library.medications;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;

/**
 * Manages the medications web page.
 */
public class MedicationsWebViewManager extends MyChartWebViewFragmentManager {
}
