/*
 * Holds the GL renderer, version and vendor strings plus a list of extension names, all written
 * through JsonUtils.put.
 */
package us.telmemex.sdk.model.device;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о OpenGL
 */
public class Opengl implements Json {
    /**
     * Рендер
     */
    public String renderer;

    /**
     * Версия
     */
    public String version;

    /**
     * Вендор
     */
    public String vendor;

    /**
     * Расширения
     */
    public List<String> extensions;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "renderer", renderer);
        JsonUtils.put(json, "version", version);
        JsonUtils.put(json, "vendor", vendor);
        // extensions is passed as the List itself, so its array form, and how a null or empty list
        // is handled, are up to JsonUtils.put.
        JsonUtils.put(json, "extensions", extensions);

        return json;
    }
}
