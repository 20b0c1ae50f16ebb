/*
 * Lets model objects write themselves as org.json objects.
 */
package us.telmemex.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface Json {

    JSONObject toJson() throws JSONException;

}
