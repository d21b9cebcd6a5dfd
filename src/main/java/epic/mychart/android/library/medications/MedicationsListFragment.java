/*
 * When its view is created, requests GetMedications, finds the Medications element in the XML
 * reply and parses each Medication. It stores the list in SessionStore and shows one text row per
 * item. Other screens read that session list, as MedRefillActivity does to name orders. A tap on a
 * refillable row starts MedRefillListActivity with that Medication in the SelectMedication extra;
 * a tap on any other row does nothing. The message line reports a failure or an empty list.
 */
package epic.mychart.android.library.medications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlRequestBuilder;
import epic.mychart.android.library.utilities.XmlUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The signed-in patient's medication list. It loads the medications from the server into the
 * session, and a tap on a refillable one opens the refill list with it chosen.
 */
public class MedicationsListFragment extends Fragment {
    private ListView listView;
    private TextView messageText;
    /**
     * Kept so onDestroyView can cancel it. loadMedications replaces it each time the view is
     * created.
     */
    private CustomAsyncTask<String> task;

    public static MedicationsListFragment newInstance() {
        return new MedicationsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_medications_list, container, false);
        listView = view.findViewById(R.id.medicationslist_list);
        messageText = view.findViewById(R.id.medicationslist_message);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            Medication medication = (Medication) parent.getItemAtPosition(position);
            if (medication.isRefillable()) {
                // The Medication goes as a Parcelable extra. equals compares ids, so the rebuilt
                // copy matches any session Medication with the same id.
                startActivity(new Intent(getActivity(), MedRefillListActivity.class).putExtra("SelectMedication", medication));
            }
        });
        loadMedications();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request started in onCreateView, allowing interruption, because its listener
        // writes to this view's widgets.
        task.cancel(true);
        super.onDestroyView();
    }

    private void loadMedications() {
        task = new CustomAsyncTask<>(new TaskListener<String>() {
            @Override
            public void onTaskFailed(CustomError error) {
                showMessage(R.string.default_error_msg);
            }

            @Override
            public void onTaskComplete(String result) throws Exception {
                XmlPullParser parser = XmlUtil.parseXml(result);
                int event = parser.getEventType();
                // Skips events up to the first Medications start tag, compared ignoring case. If
                // there is none, the loop ends at END_DOCUMENT.
                while (event != XmlPullParser.END_DOCUMENT
                        && !(event == XmlPullParser.START_TAG && "Medications".equalsIgnoreCase(XmlParserUtil.getTagName(parser)))) {
                    event = parser.next();
                }
                // A reply without a Medications element gives an empty list. That list still
                // replaces the session cache and leads to the empty message.
                ArrayList<Medication> medications = event == XmlPullParser.END_DOCUMENT ? new ArrayList<>()
                        : XmlParserUtil.parseList(parser, "Medication", "Medications", Medication.class).getItems();
                SessionStore.setMedications(medications);
                // simple_list_item_1 shows each Medication's toString, which is its name.
                listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, medications));
                if (medications.isEmpty()) {
                    showMessage(R.string.wp_medications_empty);
                }
            }
        });
        // The request body is just an empty GetMedicationsRequest element.
        try {
            XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2014_Service);
            builder.startDocument();
            builder.startElement("GetMedicationsRequest");
            builder.endElement("GetMedicationsRequest");
            builder.endDocument();
            task.setNamespace(CustomAsyncTask.Namespace.MyChart_2014_Service);
            task.executeRequest("Medications/GetMedications", builder.toString(), SessionStore.getLocalUserIndex());
        } catch (IOException ex) {
            // If building the body fails, nothing is sent and the generic error message is shown.
            showMessage(R.string.default_error_msg);
        }
    }

    private void showMessage(int messageId) {
        messageText.setText(messageId);
        messageText.setVisibility(View.VISIBLE);
    }
}
