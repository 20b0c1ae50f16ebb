/*
 * Keeps a set of pending events mirrored in a file, one JSON object per line. The file is read
 * into memory only on the first public call. After that the in-memory set is the source of truth,
 * and every add or remove rewrites the whole file from it. All public methods are synchronized on
 * the cache, so each call loads, changes and flushes as one step. Duplicate events collapse
 * according to Event's own equality, and lines that fail to parse or serialize are logged and
 * dropped.
 */
package us.telmemex.sdk.services.event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.utils.Logger;
import us.telmemex.sdk.utils.StreamUtils;

public class EventCache {

    private final File file;
    /**
     * Filled lazily by reloadEvents; membership follows Event's equals and hashCode.
     */
    private final Set<Event> events = new HashSet<>();
    private boolean eventsLoaded;

    public EventCache(File file) {
        this.file = file;
    }

    public synchronized void addEvents(List<Event> newEvents)
            throws IOException {
        // Loading first keeps events already on disk from being lost when flush rewrites the file.
        reloadEvents();
        this.events.addAll(newEvents);
        flush();
    }

    public synchronized List<Event> getEvents()
            throws IOException {
        reloadEvents();

        // Returns a copy, so callers can iterate it or hold it while other threads change the
        // cache.
        return new ArrayList<>(events);
    }

    public synchronized void removeEvents(List<Event> eventsToRemove)
            throws IOException {
        reloadEvents();

        this.events.removeAll(eventsToRemove);
        flush();
    }

    private void flush()
            throws IOException {
        // FileWriter truncates the file rather than appending, so removed events also disappear
        // from disk.
        putToFile(new ArrayList<>(this.events), file);
    }

    private void reloadEvents()
            throws IOException {
        // Runs only once, so later calls never re-read the disk and miss any changes made to the
        // file from elsewhere.
        if (!eventsLoaded) {
            this.events.addAll(loadFromFile(file));
            eventsLoaded = true;
        }
    }

    private static void putToFile(List<Event> events,
                                  File file)
            throws IOException {
        FileWriter writer = new FileWriter(file);

        try {
            for (Event event : events) {
                try {
                    // An event that fails to serialize is logged and left out of the file, so it
                    // is gone after the next fresh load.
                    writer.write(event.toJson(true).toString());
                    writer.write("\n");
                }
                catch (Exception e) {
                    Logger.e("can't serialize json", e);
                }
            }
        }
        finally {
            StreamUtils.closeSilently(writer);
        }
    }

    private static List<Event> loadFromFile(File file)
            throws IOException {
        List<Event> events;
        // A missing file means nothing is cached yet; the empty immutable list is only read by
        // addAll.
        if (!file.exists()) {
            events = Collections.emptyList();
        }
        else {
            BufferedReader reader = new BufferedReader(new FileReader(file));

            events = new ArrayList<>();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        Event event = Event.fromJson(new JSONObject(line));
                        events.add(event);
                    }
                    catch (Exception e) {
                        Logger.e("can't parse event json: " + line, e);
                    }
                }
            }
            finally {
                StreamUtils.closeSilently(reader);
            }
        }

        return events;
    }
}
