package epic.mychart.android.library.customactivities;

/**
 * A screen shown before anyone signs in, such as the choice of organization: it needs no session.
 */
public abstract class PreLoginMyChartActivity extends MyChartActivity {
}
