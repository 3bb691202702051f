package video;

/**
 * The host's listener for one rewarded video request.
 */
public interface VideoCallback {
    /** The video player is being opened. */
    void onStart();

    /** No video could be had for the request. */
    void onVideoNotAvailable();
}
