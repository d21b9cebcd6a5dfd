/*
 * Reads from the starting intent the chosen medication ids, their comments, the pharmacies and an
 * optional shared pharmacy id. It then asks the server for payment information, sending one Refill
 * per id. Once that reply is parsed, each order is listed by medication name with its estimated
 * price, the total is shown, and only then is the submit button enabled. Submitting sends the same
 * ids with their comments, plus the shared pharmacy when there is one; on success it sets
 * RESULT_OK and finishes. send builds both XML bodies, so the two requests list the medications in
 * the same order.
 */
package epic.mychart.android.library.medications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlRequestBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The refill of the medications chosen in the refill list: asks the server what the orders will
 * cost, shows each order and the total, and sends the refill request with the patient's comments.
 */
public class MedRefillActivity extends TitledMyChartActivity {
    /**
     * This namespace both builds the XML and tags the task, so the request body and the request
     * agree.
     */
    private static final CustomAsyncTask.Namespace NAMESPACE = CustomAsyncTask.Namespace.MyChart_2014_Service;

    private ArrayList<String> medicationIds;
    private ArrayList<String> comments;
    private ArrayList<Pharmacy> fillPharmacies;
    private String commonPharmacyId;
    private MedRefillPaymentInfoResponse paymentInfo;
    private CustomButton submitButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.wp_med_refill;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initialize(Bundle savedInstanceState) {
        // medicationIds and comments are parallel lists. send reads comments.get(i) for each
        // medication index i, so comments needs at least as many entries as medicationIds.
        medicationIds = getIntent().getStringArrayListExtra("MedicationIDsList");
        comments = getIntent().getStringArrayListExtra("RefillCommentsList");
        // Unchecked cast: the extra must hold an ArrayList of Pharmacy, or the loop in setupViews
        // fails.
        fillPharmacies = (ArrayList<Pharmacy>) getIntent().getSerializableExtra("FillPharmacies");
        // May be null, in which case no PharmacyID goes into the refill request.
        commonPharmacyId = getIntent().getStringExtra("CommonPharmacyID");
    }

    @Override
    protected void setupTitle() {
        setTitle(R.string.wp_medicationrefill_confirmtitle);
    }

    @Override
    protected void setupViews() {
        TextView pharmaciesText = findViewById(R.id.medicationrefill_pharmacies);
        List<String> names = new ArrayList<>();
        for (Pharmacy pharmacy : fillPharmacies) {
            names.add(pharmacy.getName());
        }
        // Names are joined with ", ". For example, pharmacies named A and B give "A, B". With no
        // pharmacies, the line is hidden.
        pharmaciesText.setText(getString(R.string.wp_medicationrefill_pharmacies, TextUtils.join(", ", names)));
        pharmaciesText.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        submitButton = findViewById(R.id.medicationrefill_submitButton);
        submitButton.setOnClickListener(v -> submitRefills());
        // Stays disabled until onDataLoaded has the payment information, so a refill can't be sent
        // before the costs are shown.
        submitButton.setEnabled(false);
    }

    @Override
    protected void loadData() {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(this, getString(R.string.wp_medicationrefill_loading), new TaskListener<String>() {
            @Override
            public void onTaskFailed(CustomError error) {
                onLoadError(error);
            }

            @Override
            public void onTaskComplete(String result) {
                // A reply without the expected root parses to null. It is handled as a failed
                // load, and isDataLoaded stays false.
                paymentInfo = XmlParserUtil.parseObject(result, "GetRefillPaymentInformationResponse", MedRefillPaymentInfoResponse.class);
                if (paymentInfo == null) {
                    onLoadError(new CustomError());
                } else {
                    onDataLoaded();
                }
            }
        });
        // The task does not show its errors itself; onLoadError deals with them.
        task.setShowErrors(false);
        send(task, "Medications/GetRefillPaymentInformation", "GetRefillPaymentInformationRequest", false);
    }

    @Override
    protected boolean isDataLoaded() {
        return paymentInfo != null;
    }

    @Override
    protected void onDataLoaded() {
        // A newline goes only before the second and later orders. An order without an estimated
        // price shows just its name. For example, with ids 10 and 11 where only 10 has a price,
        // the result is two lines: the priced line for 10 and the bare name for 11.
        StringBuilder orders = new StringBuilder();
        for (MedRefillOrder order : paymentInfo.getOrders()) {
            String name = medicationName(order.getOrderId());
            orders.append(orders.length() == 0 ? "" : "\n")
                    .append(order.getEstimatedPrice() == null ? name
                            : getString(R.string.wp_medicationrefill_order, name, formatPrice(order.getEstimatedPrice())));
        }
        ((TextView) findViewById(R.id.medicationrefill_orders)).setText(orders);
        TextView totalText = findViewById(R.id.medicationrefill_total);
        BigDecimal total = paymentInfo.getTotalEstimatedPrice();
        // A null total clears the text and hides the total line.
        totalText.setText(total == null ? null : getString(R.string.wp_medicationrefill_total, formatPrice(total)));
        totalText.setVisibility(total == null ? View.GONE : View.VISIBLE);
        submitButton.setEnabled(true);
    }

    private void submitRefills() {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(this, getString(R.string.wp_medicationrefill_submitting), new TaskListener<String>() {
            @Override
            public void onTaskFailed(CustomError error) {
                // Shown by handleError: the patient may try again.
            }

            @Override
            public void onTaskComplete(String result) {
                showMessage(R.string.wp_medicationrefill_submitted);
                // RESULT_OK tells the caller the refills were sent before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
        send(task, "Medications/RequestRefills", "RequestRefillsRequest", true);
    }

    /**
     * Sends one Refill element per chosen medication; the refill request also carries each one's
     * comment, and the pharmacy when all of them are filled at the same one.
     */
    private void send(CustomAsyncTask<String> task, String path, String root, boolean isRequest) {
        try {
            XmlRequestBuilder builder = new XmlRequestBuilder(NAMESPACE);
            builder.startDocument();
            builder.startElement(root);
            // The payment lookup never carries a PharmacyID or comments; isRequest decides both.
            if (isRequest && commonPharmacyId != null) {
                builder.addElement("PharmacyID", commonPharmacyId);
            }
            builder.startElement("Refills");
            for (int i = 0; i < medicationIds.size(); i++) {
                builder.startElement("Refill");
                builder.addElement("MedicationID", medicationIds.get(i));
                if (isRequest) {
                    builder.addElement("Comment", comments.get(i));
                }
                builder.endElement("Refill");
            }
            builder.endElement("Refills");
            builder.endElement(root);
            builder.endDocument();
            task.setNamespace(NAMESPACE);
            task.executeRequest(path, builder.toString(), SessionStore.getLocalUserIndex());
        } catch (IOException ex) {
            // If building the body fails, nothing is sent and the error goes to handleError. It
            // passes !isRequest, which is true for the payment lookup and false for the refill
            // request.
            handleError(new CustomError(ex), !isRequest);
        }
    }

    /** The name of the medication an order refills; orders are the medications' ids. */
    private static String medicationName(String orderId) {
        // Looks the id up in the session's cached medication list. If that list is null or has no
        // match, the order id itself is shown.
        List<Medication> medications = SessionStore.getMedications();
        if (medications != null) {
            for (Medication medication : medications) {
                if (orderId != null && orderId.equals(medication.getId())) {
                    return medication.getName();
                }
            }
        }
        return orderId;
    }

    /**
     * Formats with the device locale's default currency, so the symbol and decimal places follow
     * that locale.
     */
    private static String formatPrice(BigDecimal price) {
        return NumberFormat.getCurrencyInstance().format(price);
    }
}
