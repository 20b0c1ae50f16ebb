/*
 * Checks HttpClient's retry loop and HttpRequest.Builder's validation without an HTTP server. A
 * bare TCP acceptor counts connection attempts, and an interrupt set in advance must stop the
 * retries. The builder must refuse incomplete requests with fixed messages.
 */
package us.telmemex.sdk.api.httpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.telmemex.sdk.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void aFailingRequestIsTriedRetryCountTimesThenRethrown() throws Exception {
        // Accepts and closes at once, so every TLS handshake fails and each attempt shows as
        // exactly one accepted connection.
        final ServerSocket server = new ServerSocket(0);
        final AtomicInteger attempts = new AtomicInteger();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until server.close() makes accept throw, which ends the thread so join can
                // return.
                while (true) {
                    try (Socket socket = server.accept()) {
                        attempts.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        acceptor.start();

        // Three attempts with a 10 ms pause, so three connections are expected.
        HttpClient client = new HttpClient(5000, 3, 10, SSLContext.getDefault(),
                HttpsURLConnection.getDefaultHostnameVerifier());
        HttpRequest request = new HttpRequest.Builder().setMethod(HttpMethod.GET)
                .setUrl("https://localhost:" + server.getLocalPort() + "/v1/config").build();
        try {
            client.execute(request);
            fail();
        } catch (IOException expected) {
            // the last attempt's error
        }
        // Closing the server is what stops the acceptor; the count is read after join, so no
        // attempt is still in flight.
        server.close();
        acceptor.join();
        assertEquals(3, attempts.get());
    }

    @Test
    public void anInterruptBetweenAttemptsThrowsAndKeepsTheFlag() throws Exception {
        HttpClient client = new HttpClient(5000, 3, 10, SSLContext.getDefault(),
                HttpsURLConnection.getDefaultHostnameVerifier());
        HttpRequest request = new HttpRequest.Builder().setMethod(HttpMethod.GET)
                .setUrl("https://localhost:" + TestSdk.freePort() + "/v1/config").build();
        // With the flag already set, the pause between attempts is interrupted; the client must
        // throw InterruptedIOException and leave the flag set for its caller.
        Thread.currentThread().interrupt();
        try {
            client.execute(request);
            fail();
        } catch (InterruptedIOException expected) {
            assertTrue(Thread.currentThread().isInterrupted());
        } finally {
            // Clears the flag so later tests on this thread don't start interrupted.
            Thread.interrupted();
        }
    }

    @Test
    public void theBuilderRefusesAMissingUrlMethodOrPostBody() {
        // Each builder lacks exactly one piece; build must throw IllegalStateException with
        // exactly this message.
        assertRefused(new HttpRequest.Builder().setMethod(HttpMethod.GET), "url not set");
        assertRefused(new HttpRequest.Builder().setUrl("https://localhost/"), "http method not set");
        assertRefused(new HttpRequest.Builder().setUrl("https://localhost/").setMethod(HttpMethod.POST),
                "body not set for POST request");
    }

    private static void assertRefused(HttpRequest.Builder builder, String message) {
        try {
            builder.build();
            fail(message);
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
