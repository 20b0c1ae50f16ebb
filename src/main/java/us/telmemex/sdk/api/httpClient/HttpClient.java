/*
 * Sends an HttpRequest over HTTPS with a caller-supplied SSLContext and HostnameVerifier, making
 * at most retryCount attempts with retrySleep milliseconds between them. Each attempt opens a
 * fresh connection and copies the method, timeouts and headers onto it. It writes the body only
 * for POST, reads the whole response body and disconnects in finally. Every failed attempt is
 * logged, and only the last attempt's exception is rethrown.
 */
package us.telmemex.sdk.api.httpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import us.telmemex.sdk.utils.Logger;
import us.telmemex.sdk.utils.StreamUtils;

public class HttpClient {
    /**
     * Milliseconds, used for both connect and read; zero or less leaves the connection's defaults.
     */
    private final int timeout;
    /**
     * Counts total attempts, not extra ones: 3 means at most three connections.
     */
    private final int retryCount;
    private final int retrySleep;
    private final SSLContext sslContext;
    private final HostnameVerifier hostnameVerifier;

    public HttpClient(int timeout, int retryCount, int retrySleep,
                      SSLContext sslContext, HostnameVerifier hostnameVerifier) {
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.retrySleep = retrySleep;
        this.sslContext = sslContext;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse execute(HttpRequest request) throws IOException {
        for (int i = 0; i < retryCount; i++) {
            // The URL must use https, since the opened connection is cast to HttpsURLConnection.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(request.getUrl()).openConnection();

            try {
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
                connection.setHostnameVerifier(hostnameVerifier);

                connection.setRequestMethod(request.getHttpMethod().name());
                connection.setDoInput(true);

                if (timeout > 0) {
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                }

                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }

                // A GET never writes a body even if one was set; for POST the builder has already
                // ensured the body is not null.
                if (request.getHttpMethod() == HttpMethod.POST) {
                    connection.setDoOutput(true);
                    StreamUtils.copy(request.getBody(), connection.getOutputStream());
                }

                // The whole response body is buffered in memory before the status code is read.
                InputStream in = new BufferedInputStream(connection.getInputStream());
                byte[] body = StreamUtils.copyToByteArray(in);

                return new HttpResponse(connection.getResponseCode(), body);
            } catch (Exception e) {
                Logger.e("http error", e);

                // With retryCount 3, failures on attempts 0 and 1 fall through to the sleep, while
                // a failure on attempt 2 propagates after finally disconnects.
                if (i == retryCount - 1) {
                    throw e;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Reached only after a failed attempt that was not the last, since success returns and
            // the last failure throws.
            try {
                Thread.sleep(retrySleep);
            } catch (InterruptedException e) {
                // An interrupt stops retrying; the flag is restored and an IOException is thrown.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("interrupted between attempts");
            }
        }

        // Reached only when retryCount is zero or less.
        return null;
    }
}
