package callback;

/**
 * Receives the offers that an OffersTask loaded, on the main thread.
 */
public interface OffersCallback<T> {
    /**
     * T is fixed by whoever declares the callback's type.
     */
    void onResult(T result);
}
