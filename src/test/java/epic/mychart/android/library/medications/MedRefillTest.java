/*
 * Checks medication refills end to end: which medications can be refilled, how they are chosen and
 * commented on, and the request the portal receives. Each test calls signIn with its own user and
 * patient index, then openRefillList. That helper hosts the medication list fragment in a bare
 * FragmentActivity, clicks a medication, and builds MedRefillListActivity from the intent the host
 * started. list lays the ListView out so its rows exist as child views, tapRow clicks one of them,
 * and next presses Next and returns whatever was started. stopPortal clears the session and stops
 * the portal after every test.
 */
package epic.mychart.android.library.medications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import portal.Portal;

/**
 * Medication refills against the portal stand-in: from the medication list through the refill
 * list to the refill request.
 */
@RunWith(RobolectricTestRunner.class)
public class MedRefillTest {
    /**
     * Set in startPortal; tests read the refill requests it received.
     */
    private Portal portal;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startPortal() throws Exception {
        portal = AppDriver.startPortal();
    }

    @After
    public void stopPortal() {
        SessionStore.clear();
        AppDriver.stopPortal();
    }

    /** Signs in at lakeside, handing the login on as LoginHelper does, and picks the patient. */
    private void signIn(String username, int patientIndex) {
        // Sign-in is left out of @Before because tests differ in user and patient. For example,
        // patient index 1 of alice's account is the one whose only refillable medication is
        // rx-ben-1.
        AppDriver.session("lakeside", username, "Lakeside#1");
        SessionStore.setLocalUserIndex(context, patientIndex);
    }

    /** Taps the medication in the medication list and returns the refill list it opens. */
    private MedRefillListActivity openRefillList(String medicationName) throws Exception {
        // A bare FragmentActivity is enough to host the fragment, and its shadow captures the
        // activity the medication click starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MedicationsListFragment.newInstance()).commitNow();
        ListView medications = host.findViewById(R.id.medicationslist_list);
        // The list's adapter is set only after the medications load, so the test polls for it
        // before reading rows.
        AppDriver.waitFor(() -> medications.getAdapter() != null);
        for (int i = 0; i < medications.getCount(); i++) {
            if (medications.getItemAtPosition(i).toString().equals(medicationName)) {
                // The position doubles as the row id. No view is passed because only the started
                // intent matters here.
                medications.performItemClick(null, i, i);
            }
        }
        Intent refillList = shadowOf(host).getNextStartedActivity();
        // The refill list is built from the intent the host captured, so it carries exactly the
        // extras the medication list sent.
        return Robolectric.buildActivity(MedRefillListActivity.class, refillList).setup().get();
    }

    private static ListView list(MedRefillListActivity activity) {
        ListView list = activity.findViewById(R.id.medicationrefilllist_list);
        // A ListView creates its child rows only after measure and layout. The 480×800 frame has
        // room for every row, so getChildAt(position) returns the row at that position. Callers
        // call list again after changes to get fresh rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRow(ListView list, int position) {
        // The row view is passed so that the click handler toggles that row's selection.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static Intent next(MedRefillListActivity activity) {
        activity.findViewById(R.id.medicationrefilllist_nextButton).performClick();
        // Returns null when Next starts nothing, for example when a dialog is shown instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refillListShowsOnlyRefillableMedicationsWithTheChosenOneFirst() throws Exception {
        signIn("alice", 0);
        ListView list = list(openRefillList("Metformin 500 mg tablet"));
        // Only three of alice's medications can be refilled. The one tapped in the medication list
        // comes first and is already selected, which the " +" suffix marks.
        assertEquals(3, list.getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            MedicationForRefill refill = (MedicationForRefill) list.getItemAtPosition(i);
            rows.add(refill.getName() + (refill.isSelected() ? " +" : ""));
        }
        assertEquals(Arrays.asList("Metformin 500 mg tablet +", "Lisinopril 10 mg tablet", "Atorvastatin 20 mg tablet"), rows);
    }

