package epic.mychart.android.library.medications;

import android.content.Context;

import epic.mychart.android.library.R;

/**
 * A refillable medication as a row of the refill list: whether it is chosen, and the comment the
 * patient adds to its refill.
 */
public class MedicationForRefill {
    private final Medication medication;
    private final String pharmacyText;
    private boolean selected;
    private String comment;

    public MedicationForRefill(Medication medication, Context context) {
        this.medication = medication;
        Pharmacy pharmacy = medication.getPharmacy();
        pharmacyText = pharmacy == null ? null : context.getString(R.string.wp_medicationrefill_pharmacy, pharmacy.getName());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMedicationId() {
        return medication.getId();
    }

    public String getName() {
        return medication.getName();
    }

    /** Where it is filled, as the row shows it; null without a pharmacy. */
    public String getPharmacyText() {
        return pharmacyText;
    }

    public Pharmacy getPharmacy() {
        return medication.getPharmacy();
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
