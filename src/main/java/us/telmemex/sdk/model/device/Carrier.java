/*
 * Holds mobile network and SIM operator details as nullable strings, and writes each through
 * JsonUtils.put under its field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о мобильном операторе.
 */
public class Carrier implements Json {
    /**
     * Имя оператора
     */
    public String networkOperatorName;

    /**
     * Оператор
     */
    public String networkOperator;

    /**
     * Страна оператора
     */
    public String networkCountryIso;

    /**
     * Имя сим оператора
     */
    public String simOperatorName;

    /**
     * Сим оператор
     */
    public String simOperator;

    /**
     * Сим страна
     */
    public String simCountryIso;

    /**
     * The network and sim groups are separate fields written separately, so their values may
     * differ; nothing here compares or normalises them.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "networkOperatorName", networkOperatorName);
        JsonUtils.put(json, "networkOperator", networkOperator);
        JsonUtils.put(json, "networkCountryIso", networkCountryIso);
        JsonUtils.put(json, "simOperatorName", simOperatorName);
        JsonUtils.put(json, "simOperator", simOperator);
        JsonUtils.put(json, "simCountryIso", simCountryIso);

        return json;
    }
}
