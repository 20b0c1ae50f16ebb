/*
 * Holds screen size, work area and density figures, and writes each as-is through JsonUtils.put
 * under its field name.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о дисплее
 */
public class Display implements Json {
    /**
     * Ширина
     */
    public Integer width;

    /**
     * Высота
     */
    public Integer height;

    /**
     * Ширина рабочей области.
     */
    public Integer workWidth;

    /**
     * Высота рабочей области
     */
    public Integer workHeight;

    /**
     * Плотность
     */
    public Float density;

    /**
     * DPI
     */
    public Integer dpi;

    /**
     * x dpi
     */
    public Float xdpi;

    /**
     * y dpi
     */
    public Float ydpi;

    /**
     * Full and work-area sizes are kept as separate fields, so any difference between them, e.g.
     * height 1920 minus workHeight 1776 = 144, is left for the reader to derive.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "width", width);
        JsonUtils.put(json, "height", height);
        JsonUtils.put(json, "workWidth", workWidth);
        JsonUtils.put(json, "workHeight", workHeight);
        // density, xdpi and ydpi are Floats while dpi is an Integer; no conversion between them
        // happens here.
        JsonUtils.put(json, "density", density);
        JsonUtils.put(json, "dpi", dpi);
        JsonUtils.put(json, "xdpi", xdpi);
        JsonUtils.put(json, "ydpi", ydpi);

        return json;
    }
}
