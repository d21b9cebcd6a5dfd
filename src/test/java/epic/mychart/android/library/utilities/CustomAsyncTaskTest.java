/*
 * Checks CustomAsyncTask end to end against a small HTTP server on the loopback address that
 * records each request and always answers the same XML body. Each test builds an XML request in
 * the 2013 service namespace and runs it in parallel. The listener stores the answer or the error
 * in fields that SessionStoreTest.await polls while running the main looper.
 */
package epic.mychart.android.library.utilities;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customobjects.MyChartManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A request of the signed-in session reaches the organization's service with the ticket; a
 * failed one reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAsyncTaskTest {
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test thread, hence atomic references;
     * each stays null until its event happens.
     */
    private final AtomicReference<String> seen = new AtomicReference<>();
    private final AtomicReference<String> result = new AtomicReference<>();
    private final AtomicReference<CustomError> failure = new AtomicReference<>();

    @Before
    public void signIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Records the path, the Authorization header and the body as one string, so a single
            // assertion checks all three.
            seen.set(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "<Answer>ok</Answer>".getBytes(StandardCharsets.UTF_8);
            // Any path ending in Broken gets status 500 with the same body, which drives the
            // failure path.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("Broken") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 lets the system pick a free port, so the server URL is built from the port
        // actually bound; requests go under /lakeside/.
        MyChartManager.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/lakeside/");
        // The ticket the task must send as "Bearer T1".
        SessionStore.put("keep_sTicket", "T1");
    }

    @After
    public void stop() {
        // Clears the stored ticket so it does not reach later tests.
        SessionStore.clear();
        server.stop(0);
    }

    private void send(String path) throws Exception {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskListener<String>() {
            @Override
            public void onTaskFailed(CustomError error) {
                failure.set(error);
            }

            @Override
            public void onTaskComplete(String answer) {
                result.set(answer);
            }
        });
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2013_Service);
        XmlRequestBuilder builder = new XmlRequestBuilder(CustomAsyncTask.Namespace.MyChart_2013_Service);
        builder.startDocument();
        // The "<" must arrive escaped as &lt; in the posted body.
        builder.addElement("Dat", "a<b");
        builder.endDocument();
        task.executeRequestParallel(path, builder.toString(), -1);
    }

    @Test
    public void postsTheBodyWithTheTicketAndHandsOnTheAnswer() throws Exception {
        send("Telemedicine/Initialize");
        assertEquals("<Answer>ok</Answer>", SessionStoreTest.await(result));
        // The task inserts api/2013/ from the namespace before the path, and the body carries the
        // XML declaration and the namespace as the default one.
        assertEquals("/lakeside/api/2013/Telemedicine/Initialize Bearer T1 <?xml version='1.0' encoding='UTF-8' ?>"
                + "<Dat xmlns=\"urn:patientportal:service:2013\">a&lt;b</Dat>", seen.get());
    }

    @Test
    public void anErrorAnswerReachesTheListener() throws Exception {
        send("Telemedicine/Broken");
        assertEquals(500, SessionStoreTest.await(failure).getStatusCode());
    }
}
