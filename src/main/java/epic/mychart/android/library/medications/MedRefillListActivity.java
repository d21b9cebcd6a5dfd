package epic.mychart.android.library.medications;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MedRefillListActivity.java
 * Activity showing a list of medications which can be refilled.
 */
public class MedRefillListActivity extends TitledMyChartActivity implements OnItemClickListener {
    private Medication selectedMedication;
    private ArrayList<MedicationForRefill> refills;
    private CustomButton nextButton;
    private boolean levelCommentsEnabled;

    private RelativeLayout container;

    // pseudoEnable or pseudoDisable the Next button contextually about if there have been medications selected or not
    private void setNextButtonEnabled(boolean enabled){
        nextButton.setPseudoEnabled(enabled);
    }

    // check to see if there's at least one medication selected
    private boolean hasSelectedRefill(){
        for (MedicationForRefill r: refills){
            if (r.isSelected()){ return true; }
        }
        return false;
    }

    // gage if any medications have been selected while grouping together all the data we need before continuing
    // on to the next step. If nothing has been selected, inform the user and go no further.
    private void submitRefills(){
        // The three lists are sized for the worst case, where every refill is selected.
        // medicationIDsList and comments are filled together, so the same index refers to the same
        // refill in both.
        ArrayList<Pharmacy> fillPharmacies = new ArrayList<>(refills.size());
        ArrayList<String> medicationIDsList = new ArrayList<>(refills.size());
        ArrayList<String> comments = new ArrayList<>(refills.size());
        Pharmacy selectedPharmacy;
        String commonPharmacyID = null;
        // This stays true only while every selected refill has a pharmacy with a non-empty id and
        // all of them match the first one, compared with equals through contains.
        boolean hasCommonPharmacyID = true;

        //get medication IDs and fill pharmacies that were selected
        for (MedicationForRefill refill : refills) {
            if (refill.isSelected()) {
                medicationIDsList.add(refill.getMedicationId());
                comments.add(refill.getComment());
                selectedPharmacy = refill.getPharmacy();
                if (selectedPharmacy != null && !StringUtils.isNullOrEmpty(selectedPharmacy.getId())) {
                    if (fillPharmacies.isEmpty()){
                        fillPharmacies.add(selectedPharmacy);
                        commonPharmacyID = selectedPharmacy.getId();
                    }
                    else if (!fillPharmacies.contains(selectedPharmacy)){
                        fillPharmacies.add(selectedPharmacy);
                        hasCommonPharmacyID = false;
                    }
                }
                else
                    hasCommonPharmacyID = false;
            }
        }

        //if any refills were selected go to next step, otherwise notify user that none were selected
        if (medicationIDsList.size() > 0) {
            Intent i = new Intent(this, MedRefillActivity.class);
            i.putExtra("MedicationIDsList", medicationIDsList);
            i.putExtra("RefillCommentsList", comments);
            i.putExtra("FillPharmacies", fillPharmacies);
            // For example, two refills at pharmacy A and one at pharmacy B give FillPharmacies [A,
            // B] and no CommonPharmacyID extra.
            if (hasCommonPharmacyID) {
                i.putExtra("CommonPharmacyID", commonPharmacyID);
            }
            startActivity(i);
        }
        else
            criticalError(R.string.wp_medicationrefill_noMedsSelected);
    }

