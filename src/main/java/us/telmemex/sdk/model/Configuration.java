/*
 * Holds ad network credentials parsed from JSON, together with the local time at which they were
 * parsed.
 */
package us.telmemex.sdk.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.utils.JsonUtils;

public class Configuration {


    public final Credentials credentials;
    /**
     * Set from the local clock when fromJson builds the object; it is never read from the JSON.
     */
    public final Date date;

    public Configuration(Credentials credentials, Date date) {
        this.credentials = credentials;
        this.date = date;
    }

    public static Configuration fromJson(JSONObject json) throws JSONException {
        return new Configuration(Credentials.fromJson(JsonUtils.getNotNullJson(json, "credentials")), new Date());
    }
}
