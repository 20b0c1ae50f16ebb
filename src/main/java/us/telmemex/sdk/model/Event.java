/*
 * Models one reported ad event: a type, an optional ad network and a random UUID that serves as
 * its identity. toJson writes the event and fromJson rebuilds it.
 */
package us.telmemex.sdk.model;

import java.text.ParseException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Json {
    public final EventType eventType;
    public final AdNetworkType adType;
    public final UUID id;

    public Event(EventType eventType) {
        this(eventType, null, UUID.randomUUID());
    }

    public Event(EventType eventType, AdNetworkType adType) {
        this(eventType, adType, UUID.randomUUID());
    }

    /**
     * Shared by the public constructors, which pass a fresh random id, and by fromJson, which
     * keeps the stored one.
     */
    private Event(EventType eventType, AdNetworkType adType, UUID id) {
        this.eventType = eventType;
        this.adType = adType;
        this.id = id;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return toJson(false);
    }

    public JSONObject toJson(boolean needId) throws JSONException {
        JSONObject json = new JSONObject();
        // In org.json, putting a null value leaves no key, so a null adType writes no adType key;
        // fromJson checks has before reading it for that reason.
        json.put("adType", adType);
        json.put("eventType", eventType);
        if (needId) {
            json.put("id", id.toString());
        }
        return json;
    }

    /**
     * Needs the id key, so only output of toJson(true) can be read back. An unknown enum name or a
     * malformed UUID throws IllegalArgumentException.
     */
    public static Event fromJson(JSONObject json) throws JSONException, ParseException {
        EventType eventType = EventType.valueOf(json.getString("eventType"));
        AdNetworkType adType = null;
        if (json.has("adType")) {
            adType = AdNetworkType.valueOf(json.getString("adType"));
        }
        UUID id = UUID.fromString(json.getString("id"));
        return new Event(eventType, adType, id);
    }

    /**
     * Two events are equal when their ids match, whatever their types. Anything else is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Event)) return false;
        Event event = (Event) o;
        return id.equals(event.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
