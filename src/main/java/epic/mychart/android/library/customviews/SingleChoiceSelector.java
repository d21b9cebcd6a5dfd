/*
 * Lets the user pick one item from a list through a single-choice dialog, then writes the picked
 * item's text into a TextView and notifies an optional click listener. The dialog is created
 * lazily on the first showDialog and cached until setItems replaces the list. selectItem is the
 * single point that changes the selection, whether it comes from a dialog tap or a direct call.
 * items must be set before the dialog is shown or an item is selected.
 */
package epic.mychart.android.library.customviews;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import epic.mychart.android.library.R;

import java.util.List;

public class SingleChoiceSelector<T> {

    protected List<T> items;
    /**
     * Also used as the dialog's initially checked row; -1 means no row is checked.
     */
    protected int selectedIndex = -1;
    /**
     * Set only by a successful selectItem, so getSelectedIndex reports -1 until then, even if
     * selectedIndex was assigned directly.
     */
    private boolean hasSelection = false;
    protected final int titleResId;
    protected AlertDialog dialog = null;

    private TextView textView;
    private View.OnClickListener itemClickListener;

    public SingleChoiceSelector(TextView textView, int dialogTitleResId) {
        titleResId = dialogTitleResId;
        setTextView(textView);
    }

    public TextView getTextView() {
        return textView;
    }

    public int getSelectedIndex() {
        return hasSelection ? selectedIndex : -1;
    }

    protected int getItemCount() {
        return items.size();
    }

    protected String getItemText(int index) {
        return items.get(index).toString();
    }

    public boolean isDialogShowing() {
        return (dialog != null && dialog.isShowing());
    }

    public void showDialog(Activity activity, View parentView) {
        // The dialog is built once per list. It keeps the checked index from its first showing;
        // setItems drops it, so the next call shows the new list.
        if (dialog == null) {
            // the item layout must be a single TextView, as ArrayAdapter requires
            ArrayAdapter<T> arrayAdapter = new ArrayAdapter<>(activity, R.layout.wp_single_choice_list_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(titleResId));
            // A tap routes through selectItem, which updates the TextView and listener, and then
            // closes the dialog.
            builder.setSingleChoiceItems(arrayAdapter, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectItem(which);
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.setOwnerActivity(activity);
        }

        dialog.show();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setItems(List<T> items) {
        this.items = items;
        dialog = null;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Indexes outside the list are ignored without error: with 3 items, -1 and 3 change nothing
     * and fire no listener.
     */
    public void selectItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            selectedIndex = index;
            hasSelection = true;

            // notify the text view
            textView.setText(getItemText(index));
            // The content description mirrors the text, so accessibility services read out the
            // chosen item.
            textView.setContentDescription(getItemText(index));

            // notify the listener after the selection has been made
            if(itemClickListener != null) {
                itemClickListener.onClick(textView);
            }
        }
    }
}
