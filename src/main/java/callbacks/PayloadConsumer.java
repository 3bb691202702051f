package callbacks;

/**
 * Takes one value.
 */
public interface PayloadConsumer {
    /**
     * Takes Object, so callers get no compile-time type check.
     */
    void accept(Object arg);
}
