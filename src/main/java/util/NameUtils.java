package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Log tags from class names, reading a response body, and showing the host's dates.
 */
public final class NameUtils {
    /** Android log tags may be 23 characters at most. */
    private static final int MAX_TAG_LENGTH = 23;

    private NameUtils() {
    }

    public static String makeLogTag(String name) {
        // Longer names are cut: a 30-character name keeps its first 23.
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }

    /** A host time "yyyy-MM-dd HH:mm:ss" as a short US date; other text is shown as it is. */
    public static String formatDate(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            // Locale.US keeps parsing and output digits the same on every device locale. parse
            // reads from the start and ignores any trailing text.
            return new SimpleDateFormat("MM/dd/yy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp));
        } catch (ParseException e) {
            // Unparseable text is returned unchanged rather than failing.
            return timestamp;
        }
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read may return fewer bytes than the buffer holds. Only -1 ends the loop.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character from being split across two
            // reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Closed even when reading throws.
            in.close();
        }
    }
}
