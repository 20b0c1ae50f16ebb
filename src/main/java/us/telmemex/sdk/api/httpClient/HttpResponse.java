/*
 * An immutable pair of status code and body; the body array is handed out as stored, not copied.
 */
package us.telmemex.sdk.api.httpClient;

/**
 * Status code and body bytes of one answered request, built by HttpClient.
 */
public class HttpResponse {

    private final int code;
    private final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
