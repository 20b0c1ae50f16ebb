/*
 * Wraps the three server calls an SDK instance makes: posting encrypted device data, fetching
 * configuration and posting a batch of events. Each public method fills an HttpRequest.Builder and
 * hands it to execute. execute checks connectivity, adds the app id and SDK version headers, sends
 * the request through the shared HttpClient and rejects any status other than 200. Only the device
 * upload goes through the Encryptor, and the IV it used travels in hex in a header beside the
 * body. Failures reach the caller as IOException or JSONException.
 */
package us.telmemex.sdk.api;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.telmemex.sdk.api.httpClient.HttpClient;
import us.telmemex.sdk.api.httpClient.HttpMethod;
import us.telmemex.sdk.api.httpClient.HttpRequest;
import us.telmemex.sdk.api.httpClient.HttpResponse;
import us.telmemex.sdk.model.Configuration;
import us.telmemex.sdk.model.Event;
import us.telmemex.sdk.model.Json;
import us.telmemex.sdk.model.device.Device;
import us.telmemex.sdk.services.connectivity.ConnectivityService;
import us.telmemex.sdk.utils.HexUtils;

public class AdsetusApi {
    private final String appId;
    private final String apiEndpoint;
    private final String sdkVersion;
    private final HttpClient httpClient;
    private final Encryptor encryptor;
    private final ConnectivityService connectivityService;

    public AdsetusApi(String appId, String apiEndpoint, String sdkVersion, HttpClient httpClient,
                      Encryptor encryptor, ConnectivityService connectivityService) {
        this.appId = appId;
        this.apiEndpoint = apiEndpoint;
        this.sdkVersion = sdkVersion;
        this.encryptor = encryptor;
        this.httpClient = httpClient;
        this.connectivityService = connectivityService;
    }

    /**
     * A fresh random IV is made on each call, so the same device JSON encrypts to a different body
     * every time. What is sent is the Base64 text that Encryptor returns.
     */
    public void sendDevice(Device device) throws IOException, JSONException {
        byte[] body = device.toJson().toString().getBytes();
        byte[] iv = encryptor.generateInitializationVector();
        body = encryptor.encrypt(body, iv);

        HttpRequest.Builder requestBuilder = new HttpRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(apiEndpoint + "/v2/device")
                .setBody(body)
                .addHeader("X-IV", HexUtils.bytesToHex(iv))
                .addHeader("Content-Type", "application/octet-stream");

        execute(requestBuilder);
    }

    /**
     * Sends a GET with no body and parses the whole response as one JSON object; a body that is
     * not a JSON object makes createJson throw JSONException.
     */
    public Configuration configure() throws IOException, JSONException {
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder()
                .setMethod(HttpMethod.GET)
                .setUrl(apiEndpoint + "/v1/config");

        HttpResponse response = execute(requestBuilder);
        return Configuration.fromJson(createJson(response.getBody()));
    }

    public void sendEvents(List<Event> events) throws IOException, JSONException {
        // Builds the URL with Uri.appendEncodedPath instead of concatenation, so Uri inserts the
        // separator; an endpoint whose path is /api gives a path ending in /api/v1/event.
        Uri uri = Uri.parse(apiEndpoint).buildUpon().appendEncodedPath("v1/event").build();

        HttpRequest.Builder requestBuilder = new HttpRequest.Builder()
                .setMethod(HttpMethod.POST)
                .setUrl(uri.toString())
                .setBody(toJsonArray(events).toString().getBytes())
                .addHeader("Content-Type", "application/json");

        execute(requestBuilder);
    }

    /**
     * Connectivity is checked before any header is added or the request is built, so an offline
     * device fails at once without reaching HttpClient and its retries. The shared headers go into
     * the builder's HashMap here, so they replace any same-named header a caller set earlier.
     */
    private HttpResponse execute(HttpRequest.Builder requestBuilder) throws IOException {
        if (!connectivityService.isNetworkConnected()) {
            throw new IOException("no network connection");
        }

        requestBuilder.addHeader("X-App-Id", appId);
        requestBuilder.addHeader("X-Sdk-Version", sdkVersion);

        HttpResponse response = httpClient.execute(requestBuilder.build());
        validateResponse(response);
        return response;
    }

    /**
     * Keeps list order; an empty list yields an empty array, which sendEvents still posts as the
     * two characters [].
     */
    public static JSONArray toJsonArray(List<? extends Json> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Json j : list) {
            array.put(j.toJson());
        }

        return array;
    }

    /**
     * Decodes the bytes with the platform default charset.
     */
    private static JSONObject createJson(byte[] bytes) throws JSONException {
        return new JSONObject(new String(bytes));
    }

    /**
     * Only exactly 200 passes; a 204, for example, throws here.
     */
    private static void validateResponse(HttpResponse response) throws IOException {
        if (response.getCode() != 200) {
            throw new IOException("wrong http response code: " + response.getCode());
        }
    }
}
