/*
 * Unchecked JSON parse error that carries either a message or a wrapped exception.
 */
package unnamed;

import com.google.gson.JsonParseException;

public final class DataException extends JsonParseException {
    public DataException(String msg) {
        super(msg);
    }

    public DataException(Exception e) {
        super(e);
    }
}
