package app.ads;

import java.io.IOException;

import app.ads.y_2;

import app.media.dj0;
import app.media.ij0;
import app.media.jo2;
import app.media.nm0;
import app.media.ob0;
import app.media.pa0;
import app.media.q90;
import app.media.qa0;
import app.media.ua0;
import app.media.xa0;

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
                ((y_2) this.target).a();
                return;
            case 1:
                qa0 controller = ((pa0) target).G;
                // With no controller there is nothing to pause.
                if (controller != null) {
                    ((ua0) controller).c("pause");
                    ((ua0) controller).b();
                    ((ua0) controller).h = false;
                    ((ua0) ((pa0) target).G).g();
                    return;
                }
                return;
            case 2:
                ob0 videoView = (ob0) target;
                // Volume stays 0 unless b.c is true. Then it takes b.f, or 0 when b.e is true. For
                // example, c true, e false and f 0.5 give 0.5.
                float f = 0.0f;
                float f2 = videoView.b.e ? 0.0f : videoView.b.f;
                if (videoView.b.c) {
                    f = f2;
                }
                xa0 player = videoView.i;
                // Without a player the volume is dropped, not retried later.
                if (player == null) {
                    q90.g("Trying to set volume before player is initialized.");
                    return;
                }
                try {
                    player.N(f);
                    return;
                } catch (IOException e) {
                    q90.h("", e);
                    return;
                }
            case 3:
                ij0 state = ((dj0) target).a.d;
                synchronized (state) {
                    state.c();
                    state.i = true;
                }
                return;
            case 4:
                ((nm0) target).d = false;
                return;
            default:
                jo2 latch = (jo2) target;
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
