/*
 * Helpers for writing and reading org.json values that map Java nulls, lists and model objects
 * onto JSON.
 */
package us.telmemex.sdk.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.model.Json;

public class JsonUtils {

    public static void put(JSONObject json,
                           String name,
                           Object value)
            throws JSONException {
        // A List becomes a JSONArray, with each Json item converted through toJson and every other
        // item stored as it is. For example, a list of two Json models and a string gives an array
        // of two objects followed by the string.
        if (value instanceof List) {
            JSONArray jsonArray = new JSONArray();
            if (value != null) {
                List list = (List) value;
                for (Object item : list) {
                    if (item instanceof Json) {
                        jsonArray.put(((Json) item).toJson());
                    }
                    else {
                        jsonArray.put(item);
                    }
                }
            }
            json.put(name, jsonArray);
        }
        else if (value == null) {
            // The explicit JSONObject.NULL keeps the key in the output, because org.json's put
            // with a null value removes the key.
            json.put(name, JSONObject.NULL);
        }
        else if (value instanceof Json) {
            json.put(name, ((Json) value).toJson());
        }
        else {
            json.put(name, value);
        }
    }

    public static String getNullableString(JSONObject json, String name)
            throws JSONException {
        String result = null;
        // isNull is true both for a missing key and for a JSON null, so either case gives a Java
        // null instead of an exception.
        if (!json.isNull(name)) {
            result = json.getString(name);
        }

        return result;
    }

    public static JSONObject getNotNullJson(JSONObject json, String name)
            throws JSONException {
        // getJSONObject throws JSONException when the key is missing or its value is not an
        // object.
        JSONObject result = json.getJSONObject(name);
        if (result == null) {
            throw new IllegalStateException(name + " is null in json");
        }

        return result;
    }
}
