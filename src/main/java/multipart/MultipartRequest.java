package multipart;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A multipart/form-data POST. query keeps the text fields as a query string ("?a=1&b=2"), for
 * reporting the request; a field with a null value is left out of both.
 */
public final class MultipartRequest {
    public final String url;
    /**
     * Fixed at construction and used in every part and in the Content-Type header, so it must stay
     * the same for the whole request.
     */
    public final String boundary = "----" + System.currentTimeMillis();
    /**
     * Holds only the text fields; file parts never appear here.
     */
    public final StringBuilder query = new StringBuilder();
    public ByteArrayOutputStream body;

    public MultipartRequest(String url) {
        this.url = url;
    }

    /** Starts an empty body; adding a part first starts it too. */
    public final void prepare() {
        body = new ByteArrayOutputStream();
    }

    public final void addField(String name, String value) {
        if (value == null) {
            return;
        }
        // Only the value is percent-encoded; the name goes in as is. For example, fields a="1" and
        // b="x y" give "?a=1&b=x%20y".
        query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(Uri.encode(value));
        // The body carries the raw UTF-8 value, not the encoded one.
        writePart("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n", value.getBytes(StandardCharsets.UTF_8));
    }

    /** The bitmap goes as a JPEG file named after the part. */
    public final void addFilePart(String name, Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 90, written into memory before the part is added.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        writePart("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + ".jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n", jpeg.toByteArray());
    }

    private void writePart(String headers, byte[] content) {
        if (body == null) {
            prepare();
        }
        // Each part starts with "--" plus the boundary and CRLF, then its headers and a blank
        // line, and ends with CRLF after its content.
        byte[] head = ("--" + boundary + "\r\n" + headers).getBytes(StandardCharsets.UTF_8);
        body.write(head, 0, head.length);
        body.write(content, 0, content.length);
        body.write('\r');
        body.write('\n');
    }

    /** Sends the body and returns the answer's lines; an error status throws IOException. */
    public final ArrayList<String> execute() throws IOException {
        // With no parts, the body holds only the closing boundary.
        if (body == null) {
            prepare();
        }
        // The closing boundary is appended on every call, so execute must run once per request.
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(end, 0, end.length);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Closing the output stream finishes the upload before the answer is read.
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        ArrayList<String> lines = new ArrayList<>();
        // getInputStream throws IOException for an error status, so no lines are returned then.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
