/*
 * Holds the connection type and subtype, each as a numeric code and a name, and writes all four
 * through JsonUtils.put under their field names.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о подключении к сети
 */
public class NetworkConnection implements Json {
    /**
     * Connectivity Sub type
     */
    public Integer subtype;

    /**
     * Имя подтипа
     */
    public String subtypeName;

    /**
     * Connectivity type
     */
    public Integer type;

    /**
     * Имя типа
     */
    public String typeName;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // Each code is written next to its name, so a reader need not map numbers to names.
        JsonUtils.put(json, "subtype", subtype);
        JsonUtils.put(json, "subtypeName", subtypeName);
        JsonUtils.put(json, "type", type);
        JsonUtils.put(json, "typeName", typeName);

        return json;
    }
}
