package app.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import k4.AdsRuntime;

import app.media.DispatchingHandler;
import app.media.CrashReportFlags;

public final class AdsHandler extends DispatchingHandler {
    @Override
    public final void dispatch(Message message) {
        // On failure, the throwable is passed to l5.CrashReporter.report only when a context exists and the
        // CrashReportFlags.REPORT_CRASHES flag is true. It is then rethrown either way.
        try {
            super.dispatch(message);
        } catch (Throwable throwable) {
            Context context = AdsRuntime.INSTANCE.errorSink.context;
            if (context != null) {
                boolean report;
                try {
                    report = ((Boolean) CrashReportFlags.REPORT_CRASHES.get()).booleanValue();
                } catch (IllegalStateException e) {
                    report = false;
                }
                if (report) {
                    l5.CrashReporter.report(context, throwable);
                }
            }
            throw throwable;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Exceptions are logged and swallowed here, unlike in dispatch(). Errors still propagate.
        try {
            super.handleMessage(message);
        } catch (Exception e) {
            AdsRuntime.INSTANCE.errorSink.record("AdMobHandler.handleMessage", e);
        }
    }

    public AdsHandler(Looper looper) {
        super(looper);
    }
}
