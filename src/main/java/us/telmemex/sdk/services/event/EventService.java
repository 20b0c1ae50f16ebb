/*
 * Sends events to the API on a background executor and replays events that earlier ended up in the
 * cache. sendEvent queues one attempt on every call. sendUndeliveredEvents starts a replay only
 * when the network is up and no earlier replay is still pending, which it tracks through the
 * stored future.
 */
package us.telmemex.sdk.services.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import us.telmemex.sdk.api.AdsetusApi;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.services.connectivity.ConnectivityService;

public class EventService {

    private final AdsetusApi api;
    private final ExecutorService executor;
    private final EventCache eventCache;
    private final ConnectivityService connectivityService;
    private Future sendUndeliveredEventsFuture;

    public EventService(AdsetusApi api,
                        ExecutorService executor,
                        EventCache eventCache,
                        ConnectivityService connectivityService) {
        this.api = api;
        this.executor = executor;
        this.eventCache = eventCache;
        this.connectivityService = connectivityService;
    }

    public void sendUndeliveredEvents() {
        // The future check stops a second replay from starting while the first is queued or
        // running.
        if (!isUndeliveredEventsSending() && connectivityService.isNetworkConnected()) {
            sendUndeliveredEventsFuture = this.executor.submit(
                    new SendCachedEventsTask(api, eventCache));
        }
    }

    public void sendEvent(final Event event) {
        executor.submit(new SendEventTask(event, api, eventCache, connectivityService));
    }

    private boolean isUndeliveredEventsSending() {
        return sendUndeliveredEventsFuture != null && !sendUndeliveredEventsFuture.isDone();
    }
}
