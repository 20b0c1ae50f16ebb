/*
 * Describes one HTTP call: URL, method, optional body and headers. It is assembled through the
 * nested Builder, whose build checks that the URL and method are set and that a POST has a body.
 * The builder passes its own header map to the request, so every header must be added before
 * build.
 */
package us.telmemex.sdk.api.httpClient;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private final String url;
    private final byte[] body;
    private final HttpMethod httpMethod;
    private final Map<String, String> headers;

    /**
     * Keeps the references it is given; the body array and header map are not copied, so later
     * changes by their holder show through.
     */
    protected HttpRequest(String url, byte[] body, HttpMethod httpMethod, Map<String, String> headers) {
        this.url = url;
        this.body = body;
        this.httpMethod = httpMethod;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private byte[] body;
        private HttpMethod httpMethod;
        /**
         * Keyed by header name, so adding the same name twice keeps only the last value.
         */
        private Map<String, String> headers = new HashMap<>();

        public Builder setMethod(HttpMethod method) {
            this.httpMethod = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Checks run in the order URL, method, body. A GET with no body passes, while a POST with
         * no body throws IllegalStateException.
         */
        public HttpRequest build() {

            if (url == null) {
                throw new IllegalStateException("url not set");
            }

            if (httpMethod == null) {
                throw new IllegalStateException("http method not set");
            }

            if (body == null && httpMethod == HttpMethod.POST) {
                throw new IllegalStateException("body not set for POST request");
            }

            return new HttpRequest(url, body, httpMethod, headers);
        }
    }
}
