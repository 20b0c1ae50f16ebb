/*
 * The two methods HttpClient sends; only POST carries a body.
 */
package us.telmemex.sdk.api.httpClient;

public enum HttpMethod {
    GET, POST
}
