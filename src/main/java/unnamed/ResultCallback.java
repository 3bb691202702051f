package unnamed;

/**
 * Told once a tracked click is submitted, with the URL of the last page, or null.
 */
public interface ResultCallback {
    void onResult(String url);
}
