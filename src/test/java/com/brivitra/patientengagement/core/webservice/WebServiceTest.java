/*
 * Runs WebService end to end against an in-process HTTP server on the loopback address, checking
 * the posted JSON body and header, the parsed reply, and how server errors, unparsable bodies and
 * refused connections reach the error listener. The server records each request and chooses its
 * answer by path, and call builds a service, runs it and idles the main looper until a listener
 * has fired.
 */
package com.brivitra.patientengagement.core.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * Target type for the JSON reply; its fields match the keys "name" and "count".
     */
    static class Reply {
        String name;
        int count;
    }

    private HttpServer server;
    /**
     * The last request as "method header body", e.g. "POST main {...}".
     */
    private final AtomicReference<String> request = new AtomicReference<>();
    private final AtomicReference<Reply> reply = new AtomicReference<>();
    private final AtomicReference<WebServiceFailedException> failure = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later from the server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Site") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // "/bad" gets JSON that stops mid-array; every other path gets a complete object.
            byte[] body = (path.equals("/bad") ? "{\"name\": [" : "{\"name\":\"Clinic\",\"count\":2}").getBytes(StandardCharsets.UTF_8);
            // Only "/error" answers 500; the body is still sent with it.
            exchange.sendResponseHeaders(path.equals("/error") ? 500 : 200, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void call(String path) throws InterruptedException {
        WebService<Reply> service = new WebService<>(true);
        service.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        service.setRequestProcessor(new JsonRequestProcessor());
        service.setResponseProcessor(new MyChartJsonResponseProcessor<>(Reply.class));
        // A list parameter is expected to post as a JSON array.
        service.addParameter("Apps", Arrays.asList("A", "B"));
        service.addHeader("X-Site", "main");
        service.setCompleteListener(reply::set);
        service.setErrorListener(failure::set);
        service.run();
        // Up to 500 turns of 10 ms, about 5 s; idling the main looper lets listener callbacks
        // posted there run, and the loop stops as soon as either listener has a value.
        for (int i = 0; i < 500 && reply.get() == null && failure.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void postsParametersAndParsesTheReply() throws Exception {
        call("/reply");
        // The method, the X-Site header and the JSON body all arrive as added.
        assertEquals("POST main {\"Apps\":[\"A\",\"B\"]}", request.get());
        assertNotNull(reply.get());
        assertEquals("Clinic", reply.get().name);
        assertEquals(2, reply.get().count);
    }

    @Test
    public void httpErrorReachesTheErrorListener() throws Exception {
        call("/error");
        assertEquals(WebServiceExceptionType.WebServerError, failure.get().getErrorCode());
    }

    @Test
    public void unreadableBodyReachesTheErrorListener() throws Exception {
        call("/bad");
        assertEquals(WebServiceExceptionType.ResponseParsingError, failure.get().getErrorCode());
    }

    @Test
    public void unreachableServerReachesTheErrorListener() throws Exception {
        // Stopping before the call leaves nothing listening on the port.
        server.stop(0);
        call("/reply");
        assertEquals(WebServiceExceptionType.WebClientConnectionError, failure.get().getErrorCode());
    }
}
