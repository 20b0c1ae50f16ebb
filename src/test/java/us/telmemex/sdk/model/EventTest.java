/*
 * Checks Event's JSON form: toJson(true) includes the id and parses back to the same event, while
 * plain toJson omits the id and drops adType when it is null.
 */
package us.telmemex.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void jsonWithIdParsesBack() throws Exception {
        Event event = new Event(EventType.SHOW_AD, AdNetworkType.CHARTBOOST);
        // Goes through a string, so the parse sees only what was serialized.
        Event parsed = Event.fromJson(new JSONObject(event.toJson(true).toString()));

        assertEquals(event.id, parsed.id);
        assertEquals(EventType.SHOW_AD, parsed.eventType);
        assertEquals(AdNetworkType.CHARTBOOST, parsed.adType);
    }

    @Test
    public void plainJsonHasNoIdAndNoKeyForANullAdType() throws Exception {
        JSONObject json = new JSONObject(new Event(EventType.UNFILLED).toJson().toString());

        assertFalse(json.has("id"));
        assertFalse(json.has("adType"));
        assertEquals("UNFILLED", json.getString("eventType"));
    }
}
