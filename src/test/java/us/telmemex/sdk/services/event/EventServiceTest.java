/*
 * Starts one BackendProcess for the class, serving an empty credentials config, and drives
 * EventService through TestSdk instances. An event sent while the backend is reachable reaches it
 * as a printed line and is not cached. With no backend, the event is cached. Cached events stay
 * put while offline, and once online they are all sent and the cache is cleared.
 */
package us.telmemex.sdk.services.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.telmemex.sdk.BackendProcess;
import us.telmemex.sdk.TestSdk;
import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.EventType;

@RunWith(RobolectricTestRunner.class)
public class EventServiceTest {

    /**
     * Shared by every test in the class, so each test must read every line it causes before
     * another test reads from it.
     */
    private static BackendProcess backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendProcess(TestSdk.KEY, "{\"credentials\": {}}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void anOnlineEventIsDeliveredAndNotCached() throws Exception {
        TestSdk sdk = new TestSdk(backend.url, backend.sslContext(), TestSdk.KEY);
        sdk.events.sendEvent(new Event(EventType.SHOW_AD, AdNetworkType.VUNGLE));

        assertTrue(sdk.cachedEvents().isEmpty());
        // The expected line is "event", the app id, then the event's JSON text exactly as sent, so
        // key order matters.
        assertEquals("event " + TestSdk.APP_ID + " {\"adType\":\"VUNGLE\",\"eventType\":\"SHOW_AD\"}",
                backend.nextLine());
    }

    @Test
    public void anEventIsCachedWhenTheBackendIsUnreachable() throws Exception {
        // With no reachable backend, the send cannot be delivered and the event must land in the
        // cache.
        TestSdk sdk = TestSdk.withoutBackend();
        Event event = new Event(EventType.UNFILLED);
        sdk.events.sendEvent(event);

        assertEquals(Collections.singletonList(event), sdk.cachedEvents());
    }

    @Test
    public void cachedEventsAreResentOnlyOnline() throws Exception {
        TestSdk sdk = new TestSdk(backend.url, backend.sslContext(), TestSdk.KEY);
        TestSdk.setOnline(false);
        sdk.events.sendEvent(new Event(EventType.SHOW_AD, AdNetworkType.CHARTBOOST));
        sdk.events.sendEvent(new Event(EventType.UNFILLED));
        assertEquals(2, sdk.cachedEvents().size());

        // Task count before the offline resend. The same count after it shows that
        // sendUndeliveredEvents queued no work while offline.
        long tasks = sdk.executor.getTaskCount();
        sdk.events.sendUndeliveredEvents();
        assertEquals(tasks, sdk.executor.getTaskCount());

        TestSdk.setOnline(true);
        sdk.events.sendUndeliveredEvents();
        assertTrue(sdk.cachedEvents().isEmpty());
        // Compared as sets because the two cached events may reach the backend in either order.
        assertEquals(new HashSet<>(Arrays.asList(
                        "event " + TestSdk.APP_ID + " {\"adType\":\"CHARTBOOST\",\"eventType\":\"SHOW_AD\"}",
                        "event " + TestSdk.APP_ID + " {\"eventType\":\"UNFILLED\"}")),
                new HashSet<>(Arrays.asList(backend.nextLine(), backend.nextLine())));
    }
}
