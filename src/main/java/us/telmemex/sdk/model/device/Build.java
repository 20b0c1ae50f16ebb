/*
 * Carries build identification strings plus a build time. toJson writes all twenty fields through
 * JsonUtils.put, each under a key equal to its field name. Every field is a public, nullable
 * reference, so whoever fills the object may leave any of them unset.
 */
package us.telmemex.sdk.model.device;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Build info.
 */
public class Build implements Json {
    /**
     * Id
     */
    public String id;

    /**
     * Board
     */
    public String board;

    /**
     * Bootloader
     */
    public String bootloader;

    /**
     * Brand
     */
    public String brand;

    /**
     * Cpu abi
     */
    public String cpuAbi;

    /**
     * Cpu abi 2
     */
    public String cpuAbi2;

    /**
     * Device
     */
    public String device;

    /**
     * Display
     */
    public String display;

    /**
     * Fingerprint
     */
    public String fingerprint;

    /**
     * Hardware
     */
    public String hardware;

    /**
     * Host
     */
    public String host;

    /**
     * Manufacturer
     */
    public String manufacturer;

    /**
     * Model
     */
    public String model;

    /**
     * Product
     */
    public String product;

    /**
     * Radio
     */
    public String radio;

    /**
     * Serial
     */
    public String serial;

    /**
     * Tags
     */
    public String tags;

    /**
     * Время
     */
    public Date time;

    /**
     * Тип
     */
    public String type;

    /**
     * Пользователь
     */
    public String user;

    /**
     * Nothing here reflects over fields, so a new field needs both the declaration and a matching
     * put line; keys are written in declaration order.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "id", id);
        JsonUtils.put(json, "board", board);
        JsonUtils.put(json, "bootloader", bootloader);
        JsonUtils.put(json, "brand", brand);
        JsonUtils.put(json, "cpuAbi", cpuAbi);
        JsonUtils.put(json, "cpuAbi2", cpuAbi2);
        JsonUtils.put(json, "device", device);
        JsonUtils.put(json, "display", display);
        JsonUtils.put(json, "fingerprint", fingerprint);
        JsonUtils.put(json, "hardware", hardware);
        JsonUtils.put(json, "host", host);
        JsonUtils.put(json, "manufacturer", manufacturer);
        JsonUtils.put(json, "model", model);
        JsonUtils.put(json, "product", product);
        JsonUtils.put(json, "radio", radio);
        JsonUtils.put(json, "serial", serial);
        JsonUtils.put(json, "tags", tags);
        // time is the only non-string field. It goes to JsonUtils.put as a Date object, so its
        // encoding is decided there, not here.
        JsonUtils.put(json, "time", time);
        JsonUtils.put(json, "type", type);
        JsonUtils.put(json, "user", user);

        return json;
    }
}
