package callbacks;

/**
 * The value that a PayloadConsumer is handed.
 */
public interface CallbackPayload {
}
