/*
 * Always serializes to an empty JSON object, so the backend receives an empty cpu entry.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;

/**
 * Информация о процессоре
 */
public class Cpu implements Json {

    @Override
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
