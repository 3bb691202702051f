/*
 * One Runnable type whose behaviour in run is picked by kind, with target cast to the type that
 * kind expects. Kind 0 runs an AdTaskRunner and 1 pauses a video ad's controller. Kind 2 applies
 * volume settings to a video player, 3 resets a web view state and marks it destroyed, 4 clears an
 * active flag, and any other kind counts down a CountdownTask.
 */
package app.ads;

import java.io.IOException;

import app.ads.AdTaskRunner;

import app.media.WebViewTask;
import app.media.WebViewState;
import app.media.CountdownTask;
import app.media.ActiveFlagHolder;
import app.media.VideoView;
import app.media.VideoAdView;
import q5.AdsLogger;
import app.media.VideoPlayerController;
import app.media.VideoPlaybackController;
import app.media.PlayerHandle;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        // A target that does not match its kind fails with ClassCastException when run.
        switch (kind) {
            case 0:
                Thread.currentThread();
                ((AdTaskRunner) this.target).run();
                return;
            case 1:
                VideoPlayerController controller = ((VideoAdView) target).controller;
                // A missing controller makes the pause a no-op. The playing flag is cleared before
                // notifyPlaybackChanged so listeners see the paused state.
                if (controller != null) {
                    ((VideoPlaybackController) controller).sendEvent("pause");
                    ((VideoPlaybackController) controller).pause();
                    ((VideoPlaybackController) controller).playing = false;
                    ((VideoPlaybackController) ((VideoAdView) target).controller).notifyPlaybackChanged();
                    return;
                }
                return;
            case 2:
                VideoView videoView = (VideoView) target;
                // Volume stays 0 unless useVolume is true. Then it takes volume, or 0 when muted is true.
                // For example, useVolume true, muted false and volume 0.5 give 0.5.
                float volume = 0.0f;
                float unmutedVolume = videoView.volumeSettings.muted ? 0.0f : videoView.volumeSettings.volume;
                if (videoView.volumeSettings.useVolume) {
                    volume = unmutedVolume;
                }
                PlayerHandle player = videoView.player;
                // Without a player only a warning is logged; an IOException from setVolume is
                // logged and swallowed.
                if (player == null) {
                    AdsLogger.warn("Trying to set volume before player is initialized.");
                    return;
                }
                try {
                    player.setVolume(volume);
                    return;
                } catch (IOException e) {
                    AdsLogger.warn("", e);
                    return;
                }
            case 3:
                WebViewState state = ((WebViewTask) target).holder.state;
                // The reset and the destroyed flag happen under the state's own lock, so code
                // synchronizing on the state never sees it reset but not yet destroyed.
                synchronized (state) {
                    state.reset();
                    state.destroyed = true;
                }
                return;
            case 4:
                ((ActiveFlagHolder) target).active = false;
                return;
            default:
                CountdownTask latch = (CountdownTask) target;
                synchronized (latch.lock) {
                    // Counts down once per run, and only while cancelled is false. Reaching exactly 0
                    // calls complete(). Going below 0 stores an IllegalStateException in error instead.
                    if (!latch.cancelled && (--latch.remaining) <= 0) {
                        // Example: remaining 1 becomes 0 and calls complete(); a further run takes
                        // it to -1 and records the error. The inner lock is the same monitor and
                        // is simply re-entered.
                        if (latch.remaining < 0) {
                            IllegalStateException exception = new IllegalStateException();
                            synchronized (latch.lock) {
                                latch.error = exception;
                            }
                        } else {
                            latch.complete();
                        }
                    }
                }
                return;
        }
    }

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
