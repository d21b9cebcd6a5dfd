/*
 * Runs the session code against a Portal started for each test on a free loopback port from
 * stubs/portal/data, with the phonebook loader pointed at it through a system property. Helpers
 * load the phonebook and pick a server by id, and call the portal's JSON services with credentials
 * or with a ticket. Both return their results through callbacks, so await runs the main looper
 * until an answer arrives. SessionStore.clear in tearDown keeps one test's session from reaching
 * the next.
 */
package epic.mychart.android.library.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.models.PatientAccessList;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;

import epic.mychart.android.library.customobjects.ResultList;
import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.prelogin.PhonebookLoader;
import epic.mychart.android.library.prelogin.WebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import portal.Portal;

/**
 * The session job against the portal stand-in: phonebook, login, patient list, patient switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {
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

    /**
     * Shared with the other test classes: polls up to 1000 times, idling the main looper so that
     * callbacks posted to it run and sleeping 10 ms each time, about 10 seconds at most; a value
     * that stays null fails with "no answer".
     */
    static <T> T await(AtomicReference<T> value) throws InterruptedException {
        for (int i = 0; i < 1000 && value.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", value.get());
        return value.get();
    }

    private WebServer loadServer(String id) throws InterruptedException {
        AtomicReference<ResultList<WebServer>> phonebook = new AtomicReference<>();
        PhonebookLoader.loadPhonebook(context, new PhonebookLoader.Listener() {
            @Override
            public void onSuccess(ResultList<WebServer> result) {
                phonebook.set(result);
            }

            @Override
            public void onFailure(epic.mychart.android.library.customobjects.CustomError error) {
                // A failed phonebook load raises an AssertionError carrying the error's message.
                throw new AssertionError(error.getMessage());
            }
        });
        // Returns the first phonebook entry with this id; the ids are the organizations' Id
        // values, which the portal adds to each entry.
        for (WebServer server : await(phonebook).getItems()) {
            if (server.getId().equals(id)) {
                return server;
            }
        }
        throw new AssertionError(id + " is not in the phonebook");
    }

    private <T> T call(String url, Class<T> type, String ticket, String... credentials) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        // The constructor flag is true only for the login call, which has no ticket.
        WebService<T> service = new WebService<>(ticket == null);
        service.setUrl(url);
        // Without a ticket this is a login: credentials[0] and credentials[1] must be given, and
        // they go as Username and Password in a JSON body, the fields the portal's authenticate
        // reads.
        if (ticket == null) {
            service.setRequestProcessor(new JsonRequestProcessor());
            service.addParameter("Username", credentials[0]);
            service.addParameter("Password", credentials[1]);
        } else {
            // With a ticket, the portal's checks need it as a Bearer Authorization header, and
            // each use also extends the ticket there.
            service.addHeader("Authorization", "Bearer " + ticket);
        }
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(type));
        service.setCompleteListener(result::set);
        // Any service error fails the test.
        service.setErrorListener(ex -> {
            throw new AssertionError(ex);
        });
        service.run();
        return await(result);
    }

    @Test
    public void phonebookServersAreSavedMostRecentFirst() throws Exception {
        WebServer lakeside = loadServer("lakeside");
        assertEquals("Lakeside Health", lakeside.getName());
        // The portal's phonebook gives each organization the URL <base URL><Id>/.
        assertEquals(portal.getBaseUrl() + "lakeside/", lakeside.getUrl());
        assertEquals("Username", lakeside.getLoginIdLabel());

        // Saving lakeside again after polder must move it to the front rather than add a second
        // copy, which leaves two servers: lakeside first, polder second.
        WebServer.saveServer(context, lakeside);
        WebServer.saveServer(context, loadServer("polder"));
        WebServer.saveServer(context, lakeside);
        List<WebServer> saved = WebServer.getSavedServers(context);
        assertEquals(2, saved.size());
        assertEquals("lakeside", WebServer.getSavedServer(context).getOrgId());
        assertEquals("polder", saved.get(1).getId());
    }

    @Test
    public void loginGivesUserAndPatientContextsAndSwitchingPatientChangesIt() throws Exception {
        WebServer lakeside = loadServer("lakeside");
        AuthenticateResponse response = call(lakeside.getUrl() + "api/authenticate", AuthenticateResponse.class, null, "alice", "Lakeside#1");

        // As LoginHelper hands them over: the user, then their own record first in the patient list.
        SessionStore.saveAuthenticatedUser(context, response, lakeside);
        List<PatientAccess> patients = new ArrayList<>();
        // The user's own record, built from the login answer, goes first at index 0; the proxies
        // from patientAccesses follow from index 1.
        patients.add(new PatientAccess(response));
        patients.addAll(call(lakeside.getUrl() + "api/patientAccesses", PatientAccessList.class, response.getTicket()));
        SessionStore.setPatientAccesses(patients);

        assertEquals("Lakeside Health", SessionStore.getWebsiteName());
        // TokenUtil must hand out the ticket that the login returned.
        assertEquals(response.getTicket(), TokenUtil.getToken());
        // assertSame: the organization context and the user context must hold the very object that
        // was saved, not copies.
        assertSame(SessionStore.getAuthenticateResponse(), ContextProvider.getInstance().getOrganizationContext().getUsers().get(0));
        assertSame(SessionStore.getAuthenticateResponse(), SessionStore.getUserContext().getUser());
        PatientContext own = SessionStore.getPatientContext();
        assertEquals(response.getName(), own.getPatient().getFullname());
        assertEquals("lakeside", own.getOrganization().getIdentifier());

        // Index 1 is the first proxy; selecting it makes the session a proxy session and logs a
        // ProxyEnter item as the last item of the audit log.
        SessionStore.setLocalUserIndex(context, 1);
        PatientContext proxy = SessionStore.getPatientContext();
        assertEquals(patients.get(1).getName(), proxy.getPatient().getFullname());
        assertTrue(SessionStore.isCurrentProxy());
        List<AuditLogItem> log = SessionStore.getAuditLog().getItems();
        assertEquals(AuditLogItem.LogType.ProxyEnter, log.get(log.size() - 1).getLogType());
    }

    /** A login answer whose method element is missing still goes into a parcel. */
    @Test
    public void aLoginAnswerWithoutAnEncryptionMethodParcels() {
        epic.mychart.android.library.general.AuthenticateResponse response = XmlParserUtil.parseObject(
                "<AuthenticateResponse><Status>Success</Status><Name>Alice Walker</Name></AuthenticateResponse>",
                "AuthenticateResponse", epic.mychart.android.library.general.AuthenticateResponse.class);
        // Writing to the parcel must not fail on the missing field and must write some data.
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() > 0);
    }
}
