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

/**
 * Several jobs in one Runnable. kind picks the branch, and target must be the type that branch
 * casts to, or run throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Thread.currentThread();
                ((AdTaskRunner) this.target).run();
                return;
            case 1:
                VideoPlayerController controller = ((VideoAdView) target).G;
                // With no controller there is nothing to pause.
                if (controller != null) {
                    ((VideoPlaybackController) controller).c("pause");
                    ((VideoPlaybackController) controller).b();
                    ((VideoPlaybackController) controller).h = false;
                    ((VideoPlaybackController) ((VideoAdView) target).G).g();
                    return;
                }
                return;
            case 2:
                VideoView videoView = (VideoView) target;
                // Volume stays 0 unless b.c is true. Then it takes b.f, or 0 when b.e is true. For
                // example, c true, e false and f 0.5 give 0.5.
                float volume = 0.0f;
                float unmutedVolume = videoView.b.e ? 0.0f : videoView.b.f;
                if (videoView.b.c) {
                    volume = unmutedVolume;
                }
                PlayerHandle player = videoView.i;
                // Without a player the volume is dropped, not retried later.
                if (player == null) {
                    AdsLogger.warn("Trying to set volume before player is initialized.");
                    return;
                }
                try {
                    player.N(volume);
                    return;
                } catch (IOException e) {
                    AdsLogger.warn("", e);
                    return;
                }
            case 3:
                WebViewState state = ((WebViewTask) target).a.d;
                synchronized (state) {
                    state.c();
                    state.i = true;
                }
                return;
            case 4:
                ((ActiveFlagHolder) target).d = false;
                return;
            default:
                CountdownTask latch = (CountdownTask) target;
                synchronized (latch.a) {
                    // Counts down once per run, and only while l is false. Reaching exactly 0
                    // calls a(). Going below 0 stores an IllegalStateException in m instead.
                    if (!latch.l && (--latch.k) <= 0) {
                        if (latch.k < 0) {
                            IllegalStateException exception = new IllegalStateException();
                            synchronized (latch.a) {
                                latch.m = exception;
                            }
                        } else {
                            latch.a();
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
