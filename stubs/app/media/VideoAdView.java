// Stand-in for the Google Mobile Ads video ad view (not served): its controller, if any.
package app.media;

public class VideoAdView {
    public VideoPlayerController controller;
}
