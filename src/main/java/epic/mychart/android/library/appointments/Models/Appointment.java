/*
 * Holds one appointment. parse fills it from XML, the Parcel constructor and writeToParcel copy it
 * between Android components, and getters derive display values from it. Several getters fall back
 * through related data: time zones go from the location to the department string to the department
 * to the device default, the primary provider and department come from the provider list or the
 * provider, and check-in status, actions, location name and visit type can come from component
 * appointments. Some of these getters store their result in a field, so later calls can depend on
 * which getter ran first. Nested enums map integer or string codes to named constants and fall
 * back to a default for codes they do not match.
 */
package epic.mychart.android.library.appointments.Models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivitra.patientengagement.core.utilities.ListUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.todo.models.EVisit;
import com.google.android.gms.maps.model.LatLng;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.helpers.AppointmentHelper;
import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.DisplayString;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.messages.HistoryQuestionnaire;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.OrganizationInfo;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.sharedmodel.Questionnaire;
import epic.mychart.android.library.telemedicine.InitVideoResponse;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.FileUtil2;
import epic.mychart.android.library.utilities.SessionStore;
import epic.mychart.android.library.utilities.StringEmptyUtil;
import epic.mychart.android.library.utilities.XmlParserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class which represents a single appointment.
 */
public class Appointment implements IParcelable {
    /**
     * Sub-appointments of a panel. When this list has entries, getCheckInStatus,
     * getAdditionalActions, getDisplayLocationName and getVisitType build their results from the
     * components rather than from this object's own fields. This class only clears and refills the
     * list, in parse and in the Parcel constructor.
     */
    private final List<Appointment> componentAppointments = new ArrayList<>(0);
    private String csn;
    private String dateKey;
    /**
     * Holds the visit type name set by parseVisitType. getVisitType uses the name only in its
     * default category branch, and a blank name sends that branch to component or default labels.
     */
    private final Category category;
    private String displayName;
    private Provider primaryProvider;
    private Department primaryDepartment;
    /**
     * Fallback source for getPrimaryProvider, which takes the first entry when no primary provider
     * was set. A "provider" element replaces the list with that single provider. A "providers"
     * element that yields no items leaves one empty Provider in it.
     */
    private final ArrayList<Provider> providers = new ArrayList<>(1);
    private AppointmentConfirmStatus confirmStatus;
    private String patientInstructions;
    private String htmlPatientInstructions;
    private String surgeryTimeOfDay;
    private String referenceId;
    private boolean isTimeNull;
    private boolean cancelRequestAllowed;
    private boolean canCancelDirectAllowed;
    private boolean cancelRequestSent;
    private boolean isSurgery;
    private boolean isClinicalInformationAvailable;
    private boolean isClinicalNoteAvailable;
    private boolean isTelemedicine;
    private boolean canJoinVideoVisit;
    private boolean isTimeTbd;
    private boolean canAddToWaitList;
    private boolean isOnWaitList;
    private boolean areAdditionalStepsRequired;
    private boolean canReschedule;
    private boolean hasPdfSnapshot;
    private boolean hasPendingFlag;
    private boolean hasPvg;
    private boolean isInHomeVisit;
    private boolean isOnDemand;
    private boolean isCanceled;
    private boolean isNoShow;
    private boolean leftWithoutSeen;
    private boolean isDxrAppointment;
    private boolean hasEVisit;
    private boolean showOnlyArrivalTime;
    private boolean shouldHideVisitTime;
    private Date date;
    private Date dischargeDate;
    private Copay copay;
    private String departmentTimeZone;
    private final ArrayList<HistoryQuestionnaire> historyQuestionnaires = new ArrayList<>(0);
    private final ArrayList<Questionnaire> questionnaires = new ArrayList<>(0);
    private final ArrayList<ECheckInStep> echeckInSteps = new ArrayList<>(0);
    private WaitListEntry waitListEntry;
    /**
     * Returned by getCheckInStatus only when there are no component appointments. With components,
     * the status is worked out from them and this value is ignored.
     */
    private ECheckInStatus checkInStatus = ECheckInStatus.Unknown;
    private Date arrivalDateTime;
    private Date arrivalWindowStart;
    private Date arrivalWindowEnd;
    /**
     * Image bytes decoded from base64 by parse. It stays null until a barcode element arrives, and
     * it is turned into a Bitmap again on each getBarcodeBitmap call.
     */
    private byte[] barcode = null;
    private boolean canDisplayDuration;
    /**
     * Set by either a "durationminutes" or a "duration" element; text that is not a whole number
     * gives 0.
     */
    private int duration;
    private String earlyArrivalReason;
    private String barcodeKey;
    private InitVideoResponse.TelemedicineCannotJoinReason cannotJoinReason = InitVideoResponse.TelemedicineCannotJoinReason.UNDEFINED;
    /**
     * Starts at -1 and changes only when a vendorid element is parsed. That element sets 0 if its
     * text is not a number, so -1 and 0 come from different cases.
     */
    private int vendorId;
    private String fdiId;
    private String waitingRoomFdiId;
    private int earlyStartDuration;
    private ArrivalStatus arrivalStatus = ArrivalStatus.DEFAULT;
    private final ArrayList<String> additionalActions = new ArrayList<>();
    /**
     * Starts as an empty OrganizationInfo so that parse can fill it in place from an "orginfo"
     * element. canCancel, canCancelDirect and this side of equals read this field directly, not
     * getOrgInfo.
     */
    private OrganizationInfo orgInfo = new OrganizationInfo();
    /**
     * Read through getOrgInfoList, which adds orgInfo when the list is empty. So getOrgInfo, which
     * takes the first entry, can return a different object from the orgInfo field once an
     * "orginfolist" element has filled the list.
     */
    private List<OrganizationInfo> orgInfoList = new ArrayList<>();
    private VisitCategory visitCategory = VisitCategory.Unknown;
    private AppointmentLocation location = new AppointmentLocation();
    private EVisit eVisit;
    private String procedureName;
    private int procedureCount;
    /**
     * Not final, because parse replaces the whole list with the parsed result; getSurgicalCases
     * recreates it if it is null.
     */
    private List<SurgicalCase> surgicalCases = new ArrayList<>();
    /**
     * Filled on the first getResolvedTimeZone call and never cleared. Later changes to the
     * location or to departmentTimeZone therefore do not change the zone that method returns.
     */
    private TimeZone cachedTimeZone;
    private boolean hasMoAvs = false;
    private AvsType avsType = AvsType.Unknown;
    private boolean isNotViewed;
    private boolean hasNotificationBeenSent;
    private String patientNextStepInstructions;
    private boolean isUserInitiatedArrivalAllowed;
    private int selfArrivalMechanism;
    private boolean isHovPreadmission;

    /**
     * category is final and must be assigned in every constructor. vendorId starts at -1, which
     * parse replaces only when a vendorid element arrives.
     */
    public Appointment() {
        category = new Category();
        vendorId = -1;
    }

    public String getCsn() {
        return csn;
    }

    /**
     * Needs more than one component. A panel with exactly one component counts as having
     * components, but not as having multiple.
     */
    public boolean hasMultipleComponents() {
        return (getComponentAppointments().size() > 1);
    }

    public void setIsSurgery(boolean isSurgery) {
        this.isSurgery = isSurgery;
    }

    public String getDateKey() { return dateKey; }

    public void setHasPdfSnapshot(boolean hasPdfSnapshot) {
        this.hasPdfSnapshot = hasPdfSnapshot;
    }

    public void setIsTimeNull(boolean isTimeNull) {
        this.isTimeNull = isTimeNull;
    }

