package epic.mychart.android.library.medications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.models.PatientAccessList;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.google.gson.JsonObject;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customobjects.ResultList;
import epic.mychart.android.library.prelogin.PhonebookLoader;
import epic.mychart.android.library.prelogin.WebServer;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import portal.Portal;

/**
 * Medication refills against the portal stand-in: from the medication list through the refill
 * list to the refill request.
 */
@RunWith(RobolectricTestRunner.class)
public class MedRefillTest {
    private Portal portal;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start(0, new File("stubs/portal/data"));
        System.setProperty(PhonebookLoader.PHONEBOOK_URL_PROPERTY, portal.getBaseUrl());
    }

    @After
    public void stopPortal() {
        SessionStore.clear();
        portal.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static <T> T call(WebService<T> service, String url, Class<T> type) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        service.setUrl(url);
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(type));
        service.setCompleteListener(result::set);
        service.run();
        await(() -> result.get() != null);
        return result.get();
    }

    /** Signs in at lakeside, handing the login on as LoginHelper does, and picks the patient. */
    private void signIn(String username, int patientIndex) throws Exception {
        AtomicReference<ResultList<WebServer>> phonebook = new AtomicReference<>();
        PhonebookLoader.loadPhonebook(context, new PhonebookLoader.Listener() {
            @Override
            public void onSuccess(ResultList<WebServer> result) {
                phonebook.set(result);
            }

            @Override
            public void onFailure(CustomError error) {
            }
        });
        await(() -> phonebook.get() != null);
        WebServer lakeside = phonebook.get().getItems().stream().filter(s -> s.getId().equals("lakeside")).findFirst().get();
        WebService<AuthenticateResponse> login = new WebService<>(true);
        login.setRequestProcessor(new JsonRequestProcessor());
        login.addParameter("Username", username);
        login.addParameter("Password", "Lakeside#1");
        AuthenticateResponse response = call(login, lakeside.getUrl() + "api/authenticate", AuthenticateResponse.class);
        SessionStore.saveAuthenticatedUser(context, response, lakeside);
        List<PatientAccess> patients = new ArrayList<>();
        patients.add(new PatientAccess(response));
        WebService<PatientAccessList> proxies = new WebService<>(false);
        proxies.addHeader("Authorization", "Bearer " + response.getTicket());
        patients.addAll(call(proxies, lakeside.getUrl() + "api/patientAccesses", PatientAccessList.class));
        SessionStore.setPatientAccesses(patients);
        SessionStore.setLocalUserIndex(context, patientIndex);
    }

    /** Taps the medication in the medication list and returns the refill list it opens. */
    private MedRefillListActivity openRefillList(String medicationName) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MedicationsListFragment.newInstance()).commitNow();
        ListView medications = host.findViewById(R.id.medicationslist_list);
        await(() -> medications.getAdapter() != null);
        for (int i = 0; i < medications.getCount(); i++) {
            if (medications.getItemAtPosition(i).toString().equals(medicationName)) {
                medications.performItemClick(null, i, i);
            }
        }
        Intent refillList = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MedRefillListActivity.class, refillList).setup().get();
    }

    private static ListView list(MedRefillListActivity activity) {
        ListView list = activity.findViewById(R.id.medicationrefilllist_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static Intent next(MedRefillListActivity activity) {
        activity.findViewById(R.id.medicationrefilllist_nextButton).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void refillListShowsOnlyRefillableMedicationsWithTheChosenOneFirst() throws Exception {
        signIn("alice", 0);
        ListView list = list(openRefillList("Metformin 500 mg tablet"));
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
        tapRow(list, 1);
        for (int i = 0; i < 2; i++) {
            View button = list(activity).getChildAt(i).findViewById(R.id.medicationrefillrow_addCommentButton);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.medicationrefillrow_commentInput)).setText("comment " + i);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        TextView entered = list(activity).getChildAt(1).findViewById(R.id.medicationrefillrow_enteredCommentText);
        assertEquals("comment 1", entered.getText().toString());
        Intent refill = next(activity);
        assertEquals(Arrays.asList("comment 0", "comment 1"), refill.getStringArrayListExtra("RefillCommentsList"));
        // Omeprazole has no pharmacy, so the refills share none.
        assertFalse(refill.hasExtra("CommonPharmacyID"));
    }

    @Test
    public void nextOpensTheRefillScreenWhichShowsThePaymentAndSendsTheRequest() throws Exception {
        signIn("alice", 0);
        MedRefillListActivity list = openRefillList("Lisinopril 10 mg tablet");
        tapRow(list(list), 1);
        MedRefillActivity refill = Robolectric.buildActivity(MedRefillActivity.class, next(list)).setup().get();
        TextView total = refill.findViewById(R.id.medicationrefill_total);
        await(() -> total.getText().length() > 0);
        assertEquals("Estimated total: $21.25", total.getText().toString());
        assertEquals("Lisinopril 10 mg tablet: $12.50\nAtorvastatin 20 mg tablet: $8.75",
                ((TextView) refill.findViewById(R.id.medicationrefill_orders)).getText().toString());

        refill.findViewById(R.id.medicationrefill_submitButton).performClick();
        await(refill::isFinishing);
        JsonObject request = portal.getRefillRequests().get(0);
        assertEquals("{\"Patient\":\"alice\",\"PharmacyID\":\"ph-main\",\"MedicationIDs\":[\"rx-alice-1\",\"rx-alice-3\"],"
                + "\"Comments\":[\"\",\"\"]}", request.toString());
    }

    @Test
    public void withOneRefillableMedicationAndNoCommentsTheListGoesStraightOn() throws Exception {
        signIn("alice", 1);
        Intent refill = shadowOf(openRefillList("Albuterol inhaler")).getNextStartedActivity();
        assertEquals(MedRefillActivity.class.getName(), refill.getComponent().getClassName());
        assertEquals(Arrays.asList("rx-ben-1"), refill.getStringArrayListExtra("MedicationIDsList"));
    }
}
