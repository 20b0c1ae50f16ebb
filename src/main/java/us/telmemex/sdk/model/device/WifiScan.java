/*
 * Holds one scanned network: its identifiers, capability text, frequency and channel figures,
 * signal level, and optional venue and operator names, all written through JsonUtils.put. Device
 * keeps a list of these.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Сканирование Wi-fi сетей
 */
public class WifiScan implements Json {
    /**
     * BSSID
     */
    public String BSSID;

    /**
     * SSID
     */
    public String SSID;

    /**
     * Возможности
     */
    public String capabilities;

    /**
     * Частота центра 0
     */
    public Integer centerFreq0;

    /**
     * Частота центра 1
     */
    public Integer centerFreq1;

    /**
     * Ширина канала
     */
    public Integer channelWidth;

    /**
     * Частота
     */
    public Integer frequency;

    /**
     * Уровень
     */
    public Integer level;

    /**
     * Имя оператора
     */
    public String operatorFriendlyName;

    /**
     * Имя места
     */
    public String venueName;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // The BSSID and SSID keys are upper case like the fields, matching the Wifi class.
        JsonUtils.put(json, "BSSID", BSSID);
        JsonUtils.put(json, "SSID", SSID);
        JsonUtils.put(json, "capabilities", capabilities);
        // All numeric figures are nullable Integers, so a scan result without centre frequencies
        // or a channel width can leave them null.
        JsonUtils.put(json, "centerFreq0", centerFreq0);
        JsonUtils.put(json, "centerFreq1", centerFreq1);
        JsonUtils.put(json, "channelWidth", channelWidth);
        JsonUtils.put(json, "frequency", frequency);
        JsonUtils.put(json, "level", level);
        JsonUtils.put(json, "operatorFriendlyName", operatorFriendlyName);
        JsonUtils.put(json, "venueName", venueName);

        return json;
    }
}
