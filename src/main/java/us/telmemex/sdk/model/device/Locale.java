/*
 * Holds locale codes and display names as strings, and writes each through JsonUtils.put under its
 * field name. The class shares its simple name with java.util.Locale, so code that uses both must
 * qualify one.
 */
package us.telmemex.sdk.model.device;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.utils.JsonUtils;

/**
 * Информация о локали
 */
public class Locale implements Json {
    /**
     * Название отображения
     */
    public String displayName;

    /**
     * Страна
     */
    public String country;

    /**
     * Название страны
     */
    public String displayCountry;

    /**
     * Язык
     */
    public String language;

    /**
     * Отображаемый язык
     */
    public String displayLanguage;

    /**
     * iso3 язык
     */
    public String iso3Language;

    /**
     * iso3 страна
     */
    public String iso3Country;

    /**
     * Raw codes (country, language and the iso3 pair) and readable names (the display fields) are
     * written side by side, with no lookup between them.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        JsonUtils.put(json, "displayName", displayName);
        JsonUtils.put(json, "country", country);
        JsonUtils.put(json, "displayCountry", displayCountry);
        JsonUtils.put(json, "language", language);
        JsonUtils.put(json, "displayLanguage", displayLanguage);
        JsonUtils.put(json, "iso3Language", iso3Language);
        JsonUtils.put(json, "iso3Country", iso3Country);

        return json;
    }
}
