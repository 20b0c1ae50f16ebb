/*
 * Holds the current Wi-Fi connection's identifiers, signal and link figures, and writes each
 * through JsonUtils.put under its field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о Wi-fi
 */
public class Wifi implements Json {
    /**
     * BSSID
     */
    public String BSSID;

    /**
     * Частота
     */
    public Integer frequency;

    /**
     * Скрытое имя сети
     */
    public Boolean hiddenSSID;

    /**
     * IP адрес
     */
    public Integer ipAddress;

    /**
     * МАК адрес
     */
    public String macAddress;

    /**
     * Скорость
     */
    public Integer linkSpeed;

    /**
     * Сетевой ID
     */
    public Integer networkId;

    /**
     * RSSI
     */
    public Integer rssi;

    /**
     * SSID
     */
    public String SSID;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // The BSSID and SSID keys keep the fields' upper case, so JSON readers must match that
        // case exactly.
        JsonUtils.put(json, "BSSID", BSSID);
        JsonUtils.put(json, "frequency", frequency);
        JsonUtils.put(json, "hiddenSSID", hiddenSSID);
        // ipAddress is a single Integer, written as a number rather than as dotted text; decoding
        // it is left to the reader.
        JsonUtils.put(json, "ipAddress", ipAddress);
        JsonUtils.put(json, "macAddress", macAddress);
        JsonUtils.put(json, "linkSpeed", linkSpeed);
        JsonUtils.put(json, "networkId", networkId);
        JsonUtils.put(json, "rssi", rssi);
        JsonUtils.put(json, "SSID", SSID);

        return json;
    }
}
