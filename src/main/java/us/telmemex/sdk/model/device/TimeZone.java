/*
 * Holds a time zone's name, offset and id, and writes each through JsonUtils.put. The class shares
 * its simple name with java.util.TimeZone, so code that uses both must qualify one.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о таймзоне
 */
public class TimeZone implements Json {
    /**
     * Имя
     */
    public String name;

    /**
     * Оффсет
     */
    public Integer offset;

    /**
     * Идентификатор
     */
    public String id;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "name", name);
        JsonUtils.put(json, "offset", offset);
        JsonUtils.put(json, "id", id);

        return json;
    }
}
