/*
 * Holds RAM, Java heap and native heap figures, and writes each through JsonUtils.put under its
 * field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о памяти
 */
public class Memory implements Json {
    /**
     * Суммарная оперативная память
     */
    public Long totalRam;

    /**
     * Суммарная память
     */
    public Long javaTotalMemory;

    /**
     * Свободная память
     */
    public Long javaFreeMemory;

    /**
     * Максимум памяти
     */
    public Long javaMaxMemory;

    /**
     * Размер хипа
     */
    public String dalvikVmHeapSize;

    /**
     * Граница роста хипа
     */
    public String dalvikVmHeapGrowthLimit;

    /**
     * Размер native хипа
     */
    public Long nativeHeapSize;

    /**
     * Выделено в native хипе
     */
    public Long nativeHeapAllocatedSize;

    /**
     * Свободно в native хипе
     */
    public Long nativeHeapFreeSize;

    /**
     * Класс памяти
     */
    public Integer memoryClass;

    /**
     * Most figures are Longs, but the two dalvikVm heap values are Strings and memoryClass is an
     * Integer, so each appears in the JSON with the type it was set with.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "totalRam", totalRam);
        // The three java values are separate, so derived figures such as used memory, e.g. total
        // 64 minus free 16 = 48, are not computed here.
        JsonUtils.put(json, "javaTotalMemory", javaTotalMemory);
        JsonUtils.put(json, "javaFreeMemory", javaFreeMemory);
        JsonUtils.put(json, "javaMaxMemory", javaMaxMemory);
        JsonUtils.put(json, "dalvikVmHeapSize", dalvikVmHeapSize);
        JsonUtils.put(json, "dalvikVmHeapGrowthLimit", dalvikVmHeapGrowthLimit);
        JsonUtils.put(json, "nativeHeapSize", nativeHeapSize);
        JsonUtils.put(json, "nativeHeapAllocatedSize", nativeHeapAllocatedSize);
        JsonUtils.put(json, "nativeHeapFreeSize", nativeHeapFreeSize);
        JsonUtils.put(json, "memoryClass", memoryClass);

        return json;
    }
}
