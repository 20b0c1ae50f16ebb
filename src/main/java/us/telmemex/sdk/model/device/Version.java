/*
 * Holds OS and runtime version strings plus an integer API level, each written through
 * JsonUtils.put under its field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о версии Android
 */
public class Version implements Json {
    /**
     * Версия Dalvik
     */
    public String dalvikVersion;

    /**
     * Кодовое название версии
     */
    public String codename;

    /**
     * Инкремент
     */
    public String incremental;

    /**
     * Релиз версии
     */
    public String release;

    /**
     * API идентификатор Android
     */
    public Integer sdkInt;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "dalvikVersion", dalvikVersion);
        JsonUtils.put(json, "codename", codename);
        JsonUtils.put(json, "incremental", incremental);
        JsonUtils.put(json, "release", release);
        // sdkInt is the only numeric field, so it is the one a reader can compare by order;
        // release and the other fields are strings.
        JsonUtils.put(json, "sdkInt", sdkInt);

        return json;
    }
}
