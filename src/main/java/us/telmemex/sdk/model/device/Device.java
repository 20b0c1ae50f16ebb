/*
 * Gathers one device snapshot: flat identifiers, setting flags and user agents, nested Json parts
 * such as memory, cpu, battery, display and wifi, and lists of wifi scan results and installed
 * apps. toJson writes every field through JsonUtils.put under its own key. Nested objects and
 * lists are passed as they are, so JsonUtils decides how they are encoded. All fields are public
 * and nullable, including the Boolean flags, so any part may be missing.
 */
package us.telmemex.sdk.model.device;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация об устройстве
 */
public class Device implements Json {
    /**
     * Ad ver Id
     */
    public String adverId;

    /**
     * Android ID
     */
    public String androidId;

    /**
     * IMEI
     */
    public String imei;

    /**
     * Мак-адрес
     */
    public String macAddress;

    /**
     * Тип сети
     */
    public Integer networkType;

    /**
     * Тип телефона
     */
    public Integer phoneType;

    /**
     * Блютуз мак-аддрес
     */
    public String bluetoothMacAddress;

    /**
     * Web view юзер агент
     */
    public String webViewUserAgent;

    /**
     * Дальвик юзер агент
     */
    public String dalvikUserAgent;

    /**
     * Is rooted
     */
    public Boolean isRooted;

    /**
     * Отключен или нет AD_TRACKING
     */
    public Boolean limitAdTracking;

    /**
     * Разрешена для неизвестных источников или нет?
     */
    public Boolean unknownSources;

    /**
     * Память
     */
    public Memory memory;

    /**
     * Cpu
     */
    public Cpu cpu;

    /**
     * Open gl
     */
    public Opengl opengl;

    /**
     * Локаль
     */
    public Locale locale;

    /**
     * Аккумулятор
     */
    public Battery battery;

    /**
     * Билд
     */
    public Build build;

    /**
     * Оператор
     */
    public Carrier carrier;

    /**
     * Дисплей
     */
    public Display display;

    /**
     * Подключение по сети
     */
    public NetworkConnection networkConnection;

    /**
     * Хранилище
     */
    public Storage storage;

    /**
     * Timezone
     */
    public TimeZone timeZone;

    /**
     * Android версия
     */
    public Version version;

    /**
     * Wifi
     */
    public Wifi wifi;

    /**
     * Место
     */
    public Location location;

    /**
     * Список wifi сетей
     */
    public List<WifiScan> wifiScan;

    /**
     * Список установленных приложений
     */
    public List<Application> installedApps;

    /**
     * Путь к файлу с информацией о памяти устройства
     */
    public String memInfoFile;

    /**
     * Путь к файлу с информацией о процессоре устройства
     */
    public String cpuInfoFile;

    /**
     * Keys match the field names, but only through these string literals, so renaming a field does
     * not change the JSON unless the key here changes too.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "adverId", adverId);
        JsonUtils.put(json, "androidId", androidId);
        JsonUtils.put(json, "imei", imei);
        JsonUtils.put(json, "macAddress", macAddress);
        // networkType and phoneType are raw integer codes, written without translation to names.
        JsonUtils.put(json, "networkType", networkType);
        JsonUtils.put(json, "phoneType", phoneType);
        JsonUtils.put(json, "bluetoothMacAddress", bluetoothMacAddress);
        JsonUtils.put(json, "webViewUserAgent", webViewUserAgent);
        JsonUtils.put(json, "dalvikUserAgent", dalvikUserAgent);
        // isRooted, limitAdTracking and unknownSources are boxed Booleans, so an unset flag is
        // null, which stays distinct from false.
        JsonUtils.put(json, "isRooted", isRooted);
        JsonUtils.put(json, "limitAdTracking", limitAdTracking);
        JsonUtils.put(json, "unknownSources", unknownSources);
        // From here on the values are nested Json objects. JsonUtils.put receives the object
        // itself, not its toJson result.
        JsonUtils.put(json, "memory", memory);
        JsonUtils.put(json, "cpu", cpu);
        JsonUtils.put(json, "opengl", opengl);
        JsonUtils.put(json, "locale", locale);
        JsonUtils.put(json, "battery", battery);
        JsonUtils.put(json, "build", build);
        JsonUtils.put(json, "carrier", carrier);
        JsonUtils.put(json, "display", display);
        JsonUtils.put(json, "networkConnection", networkConnection);
        JsonUtils.put(json, "storage", storage);
        JsonUtils.put(json, "timeZone", timeZone);
        JsonUtils.put(json, "version", version);
        JsonUtils.put(json, "wifi", wifi);
        JsonUtils.put(json, "location", location);
        JsonUtils.put(json, "locale", locale);
        // Both lists go in unchanged, so whether an empty or null list yields an empty array or no
        // key is decided by JsonUtils.put.
        JsonUtils.put(json, "wifiScan", wifiScan);
        JsonUtils.put(json, "installedApps", installedApps);
        // memInfoFile and cpuInfoFile carry file paths as strings; nothing here reads those files.
        JsonUtils.put(json, "memInfoFile", memInfoFile);
        JsonUtils.put(json, "cpuInfoFile", cpuInfoFile);

        return json;
    }
}
