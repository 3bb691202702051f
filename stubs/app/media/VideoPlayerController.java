// Stand-in for the Google Mobile Ads video controller base (not served) that an ad video view holds.
package app.media;

public class VideoPlayerController {
}
