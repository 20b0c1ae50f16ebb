/*
 * Holds free and total sizes for internal and external storage, and writes each through
 * JsonUtils.put under its field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о хранилище
 */
public class Storage implements Json {
    /**
     * Свободный размер
     */
    public Long freeInternalSize;

    /**
     * Полный размер
     */
    public Long totalInternalSize;

    /**
     * Свободный размер
     */
    public Long freeExternalSize;

    /**
     * Полный размер
     */
    public Long totalExternalSize;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // These are four independent Longs. Used space, e.g. total 32000 minus free 12000 = 20000,
        // is left to the reader, and external values may be null while internal ones are set.
        JsonUtils.put(json, "freeInternalSize", freeInternalSize);
        JsonUtils.put(json, "totalInternalSize", totalInternalSize);
        JsonUtils.put(json, "freeExternalSize", freeExternalSize);
        JsonUtils.put(json, "totalExternalSize", totalExternalSize);

        return json;
    }
}
