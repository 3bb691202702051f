package service;

/**
 * Receives the result of one request to the survey API on the main thread; null when it failed.
 */
public interface ResponseCallback<T> {
    /**
     * A null response means the request failed, so check for null before using it.
     */
    void onResponse(T response);
}
