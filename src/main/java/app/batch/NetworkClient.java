package app.batch;

import android.content.Context;

import com.ayetstudios.publishersdk.AyetSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * HTTP helper of the offer and video SDK: form-encoded POSTs to the SDK's host, whose address is
 * one setting, the system property "ayet.host".
 */
public final class NetworkClient {
    /**
     * Read once when the class loads; setting the property later has no effect.
     */
    public static final String BASE = System.getProperty("ayet.host", "http://localhost:8090/");

    /**
     * Posts the app key and user of the initialised SDK, followed by params (each "&name=value"),
     * to an endpoint of the SDK's host; returns the reply, or null on failure.
     */
    public static String request(Context context, String endpoint, String params) {
        try {
            // String.valueOf turns a null key or user into the text "null" instead of throwing.
            String body = "app_key=" + URLEncoder.encode(String.valueOf(AyetSdk.appKey), "UTF-8")
                    + "&external_identifier=" + URLEncoder.encode(String.valueOf(AyetSdk.userId), "UTF-8");
            // params are appended raw, so each value must already be URL-encoded and start with
            // '&', e.g. "&offer=12".
            return fetch(BASE + endpoint, params == null ? body : body + params);
        } catch (Exception ex) {
            // Any failure, the encoding lookup included, gives null.
            return null;
        }
    }

    /**
     * Posts params (form-encoded) to url; returns the reply body, or null when the request fails or
     * the answer is not 200.
     */
    public static String fetch(String url, String params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each to connect and to read; a slower host gives null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // setDoOutput makes this a POST, and the body is sent even when empty.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((params == null ? "" : params).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 gives null without the body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream and 0 only for an empty buffer, so > 0 stops at
                // the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
