/*
 * Asks the patient whether to check in, showing the appointment's time and location from the
 * passed CheckInData. On yes, it posts the appointment's Csn to the organization's Interconnect
 * check-in path with the patient's MyChart bearer token. onCreate reads both parcelled arguments
 * before onCreateView and checkIn use them. While the request runs, the host activity, which must
 * be an IComponentHost, shows progress. Success shows a toast and finishes the activity; a failure
 * goes first to the host's own handling and otherwise to an error dialog. Choosing no tells
 * AppointmentArrivalActivity the workflow was cancelled and finishes it.
 */
package epic.mychart.android.library.location.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.R;
import epic.mychart.android.library.location.activities.AppointmentArrivalActivity;
import epic.mychart.android.library.location.models.CheckInData;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.Date;

/**
 * Asks the patient, who seems to have arrived, whether to check in for their appointment, and
 * checks them in with the organization. The screen closes once they are checked in or decline.
 */
public class CheckInFragment extends Fragment {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String KEY_PATIENT_CONTEXT = "patientContext";
    private static final String KEY_CHECK_IN_DATA = "checkInData";

    /**
     * Set in onCreate from the arguments, then used by onCreateView and checkIn.
     */
    private PatientContext patientContext;
    private CheckInData checkInData;

    public static CheckInFragment newInstance(PatientContext patientContext, CheckInData checkInData) {
        CheckInFragment fragment = new CheckInFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PATIENT_CONTEXT, patientContext);
        args.putParcelable(KEY_CHECK_IN_DATA, checkInData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patientContext = requireArguments().getParcelable(KEY_PATIENT_CONTEXT);
        checkInData = requireArguments().getParcelable(KEY_CHECK_IN_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_apt_check_in_fragment, container, false);
        // getDate is in epoch milliseconds. An appointment stored without a date has 0, which
        // formats as the time of the epoch's first instant in the device's zone.
        Date date = new Date(checkInData.getDate());
        ((TextView) view.findViewById(R.id.wp_apt_check_in_message)).setText(getString(R.string.wp_appointment_arrival_correct_time_dwell_message_long,
                DateUtil.formatDate(requireContext(), date, DateUtil.DateFormatType.TIME), checkInData.getLocationName()));
        view.findViewById(R.id.wp_apt_check_in_yes).setOnClickListener(v -> checkIn());
        // The activity is cast to AppointmentArrivalActivity, so this fragment works only when
        // hosted there.
        view.findViewById(R.id.wp_apt_check_in_no).setOnClickListener(v -> {
            ((AppointmentArrivalActivity) requireActivity()).onCancelWorkflow();
            requireActivity().finish();
        });
        return view;
    }

    private void checkIn() {
        // The host activity must implement IComponentHost. It supplies the progress display and
        // the generic web-service failure handling used below.
        IComponentHost host = (IComponentHost) requireActivity();
        host.setProgressVisible(true);
        IPEUser user = patientContext.getUser();
        // The response is parsed as a plain Object and never read; only whether the call succeeds
        // or fails matters.
        WebService<Object> service = new WebService<>(false);
        // The path is appended to the Interconnect base URL with no separator added.
        service.setUrl(user.getWebServiceUrl(UrlType.Interconnect) + "appointments/arrival/checkIn");
        service.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        service.addHeader("Authorization", "Bearer " + user.getToken(TokenType.MyChart));
        service.setRequestProcessor(new JsonRequestProcessor());
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(Object.class));
        // The appointment's Csn is the only value sent.
        service.addParameter("Csn", checkInData.getCsn());
        service.setCompleteListener(response -> {
            // The callback may arrive after the fragment has been removed. isAdded guards the
            // requireContext and requireActivity calls below, which would throw in that state.
            if (isAdded()) {
                host.dismissProgress();
                ToastUtil.makeText(requireContext(), R.string.wp_appointment_arrival_nextstep_checkedin_message, Toast.LENGTH_LONG).show();
                requireActivity().finish();
            }
        });
        // Guarded the same way as the completion callback, for the same reason.
        service.setErrorListener(exception -> {
            if (isAdded()) {
                host.dismissProgress();
                onCheckInFailed(host, exception);
            }
        });
        service.run();
    }

    private void onCheckInFailed(IComponentHost host, WebServiceFailedException exception) {
        // The host is asked first. The dialog is skipped only when the host both wants this
        // failure and reports that it handled it; because of the &&, handleWebServiceFailure runs
        // only after shouldHandleWebServiceFailure returns true.
        if (host.shouldHandleWebServiceFailure(exception) && host.handleWebServiceFailure(exception)) {
            return;
        }
        // The dialog leaves the user on this screen, so they can tap yes again.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.wp_appointment_arrival_check_in_error_title)
                .setMessage(R.string.wp_appointment_arrival_check_in_error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
