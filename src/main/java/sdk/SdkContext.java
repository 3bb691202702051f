package sdk;

import android.os.Handler;
import android.os.Looper;

import fyber.core.AppCredentials;
import fyber.core.ResultWrapperFactory;

/**
 * The offer wall core's state: credentials (AppCredentials.DEFAULT until set), the request steps and
 * the UI texts; callbacks reach the main thread through mainHandler.
 */
public final class SdkContext {
    /**
     * Bound to the main looper, so anything posted here runs on the main thread, whichever thread
     * posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppCredentials credentials = AppCredentials.DEFAULT;
    public final ResultWrapperFactory steps = new ResultWrapperFactory();
    public final Sdk.Settings settings = new Sdk.Settings();
}
