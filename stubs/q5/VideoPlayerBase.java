// Stand-in for a Google Mobile Ads video player internal (not served) that shrinker-merged code in
// fyber.core.DispatchTask names: the base of the ad video player.
package q5;

public class VideoPlayerBase {
}
