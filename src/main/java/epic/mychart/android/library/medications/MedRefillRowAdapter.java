/*
 * Binds MedicationForRefill items to recycled or newly inflated rows. The comment controls appear
 * only when the MED_LEVEL_COMMENTS feature is on and the row's medication is selected. The entered
 * comment shows only when it is also non-empty. Editing goes through a dialog that writes the
 * trimmed text back into the item and redraws the list with notifyDataSetChanged, so the item, not
 * the view, holds the state.
 */
package epic.mychart.android.library.medications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import epic.mychart.android.library.R;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.util.ArrayList;

/**
 * The rows of the refill list, in the list's order: a check box and the medication, and, for a
 * chosen medication where the organization takes comments, the button that adds a comment and
 * the comment entered.
 */
public class MedRefillRowAdapter extends ArrayAdapter<MedicationForRefill> {
    private final int layoutId;
    private final boolean commentsEnabled;

    public MedRefillRowAdapter(Context context, int layoutId, ArrayList<MedicationForRefill> refills) {
        super(context, layoutId, refills);
        this.layoutId = layoutId;
        // Read once, when the adapter is created. A later change to the session's features has no
        // effect on this adapter.
        commentsEnabled = SessionStore.hasFeature2017(AuthenticateResponse.Available2017Features.MED_LEVEL_COMMENTS);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old values, so every view below is set on every call,
        // visibility included. Otherwise a row could show another medication's state.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        final MedicationForRefill refill = getItem(position);
        ((CheckBox) row.findViewById(R.id.medicationrefillrow_selectCheckBox)).setChecked(refill.isSelected());
        ((TextView) row.findViewById(R.id.medicationrefillrow_name)).setText(refill.getName());
        TextView pharmacyText = row.findViewById(R.id.medicationrefillrow_pharmacy);
        pharmacyText.setText(refill.getPharmacyText());
        pharmacyText.setVisibility(refill.getPharmacyText() == null ? View.GONE : View.VISIBLE);

        boolean showComment = commentsEnabled && refill.isSelected();
        TextView addCommentButton = row.findViewById(R.id.medicationrefillrow_addCommentButton);
        addCommentButton.setVisibility(showComment ? View.VISIBLE : View.GONE);
        // Each call sets a new listener, replacing the recycled row's, so a tap edits this
        // position's item.
        addCommentButton.setOnClickListener(v -> showCommentDialog(refill));
        TextView enteredCommentText = row.findViewById(R.id.medicationrefillrow_enteredCommentText);
        enteredCommentText.setText(refill.getComment());
        // For example, a selected item with an empty comment shows the button but hides the text.
        // An unselected item hides both, yet keeps on the item any comment entered earlier.
        enteredCommentText.setVisibility(showComment && !StringEmptyUtil.isNullOrEmpty(refill.getComment()) ? View.VISIBLE : View.GONE);
        return row;
    }

    private void showCommentDialog(final MedicationForRefill refill) {
        final EditText input = new EditText(getContext());
        input.setId(R.id.medicationrefillrow_commentInput);
        input.setText(refill.getComment());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.wp_medicationrefill_addcomment)
                .setView(input)
                .setPositiveButton(R.string.wp_generic_ok, (dialog, which) -> {
                    // Trimmed, so input that is only spaces is saved as an empty comment, which
                    // the row then hides.
                    refill.setComment(input.getText().toString().trim());
                    notifyDataSetChanged();
                })
                .setNegativeButton(R.string.wp_generic_cancel, null)
                .show();
    }
}
