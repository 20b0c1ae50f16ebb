/*
 * Delivers one event. When the device is offline the event goes straight to the cache; otherwise
 * it is sent and cached only if sending throws. Errors are logged and swallowed, so the task never
 * fails outward.
 */
package us.telmemex.sdk.services.event;

import java.util.ArrayList;
import java.util.List;

import us.telmemex.sdk.api.AdsetusApi;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.services.connectivity.ConnectivityService;
import us.telmemex.sdk.utils.Logger;
import us.telmemex.sdk.utils.SafeRunnable;

public class SendEventTask extends SafeRunnable {

    private final Event event;
    private final AdsetusApi api;
    private final EventCache eventCache;
    private final ConnectivityService connectivityService;

    public SendEventTask(Event event,
                         AdsetusApi api,
                         EventCache eventCache,
                         ConnectivityService connectivityService) {
        this.event = event;
        this.api = api;
        this.eventCache = eventCache;
        this.connectivityService = connectivityService;
    }

    @Override
    public void safeRun()
            throws Exception {
        // The event is wrapped in a list because both the API and the cache take lists.
        List<Event> events = new ArrayList<>();
        events.add(event);
        if (!connectivityService.isNetworkConnected()) {
            saveEvents(events);
        }
        else {
            sendEvents(events);
        }
    }

    private void sendEvents(List<Event> events) {
        try {
            api.sendEvents(events);
        } catch (Throwable e) {
            Logger.e("can't send event", e);

            saveEvents(events);
        }
    }

    private void saveEvents(List<Event> events) {
        try {
            eventCache.addEvents(events);
        } catch (Throwable e1) {
            Logger.e("can't cache failed event", e1);
        }
    }

}
