/*
 * Holds battery state as boxed integers, so unknown values can stay null, and writes each under
 * its own field name via JsonUtils.put.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация об аккумуляторе устройства
 */
public class Battery implements Json {
    /**
     * Статус. One of BatteryManager.*.
     */
    public Integer status;

    /**
     * Плюгед. One of BatteryManager.*.
     */
    public Integer plugged;

    /**
     * Уровень
     */
    public Integer level;

    /**
     * Scale
     */
    public Integer scale;

    /**
     * level and scale are written as separate raw values and no percentage is computed here, so a
     * reader must divide, e.g. level 45 over scale 100.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "status", status);
        JsonUtils.put(json, "plugged", plugged);
        JsonUtils.put(json, "level", level);
        JsonUtils.put(json, "scale", scale);

        return json;
    }
}