    @Test
    public void nextWithNothingChosenShowsTheNoSelectionError() throws Exception {
        signIn("alice", 0);
        MedRefillListActivity activity = openRefillList("Lisinopril 10 mg tablet");
        // Lisinopril was opened, so it is row 0 and preselected; tapping it deselects it, leaving
        // nothing chosen.
        tapRow(list(activity), 0);
        assertNull(next(activity));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.wp_medicationrefill_noMedsSelected), message.getText().toString());
    }

    @Test
    public void withCommentsEnabledEachChosenMedicationTakesAComment() throws Exception {
        signIn("rosa", 0);
        MedRefillListActivity activity = openRefillList("Omeprazole 20 mg capsule");
        ListView list = list(activity);
        // Row 0 is already chosen, and tapping row 1 adds a second medication, so both rows show a
        // comment button.
        tapRow(list, 1);
        for (int i = 0; i < 2; i++) {
            // The list is fetched and laid out again on each pass, so the row reflects the comment
            // saved on the previous pass.
            View button = list(activity).getChildAt(i).findViewById(R.id.medicationrefillrow_addCommentButton);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.medicationrefillrow_commentInput)).setText("comment " + i);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the dialog's dismissal and the row refresh run before the next row is
            // read.
            ShadowLooper.idleMainLooper();
        }
        TextView entered = list(activity).getChildAt(1).findViewById(R.id.medicationrefillrow_enteredCommentText);
        assertEquals("comment 1", entered.getText().toString());
        Intent refill = next(activity);
        // Comments travel in row order, one for each chosen medication.
        assertEquals(Arrays.asList("comment 0", "comment 1"), refill.getStringArrayListExtra("RefillCommentsList"));
        // Omeprazole has no pharmacy, so the refills share none.
        assertFalse(refill.hasExtra("CommonPharmacyID"));
    }

    @Test
    public void nextOpensTheRefillScreenWhichShowsThePaymentAndSendsTheRequest() throws Exception {
        signIn("alice", 0);
        MedRefillListActivity list = openRefillList("Lisinopril 10 mg tablet");
        // Adds row 1 to the preselected Lisinopril. The order lines below show it is Atorvastatin.
        tapRow(list(list), 1);
        MedRefillActivity refill = Robolectric.buildActivity(MedRefillActivity.class, next(list)).setup().get();
        TextView total = refill.findViewById(R.id.medicationrefill_total);
        // The estimate loads asynchronously. Its total is the sum of the two orders, 12.50 + 8.75
        // = 21.25.
        AppDriver.waitFor(() -> total.getText().length() > 0);
        assertEquals("Estimated total: $21.25", total.getText().toString());
        assertEquals("Lisinopril 10 mg tablet: $12.50\nAtorvastatin 20 mg tablet: $8.75",
                ((TextView) refill.findViewById(R.id.medicationrefill_orders)).getText().toString());

        refill.findViewById(R.id.medicationrefill_submitButton).performClick();
        AppDriver.waitFor(refill::isFinishing);
        JsonObject request = portal.getRefillRequests().get(0);
        // The request holds both medication IDs in row order, the shared pharmacy ph-main, and one
        // empty comment each, because none were entered.
        assertEquals("{\"Patient\":\"alice\",\"PharmacyID\":\"ph-main\",\"MedicationIDs\":[\"rx-alice-1\",\"rx-alice-3\"],"
                + "\"Comments\":[\"\",\"\"]}", request.toString());
    }

    @Test
    public void withOneRefillableMedicationAndNoCommentsTheListGoesStraightOn() throws Exception {
        signIn("alice", 1);
        // With one refillable medication and no comments, the refill list starts MedRefillActivity
        // itself during setup, so the intent is read from the list without pressing Next.
        Intent refill = shadowOf(openRefillList("Albuterol inhaler")).getNextStartedActivity();
        assertEquals(MedRefillActivity.class.getName(), refill.getComponent().getClassName());
        assertEquals(Arrays.asList("rx-ben-1"), refill.getStringArrayListExtra("MedicationIDsList"));
    }
}
