package epic.mychart.android.library.trackmyhealth;

/**
 * A flowsheet row with its readings, cached in the session per flowsheet.
 */
public class FlowsheetRowWithReadings {
}
