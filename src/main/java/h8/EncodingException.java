package h8;

/**
 * Unchecked, so encoders can throw it without declaring it.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String str) {
        super(str);
    }

    public EncodingException(String str, ClassCastException classCastException) {
        super(str, classCastException);
    }
}