    /**
     * With no surgery time of day, the stored date is returned unchanged. Otherwise the date is
     * placed in getAppointmentTimeZone and only the hour of day is replaced: text containing "am"
     * in any case gives hour 0, otherwise text containing "pm" gives hour 12, and minutes and
     * seconds are kept. For example, 14:30 with "PM" becomes 12:30 the same day. Text with neither
     * word falls through to the stored date, and the field itself is never changed.
     */
    public Date getDate() {
        if (hasSurgeryTimeOfDay()) {
            Calendar cal = Calendar.getInstance(getAppointmentTimeZone());
            cal.setTime(date);

            if (surgeryTimeOfDay.toLowerCase().contains("am")) {
                cal.set(Calendar.HOUR_OF_DAY, 0);
                return cal.getTime();
            } else if (surgeryTimeOfDay.toLowerCase().contains("pm")) {
                cal.set(Calendar.HOUR_OF_DAY, 12);
                return cal.getTime();
            }
        }
        return date;
    }

    public boolean hasDisplayLocationName() {
        return !StringUtils.isNullOrWhiteSpace(getDisplayLocationName());
    }

    public void setLeftWithoutSeen(boolean leftWithoutSeen) {
        this.leftWithoutSeen = leftWithoutSeen;
    }

    /**
     * Unlike getResolvedTimeZone, this ignores the location's zone and caches nothing. A non-empty
     * department zone ID wins; otherwise the primary department's own zone is returned, which may
     * be null; the device default is used only when there is no primary department.
     * TimeZone.getTimeZone returns GMT for an ID it does not recognize.
     */
    public TimeZone getTimeZone() {
        if (StringEmptyUtil.isNullOrEmpty(departmentTimeZone)) {
            if (primaryDepartment == null) {
                return TimeZone.getDefault();
            }
            return primaryDepartment.getTimeZone();
        } else {
            return TimeZone.getTimeZone(departmentTimeZone);
        }
    }

    public boolean hasWaitingRoomFdiId() {
        return !StringUtils.isNullOrWhiteSpace(waitingRoomFdiId);
    }

    public void setHasMoAvs(boolean hasMoAvs) {
        this.hasMoAvs = hasMoAvs;
    }

    public Date getDischargeDate() {
        return dischargeDate;
    }

    public boolean canAddToWaitList() {
        return canAddToWaitList;
    }

    public void setIsNoShow(boolean isNoShow) {
        this.isNoShow = isNoShow;
    }

    /**
     * A missing primary department counts as allowing check-in; only a department that refuses it
     * blocks it.
     */
    public boolean isDepartmentCheckInAllowed() {
        return getPrimaryDepartment() == null || getPrimaryDepartment().isCheckInAllowed();
    }

    public void setIsNotViewed(boolean isNotViewed) {
        this.isNotViewed = isNotViewed;
    }

    /**
     * As with check-in, a missing primary department counts as allowing sign-in.
     */
    public boolean isDepartmentSignInAllowed() {
        return getPrimaryDepartment() == null || getPrimaryDepartment().isSignInAllowed();
    }

    /**
     * Copies the given items into the existing list, so later changes to the caller's list do not
     * reach this appointment.
     */
    public void setOrgInfoList(List<OrganizationInfo> orgInfoList) {
        this.orgInfoList.clear();
        this.orgInfoList.addAll(orgInfoList);
    }

    /**
     * Boxes the int field, so the result is never null; it is 0 when no duration was parsed.
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * The direct-cancel flag counts only when the organization info is valid or
     * SessionStore.matchesCurrentPatient accepts "APPTDIRCANCEL". Otherwise the answer is false
     * whatever the flag says.
     */
    public boolean canCancelDirect() {
        if (hasValidOrgInfo() || SessionStore.matchesCurrentPatient("APPTDIRCANCEL")) {
            return canCancelDirectAllowed;
        }
        return false;
    }

    public void setOrgInfo(OrganizationInfo orgInfo) {
        this.orgInfo = orgInfo;
    }

    /**
     * For a panel, only components that AppointmentHelper.isECheckInEligible accepts are counted,
     * each through its own getCheckInStatus, so nested panels are resolved recursively. With no
     * eligible components the result is Unknown.
     */
    public ECheckInStatus getCheckInStatus() {
        if (hasComponentAppointments()) {
            List<Appointment> components = ListUtil.filter(getComponentAppointments(),
                    new ListUtil.IConditionalPredicate<Appointment>() {
                @Override
                public boolean test(Appointment componentAppointment) {
                    return AppointmentHelper.isECheckInEligible(componentAppointment);
                }
            });
            if (components == null || components.size() == 0) {
                return ECheckInStatus.Unknown;
            }
            else {
                // The result is Completed only when every counted component is Completed.
                // Otherwise InProgress wins over NotStarted, and a mix of other statuses gives
                // Unknown. For example, Completed, NotStarted and InProgress give InProgress,
                // while Completed with NotNeeded gives Unknown, because any other status clears
                // isComplete.
                boolean isInProgress = false;
                boolean isNotStarted = false;
                boolean isComplete = true;
                for (Appointment component : components) {
                    switch (component.getCheckInStatus()) {
                        case Completed:
                            break;
                        case NotStarted:
                            isNotStarted = true;
                            isComplete = false;
                            break;
                        case InProgress:
                            isInProgress = true;
                            isComplete = false;
                            break;
                        default:
                            isComplete = false;
                    }
                }
                if (isComplete) {
                    return ECheckInStatus.Completed;
                }
                else if (isInProgress) {
                    return ECheckInStatus.InProgress;
                }
                else if (isNotStarted) {
                    return ECheckInStatus.NotStarted;
                }
                else {
                    return ECheckInStatus.Unknown;
                }
            }
        }
        else {
            return checkInStatus;
        }
    }

    /**
     * Same gate as canCancelDirect, but checked against "APPTCANCEL" and the cancel-request flag.
     */
    public boolean canCancel() {
        if (hasValidOrgInfo() || SessionStore.matchesCurrentPatient("APPTCANCEL")) {
            return cancelRequestAllowed;
        }
        return false;
    }

    public void setPatientInstructions(String patientInstructions) {
        this.patientInstructions = patientInstructions;
    }

    public List<ECheckInStep> getCheckInSteps() {
        return echeckInSteps;
    }

    public boolean isCancelRequestSent() {
        return cancelRequestSent;
    }

    public void setPatientNextStepInstructions(String patientNextStepInstructions) {
        this.patientNextStepInstructions = patientNextStepInstructions;
    }

