/*
 * Sends one HTTPS GET request and returns its status code and body text. The constructor keeps the
 * base URL and parameter map, and addHeader collects request headers. execute joins the parameters
 * onto the URL through appendQuery and buildQuery, opens the connection with ten-second timeouts,
 * applies the headers, and reads the body as UTF-8 with readStream. Headers must be added before
 * execute, because they are only read there. The stream and connection are released in a finally
 * block whether the request succeeds or throws.
 */
package http;

import U2.g_2;

import Y2.f_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;

    /**
     * Query parameters: keys are written as given, values are URL-encoded as UTF-8, and a null
     * value yields an empty value such as "n=".
     */
    private final Map<String,String> params;

    /**
     * Starts empty, is filled by addHeader, and is read only when execute opens the connection.
     */
    private final Map<String,String> headers;


    public HttpGetRequest(String url, Map<String,String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<String,String>();
    }

    /**
     * Build URL query String from params Map
     */
    private String buildQuery (Map<String,String> params)
            throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String,String>> iterator = params.entrySet().iterator();
        // An empty map yields an empty query, which appendQuery treats as nothing to add.
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry<String, String> entry = iterator.next();
        // The first pair gets no leading '&' and later pairs do. Example: {q="a b", n=null} gives
        // "q=a+b&n=", in the map's iteration order.
        builder.append(entry.getKey())
                .append("=")
                .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            entry = iterator.next();
            builder.append("&")
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }
        return builder.toString();
    }

    /**
     * Append query string to URL
     */
    private String appendQuery(String url, Map<String,String> params)
            throws UnsupportedEncodingException {
        String query = buildQuery(params);
        if (query.isEmpty()) return url;
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
        } else {
            query = "?" + query;
        }
        return url + query;
    }

    /**
     * Utility method to read input stream simple (valid for UTF-8 source)
     */
    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[BUF_SIZE];
        StringBuilder builder = new StringBuilder();
        while (true) {
            int count = reader.read(buffer);
            // read returns -1 only at end of stream, and each chunk of up to BUF_SIZE chars is
            // appended in order.
            if (count == -1) break;
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }

    /**
     * Performs the GET request and returns the response code and body
     */
    public HttpResponse execute() throws IOException {
        f_2.d();
        HttpsURLConnection connection = null;
        InputStream responseStream = null;
        try {
            String requestUrl = appendQuery(this.url, this.params);
            g_2.f().i("GET Request URL: " + requestUrl);
            URL urlObject = new URL(requestUrl);
            connection = (HttpsURLConnection) urlObject.openConnection();
            // Both values are in milliseconds, so a connect or read slower than ten seconds makes
            // execute throw.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : this.headers.entrySet())
                connection.addRequestProperty(header.getKey(), header.getValue());
            connection.connect();
            // For error status codes HttpURLConnection.getInputStream throws, so the body is only
            // read for successful responses and failures reach the caller as an IOException.
            int statusCode = connection.getResponseCode();
            responseStream = connection.getInputStream();
            String responseString =
                    responseStream != null ? readStream(responseStream) : null;
            return  new HttpResponse(statusCode, responseString);
        } finally {
            // Runs on success and on any exception, and closes the body stream before the
            // connection is released.
            if (responseStream != null) responseStream.close();
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Returns this for chaining. A repeated key replaces the earlier value because headers is a
     * map.
     */
    public HttpGetRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * Buffer size for reader
     */
    private static final int BUF_SIZE = 8192;
}
