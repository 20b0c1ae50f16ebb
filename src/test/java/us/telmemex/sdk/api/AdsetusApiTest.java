/*
 * Tests AdsetusApi against a real backend process started once for the whole class. It checks that
 * configure returns the served credentials, and that a sent device is decrypted and echoed as a
 * line starting with device and the app id. A wrong key, an unknown path or no network must each
 * end in IOException. Each test builds its own TestSdk that trusts the backend's certificate.
 */
package us.telmemex.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.telmemex.sdk.BackendProcess;
import us.telmemex.sdk.TestSdk;
import us.telmemex.sdk.model.Credentials;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.EventType;
import us.telmemex.sdk.model.device.Cpu;
import us.telmemex.sdk.model.device.Device;
import us.telmemex.sdk.model.device.Memory;

@RunWith(RobolectricTestRunner.class)
public class AdsetusApiTest {

    private static BackendProcess backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Only three credential keys are served, so every other credential must come back null.
        backend = new BackendProcess(TestSdk.KEY, "{\"credentials\": {\"vungleAppId\": \"vungle-1\","
                + " \"chartboostAppId\": \"chartboost-1\", \"chartboostAppSignature\": \"signature-1\"}}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void configureReturnsTheServedCredentials() throws Exception {
        Credentials credentials = sdk(backend.url, TestSdk.KEY).api.configure().credentials;

        assertEquals("vungle-1", credentials.vungleAppId);
        assertEquals("chartboost-1", credentials.chartboostAppId);
        assertEquals("signature-1", credentials.chartboostAppSignature);
        assertNull(credentials.adcolonyAppId);
        assertNull(credentials.startAppAppId);
    }

    @Test
    public void theBackendDecryptsTheSentDevice() throws Exception {
        Device device = new Device();
        device.macAddress = "0A:AB";
        device.memory = new Memory();
        device.memory.totalRam = 2048L;
        // An empty Cpu must arrive as an empty JSON object, not as null.
        device.cpu = new Cpu();

        sdk(backend.url, TestSdk.KEY).api.sendDevice(device);
        // Reads the next queued line, so no other request's output may be waiting before it.
        String line = backend.nextLine();
        assertTrue(line, line.startsWith("device " + TestSdk.APP_ID + " "));
        // The JSON starts at the first brace, after the device prefix and the app id.
        JSONObject json = new JSONObject(line.substring(line.indexOf('{')));
        assertEquals("0A:AB", json.getString("macAddress"));
        assertEquals(2048, json.getJSONObject("memory").getLong("totalRam"));
        assertEquals(0, json.getJSONObject("cpu").length());
        assertTrue(json.isNull("imei"));
    }

    @Test(expected = IOException.class)
    public void aDeviceEncryptedWithAnotherKeyIsRefused() throws Exception {
        // A key other than the backend's must make sendDevice fail with IOException.
        sdk(backend.url, "ffeeddccbbaa99887766554433221100").api.sendDevice(new Device());
    }

    @Test(expected = IOException.class)
    public void aNon200AnswerThrows() throws Exception {
        // An extra path on the base URL gives a non-200 answer, which configure must turn into
        // IOException.
        sdk(backend.url + "/unknown", TestSdk.KEY).api.configure();
    }

    @Test
    public void offlineCallsThrowBeforeAnyRequest() throws Exception {
        AdsetusApi api = sdk(backend.url, TestSdk.KEY).api;
        // Set after the API is built, because connectivity is checked on each call, not at
        // construction.
        TestSdk.setOnline(false);
        try {
            api.configure();
            fail();
        } catch (IOException e) {
            assertEquals("no network connection", e.getMessage());
        }
        try {
            api.sendEvents(Collections.singletonList(new Event(EventType.UNFILLED)));
            fail();
        } catch (IOException e) {
            assertEquals("no network connection", e.getMessage());
        }
    }

    private static TestSdk sdk(String endpoint, String key) throws Exception {
        // Each test gets a fresh SSL context built from the backend's keystore.
        return new TestSdk(endpoint, backend.sslContext(), key);
    }
}