    public EVisit getEVisit() {
        return eVisit;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setPrimaryProvider(Provider primaryProvider) {
        this.primaryProvider = primaryProvider;
    }
    public String getEarlyArrivalReason() { return earlyArrivalReason; }

    public boolean isClinicalInformationAvailable() {
        return isClinicalInformationAvailable;
    }

    public void setReferenceId(String referenceId) { this.referenceId = referenceId; }

    public int getEarlyStartDuration() {
        return earlyStartDuration;
    }

    public boolean isClinicalNoteAvailable() {
        return isClinicalNoteAvailable;
    }

    public void setSelfArrivalMechanism(int selfArrivalMechanism) { this.selfArrivalMechanism = selfArrivalMechanism; }

    /**
     * A null or whitespace-only ID comes back as an empty string, so this getter never returns
     * null.
     */
    public String getFdiId() {
        return (hasFdiId() ? this.fdiId : "");
    }

    public boolean hasComponentAppointments() {
        return componentAppointments.size() > 0;
    }

    public void setShowOnlyArrivalTime(boolean showOnlyArrivalTime) {
        this.showOnlyArrivalTime = showOnlyArrivalTime;
    }

    /**
     * Telemedicine and in-home visits always use the device zone, ignoring any department or
     * location zone. Other visits use getResolvedTimeZone, whose cached result fixes the zone for
     * the life of this object.
     */
    public TimeZone getAppointmentTimeZone() {
        if (isVirtualVisit()) {
            return TimeZone.getDefault();
        } else {
            TimeZone timeZone = getResolvedTimeZone();
            if (timeZone == null) {
                timeZone = TimeZone.getDefault();
            }
            return timeZone;
        }
    }

    public boolean isDxrAppointment() {
        return isDxrAppointment;
    }

    public void setSurgeryTimeOfDay(String surgeryTimeOfDay) {
        this.surgeryTimeOfDay = surgeryTimeOfDay;
    }

    public boolean hasNotificationBeenSent() { return hasNotificationBeenSent; }

    public boolean hasEVisit() {
        return hasEVisit;
    }

    public void setIsUserInitiatedArrivalAllowed(boolean isUserInitiatedArrivalAllowed) { this.isUserInitiatedArrivalAllowed = isUserInitiatedArrivalAllowed; }

    public boolean hasValidOrgInfo() {
        return orgInfo != null && orgInfo.isValid();
    }

    public void setVisitCategory(VisitCategory visitCategory) {
        this.visitCategory = visitCategory;
    }

    /**
     * As with check-in and sign-in, a missing primary department counts as allowing the wait list.
     */
    public boolean isDepartmentWaitlistAllowed() {
        return getPrimaryDepartment() == null || getPrimaryDepartment().isWaitlistAllowed();
    }

    void parseVisitType(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Under the 2014 service namespace the visit type is a nested element; otherwise its text is the name.
        if (parser.getNamespace().equalsIgnoreCase(XmlParserUtil.getNamespaceUri(CustomAsyncTask.Namespace.MyChart_2014_Service))) {
            category.parse(parser, "VisitType");
        } else {
            category.setName(parser.nextText());
        }
    }

    public List<HistoryQuestionnaire> getHistoryQuestionnaires() {
        return historyQuestionnaires;
    }

    public boolean isHovPreadmission() {
        return isHovPreadmission;
    }

    public void setWaitListEntry(WaitListEntry waitListEntry) {
        this.waitListEntry = waitListEntry;
    }

    public boolean isVirtualVisit() {
        return isTelemedicine() || isInHomeVisit;
    }

    public boolean shouldHideVisitTime() {
        return this.shouldHideVisitTime;
    }

    /**
     * Only these three categories count; past ED visits, surgeries and ordinary appointments do
     * not.
     */
    public boolean isAdmission() {
        return this.visitCategory == VisitCategory.UpcomingAdmission
                || this.visitCategory == VisitCategory.UpcomingLD
                || this.visitCategory == VisitCategory.PastAdmission;
    }

    public String getHtmlPatientInstructions() { return htmlPatientInstructions; }

    public boolean isLeftWithoutSeen() {
        return leftWithoutSeen;
    }

    public boolean isNoShow() {
        return isNoShow;
    }

    public AppointmentLocation getLocation() { return location; }

    public boolean isNotViewed() {
        return isNotViewed;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public boolean isOnWaitList() {
        return isOnWaitList;
    }

    public boolean isAdditionalStepsRequired() {
        return areAdditionalStepsRequired;
    }

    /**
     * Never returns an empty list: when the list is empty, it adds orgInfo, creating an empty one
     * first if the field is null. The list then holds that very object, so a later setOrgInfo
     * changes the field but not what getOrgInfo returns.
     */
    public List<OrganizationInfo> getOrgInfoList() {
        if (orgInfoList.size() == 0) {
            if (orgInfo == null) {
                orgInfo = new OrganizationInfo();
            }
            orgInfoList.add(orgInfo);
        }
        return orgInfoList;
    }

    public boolean hasPvg() {
        return hasPvg;
    }

    public boolean canJoinVideoVisit() {
        return canJoinVideoVisit;
    }

    /**
     * Arrival-only display also needs an arrival time and a known time. A TBD time or a null time
     * turns it off even when the flag is set.
     */
    public boolean shouldShowOnlyArrivalTime() {
        return showOnlyArrivalTime && arrivalDateTime != null && !isTimeTbd && !isTimeNull;
    }

    public boolean canReschedule() {
        return canReschedule;
    }

    /**
     * A known visit category decides on its own, and only UpcomingSurgery counts; for example,
     * PastSurgery gives false. The parsed isSurgery flag is used only when the category is
     * Unknown.
     */
    public boolean isSurgery() {
        if (visitCategory == VisitCategory.Unknown) {
            return isSurgery;
        }
        return visitCategory == VisitCategory.UpcomingSurgery;
    }

    /**
     * For a panel, this returns a new list with this appointment's own actions first, then each
     * component's actions (merged recursively), with duplicate strings removed by equals. Without
     * components it returns the field itself, so changes to that result change this appointment.
     */
    public List<String> getAdditionalActions() {
        if (hasComponentAppointments()) {
            List<String> actions = new ArrayList<>(additionalActions);
            for (Appointment componentAppt : getComponentAppointments()) {
                actions.addAll(componentAppt.getAdditionalActions());
            }
            return ListUtil.removeDuplicates(actions, new ListUtil.IDuplicateDetector<String>() {
                @Override
                public boolean areDuplicates(String first, String second) {
                    return first.equals(second);
                }
            });
        }
        return additionalActions;
    }

    public boolean isTelemedicine() {
        return isTelemedicine;
    }

    /**
     * Coordinates come from the department only when both a primary provider and a primary
     * department resolve; otherwise (0, 0) is returned rather than null.
     */
    public LatLng getCoordinates() {
        if (getPrimaryProvider() != null && getPrimaryDepartment() != null) {
            return getPrimaryDepartment().getCoordinates();
        }
        return new LatLng(0.0, 0.0);
    }

    /**
     * getOrgInfoList never returns an empty list, so this yields its first entry, and the call may
     * seed the list as a side effect.
     */
    public OrganizationInfo getOrgInfo() {
        return getOrgInfoList().size() > 0 ? orgInfoList.get(0) : new OrganizationInfo();
    }

    private void setHtmlPatientInstructions(String htmlPatientInstructions) {
        this.htmlPatientInstructions = htmlPatientInstructions;
    }

    public void setIsCanceled(boolean isCanceled) { this.isCanceled = isCanceled; }

    public void setIsClinicalInformationAvailable(boolean isClinicalInformationAvailable) {
        this.isClinicalInformationAvailable = isClinicalInformationAvailable;
    }

    public void setIsClinicalNoteAvailable(boolean isClinicalNoteAvailable) {
        this.isClinicalNoteAvailable = isClinicalNoteAvailable;
    }

    public boolean hasSurgeryTimeOfDay() {
        return !StringUtils.isNullOrWhiteSpace(surgeryTimeOfDay);
    }

    /**
     * Non-blank organization IDs that differ make the appointments unequal. Otherwise two CSNs
     * decide if both are present, then two date keys if both are present; failing both, the
     * appointments are equal only when both date keys are null. For example, CSN "A" with date key
     * "K" equals an appointment with no CSN and date key "K".
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if(other == null) {
            return false;
        } else if(other instanceof Appointment) {
            Appointment otherAppointment = (Appointment)other;

            String csn = otherAppointment.getCsn();
            String dateKey = otherAppointment.getDateKey();
            // Calling getOrgInfo on the other appointment can add an entry to its orgInfoList as a
            // side effect, while this side reads its own orgInfo field directly.
            String organizationId = otherAppointment.getOrgInfo() != null ? otherAppointment.getOrgInfo().getOrganizationId() : null;

            // Appointments from different organizations are never equal
            if(orgInfo != null && orgInfo.getOrganizationId() != null && !StringUtils.isNullOrWhiteSpace(orgInfo.getOrganizationId())) {
                if(!StringUtils.isNullOrWhiteSpace(organizationId) && !orgInfo.getOrganizationId().equals(organizationId)) {
                    return false;
                }
            }

            if (csn != null && this.csn != null) {
                return csn.equals(this.csn);
            } else if (dateKey != null && this.dateKey != null) {
                return dateKey.equals(this.dateKey);
            } else {
                return dateKey == null && this.dateKey == null;
            }
        }
        return false;
    }

    public Date getArrivalDateTime() {
        return arrivalDateTime;
    }

    /**
     * For an upcoming admission with surgical cases, the non-empty instructions of each case are
     * joined with newlines: "A", "" and "B" give "A\nB". If every case is empty, the result is an
     * empty string, not patientInstructions. All other appointments return patientInstructions.
     */
    public String getInstructions() {
        if ((visitCategory == VisitCategory.UpcomingAdmission)
            && surgicalCases != null && surgicalCases.size() > 0) {
                List<String> instructions = new ArrayList<>();
                for (SurgicalCase surgicalCase : surgicalCases) {
                    String instruction = surgicalCase.getInstructions();
                    if (!StringEmptyUtil.isNullOrEmpty(instruction)) {
                        instructions.add(instruction);
                    }
                }
                return TextUtils.join("\n", instructions);
        } else {
            return patientInstructions;
        }
    }

    public boolean isTimeNull() {
        return isTimeNull;
    }

    public ArrivalStatus getArrivalStatus() {
        return arrivalStatus;
    }

    public String getNextStepInstructions() {
        return patientNextStepInstructions;
    }

    /**
     * True only when the time is TBD and there is no surgery time of day; TBD with "AM" gives
     * false. A string of spaces counts as present here, even though hasSurgeryTimeOfDay treats it
     * as absent.
     */
    public boolean isTimeTbdOrEmpty() {
        if (isTimeTbd) {
            if(surgeryTimeOfDay == null || surgeryTimeOfDay.isEmpty()) {
                return true;
            } else {
                return false;
            }
        } else {
            return isTimeTbd;
        }
    }

    public Date getArrivalWindowEnd() { return arrivalWindowEnd; }

    /**
     * When panel appointments are off, the provider's department is stored into primaryDepartment,
     * so later calls and writeToParcel see it without asking the provider again. When panel
     * appointments are on, a missing department stays null.
     */
    public Department getPrimaryDepartment() {
        if (primaryDepartment == null && !SessionStore.hasFeature2019(AuthenticateResponse.Available2019Features.PANEL_APPOINTMENTS)) {
            // If primary department is null, and panel appointments are *not* available,
            // attempt to fetch primary department from the primary provider
            Provider provider = getPrimaryProvider();
            primaryDepartment = provider == null ? null : provider.getDepartment();
        }

        return primaryDepartment;
    }

    public boolean isUpcomingED() {
        return visitCategory == VisitCategory.UpcomingED;
    }

    @Override
    public int hashCode() {
        // equals decides by csn, or by dateKey when either csn is missing, and ignores a blank
        // organization: two equal appointments can differ in csn, dateKey and organization, so
        // only a value every appointment shares keeps equal ones hashing alike.
        return 31;
    }

    /**
     * For a panel, this returns the first non-blank location name among the components (checked
     * recursively), or null when none has one. For a single appointment, the primary department's
     * name wins over the primary provider's department name, blank names are skipped, and null is
     * returned when both are blank or missing.
     */
    public String getDisplayLocationName() {
        if (hasComponentAppointments()) {
            for (Appointment componentAppt : getComponentAppointments()) {
                if (componentAppt.hasDisplayLocationName()) {
                    return componentAppt.getDisplayLocationName();
                }
            }
        } else {
            String toReturn = null;
            Department primaryDepartment = getPrimaryDepartment();
            Provider primaryProvider = getPrimaryProvider();
            if ((primaryDepartment != null) && !StringUtils.isNullOrWhiteSpace(primaryDepartment.getName())) {
                toReturn = primaryDepartment.getName();
            } else if ((primaryProvider != null) && !(StringUtils.isNullOrWhiteSpace(primaryProvider.getDepartmentName()))) {
                toReturn = primaryProvider.getDepartmentName();
            }
            return toReturn;
        }
        return null;
    }

    public boolean isUserInitiatedArrivalAllowed() {
        return isUserInitiatedArrivalAllowed;
    }

    /**
     * When panel appointments are off and no primary provider was set, the first entry of
     * providers is stored as the primary provider and returned from then on. When panel
     * appointments are on, a missing provider stays null.
     */
    public Provider getPrimaryProvider() {
        if (primaryProvider == null && !SessionStore.hasFeature2019(AuthenticateResponse.Available2019Features.PANEL_APPOINTMENTS)) {
            if(providers.size() > 0) {
                // Fall back to the first provider of the provider list.
                primaryProvider = providers.get(0);
            }
        }
        return primaryProvider;
    }

    public void setAvsType(AvsType avsType) { this.avsType = avsType; }

    public Date getArrivalWindowStart() { return arrivalWindowStart; }

    /**
     * A positive explicit procedureCount wins. Otherwise procedures are summed across all surgical
     * cases, and with no cases the result is 0. For example, cases with 1 and 2 procedures return
     * 3.
     */
    public int getProcedureCount() {
        if (procedureCount > 0) {
            return procedureCount;
        }
        if (!getSurgicalCases().isEmpty()) {
            int count = 0;
            for (SurgicalCase surgicalCase : surgicalCases) {
                List<SurgicalProcedure> procedures = surgicalCase.getProcedures();
                if (procedures != null) {
                    count += procedures.size();
                    // Whenever the running total is exactly 1 after a case, procedureName is set
                    // to that case's first procedure. In the example of cases with 1 ("X") and 2
                    // procedures, the name becomes X. getVisitType relies on this side effect.
                    if (count == 1) {
                        procedureName = procedures.get(0).getName();
                    }
                }
            }
            return count;
        }
        return 0;
    }

    public void setCanCancelDirectAllowed(boolean canCancelDirectAllowed) {
        this.canCancelDirectAllowed = canCancelDirectAllowed;
    }

    public List<Questionnaire> getQuestionnaires() {
        return questionnaires;
    }

    public void setCancelRequestAllowed(boolean cancelRequestAllowed) {
        this.cancelRequestAllowed = cancelRequestAllowed;
    }

    /**
     * The department's display duration is used only when both a primary provider and a primary
     * department resolve; otherwise the fixed value below is returned.
     */
    public int getDisplayDuration() {
        if (getPrimaryProvider() != null && getPrimaryDepartment() != null) {
            return getPrimaryDepartment().getDisplayDuration();
        }
        //Return a default value
        return 100;
    }

    public AvsType getAvsType() { return avsType; }

    public String getReferenceId() {
        return referenceId;
    }

    public void setConfirmStatus(AppointmentConfirmStatus confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public int getSelfArrivalMechanism() { return selfArrivalMechanism; }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getSurgeryTimeOfDay() {
        return surgeryTimeOfDay;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    /**
     * RGB_565 uses 2 bytes per pixel with no alpha, and inScaled false keeps the encoded pixel
     * size whatever the screen density. With no barcode, or after a parcel round trip with none
     * (an empty array), the result is null, as BitmapFactory returns for data it cannot decode.
     */
    public Bitmap getBarcodeBitmap() {
        if (this.barcode == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inScaled = false;

        return BitmapFactory.decodeByteArray(this.barcode, 0, this.barcode.length, options);
    }

    /**
     * Picks the first available of the location's zone ID, the department zone string, the primary
     * department's zone and the device default, then caches it. Because getPrimaryDepartment may
     * store a provider's department, the first call can also fill primaryDepartment.
     */
    public TimeZone getResolvedTimeZone() {
        if (cachedTimeZone == null) {
            if (!StringEmptyUtil.isNullOrEmpty(location.getTimeZoneId())) {
                cachedTimeZone = TimeZone.getTimeZone(location.getTimeZoneId());
            } else if (!StringEmptyUtil.isNullOrEmpty(departmentTimeZone)) {
                cachedTimeZone = TimeZone.getTimeZone(departmentTimeZone);
            } else if (getPrimaryDepartment() != null && getPrimaryDepartment().getTimeZone() != null) {
                cachedTimeZone = getPrimaryDepartment().getTimeZone();
            } else {
                cachedTimeZone = TimeZone.getDefault();
            }
        }
        return cachedTimeZone;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getBarcodeKey() { return barcodeKey; }

    public int getVendorId() { return vendorId; }

    public void setDepartmentTimeZone(String departmentTimeZone) {
        this.departmentTimeZone = departmentTimeZone;
    }

    /**
     * Boxes the field, so the result is never null.
     */
    public Boolean getCanDisplayDuration() {
        return canDisplayDuration;
    }

    public VisitCategory getVisitCategory() {
        return visitCategory;
    }

    public void setDischargeDate(Date dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public InitVideoResponse.TelemedicineCannotJoinReason getCannotJoinReason() {
        return cannotJoinReason;
    }

    public DisplayString getDefaultVisitType() {
        return new DisplayString.ResourceString(R.string.wp_appointment_type_hospital_visit);
    }

    public void setHasPendingFlag(boolean hasPendingFlag) { this.hasPendingFlag = hasPendingFlag; }

    /**
     * parse can replace surgicalCases with the list returned by parseList, so the null check keeps
     * callers from receiving null.
     */
    public List<SurgicalCase> getSurgicalCases() {
        if (surgicalCases == null) {
            surgicalCases = new ArrayList<>();
        }
        return surgicalCases;
    }

    /**
     * Resolves getVisitType against the given Context; panel labels build their component names
     * this way.
     */
    public String getVisitTypeName(final Context c) {
        return getVisitType().getString(c);
    }

    public void setHasNotificationBeenSent(boolean hasNotificationBeenSent) {
        this.hasNotificationBeenSent = hasNotificationBeenSent;
    }

    public List<Appointment> getComponentAppointments() {
        return componentAppointments;
    }

    /**
     * The visit category decides first. UpcomingAdmission goes by procedure count: 0 gives
     * hospital visit, 1 gives the procedure name (or hospital visit when blank), and more gives
     * upcoming procedures. In the default branch a blank category name is checked before
     * hasEVisit, so an eVisit with no category name gets the component or default label.
     */
    public DisplayString getVisitType() {
        VisitCategory visitCategory = getVisitCategory();
        switch (visitCategory) {
            case UpcomingAdmission:
                // getProcedureCount must run before procedureName is read below, because when it
                // counts from surgical cases it is what sets procedureName.
                int procedureCount = getProcedureCount();
                switch (procedureCount) {
                    case 0:
                        return new DisplayString.ResourceString(R.string.wp_appointment_type_hospital_visit);
                    case 1:
                        return StringUtils.isNullOrWhiteSpace(procedureName)
                            ? new DisplayString.ResourceString(R.string.wp_appointment_type_hospital_visit)
                            : new DisplayString.LiteralString(procedureName);
                    default:
                        return new DisplayString.ResourceString(R.string.wp_appointment_type_upcoming_procedures);
                }
            case UpcomingLD:
                return new DisplayString.ResourceString(R.string.wp_appointment_type_upcoming_delivery);
            case PastAdmission:
                return getDefaultVisitType();
            // Covers every other category, including Unknown, ordinary appointments, surgeries and
            // ED visits.
            default:
                if (StringUtils.isNullOrWhiteSpace(category.getName())) {
                    final int numComponentAppointments = getComponentAppointments().size();
                    if (hasComponentAppointments() && numComponentAppointments > 0) {
                        if (numComponentAppointments == 1) {
                            // A one-component panel takes its component's label, resolved
                            // recursively.
                            final Appointment appt = getComponentAppointments().get(0);
                            return appt.getVisitType();
                        } else {
                            // The component count is captured now, but the component names are
                            // read only when the label is built with a Context, so the list must
                            // still hold those components then.
                            return new DisplayString.DynamicString(new DisplayString.DynamicString.Builder() {
                                @Override
                                public String build(final Context c) {
                                    final String name1 = getComponentAppointments().get(0).getVisitTypeName(c);
                                    if (numComponentAppointments == 2) {
                                        final String name2 = getComponentAppointments().get(1).getVisitTypeName(c);
                                        return c.getString(R.string.wp_appointment_panel_visit_title_two_component_appointments, name1, name2);
                                    }
                                    // More than two components show the first name and the number
                                    // of the others; 4 components give the first name and "3".
                                    return c.getString(R.string.wp_appointment_panel_visit_title_more_than_two_component_appointments,
                                            name1, Integer.toString(numComponentAppointments - 1));
                                }
                            });
                        }
                    } else {
                        return new DisplayString.ResourceString(R.string.wp_appointment_visit_default_name);
                    }
                } else if (hasEVisit()) {
                    // The reason for visit is read now and fixed into the label; the eVisit title
                    // comes from CustomStrings only when the label is built.
                    final String reasonForVisit = getEVisit().getReasonForVisit();
                    return new DisplayString.DynamicString(new DisplayString.DynamicString.Builder() {
                        @Override
                        public String build(final Context c) {
                            return c.getString(R.string.wp_evisit_visit_type_display, CustomStrings.getString(c, CustomStrings.StringType.EVISIT_TITLE), reasonForVisit);
                        }
                    });
                } else {
                    return new DisplayString.LiteralString(category.getName());
                }
        }
    }

    public AppointmentConfirmStatus getConfirmStatus() {
        return confirmStatus;
    }

    public WaitListEntry getWaitListEntry() {
        return waitListEntry;
    }

    public void setCancelRequestSent(boolean cancelRequestSent) {
        this.cancelRequestSent = cancelRequestSent;
    }

    public String getWaitingRoomFdiId() {
        return (hasWaitingRoomFdiId() ? this.waitingRoomFdiId : "");
    }

    public boolean hasFdiId() {
        return !StringUtils.isNullOrWhiteSpace(fdiId);
    }

    public Copay getCopay() {
        return copay;
    }

    public boolean hasMoAvs() {
        return hasMoAvs;
    }

    public void setIsOnWaitList(boolean isOnWaitList) {
        this.isOnWaitList = isOnWaitList;
    }

    // region Parcelable

    public Appointment(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. A field added, removed or
        // moved in one method must change in the other at the same position, or every later read
        // shifts. cachedTimeZone is not in the parcel, so an unparceled copy works it out again.
        // Component appointments are read back through this same CREATOR, so nested panels
        // unparcel recursively.
        in.readTypedList(componentAppointments, CREATOR);
        // dateKey is read before csn, matching the order writeToParcel writes them.
        dateKey = in.readString();
        csn = in.readString();
        // category is final, so this is its only assignment on the parcel path.
        category = in.readParcelable(Category.class.getClassLoader());
        displayName = in.readString();
        primaryProvider = in.readParcelable(Provider.class.getClassLoader());
        primaryDepartment = in.readParcelable(Department.class.getClassLoader());
        // These lists come from field initializers, which run before this constructor body, so
        // readTypedList can fill them in place.
        in.readTypedList(historyQuestionnaires, HistoryQuestionnaire.CREATOR);
        in.readTypedList(questionnaires, Questionnaire.CREATOR);
        in.readTypedList(echeckInSteps, ECheckInStep.CREATOR);
        // A null status was written as "", which valueOf rejects with IllegalArgumentException, so
        // a null status comes back as null.
        try {
            confirmStatus = AppointmentConfirmStatus.valueOf(in.readString());
        } catch (IllegalArgumentException ignore) {
            confirmStatus = null;
        }
        patientInstructions = in.readString();
        htmlPatientInstructions = in.readString();
        surgeryTimeOfDay = in.readString();
        // The length must match the 33 slots writeToParcel writes, because Parcel.readBooleanArray
        // fails when the lengths differ.
        boolean[] boolArray = new boolean[33];
        in.readBooleanArray(boolArray);
        isTimeNull = boolArray[0];
        cancelRequestAllowed = boolArray[1];
        canCancelDirectAllowed = boolArray[2];
        cancelRequestSent = boolArray[3];
        isSurgery = boolArray[4];
        // Index 5 is unused.
        isClinicalInformationAvailable = boolArray[6];
        isTelemedicine = boolArray[7];
        canJoinVideoVisit = boolArray[8];
        isTimeTbd = boolArray[9];
        canAddToWaitList = boolArray[10];
        hasPdfSnapshot = boolArray[11];
        canDisplayDuration = boolArray[12];
        isOnWaitList = boolArray[13];
        areAdditionalStepsRequired = boolArray[14];
        canReschedule = boolArray[15];
        hasPendingFlag = boolArray[16];
        hasPvg = boolArray[17];
        isInHomeVisit = boolArray[18];
        isOnDemand = boolArray[19];
        isNotViewed = boolArray[20];
        isCanceled = boolArray[21];
        isNoShow = boolArray[22];
        leftWithoutSeen = boolArray[23];
        hasMoAvs = boolArray[24];
        isDxrAppointment = boolArray[25];
        isClinicalNoteAvailable = boolArray[26];
        hasEVisit = boolArray[27];
        showOnlyArrivalTime = boolArray[28];
        isUserInitiatedArrivalAllowed = boolArray[29];
        hasNotificationBeenSent = boolArray[30];
        isHovPreadmission = boolArray[31];
        shouldHideVisitTime = boolArray[32];
        // Null dates were written as -1 and only positive times are restored, so a date at or
        // before the epoch also comes back null.
        long date = in.readLong();
        if (date > 0) {
            this.date = new Date(date);
        }
        date = in.readLong();
        if (date > 0) {
            dischargeDate = new Date(date);
        }
        copay = in.readParcelable(Copay.class.getClassLoader());
        departmentTimeZone = in.readString();
        in.readTypedList(providers, Provider.CREATOR);
        waitListEntry = in.readParcelable(WaitListEntry.class.getClassLoader());
        // Stored as its integer code; a code with no matching constant comes back as Unknown.
        checkInStatus = ECheckInStatus.valueOf(in.readInt());
        date = in.readLong();
        if (date > 0) {
            arrivalDateTime = new Date(date);
        }
        date = in.readLong();
        if (date > 0) {
            arrivalWindowStart = new Date(date);
        }
        date = in.readLong();
        if (date > 0) {
            arrivalWindowEnd = new Date(date);
        }
        // The length comes first so that the array can be sized before it is read. A null barcode
        // was written with length 0, so it comes back as an empty array, not null.
        barcode = new byte[in.readInt()];
        in.readByteArray(barcode);
        duration = in.readInt();
        earlyArrivalReason = in.readString();
        barcodeKey = in.readString();
        // Restored from the integer code that writeToParcel wrote with getValue.
        cannotJoinReason = InitVideoResponse.TelemedicineCannotJoinReason.getEnum(in.readInt());
        vendorId = in.readInt();
        fdiId = in.readString();
        waitingRoomFdiId = in.readString();
        earlyStartDuration = in.readInt();
        // orgInfo and the entries of orgInfoList are read as separate objects, even if the first
        // entry and orgInfo were one object when written.
        orgInfo = in.readParcelable(OrganizationInfo.class.getClassLoader());
        in.readTypedList(orgInfoList, OrganizationInfo.CREATOR);
        referenceId = in.readString();
        // An unmatched code comes back as Unknown, which makes isSurgery fall back to the restored
        // flag.
        visitCategory = VisitCategory.valueOf(in.readInt());
        location = in.readParcelable(AppointmentLocation.class.getClassLoader());
        avsType = AvsType.valueOf(in.readInt());
        eVisit = in.readParcelable(EVisit.class.getClassLoader());
        patientNextStepInstructions = in.readString();
        selfArrivalMechanism = in.readInt();
        // An unmatched code comes back as DEFAULT.
        arrivalStatus = ArrivalStatus.valueOf(in.readInt());
        in.readStringList(additionalActions);
        // procedureName and procedureCount follow, so getProcedureCount and getVisitType give the
        // same results on the copy.
        in.readTypedList(surgicalCases, SurgicalCase.CREATOR);
        procedureName = in.readString();
        procedureCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: same fields, same order, same encodings.
        dest.writeTypedList(componentAppointments);
        dest.writeString(dateKey);
        dest.writeString(csn);
        dest.writeParcelable(category, flags);
        dest.writeString(displayName);
        // The raw fields are written, not the getters. A provider or department not yet resolved
        // from its fallback is written as null and worked out again after unparceling, from the
        // provider list that is also written.
        dest.writeParcelable(primaryProvider, flags);
        dest.writeParcelable(primaryDepartment, flags);
        dest.writeTypedList(historyQuestionnaires);
        dest.writeTypedList(questionnaires);
        dest.writeTypedList(echeckInSteps);
        // Null is written as "", which the reader turns back into null.
        dest.writeString(confirmStatus == null ? "" : confirmStatus.name());
        dest.writeString(patientInstructions);
        dest.writeString(htmlPatientInstructions);
        dest.writeString(surgeryTimeOfDay);
        // Exactly 33 slots, the length the reader expects; a new flag needs a new index in both
        // places.
        boolean[] boolArray = new boolean[33];
        boolArray[0] = isTimeNull;
        boolArray[1] = cancelRequestAllowed;
        boolArray[2] = canCancelDirectAllowed;
        boolArray[3] = cancelRequestSent;
        boolArray[4] = isSurgery;
        // Slot 5 is always written false and skipped on read, so later indexes keep their
        // positions.
        boolArray[5] = false;
        boolArray[6] = isClinicalInformationAvailable;
        boolArray[7] = isTelemedicine;
        boolArray[8] = canJoinVideoVisit;
        boolArray[9] = isTimeTbd;
        boolArray[10] = canAddToWaitList;
        boolArray[11] = hasPdfSnapshot;
        boolArray[12] = canDisplayDuration;
        boolArray[13] = isOnWaitList;
        boolArray[14] = areAdditionalStepsRequired;
        boolArray[15] = canReschedule;
        boolArray[16] = hasPendingFlag;
        boolArray[17] = hasPvg;
        boolArray[18] = isInHomeVisit;
        boolArray[19] = isOnDemand;
        boolArray[20] = isNotViewed;
        boolArray[21] = isCanceled;
        boolArray[22] = isNoShow;
        boolArray[23] = leftWithoutSeen;
        boolArray[24] = hasMoAvs;
        boolArray[25] = isDxrAppointment;
        boolArray[26] = isClinicalNoteAvailable;
        boolArray[27] = hasEVisit;
        boolArray[28] = showOnlyArrivalTime;
        boolArray[29] = isUserInitiatedArrivalAllowed;
        boolArray[30] = hasNotificationBeenSent;
        boolArray[31] = isHovPreadmission;
        boolArray[32] = shouldHideVisitTime;
        dest.writeBooleanArray(boolArray);
        // -1 marks a null date; the reader restores only positive values.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeLong(dischargeDate == null ? -1 : dischargeDate.getTime());
        dest.writeParcelable(copay, flags);
        dest.writeString(departmentTimeZone);
        dest.writeTypedList(providers);
        dest.writeParcelable(waitListEntry, flags);
        // Enums are written as their integer codes and mapped back with each enum's valueOf.
        dest.writeInt(checkInStatus.getValue());
        dest.writeLong(arrivalDateTime == null ? -1 : arrivalDateTime.getTime());
        dest.writeLong(arrivalWindowStart == null ? -1 : arrivalWindowStart.getTime());
        dest.writeLong(arrivalWindowEnd == null ? -1 : arrivalWindowEnd.getTime());
        // The length is written first, then the bytes; a missing barcode is written as an empty
        // array.
        dest.writeInt(barcode == null ? 0 : barcode.length);
        dest.writeByteArray(barcode == null ? new byte[0] : barcode);
        dest.writeInt(duration);
        dest.writeString(earlyArrivalReason);
        dest.writeString(barcodeKey);
        dest.writeInt(cannotJoinReason.getValue());
        dest.writeInt(vendorId);
        dest.writeString(fdiId);
        dest.writeString(waitingRoomFdiId);
        dest.writeInt(earlyStartDuration);
        // orgInfo and orgInfoList are written independently, even when the list's first entry is
        // orgInfo.
        dest.writeParcelable(orgInfo, flags);
        dest.writeTypedList(orgInfoList);
        dest.writeString(referenceId);
        dest.writeInt(visitCategory.getValue());
        dest.writeParcelable(location, flags);
        dest.writeInt(avsType.getValue());
        dest.writeParcelable(eVisit, flags);
        dest.writeString(patientNextStepInstructions);
        dest.writeInt(selfArrivalMechanism);
        dest.writeInt(arrivalStatus.getValue());
        dest.writeStringList(additionalActions);
        dest.writeTypedList(surgicalCases);
        // The stored procedureName is written, including any value an earlier getProcedureCount
        // call set.
        dest.writeString(procedureName);
        dest.writeInt(procedureCount);
    }

    /**
     * Reads child elements until the end tag named endTagName. Fields change only when their
     * element appears, so anything absent keeps its earlier or default value. Each list element
     * clears its list before refilling it, so a repeated element replaces rather than appends.
     */
    @Override
    public void parse(XmlPullParser parser, String endTagName)
            throws XmlPullParserException, IOException {

        for (int eventType = parser.next(); XmlParserUtil.isInsideElement(parser, eventType, endTagName);
                eventType = parser.next()) {

            if (eventType == XmlPullParser.START_TAG) {
                // The tag name is lowercased, so every case label must be written in lower case to
                // match, whatever casing the XML uses.
                String tagName = StringEmptyUtil.toLowerCase(XmlParserUtil.getTagName(parser));
                switch (tagName) {
                    // Both component forms fill the same list, each child parsed as an
                    // Appointment, so whichever element comes last wins.
                    case ("componentappointments"):
                        componentAppointments.clear();
                        componentAppointments.addAll(
                                XmlParserUtil.parseList(parser, "Appointment", "ComponentAppointments",
                                        Appointment.class).getItems());
                        break;
                    case ("detailedcomponentappointments"):
                        componentAppointments.clear();
                        componentAppointments.addAll(
                                XmlParserUtil.parseList(parser, "DetailedAppointment", "DetailedComponentAppointments",
                                        Appointment.class).getItems());
                        break;
                    case ("csn"):
                        setCsn(parser.nextText());
                        break;
                    case ("showonlyarrivaltime"):
                        setShowOnlyArrivalTime(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("canceldirectallowed"):
                        setCanCancelDirectAllowed(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("cancelrequestallowed"):
                        setCancelRequestAllowed(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("cancelrequestsent"):
                        setCancelRequestSent(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("confirmstatus"):
                        // getEnum turns an unmatched code into null.
                        setConfirmStatus(AppointmentConfirmStatus.getEnum(parser.nextText()));
                        break;
                    case ("copay"):
                        // A nil copay element leaves any earlier copay in place.
                        if (!XmlParserUtil.isNilElement(parser)) {
                            Copay parsedCopay = new Copay();
                            parsedCopay.parse(parser, "copay");
                            copay = parsedCopay;
                        }
                        break;
                    // "dat" holds the date key that equals falls back to when either CSN is
                    // missing.
                    case ("dat"):
                        setDateKey(parser.nextText());
                        break;
                    // "date" (legacy format) and "datetime" (ISO 8601) set the same field, so the
                    // later element in the XML wins.
                    case ("date"):
                        setDate(DateUtil.parseLegacyDate(parser.nextText()));
                        break;
                    case ("dischargedateiso"):
                        setDischargeDate(DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601));
                        break;
                    case ("datetime"):
                        setDate(DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601));
                        break;
                    case ("haspdfsnapshot"):
                        setHasPdfSnapshot(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("isclinicalinformationavailable"):
                        setIsClinicalInformationAvailable(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("isclinicalnoteavailable"):
                        setIsClinicalNoteAvailable(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("issurgery"):
                        setIsSurgery(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case("istimenull"):
                        setIsTimeNull(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case ("patientinstruction"):
                        setPatientInstructions(StringEmptyUtil.normalize(parser.nextText()));
                        break;
                    case ("htmlpatientinstructions"):
                        setHtmlPatientInstructions(parser.nextText());
                        break;
                    // Replaces the department outright, so getPrimaryDepartment no longer falls
                    // back to the provider's department.
                    case("primarydepartment"):
                        Department pd = new Department();
                        pd.parse(parser, "PrimaryDepartment");
                        primaryDepartment = pd;
                        break;
                    case("primaryprovider"):
                        Provider pp = new Provider(true);
                        pp.parse(parser, "PrimaryProvider");
                        setPrimaryProvider(pp);
                        break;
                    // A single "provider" element becomes both the primary provider and the only
                    // entry of providers.
                    case("provider"):
                        Provider provider = new Provider(true);
                        provider.parse(parser, "provider");
                        setPrimaryProvider(provider);
                        providers.clear();
                        providers.add(provider);
                        break;
                    // Leaves primaryProvider untouched; getPrimaryProvider uses the first entry
                    // only when no primary provider was set.
                    case("providers"):
                        providers.clear();
                        providers.addAll(
                                XmlParserUtil.parseList(parser, "provider", "providers",
                                        Provider.class).getItems());
                        // An empty result gets one empty Provider, so getPrimaryProvider's
                        // fallback still finds an entry.
                        if (providers.size() == 0) {
                            providers.add(new Provider(true));
                        }
                        break;
                    case ("surgerytimeofday"):
                        setSurgeryTimeOfDay(parser.nextText());
                        break;
                    case("visittype"):
                        parseVisitType(parser);
                        break;
                    case ("istelemedicine"):
                        isTelemedicine = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("isondemand"):
                        isOnDemand = Boolean.parseBoolean(parser.nextText());
                        break;
                    // Unparsable text gives 0, unlike the -1 kept when no vendorid element
                    // arrives.
                    case ("vendorid"):
                        try {
                            vendorId = Integer.valueOf(parser.nextText());
                        } catch (NumberFormatException ignore) {
                            vendorId = 0;
                        }
                        break;
                    case ("fdiid"):
                        fdiId = parser.nextText();
                        break;
                    case ("waitingroomfdiid"):
                        waitingRoomFdiId = parser.nextText();
                        break;
                    // hasEVisit is set true only here, together with eVisit, and only for a
                    // non-nil element.
                    case ("evisit"):
                        if (!XmlParserUtil.isNilElement(parser)) {
                            hasEVisit = true;
                            eVisit = EVisitParser.parse(parser, "evisit");
                        }
                        break;
                    case ("earlystartduration"):
                        try {
                            earlyStartDuration = Integer.valueOf(parser.nextText());
                        } catch (NumberFormatException ignore) {
                            earlyStartDuration = 0;
                        }
                        break;
                    case ("depttimezone"):
                        setDepartmentTimeZone(parser.nextText());
                        break;
                    case ("canjoinvideovisit"):
                        canJoinVideoVisit = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("istimetbd"):
                        isTimeTbd = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("canaddtowaitlist"):
                        canAddToWaitList = Boolean.parseBoolean(parser.nextText());
                        break;
                    case("barcodekey"):
                        barcodeKey = parser.nextText();
                        break;
                    // Non-numeric text and unmatched codes both end as Unknown.
                    case("echeckinstatus"):
                        try {
                            checkInStatus =
                                    ECheckInStatus.valueOf(Integer.parseInt(parser.nextText()));
                        } catch (NumberFormatException ignore) {
                            checkInStatus = ECheckInStatus.Unknown;
                        }
                        break;
                    case ("arrivaldatetime"):
                        arrivalDateTime = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601);
                        break;
                    case ("arrivalwindowstartdatetime"):
                        arrivalWindowStart = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601);
                        break;
                    case ("arrivalwindowenddatetime"):
                        arrivalWindowEnd = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601);
                        break;
                    // The base64 text is decoded to the bytes that getBarcodeBitmap turns into an
                    // image.
                    case ("barcode"):
                        barcode = FileUtil2.decodeBase64(parser.nextText());
                        break;
                    case ("candisplayduration"):
                        canDisplayDuration = Boolean.parseBoolean(parser.nextText());
                        break;
                    // Two element names feed the same field, and either one falls back to 0 on bad
                    // text.
                    case ("durationminutes"):
                    case ("duration"):
                        try {
                            duration = Integer.valueOf(parser.nextText());
                        } catch (NumberFormatException ignore) {
                            duration = 0;
                        }
                        break;
                    case ("historyquestionnaires"):
                        historyQuestionnaires.clear();
                        historyQuestionnaires.addAll(
                                XmlParserUtil.parseList(parser, "HistoryQuestionnaire", "HistoryQuestionnaires",
                                        HistoryQuestionnaire.class).getItems());
                        break;
                    case ("questionnaires"):
                        questionnaires.clear();
                        questionnaires.addAll(
                                XmlParserUtil.parseList(parser, "Questionnaire", "Questionnaires",
                                        Questionnaire.class).getItems());
                        break;
                    case ("echeckinsteps"):
                        echeckInSteps.clear();
                        echeckInSteps.addAll(
                                XmlParserUtil.parseList(parser, "ECheckInStep", "ECheckInSteps",
                                        ECheckInStep.class).getItems());
                        break;
                    case ("earlyarrivalreason"):
                        earlyArrivalReason = StringEmptyUtil.clean(parser.nextText());
                        break;
                    case ("isonwaitlist"):
                        isOnWaitList = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("areadditionalstepsrequired"):
                        areAdditionalStepsRequired = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("canreschedule"):
                        canReschedule = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("cannotjoinreason"):
                        cannotJoinReason = InitVideoResponse.TelemedicineCannotJoinReason.getEnum(Integer.valueOf(parser.nextText()));
                        break;
                    // Non-numeric text and unmatched codes both end as DEFAULT.
                    case ("arrivalstatus"):
                        try {
                            arrivalStatus = ArrivalStatus.valueOf(Integer.parseInt(parser.nextText()));
                        } catch (NumberFormatException ignore) {
                            arrivalStatus = ArrivalStatus.DEFAULT;
                        }
                        break;
                    case ("haspvg"):
                        hasPvg = Boolean.parseBoolean(parser.nextText());
                        break;
                    case ("isinhomevisit"):
                        isInHomeVisit = Boolean.parseBoolean(parser.nextText());
                        break;
                    // parseStringCollection receives the current event type and fills the cleared
                    // list with the element's strings.
                    case ("additionalactions"):
                        additionalActions.clear();
                        XmlParserUtil.parseStringCollection(parser, eventType, additionalActions, "AdditionalActions");
                        break;
                    // Parses into the existing orgInfo object. If getOrgInfoList has already
                    // seeded the list with it, the list entry sees the same changes.
                    case ("orginfo"):
                        orgInfo.parse(parser,"orgInfo");
                        setOrgInfo(orgInfo);
                        break;
                    // Replaces the list's contents and leaves orgInfo as it was, so getOrgInfo now
                    // returns the first parsed entry.
                    case ("orginfolist"):
                        setOrgInfoList(XmlParserUtil.parseList(parser, "OrganizationInfo", "orgInfoList", OrganizationInfo.class).getItems());
                        break;
                    case("isdxrappointment"):
                        isDxrAppointment = Boolean.parseBoolean(parser.nextText());
                        break;
                    case("referenceid"):
                        setReferenceId(parser.nextText());
                        break;
                    // An unmatched code maps to Unknown, which lets isSurgery fall back to the
                    // parsed flag.
                    case "visitcategory":
                        setVisitCategory(VisitCategory.valueOf(Integer.parseInt(parser.nextText())));
                        break;
                    case "location":
                        location.parse(parser, "location");
                        break;
                    case "cases":// This is the collection of SurgicalCase objects
                        // Replaces the list reference instead of refilling it, which is why
                        // getSurgicalCases guards against null.
                        surgicalCases = XmlParserUtil.parseList(parser, "SurgicalCase", "Cases", SurgicalCase.class).getItems();
                        break;
                    case "isnotviewed":
                        setIsNotViewed(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "iscanceled":
                        setIsCanceled(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "isnoshow":
                        setIsNoShow(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "leftwithoutseen":
                        setLeftWithoutSeen(Boolean.parseBoolean(parser.nextText()));
                        break;
                    // getVisitType uses this name when there is a single procedure;
                    // getProcedureCount may overwrite it when it counts from surgical cases.
                    case "primaryprocedurename":
                        procedureName = parser.nextText();
                        break;
                    // A positive count here makes getProcedureCount return it without looking at
                    // surgical cases.
                    case "procedurecount":
                        procedureCount = Integer.valueOf(parser.nextText());
                        break;
                    case "hasmoavs":
                        setHasMoAvs(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "avstype":
                        setAvsType(AvsType.valueOf(Integer.parseInt(parser.nextText())));
                        break;
                    case "hasnotificationbeensent":
                        setHasNotificationBeenSent(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "patientnextstepinstructions":
                        setPatientNextStepInstructions(parser.nextText());
                        break;
                    case "isuserinitiatedarrivalallowed":
                        setIsUserInitiatedArrivalAllowed(Boolean.parseBoolean(parser.nextText()));
                        break;
                    case "selfarrivalmechanism":
                        setSelfArrivalMechanism(Integer.valueOf(parser.nextText()));
                        break;
                    case "ishovpreadmission":
                        isHovPreadmission = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "shouldhidevisittime":
                        shouldHideVisitTime = Boolean.parseBoolean(parser.nextText());
                        break;
                    default:
                        break;
                }
            }
        }
    }
    // endregion Parcelable

    // region Enum
    public enum AppointmentConfirmStatus {
        /**
         * The codes passed to the constructor are not stored. Parceling uses the constant's name,
         * and parsing uses getEnum.
         */
        Unconfirmed(0),
        Confirmed(1),
        CannotBeConfirmed(2);

        AppointmentConfirmStatus(int value) {}

        /**
         * Null, empty, "0" and "3" give Unconfirmed, "1" gives Confirmed, "2" gives
         * CannotBeConfirmed, and any other text gives null.
         */
        public static AppointmentConfirmStatus getEnum(String status) {
            if (StringEmptyUtil.isNullOrEmpty(status) || status.equals("0")) {
                return Unconfirmed;
            }
            else if (status.equals("1")) {
                return Confirmed;
            }
            else if (status.equals("2")) {
                return CannotBeConfirmed;
            }
            else if (status.equals("3")) {
                return Unconfirmed;
            }
            else {
                return null;
            }
        }
    }

    public enum ArrivalStatus {
        DEFAULT(0), SIGNEDIN(1), CHECKEDIN(2);

        private int _value;

        ArrivalStatus(int value) { _value = value; }

        public int getValue() { return _value; }

        /**
         * Searches the constants in order; an unmatched code gives DEFAULT.
         */
        public static ArrivalStatus valueOf(int value) {
            for (ArrivalStatus arrivalStatus: values()) {
                if (arrivalStatus.getValue() == value) {
                    return arrivalStatus;
                }
            }
            return DEFAULT;
        }
    }

    public enum AvsType {
        Unknown(0),
        Native(1),
        MobileOptimized(2),
        SinglePDF(3),
        MultiplePDFs(4);

        private int _value;

        AvsType(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }

        /**
         * Searches the constants in order; an unmatched code gives Unknown.
         */
        public static AvsType valueOf(int value) {
            for (AvsType avsType: values()) {
                if (avsType._value == value)
                    return avsType;
            }
            return Unknown;
        }
    }

    public enum ECheckInStatus {
        /**
         * Unknown is -1 and no constant uses 0, so a 0 from parsing or from a parcel maps to
         * Unknown.
         */
        Unknown(-1),
        NotOffered(1),
        NotYetAvailable(2),
        NotStarted(3),
        InProgress(4),
        Completed(5),
        NotNeeded(6);

        private int value;

        ECheckInStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the constants in order; an unmatched code, including 0, gives Unknown.
         */
        public static ECheckInStatus valueOf(int value) {
            for (ECheckInStatus status: values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return Unknown;
        }
    }

    /**
     * An enum to keep track of an appointment's visit category
     */
    public enum VisitCategory {
        Unknown(0),
        UpcomingAppointment(1),
        UpcomingSurgery(2),
        PastAppointment(3),
        PastAdmission(4),
        PastED(5),
        PastSurgery(6),
        UpcomingAdmission(7),
        UpcomingLD(8),
        UpcomingED(9);

        private int _value;

        VisitCategory(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }

        /**
         * Codes from parse and from the parcel both pass through here; an unmatched code gives
         * Unknown.
         */
        public static VisitCategory valueOf(int value) {
            for (VisitCategory c : values()) {
                if (c._value == value) {
                    return c;
                }
            }
            return Unknown;
        }
    }
    // endregion Enum

    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            // Rebuilds an Appointment through the Parcel constructor, which also uses this creator
            // to restore component appointments.
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
