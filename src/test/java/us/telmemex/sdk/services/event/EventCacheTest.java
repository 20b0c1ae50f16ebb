/*
 * Checks EventCache against a file in a JUnit temporary folder. Events added through one cache are
 * read back by a fresh cache on the same path, and removals persist the same way. Adding an equal
 * event twice keeps one copy and one file line. Lines that do not give a full event are dropped
 * when the file is read.
 */
package us.telmemex.sdk.services.event;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.telmemex.sdk.model.AdNetworkType;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.EventType;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two events of different types, compared by Event equality in the set and list assertions
     * below.
     */
    private final Event shown = new Event(EventType.SHOW_AD, AdNetworkType.STARTAPP);
    private final Event unfilled = new Event(EventType.UNFILLED);

    @Test
    public void eventsAndRemovalsSurviveANewCacheOnTheSameFile() throws Exception {
        File file = new File(folder.getRoot(), "events");
        // Every step uses a new cache object, so only the file carries state from one step to the
        // next.
        new EventCache(file).addEvents(Arrays.asList(shown, unfilled));
        // Compared as sets because read order is not asserted for two events.
        assertEquals(new HashSet<>(Arrays.asList(shown, unfilled)),
                new HashSet<>(new EventCache(file).getEvents()));

        new EventCache(file).removeEvents(Collections.singletonList(shown));
        assertEquals(Collections.singletonList(unfilled), new EventCache(file).getEvents());
    }

    @Test
    public void anEventIsHeldOnce() throws Exception {
        File file = new File(folder.getRoot(), "events");
        EventCache cache = new EventCache(file);
        cache.addEvents(Collections.singletonList(shown));
        cache.addEvents(Collections.singletonList(shown));

        assertEquals(1, cache.getEvents().size());
        // The file holds one line per stored event, so the second add must not append.
        assertEquals(1, Files.readAllLines(file.toPath()).size());
    }

    @Test
    public void anUnparseableLineIsSkipped() throws Exception {
        File file = new File(folder.getRoot(), "events");
        // Only the third line, written by toJson(true), is expected back. The first is not JSON,
        // and the second, a bare eventType object, must yield nothing.
        Files.write(file.toPath(), Arrays.asList("not json", "{\"eventType\":\"UNFILLED\"}",
                unfilled.toJson(true).toString()));

        assertEquals(Collections.singletonList(unfilled), new EventCache(file).getEvents());
    }
}
