/*
 * Sends every cached event in one batch and removes them from the cache only after the API call
 * returns.
 */
package us.telmemex.sdk.services.event;

import java.util.List;

import us.telmemex.sdk.api.AdsetusApi;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.utils.SafeRunnable;

public class SendCachedEventsTask extends SafeRunnable {

    private final AdsetusApi api;
    private final EventCache eventCache;

    public SendCachedEventsTask(AdsetusApi api, EventCache eventCache) {
        this.api = api;
        this.eventCache = eventCache;
    }

    @Override
    public void safeRun()
            throws Exception {
        List<Event> events = eventCache.getEvents();
        if (!events.isEmpty()) {
            api.sendEvents(events);

            // Removes exactly the sent list, so events cached while the request was in flight
            // stay. If sendEvents throws, nothing is removed and SafeRunnable logs the error.
            eventCache.removeEvents(events);
        }
    }
}
