/*
 * Opens HTTP requests against a fixed base URL and returns the responses as raw streams, parsed
 * JSON values or XML pull parsers. A Request holds the method, query parameters, headers, an
 * optional body and whether to attach a stored bearer token. openStream builds the URL and
 * connection from a Request, and fetchJson and fetchXml both go through openStream and read the
 * whole response before parsing it. Any failure, checked or not, leaves openStream through
 * sneakyThrow without being declared, and a status of 400 or more arrives as
 * HttpResponseException.
 */
package app.api;

import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import auth.AuthToken;

public abstract class ApiRequest {
    public final String url;
    public final AuthStorage authStore;

    /**
     * Mutable request description whose defaults are a GET with no body and no token. params may
     * be null to send no query string, but headers must not be null, since openStream iterates it
     * without a check.
     */
    public static class Request {
        public String method = "GET";
        public byte[] body = null;
        public boolean authenticated = false;
        public Map<String, String> params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
    }

    public ApiRequest(String url, AuthStorage authStore) {
        this.url = url;
        this.authStore = authStore;
    }

    /**
     * Returns the connection's live response stream, so the caller owns closing it.
     */
    public InputStream openStream(Request request) {
        String url = this.url;
        if (request.params != null) {
            // Example: base "base" with params cmd=search and SearchQuery="a b" becomes
            // "base?cmd=search&SearchQuery=a+b", with pairs in HashMap iteration order; an empty
            // map leaves just a trailing '?'.
            StringBuilder sb = new StringBuilder(url).append('?');

            // The flag becomes true once a pair has been written, so '&' is added before every
            // pair except the first.
            boolean first = false;
            for (Map.Entry<String, String> entry : request.params.entrySet()) {
                if (first) {
                    sb.append('&');
                }

                sb.append(URLEncoder.encode(entry.getKey()));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue()));
                first = true;
            }

            url = sb.toString();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
            // Both timeouts are in milliseconds: 15 s to connect and 10 s between reads.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod(request.method);
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }

            // Without a stored token the request still goes out, just with no Authorization
            // header.
            if (request.authenticated) {
                AuthToken token = authStore.loadToken();
                if (token != null) {
                    conn.addRequestProperty("Authorization", new StringBuilder().append("Bearer ").append(token.value).toString());
                }
            }

            conn.setDoInput(true);

            // Output must be enabled before getOutputStream is called, and the body is written in
            // full and its stream closed before the response is read.
            if (request.body != null) {
                conn.setDoOutput(true);

                try (OutputStream os = conn.getOutputStream()) {
                    os.write(request.body);
                }
            }

            // HttpURLConnection throws from getInputStream on error statuses. Asking for the code
            // turns 400 and above into an HttpResponseException carrying that status, while other
            // I/O failures are rethrown unchanged.
            try {
                return conn.getInputStream();
            } catch (IOException ex) {
                int status = conn.getResponseCode();
                if (status >= 400) {
                    throw new HttpResponseException(status, "Request failed with status code " + status);
                }

                throw ex;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only tells the
            // compiler that the method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins the body line by line, dropping the line breaks, then returns the first JSON value: a
     * JSONObject, JSONArray, String, number, Boolean or JSONObject.NULL.
     */
    public Object fetchJson(Request request) throws IOException, JSONException {
        InputStream stream = openStream(request);
        String body = null;
        StringBuilder sb = new StringBuilder();

        // The reader decodes with the platform default charset, and closing it also closes the
        // stream from openStream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            while ((body = reader.readLine()) != null) {
                sb.append(body);
            }
        }

        body = sb.toString();
        return new JSONTokener(body).nextValue();
    }

    /**
     * Always sends a GET with args as the query and no body.
     */
    public XmlPullParser fetchXml(Map<String, String> args, boolean authenticated) throws IOException, XmlPullParserException {
        Request request = new Request();
        request.params = args;
        request.authenticated = authenticated;

        // The body is read whole and the stream closed, which releases the connection.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = openStream(request)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
        }
        InputStream stream = new ByteArrayInputStream(body.toByteArray());
        XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, names come back as written and attribute lookups take a
        // null namespace, as parseVideoEntry relies on.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(stream, null);
        // Moves to the root start tag so that callers begin on it; any non-whitespace text before
        // that tag throws XmlPullParserException.
        parser.nextTag();
        return parser;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and unchecked, so no ClassCastException occurs. T is inferred as
        // RuntimeException at the call site, and the declared return type lets callers write throw
        // sneakyThrow(x).
        throw (T) thrown;
    }
}
