/*
 * Hashes the UTF-8 bytes with SHA-1 and hex-encodes the digest.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the SHA-1 of a string, in lower-case hex.
 */
public final class HashUtils {
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two digits per byte and treats it as unsigned, so byte -1 gives ff
                // and 10 gives 0a; 20 bytes make 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
