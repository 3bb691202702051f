/*
 * Unchecked exception for encoding failures; the second constructor accepts only a
 * ClassCastException as its cause.
 */
package h8;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
