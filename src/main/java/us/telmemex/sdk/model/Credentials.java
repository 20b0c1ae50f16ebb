/*
 * Holds the per-network app ids and keys. Each is read once by fromJson from a JSON string of the
 * same name into a final field.
 */
package us.telmemex.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.utils.JsonUtils;

public class Credentials {
    public final String chartboostAppId;
    public final String chartboostAppSignature;
    public final String adcolonyAppId;
    public final String adcolonyAppZone;
    public final String applovinAppId;
    public final String vungleAppId;
    public final String unityAdsAppId;
    public final String startAppAppId;

    /**
     * All eight arguments are Strings passed by position, so the compiler cannot catch two swapped
     * arguments; keep this order in step with fromJson.
     */
    public Credentials(String chartboostAppId, String chartboostAppSignature, String adcolonyAppId, String adcolonyAppZone, String applovinAppId, String vungleAppId, String unityAdsAppId, String startAppAppId) {
        this.chartboostAppId = chartboostAppId;
        this.chartboostAppSignature = chartboostAppSignature;
        this.adcolonyAppId = adcolonyAppId;
        this.adcolonyAppZone = adcolonyAppZone;
        this.applovinAppId = applovinAppId;
        this.vungleAppId = vungleAppId;
        this.unityAdsAppId = unityAdsAppId;
        this.startAppAppId = startAppAppId;
    }

    public static Credentials fromJson(JSONObject json) throws JSONException {
        // Each key is read through JsonUtils.getNullableString, so a network whose key is absent
        // may leave its field null; check a field before passing it to that network.
        return new Credentials(JsonUtils.getNullableString(json, "chartboostAppId"),
                JsonUtils.getNullableString(json, "chartboostAppSignature"),
                JsonUtils.getNullableString(json, "adcolonyAppId"),
                JsonUtils.getNullableString(json, "adcolonyAppZone"),
                JsonUtils.getNullableString(json, "applovinAppId"),
                JsonUtils.getNullableString(json, "vungleAppId"),
                JsonUtils.getNullableString(json, "unityAdsAppId"),
                JsonUtils.getNullableString(json, "startAppAppId"));
    }

}
