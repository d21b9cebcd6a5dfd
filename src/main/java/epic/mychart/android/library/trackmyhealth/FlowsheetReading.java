package epic.mychart.android.library.trackmyhealth;

/**
 * One reading of a patient-entered flowsheet, cached in the session per flowsheet.
 */
public class FlowsheetReading {
}
