package unnamed;

import errors.BaseException;

/**
 * Exception for data errors, built either from a message or by wrapping another exception.
 */
public final class DataException extends BaseException {
    public DataException(String msg) {
        super(msg);
    }

    public DataException(Exception e) {
        super(e);
    }
}
