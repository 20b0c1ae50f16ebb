/*
 * Describes one application by its name, version code and version name, and writes each field
 * through JsonUtils.put under a key equal to the field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о приложении
 */
public class Application implements Json {
    /**
     * Имя приложения
     */
    public String name;

    /**
     * Код версии приложения
     */
    public Integer versionCode;

    /**
     * Название версии приложения
     */
    public String versionName;

    /**
     * Device keeps a list of these in installedApps.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "name", name);
        JsonUtils.put(json, "versionCode", versionCode);
        JsonUtils.put(json, "versionName", versionName);

        return json;
    }
}
