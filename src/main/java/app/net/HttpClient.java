/*
 * Opens a GET request with a 15 s connect and a 10 s read timeout and returns the body stream. Any
 * status of 400 or above throws instead.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpResponseException;

/**
 * Plain GET requests; the caller closes the returned stream.
 */
public final class HttpClient {
    private HttpClient() {
    }

    public static InputStream open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        int status = conn.getResponseCode();
        // For example, a 404 disconnects and throws HttpResponseException carrying 404.
        if (status >= 400) {
            conn.disconnect();
            throw new HttpResponseException(status, "Request failed with status code " + status);
        }
        return conn.getInputStream();
    }
}
