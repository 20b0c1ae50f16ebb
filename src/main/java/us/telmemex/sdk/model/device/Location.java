/*
 * Holds a latitude and longitude pair and writes both through JsonUtils.put.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о местоположении
 */
public class Location implements Json {
    /**
     * Широта
     */
    public double latitude;

    /**
     * Долгота
     */
    public double longitude;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Both are primitive doubles, so an unset location still writes 0.0 for each rather than
        // leaving the keys out.
        JsonUtils.put(json, "latitude", latitude);
        JsonUtils.put(json, "longitude", longitude);

        return json;
    }
}
