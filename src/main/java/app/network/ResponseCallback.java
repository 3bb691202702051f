package app.network;

/**
 * The tasks in this package post both calls to the main looper. A code of 0 means no HTTP status
 * was obtained.
 */
public interface ResponseCallback {

    /**
     * on success get response
     *
     * @param entity (forwarding data)
     */
    void onSuccess(int code, Object entity);

    /**
     * on failure
     *
     * @param reason cause of failure
     */
    void onFailure(int code, String reason);

}
