/*
 * Performs one blocking GET and keeps its status and UTF-8 body, so open() must run off the
 * Android main thread.
 */
package fyber.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One GET: open() fetches the status code and the body (of an error reply too).
 */
public final class HttpRequest {
  public final String url;
  public boolean opened;
  public int statusCode;
  public String body;

  public HttpRequest(String url) {
    this.url = url;
  }

  public final void open() throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      statusCode = connection.getResponseCode();
      // A status of 400 or more reads the error stream, which may be null; the body then stays
      // empty.
      InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; in != null && (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      body = new String(out.toByteArray(), StandardCharsets.UTF_8);
      // Set only after the body is read, so an exception leaves opened false and body unset.
      opened = true;
    } finally {
      connection.disconnect();
    }
  }
}
