/*
 * Checks that an appointment read from portal XML keeps its fields both as parsed and after a trip
 * through an Android Parcel, and pins down how two Appointment objects count as equal. Each parcel
 * test writes the parsed object, rewinds the parcel and reads a copy, then runs the same
 * assertions over both objects, so a field lost by the parcel code fails just as a field lost by
 * the XML reader does. The equality test builds Appointments by hand with only a Csn and a date
 * key set.
 */
package epic.mychart.android.library.appointments.Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import epic.mychart.android.library.utilities.XmlParserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Date;
import java.util.List;

/**
 * An appointment's XML reads into an Appointment that a Parcel carries whole.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * One appointment with every field the first test checks; Providers lists two entries, and the
     * ArrivalDateTime carries its own -06:00 offset, unlike DateTime, which is in UTC.
     */
    private static final String XML = "<Appointment xmlns=\"urn:patientportal:service:2014\"><Csn>4711</Csn><Dat>65000.1</Dat>"
            + "<DateTime>2030-03-04T15:30:00Z</DateTime><ArrivalDateTime>2030-03-04T09:15:00-06:00</ArrivalDateTime>"
            + "<VisitType><Name>Office Visit</Name></VisitType><Duration>30</Duration>"
            + "<Providers><Provider><Name>Rosa Lind, MD</Name><Department><Name>Family Medicine</Name></Department></Provider>"
            + "<Provider><Name>Sam Ortiz, NP</Name></Provider></Providers>"
            + "<PrimaryDepartment><Name>Lakeside Family Medicine</Name><TimeZone>America/Chicago</TimeZone></PrimaryDepartment>"
            + "<IsTelemedicine>true</IsTelemedicine><CanJoinVideoVisit>true</CanJoinVideoVisit>"
            + "<ECheckInStatus>4</ECheckInStatus>"
            + "<OrgInfo><OrgID>redrock</OrgID><IsExternal>true</IsExternal></OrgInfo></Appointment>";

    @Test
    public void xmlReadsIntoAnAppointmentThatSurvivesAParcelRoundTrip() {
        // getVisitTypeName takes a Context, so the test application is fetched once here for both
        // objects.
        Context context = RuntimeEnvironment.getApplication();
        Appointment parsed = XmlParserUtil.parseObject(XML, "Appointment", Appointment.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parsed, 0);
        // Writing leaves the parcel's position at its end; rewinding to 0 makes the read start at
        // the first byte written, or the read would find nothing there.
        parcel.setDataPosition(0);
        Appointment copy = parcel.readParcelable(Appointment.class.getClassLoader());

        // Running one block of assertions over both objects means the copy must match the parsed
        // object field by field, not only by equals.
        for (Appointment appointment : new Appointment[] {parsed, copy}) {
            assertEquals("4711", appointment.getCsn());
            assertEquals(Date.from(Instant.parse("2030-03-04T15:30:00Z")), appointment.getDate());
            // The offset is applied when the arrival time is read: 09:15 at -06:00 is 09:15 + 6 h
            // = 15:15 UTC, which is 15 minutes before the 15:30 UTC appointment time.
            assertEquals(Date.from(Instant.parse("2030-03-04T15:15:00Z")), appointment.getArrivalDateTime());
            assertEquals("Office Visit", appointment.getVisitTypeName(context));
            // The primary provider expected is the first of the two listed, and it keeps its
            // nested Department.
            assertEquals("Rosa Lind, MD", appointment.getPrimaryProvider().getName());
            assertEquals("Family Medicine", appointment.getPrimaryProvider().getDepartment().getName());
            assertEquals("Lakeside Family Medicine", appointment.getDisplayLocationName());
            assertEquals("America/Chicago", appointment.getTimeZone().getID());
            assertEquals(30, (int) appointment.getDuration());
            assertTrue(appointment.isTelemedicine() && appointment.canJoinVideoVisit());
            // The XML gives ECheckInStatus as 4, and the test expects it to read as InProgress.
            assertEquals(Appointment.ECheckInStatus.InProgress, appointment.getCheckInStatus());
            assertTrue(appointment.hasValidOrgInfo());
            assertEquals("redrock", appointment.getOrgInfo().getOrganizationId());
        }
        // Equality of parsed and copy is checked beyond the per-field checks, so equals must hold
        // after the round trip too.
        assertEquals(parsed, copy);
    }

    /** An admission's surgical cases, procedure, arrival status and actions survive a parcel; it has no barcode. */
    @Test
    public void anUpcomingAdmissionKeepsItsCasesAcrossAParcel() {
        Context context = RuntimeEnvironment.getApplication();
        // With VisitCategory 7 and a PrimaryProcedureName, the visit type name the test expects is
        // the procedure name rather than a VisitType name, which this XML lacks; the instructions
        // it expects come from the surgical case, not from PatientInstruction.
        Appointment parsed = XmlParserUtil.parseObject("<Appointment><Csn>4712</Csn><VisitCategory>7</VisitCategory>"
                + "<PatientInstruction>Bring your card.</PatientInstruction><ArrivalStatus>2</ArrivalStatus>"
                + "<AdditionalActions><Action>Directions</Action></AdditionalActions><PrimaryProcedureName>Knee arthroscopy</PrimaryProcedureName>"
                + "<ProcedureCount>1</ProcedureCount><Cases><SurgicalCase><Instructions>No food after midnight.</Instructions>"
                + "<Procedures><Procedure><Name>Knee arthroscopy</Name></Procedure></Procedures></SurgicalCase></Cases></Appointment>",
                "Appointment", Appointment.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parsed, 0);
        parcel.setDataPosition(0);
        Appointment copy = parcel.readParcelable(Appointment.class.getClassLoader());

        for (Appointment appointment : new Appointment[] {parsed, copy}) {
            assertEquals("Knee arthroscopy", appointment.getVisitTypeName(context));
            assertEquals("No food after midnight.", appointment.getInstructions());
            // The XML gives ArrivalStatus as 2, and the test expects it to read as CHECKEDIN.
            assertEquals(Appointment.ArrivalStatus.CHECKEDIN, appointment.getArrivalStatus());
            assertEquals(List.of("Directions"), appointment.getAdditionalActions());
        }
        // Only the parsed object is checked here; this XML has no barcode field.
        assertNull(parsed.getBarcodeBitmap());
    }

    @Test
    public void equalAppointmentsHashAlike() {
        Appointment first = new Appointment();
        first.setCsn("1");
        first.setDateKey("a");
        Appointment sameCsn = new Appointment();
        sameCsn.setCsn("1");
        sameCsn.setDateKey("b");
        Appointment sameDateKey = new Appointment();
        sameDateKey.setDateKey("a");

        // Equality holds on a shared Csn even when the date keys differ ("a" against "b"), and on
        // a shared date key when one side has no Csn at all.
        assertEquals(first, sameCsn);
        // Because first equals both others through different fields, its hash must agree with each
        // of them whichever field the match came from.
        assertEquals(first.hashCode(), sameCsn.hashCode());
        assertEquals(first, sameDateKey);
        assertEquals(first.hashCode(), sameDateKey.hashCode());
    }
}
