package error;

/**
 * An offer wall failure with the text shown to the user. Code 2 means cleartext traffic was
 * refused, 3 any other failure.
 */
public final class SdkException extends Exception {
    /**
     * 2 means refused cleartext traffic and 3 anything else. RequestConfig's credential checks
     * always use 3.
     */
    public final int code;

    public SdkException(String message, int code) {
        super(message);
        this.code = code;
    }
}