    @Override
    protected void loadData() { /* do nothing, we don't implement this method */ }

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_med_refill_list;
    }

    @Override
    protected Object getRetainedData() {return null;}

    @Override
    protected boolean shouldReload() { /* do nothing, we don't implement this method */
        return false;
    }

    @Override
    protected void reloadData() { /* do nothing, we don't implement this method */ }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected boolean restoreRetainedData(Object data) {return false;}

    @Override
    protected void saveState(Bundle outBundle) {
        // Save the state of the list view.
        if (refills != null && refills.size() > 0) {
            // Selection is saved by list position, so restoring it depends on refills being
            // rebuilt in the same order.
            boolean[] checkedStateArray = new boolean[refills.size()];
            for (int i = 0; i < refills.size(); i++) {
                checkedStateArray[i] = refills.get(i).isSelected();
            }
            outBundle.putBooleanArray("ParcelSelectedList", checkedStateArray);
        }
    }

    @Override
    protected void setupViews() {
        TextView emptyText;
        ListView listView;
        MedRefillRowAdapter adapter;
        setTitle(CustomStrings.getString(this, CustomStrings.StringType.RX_REFILL_LIST_HEADER));

        //get layout and set listener
        container = findViewById(R.id.medicationrefilllist_container);
        nextButton = findViewById(R.id.medicationrefilllist_nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextButtonClick(v);
            }
        });

        //if there are no refills available then create a message warning the user
        if (refills.size() == 0) {
            emptyText = findViewById(R.id.medicationrefilllist_empty);
            emptyText.setText(CustomStrings.getString(this, CustomStrings.StringType.RX_REFILL_LIST_EMPTY_MESSAGE));
            emptyText.setVisibility(View.VISIBLE);

            findViewById(R.id.medicationrefilllist_list).setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        else{
            adapter = new MedRefillRowAdapter(this, R.layout.wp_med_refill_row, refills);

            //set up listview and listeners
            listView = findViewById(R.id.medicationrefilllist_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // Nested scrolling calls need API 21 (Lollipop) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.setNestedScrollingEnabled(true);
                listView.startNestedScroll(View.SCROLL_AXIS_NONE);
            }

            // Prevent the user from pressing the Next button when no medications have been selected
            setNextButtonEnabled(hasSelectedRefill());
        }

        // If there is a theme, style the background color
        IPETheme theme = ContextProvider.getCurrentTheme();
        if (theme != null) {
            container.setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if (refills != null && refills.size() > 0) {
            boolean[] checkedStateArray = savedInstanceState.getBooleanArray("ParcelSelectedList");
            // The length check drops saved selections if the list size changed. A list of the same
            // size in a different order would still be mapped by position.
            if (checkedStateArray != null && checkedStateArray.length == refills.size()) {
                for (int i = 0; i < checkedStateArray.length; i++) {
                    refills.get(i).setSelected(checkedStateArray[i]);
                }
            }
        }
    }

    /*
CLICK LISTENERS
 */
    //handle the process of clicking on a list item.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes refills directly, so the adapter must show rows in the same order as
        // refills.
        CheckBox selectCheckBox = view.findViewById(R.id.medicationrefillrow_selectCheckBox);

        // Toggle the checked state
        selectCheckBox.toggle();
        TextView addCommentButton = view.findViewById(R.id.medicationrefillrow_addCommentButton);
        TextView enteredCommentText = view.findViewById(R.id.medicationrefillrow_enteredCommentText);

        // If the checked state is true, then set the medication to be refilled to true
        MedicationForRefill medRefill = refills.get(position);
        if(medRefill !=null) {
            if (selectCheckBox.isChecked()) {
                medRefill.setSelected(true);
                setNextButtonEnabled(true);
                if (levelCommentsEnabled) {
                    // Show the comments row with the text box to input a comment
                    addCommentButton.setVisibility(View.VISIBLE);
                    if (!StringEmptyUtil.isNullOrEmpty(medRefill.getComment())) {
                        enteredCommentText.setVisibility(View.VISIBLE);
                    }
                } else {
                    addCommentButton.setVisibility(View.GONE);
                    enteredCommentText.setVisibility(View.GONE);
                }
            } else {
                medRefill.setSelected(false);
                // Unchecking one row rescans the whole list, because other rows may still be
                // selected.
                setNextButtonEnabled(hasSelectedRefill());
                addCommentButton.setVisibility(View.GONE);
                enteredCommentText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the user presses the Next button, submit the medication refill request for the selected medications.
     * @param v the view that was clicked.
     */
    public void onNextButtonClick(View v) {
        submitRefills();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        super.onOffsetChanged(appBarLayout, offset);

        // container is only set in setupViews, so offset changes that arrive earlier are ignored.
        if (container == null) {
            return;
        }

        // The offset is zero or negative as the bar collapses. For example, a height of 168 and an
        // offset of -56 give a bottom margin of 112.
        int appBarHeight = appBarLayout.getMeasuredHeight() + offset;
        ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).setMargins(0, 0, 0, appBarHeight);
        container.requestLayout();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        List<Medication> allMeds;
        MedicationForRefill medRefill;


        // read the medication selected on the previous screen
        super.initialize(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedMedication = extras.getParcelable("SelectMedication");
        }

        allMeds = SessionStore.getMedications();
        // The capacity is an upper bound; only refillable medications are added.
        refills = new ArrayList<>(allMeds.size());
        levelCommentsEnabled = SessionStore.hasFeature2017(AuthenticateResponse.Available2017Features.MED_LEVEL_COMMENTS);

        for (Medication med : allMeds) {
            // perform a quick pass for medications that can be refilled only
            if (med.isRefillable()) {
                medRefill = new MedicationForRefill(med, this);
                // put the current selected medication at the top of the list
                if ((selectedMedication != null && selectedMedication.equals(med))) {
                    medRefill.setSelected(true);
                    refills.add(0, medRefill);
                } else {
                    refills.add(medRefill);
                }
            }
        }

        // with a single refillable medication, select it and skip ahead unless comments can be entered
        if (refills.size() == 1){
            refills.get(0).setSelected(true);
            if (!levelCommentsEnabled) {
                // This starts the next screen straight from initialize, before the list is ever
                // shown.
                submitRefills();
            }
        }
    }
}
