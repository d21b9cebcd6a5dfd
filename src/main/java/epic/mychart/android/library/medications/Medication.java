package epic.mychart.android.library.medications;

/**
 * One of the patient's medications, cached in the session for the selected patient.
 */
public class Medication {
}
