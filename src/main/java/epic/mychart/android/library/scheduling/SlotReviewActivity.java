/*
 * Shows a review of one chosen appointment slot and then books it. onCreate reads the slot, reason
 * index, provider-to-department map and origin from the extras that makeIntent writes. setupViews
 * hides the content behind a loading view, and loadData posts a slot review request whose parsed
 * reply, mSlotReview, drives onDataLoaded: it either fills the cards or shows a status error. The
 * comments box can gate the schedule button. schedulePressed posts the same request details plus
 * the comments and, on success, moves on according to the origin. The display and click handlers
 * all read mSlotReview and expect loading to have set it.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.CharacterSetInputFilter;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.analytics.Analytics;
import epic.mychart.android.library.appointments.AppointmentIntents;
import epic.mychart.android.library.appointments.Services.PostAppointmentResponse;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.customviews.ProviderImageView;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.messages.MaxLengthInputFilter;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.TaskListener;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.FileUtil2;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.ViewUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;
import epic.mychart.android.library.utilities.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SlotReviewActivity extends TitledMyChartActivity
{
    /**
     * Slot from the launching intent; its own XML is appended last in both the slot review and the
     * booking request.
     */
    private Slot mSelectedSlot;
    /**
     * Sent as ReasonForVisitIndex; it reads as -1 when the intent carries no reason extra.
     */
    private long mReasonIdx;
    /**
     * Maps each provider ID to its department IDs; every key becomes one SlotRequestProvider
     * element in the request XML.
     */
    private HashMap<String, ArrayList<String>> mSelectedProvIDs;
    /**
     * Parsed slot review reply; null until loading succeeds or retained data is restored, and
     * isDataLoaded reports exactly that.
     */
    private SlotReviewInformation mSlotReview;
    /**
     * Content and loading views are swapped: only one is visible at a time, and onDataLoaded
     * performs the switch.
     */
    private View mSlotReviewView;
    private View mLoadingView;

    private EditText mCommentsEditText;
    /**
     * Its pseudo-enabled state follows isSchedulingEnabled after every comments edit.
     */
    private CustomButton mScheduleButton;

    private TextView mWarningsTextView;
    private TextView mInstructionsTextView;
    private TextView mDepartmentNameTextView;
    private TextView mPhoneTextView;
    private TextView mPhoneTextButton;
    private TextView mProviderNameTextView;
    private TextView mAddressTextView;
    private TextView mMapTextButton;
    private TextView mVisitTypeTextView;
    private TextView mDateTimeTextView;

    /**
     * Icon size in pixels, truncated from the dimension's float value.
     */
    private int mIconSize;
    /**
     * Holds the parsed reply of the most recent booking attempt.
     */
    private PostAppointmentResponse mPostAppointmentResponse;
    /**
     * Chooses where onAppointmentScheduled navigates after a successful booking.
     */
    private ScheduleStartActivity.Origin mOrigin;

    @Override
    protected void onPreCreate(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initialize(Bundle savedInstanceState)
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // These extra keys must match the ones makeIntent writes, or the fields stay at their
        // defaults.
        mSelectedSlot = intent.getParcelableExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_slot");
        mReasonIdx = intent.getLongExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_reason_index", -1);
        mOrigin = (ScheduleStartActivity.Origin) intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.EXTRA_ORIGIN");
        // Unchecked cast; the extra must have been written as a serializable HashMap of string
        // lists, as makeIntent does.
        mSelectedProvIDs = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_provider_ids");

        // getDimension returns pixels as a float, so a value such as 24.6 becomes 24.
        mIconSize = (int)getResources().getDimension(R.dimen.wp_textview_icon_size);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.wp_sch_slot_review;
    }

    @Override
    protected void setupViews()
    {
        mSlotReviewView = findViewById(R.id.SlotReview_Content);
        mLoadingView = findViewById(R.id.SlotReview_Loading);
        mCommentsEditText = findViewById(R.id.SlotReview_Comments);
        mScheduleButton = findViewById(R.id.SlotReview_Schedule);
        mWarningsTextView = findViewById(R.id.SlotReview_Warnings);
        mInstructionsTextView = findViewById(R.id.SlotReview_Instructions);
        mDepartmentNameTextView = findViewById(R.id.SlotReview_Department);
        mPhoneTextView = findViewById(R.id.SlotReview_Phone_Text);
        mPhoneTextButton = findViewById(R.id.SlotReview_phoneTextButton);
        mProviderNameTextView = findViewById(R.id.SlotReview_Provider);
        mAddressTextView = findViewById(R.id.SlotReview_Directions_Text);
        mMapTextButton = findViewById(R.id.SlotReview_MapTextButton);
        mVisitTypeTextView = findViewById(R.id.SlotReview_VisitType);
        mDateTimeTextView = findViewById(R.id.SlotReview_DateTime);

        // The content stays hidden behind the loading view until onDataLoaded swaps them.
        mSlotReviewView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // The title stays blank until onDataLoaded sets it to the provider name.
        setTitle("");

        // Without a current theme the icons are not set and the layout's default colors remain.
        IPETheme theme = ContextProvider.getCurrentTheme();
        if (theme != null)
        {
            // Both icons use the branded tint color, so the phone and map buttons match.
            ViewUtil.setIcon(this, mPhoneTextButton, R.drawable.wp_icon_call, mIconSize, theme.getBrandedColor(SlotReviewActivity.this, IPETheme.BrandedColor.TINT_COLOR));
            ViewUtil.setIcon(this, mMapTextButton, R.drawable.wp_icon_directions, mIconSize, theme.getBrandedColor(SlotReviewActivity.this, IPETheme.BrandedColor.TINT_COLOR));

            View view = findViewById(R.id.SlotReview_Container);
            view.setBackgroundColor(theme.getBrandedColor(SlotReviewActivity.this, IPETheme.BrandedColor.BACKGROUND_COLOR));
            mVisitTypeTextView.setTextColor(theme.getBrandedColor(SlotReviewActivity.this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            mDateTimeTextView.setTextColor(theme.getBrandedColor(SlotReviewActivity.this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }

        // Runs after all findViewById calls because the listeners use the fields bound above.
        setupListeners();
    }

    /**
     * Sets up all the event listeners on the view
     */
    private void setupListeners()
    {
        // Re-evaluates the button on each key event and returns false, so the EditText still
        // handles the key normally.
        mCommentsEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                enableScheduling(isSchedulingEnabled());
                return false;
            }
        });

        // Covers edits that arrive without a key event, such as pasted text, so the button state
        // stays correct either way.
        mCommentsEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
            }

            public void afterTextChanged(Editable editable)
            {
                enableScheduling(isSchedulingEnabled());
                // Records an analytics edit event after every change to the comments.
                Analytics.onTextEdited();
            }
        });

        // setFilters replaces any filters declared in the layout. The first caps comments at 100
        // characters and uses a message formatted with "100"; the second limits the allowed
        // characters.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new MaxLengthInputFilter(this, 100, getString(R.string.wp_slotreview_maxcommentslength, String.valueOf(100)));
        filters[1] = new CharacterSetInputFilter(this);
        mCommentsEditText.setFilters(filters);

        // The phone text and its icon button share one handler, and so do the address text and the
        // map button below.
        mPhoneTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                phonePressed(view);
            }
        });

        mPhoneTextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                phonePressed(view);
            }
        });

        mAddressTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                directionsPressed(view);
            }
        });

        mMapTextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                directionsPressed(view);
            }
        });

        mScheduleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                schedulePressed(view);
            }
        });
    }

    /**
     * Returns whether or not scheduling should currently be enabled.
     * @return True if scheduling is allowed; false otherwise.
     */
    private boolean isSchedulingEnabled()
    {
        // False while no review is loaded. Otherwise true when comments are optional or the box
        // has text. For example, with comments required and an empty box the result is false;
        // typing "a" makes it true.
        return (mSlotReview != null && (!mSlotReview.isCommentsRequired() || !StringUtils.isNullOrEmpty(mCommentsEditText.getText().toString())));
    }

    /**
     * Sets the scheduling button to be enabled/disabled
     * @param enabled True to enable the button; false to disable the button.
     */
    private void enableScheduling(boolean enabled)
    {
        // schedulePressed re-checks the same condition, so a click while the button looks disabled
        // produces an alert rather than a request.
        mScheduleButton.setPseudoEnabled(enabled);
    }

    /**
     * Creates the intent that starts this activity.
     * @param cntxt The context initiating the activity.
     * @param slot The slot to populate the slot review.
     * @param reasonIdx The index of the reason for this request.
     * @param selectedProvIDs The provider IDs to populate the slot review.
     * @param origin The place this activity is launched from
     * @return The intent.
     */
    public static Intent makeIntent(Context cntxt, Slot slot, long reasonIdx, HashMap<String, ArrayList<String>> selectedProvIDs, ScheduleStartActivity.Origin origin)
    {
        // Pairs with onCreate, which reads back the same four keys.
        Intent intent = new Intent(cntxt, SlotReviewActivity.class);
        intent.putExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_slot", slot);
        intent.putExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_reason_index", reasonIdx);
        intent.putExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_provider_ids", selectedProvIDs);
        intent.putExtra("epic.mychart.android.library.scheduling.SlotReviewActivity.EXTRA_ORIGIN", origin);

        return intent;
    }

    /**
     * Appends the reason, provider departments and slot to the request XML
     */
    private void appendRequestInfo(StringBuilder sb)
    {
        // Shared by the slot review and booking requests, so both describe the same reason,
        // providers and slot; UseTeams is always sent as false.
        sb.append(XmlUtil.element("ReasonForVisitIndex", Long.toString(mReasonIdx)));
        sb.append(XmlUtil.element("UseTeams", "false"));

        sb.append(XmlUtil.startTag("ProviderDepartments"));
        // mSelectedProvIDs must be non-null here. HashMap iteration order is unspecified, so
        // provider order in the XML can vary between runs.
        for (String providerID : mSelectedProvIDs.keySet())
        {
            sb.append(XmlUtil.startTag("SlotRequestProvider"));
            sb.append(XmlUtil.element("ProviderID", providerID));
            sb.append(XmlUtil.startTag("Departments"));

            // Each department ID produces one SlotDepartment with an empty Name element; the list
            // for every key must be non-null.
            for (String departmentID : mSelectedProvIDs.get(providerID))
            {
                sb.append(XmlUtil.startTag("SlotDepartment"));
                sb.append(XmlUtil.element("ID", departmentID));
                sb.append(XmlUtil.element("Name", ""));
                sb.append(XmlUtil.endTag("SlotDepartment"));
            }

            sb.append(XmlUtil.endTag("Departments"));
            sb.append(XmlUtil.endTag("SlotRequestProvider"));
        }

        sb.append(XmlUtil.endTag("ProviderDepartments"));

        // The slot element goes after ProviderDepartments in both requests.
        mSelectedSlot.appendSlotXml(sb);
    }

    /**
     * Shows a confirmation and opens the screen matching the origin, or finishes
     * @param appointmentId The ID of the appointment
     */
    private void onAppointmentScheduled(String appointmentId)
    {
        Toast.makeText(this, getString(R.string.wp_slotreview_scheduled), Toast.LENGTH_LONG).show();

        // Turns off appointment location tracking before leaving the screen.
        AppointmentLocationManager.setLocationTracking(false);

        Intent newIntent = null;

        // mOrigin must be non-null, because a switch on a null enum throws NullPointerException.
        // Any origin without a case leaves newIntent null, and the activity just finishes.
        switch (mOrigin)
        {
            case APPOINTMENTS_ACTIVITY:
                newIntent = AppointmentIntents.getAppointmentDetailsIntent(SlotReviewActivity.this, appointmentId);
                break;
            case MAIN_ACTIVITY:
                newIntent = MyChartManager.getMainActivityIntentInternal(SlotReviewActivity.this);
                break;
            case LIBRARY:
                newIntent = ScheduleStartActivity.createLibraryIntent(this, appointmentId, mOrigin);
                break;
        }

        if (newIntent != null)
        {
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it, this one included, are removed; this branch does not call finish itself.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
        }
        else
        {
            finish();
        }
    }

    /**
     * Sets the date and time for the slot review
     */
    private void setupDateTime()
    {
        // Both parts are required; if either is missing, the whole date-time line is hidden rather
        // than shown half filled.
        if (mSlotReview.getTime() == null || mSlotReview.getDate() == null)
        {
            mDateTimeTextView.setVisibility(View.GONE);
            return;
        }

        // The date uses the FULL format and the time uses the TIME format, and both are joined by
        // the wp_slotreview_datetime string.
        String dateString = DateUtil.formatDate(null, mSlotReview.getDate(), DateUtil.DateFormatType.FULL);
        String timeString = DateUtil.formatDate(null, mSlotReview.getTime(), DateUtil.DateFormatType.TIME);

        mDateTimeTextView.setText(getString(R.string.wp_slotreview_datetime, dateString, timeString));
    }

    /*
    * Shows the slot review content, or the status error if the slot cannot be scheduled.
    */
    @Override
    protected void onDataLoaded()
    {
        // An empty status means the slot can be booked; any other value goes to showStatusError
        // and the content stays hidden.
        if (StringUtils.isNullOrEmpty(mSlotReview.getStatus()))
        {
            // The screen title becomes the provider's name, so getProvider must be non-null here.
            setTitle(mSlotReview.getProvider().getName());

            mLoadingView.setVisibility(View.GONE);
            mSlotReviewView.setVisibility(View.VISIBLE);

            // The starting button state and the hint match isSchedulingEnabled for an empty
            // comments box.
            if(!mSlotReview.isCommentsRequired()){
                enableScheduling(true);
                mCommentsEditText.setHint(R.string.wp_slotreview_comments);
            } else {
                enableScheduling(false);
                mCommentsEditText.setHint(R.string.wp_slotreview_commentsrequired);
            }

            // These setup methods only fill or hide views and read mSlotReview, which is non-null
            // here.
            setupDateTime();
            setupProviderInfo();
            setupInstructions();
            setupWarnings();
        }
        else
        {
            showStatusError();
        }
    }

    /**
     * Sets the instructions
     */
    private void setupInstructions()
    {
        // With no instructions, the whole instructions card is hidden, not just the text.
        if (StringUtils.isNullOrEmpty(mSlotReview.getInstructions()))
        {
            findViewById(R.id.SlotReview_InstructionsCard).setVisibility(View.GONE);
        }
        else
        {
            mInstructionsTextView.setText(mSlotReview.getInstructions());
        }
    }

    /**
     * Sets the provider information
     */
    private void setupProviderInfo()
    {
        // Null or empty provider departments hide every provider and location view, so the click
        // handlers below are never reachable in that case.
        if (mSlotReview.getProviderDepartments() == null || mSlotReview.getProviderDepartments().size() <= 0)
        {
            mVisitTypeTextView.setVisibility(View.GONE);
            mDepartmentNameTextView.setVisibility(View.GONE);
            mPhoneTextView.setVisibility(View.GONE);
            mPhoneTextButton.setVisibility(View.GONE);
            mAddressTextView.setVisibility(View.GONE);
            mMapTextButton.setVisibility(View.GONE);
            mProviderNameTextView.setVisibility(View.GONE);
            return;
        }

        // Only the first provider-department pair is displayed; the phone and map handlers read
        // the same entry.
        SlotDepartmentProvider deptProvider = mSlotReview.getProviderDepartments().get(0);
        Department department = deptProvider.getDepartment();
        Provider provider = deptProvider.getProvider();

        // getVisitType must be non-null here.
        FileUtil2.setTextOrEmpty(mVisitTypeTextView, mSlotReview.getVisitType().getName());

        FileUtil2.setTextOrEmpty(mDepartmentNameTextView, department.getName());

        // An empty address string hides both the address text and the map button together.
        String addrText = department.getAddress().toString();
        if (!StringUtils.isNullOrEmpty(addrText))
        {
            mAddressTextView.setText(addrText);
            mAddressTextView.setVisibility(View.VISIBLE);
            mMapTextButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mAddressTextView.setVisibility(View.GONE);
            mMapTextButton.setVisibility(View.GONE);
        }

        // Phone text and its call button are shown or hidden as a pair.
        String phoneText = department.getPhone();
        if (!StringUtils.isNullOrEmpty(phoneText))
        {
            mPhoneTextView.setText(phoneText);
            mPhoneTextView.setVisibility(View.VISIBLE);
            mPhoneTextButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mPhoneTextView.setVisibility(View.GONE);
            mPhoneTextButton.setVisibility(View.GONE);
        }

        ProviderImageView providerImage = findViewById(R.id.SlotReview_Providerphoto);
        // Without a provider, both the provider name and the photo are hidden.
        if (provider != null)
        {
            setupProviderPhoto(provider, providerImage);
        }
        else
        {
            mProviderNameTextView.setVisibility(View.GONE);
            providerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the provider photo to the slot review
     * @param provider The provider to grab the photo from
     * @param providerImage The ImageView displaying the provider photo
     */
    private void setupProviderPhoto(Provider provider, ProviderImageView providerImage)
    {
        FileUtil2.setTextOrEmpty(mProviderNameTextView, provider.getName());

        // Shows the photo only when canShowPhoto allows it; the name is set in either case.
        if (ProviderImageView.canShowPhoto(provider))
        {
            providerImage.setVisibility(View.VISIBLE);
            providerImage.setProvider(provider, provider.getName());
        }
        else
        {
            providerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the warnings
     */
    private void setupWarnings()
    {
        // getWarnings must be non-null. Each warning is mapped to text and joined with newlines,
        // and trim drops the trailing newline. For example, ["ReferralRequired", "X"] gives the
        // referral text, then a newline and "X".
        if (!mSlotReview.getWarnings().isEmpty())
        {
            StringBuilder warningString = new StringBuilder();

            for (String warning : mSlotReview.getWarnings())
            {
                warningString.append(getWarningText(warning)).append("\n");
            }

            mWarningsTextView.setText(String.format(getString(R.string.wp_slotreview_warning), warningString.toString().trim()));
        }
        else
        {
            mWarningsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text for a warning, if a warning is found
     * @param warning The warning to get text for
     * @return If the warning is a matching one, returns the text for the warning; or the warning itself.
     */
    private String getWarningText(String warning)
    {
        // Matching ignores case, so "REFERRALREQUIRED" also maps; unknown codes are shown as
        // received.
        if (warning.equalsIgnoreCase("referralrequired"))
        {
            return getString(R.string.wp_slotreview_referralrequired);
        }
        else if (warning.equalsIgnoreCase("servicenotcovered"))
        {
            return getString(R.string.wp_slotreview_servicenotcovered);
        }
        else if (warning.equalsIgnoreCase("provoutofnetwork"))
        {
            return getString(R.string.wp_slotreview_provoutofnetwork);
        }

        return warning;
    }

    /**
     * Displays the error to the user and tells why no slots can be scheduled.
     */
    private void showStatusError()
    {
        // A status outside the three known values leaves msg at -1, and that is what
        // showErrorAlert receives.
        int msg = -1;
        String status = mSlotReview.getStatus();
        if (status.equalsIgnoreCase("slottaken"))
        {
            msg = R.string.wp_slotreview_slottaken;
        }
        else if (status.equalsIgnoreCase("duplicatevisit"))
        {
            msg = R.string.wp_slotreview_duplicatevisit;
        }
        else if (status.equalsIgnoreCase("anotherappt"))
        {
            msg = R.string.wp_slotreview_anotherappt;
        }

        showErrorAlert(msg);
    }

    /**
     * Returns the XML containing the request information to include in the scheduling request.
     * @param comments The comments for the visit.
     * @return The XML containing the request information to send to the server.
     */
    private String getPostAppointmentRequestXml(String comments)
    {
        //include the request info
        StringBuilder sb = new StringBuilder();

        // The root element carries the service namespace, which is the same one set on the task in
        // schedulePressed.
        sb.append(XmlUtil.startTagNs("PostAppointmentRequest", CustomAsyncTask.Namespace.MyChart_2011_Service));
        appendRequestInfo(sb);

        //append the comments
        sb.append(XmlUtil.element("Comments", "<![CDATA[" + comments.replace("]]>", "]]&gt;") + "]]>"));
        sb.append(XmlUtil.endTag("PostAppointmentRequest"));

        return sb.toString();
    }

    /**
     * Returns the XML containing the request information to include in the slot review request.
     * @return The XML containing the request information to send to the server.
     */
    private String getSlotReviewRequestXml()
    {
        StringBuilder sb = new StringBuilder();

        // Same request details as the booking request, but without comments.
        sb.append(XmlUtil.startTagNs("SlotReviewRequest", CustomAsyncTask.Namespace.MyChart_2011_Service));
        appendRequestInfo(sb);
        sb.append(XmlUtil.endTag("SlotReviewRequest"));

        return sb.toString();
    }

    /**
     * Call to the server to make the appointment
     */
    public void schedulePressed(View view)
    {
        // Guards against clicks made while the button is pseudo-disabled or before the review has
        // loaded.
        if (!isSchedulingEnabled())
        {
            showAlert(R.string.wp_slotreview_commentsrequired);
            return;
        }

        // The task is created with this activity and the scheduling string as its message.
        CustomAsyncTask<String> task = new CustomAsyncTask<>(this, getString(R.string.wp_slotreview_scheduling), new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error)
            {
                // Passes false where loadData passes true for the same call.
                handleError(error, false);
            }

            @Override
            public void onTaskComplete(String response) throws Throwable
            {
                mPostAppointmentResponse = new PostAppointmentResponse();
                // The reply is parsed from its PostAppointmentInformation element. Only success
                // navigates away; a timeout or any other failure leaves the user on this screen
                // with an alert.
                mPostAppointmentResponse.parse(XmlUtil.parseXml(response), "PostAppointmentInformation");
                if (mPostAppointmentResponse.isSuccess())
                {
                    onAppointmentScheduled(mPostAppointmentResponse.getAppointmentId());
                }
                else if (mPostAppointmentResponse.isTimeout())
                {
                    showAlert(R.string.wp_slotreview_didtimeout);
                }
                else
                {
                    showAlert(R.string.wp_slotreview_schedulefailed);
                }
            }
        });

        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        // The comments are read at click time and posted to scheduling/post for the local user
        // index.
        task.executeRequest("scheduling/post", getPostAppointmentRequestXml(mCommentsEditText.getText().toString()), SessionStore.getLocalUserIndex());
    }

    /**
     * Calls a phone number
     */
    public void phonePressed(View v)
    {
        ViewUtil.hideKeyboard(v);
        // There is no empty-list guard here, because the phone views are visible only when
        // setupProviderInfo found a first department with a non-empty phone.
        FileUtil2.dialPhone(this, mSlotReview.getProviderDepartments().get(0).getDepartment().getPhone());
    }

    /**
     * Opens in maps
     */
    public void directionsPressed(View v)
    {
        // The keyboard is hidden first so the map opens without the comments keyboard over it.
        ViewUtil.hideKeyboard(v);

        // Returns quietly when there is no department to route to.
        if (mSlotReview.getProviderDepartments() == null || mSlotReview.getProviderDepartments().isEmpty())
        {
            return;
        }

        Department dept = mSlotReview.getProviderDepartments().get(0).getDepartment();
        String destAddr = dept.getAddress().toString();
        // Opens the first department's address with a fixed label string.
        FileUtil2.openMap(this, destAddr, "for scheduling appointment", v);
    }

    @Override
    protected boolean shouldReload()
    {
        // Returns false unconditionally.
        return false;
    }

    @Override
    protected void loadData()
    {
        // An empty reply or a failed parse leaves mSlotReview null and skips onDataLoaded, so the
        // loading view stays on screen.
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskListener<String>()
        {
            @Override
            public void onTaskFailed(CustomError error)
            {
                SlotReviewActivity.this.handleError(error, true);
            }

            @Override
            public void onTaskComplete(String response)
            {
                if (!StringUtils.isNullOrEmpty(response))
                {
                    mSlotReview = XmlParserUtil.parseObject(response, "SlotReviewInformation", SlotReviewInformation.class);

                    if (mSlotReview != null)
                    {
                        onDataLoaded();
                    }
                }
            }
        });

        // The task shows no error UI itself, so onTaskFailed is the only error path for loading.
        task.setShowErrors(false);
        // Uses the same namespace that the request XML root declares.
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        task.executeRequest("scheduling/slotReview", getSlotReviewRequestXml(), SessionStore.getLocalUserIndex());
    }

    @Override
    protected boolean isDataLoaded()
    {
        // Also the value that getRetainedData hands back.
        return mSlotReview != null;
    }

    @Override
    protected Object getRetainedData()
    {
        return mSlotReview;
    }

    @Override
    protected boolean restoreRetainedData(Object model)
    {
        // Returns true only when the restored model is non-null; a null model leaves mSlotReview
        // null.
        mSlotReview = (SlotReviewInformation)model;
        return mSlotReview != null;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // Adds a bottom margin equal to the toolbar's visible height to the entire content.
        super.onOffsetChanged(appBarLayout, verticalOffset);

        // This can run before setupViews has set the view.
        if (mSlotReviewView == null)
        {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mSlotReviewView.getLayoutParams();
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses. For
        // example, a height of 168 with an offset of -56 gives a bottom margin of 112.
        layoutParams.setMargins(0, 0, 0, appBarLayout.getMeasuredHeight() + verticalOffset);
        // requestLayout makes the new margin take effect on the next layout pass.
        mSlotReviewView.requestLayout();
    }
}
