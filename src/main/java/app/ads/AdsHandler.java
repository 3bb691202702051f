package app.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import k4.s_2;

import app.ads.n1;

import app.media.mt1;
import app.media.ps;

public final class AdsHandler extends mt1 {
    @Override
    public final void a(Message message) {
        // On failure, the throwable is passed to l5.b.a only when a context exists and the ps.b
        // flag is true. It is then rethrown either way.
        try {
            super.a(message);
        } catch (Throwable throwable) {
            n1 utilities = s_2.A.c_3;
            Context context = s_2.A.g.e;
            if (context != null) {
                boolean report;
                try {
                    report = ((Boolean) ps.b.d()).booleanValue();
                } catch (IllegalStateException e) {
                    report = false;
                }
                if (report) {
                    l5.b.a(context, throwable);
                }
            }
            throw throwable;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Exceptions are logged and swallowed here, unlike in a(). Errors still propagate.
        try {
            super.handleMessage(message);
        } catch (Exception e) {
            s_2.A.g.f("AdMobHandler.handleMessage", e);
        }
    }

    public AdsHandler(Looper looper) {
        super(looper);
    }
}
