package epic.mychart.android.library.api.patient;

import epic.mychart.android.library.api.shared.IWPPerson;

/**
 * A patient whose record the signed-in user may see.
 */
public interface IWPPatient extends IWPPerson {
}
