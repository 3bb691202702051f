// Stand-in for the Google Mobile Ads native ad image proxy (not served): a remote image's binder.
package app.media;

import android.os.IBinder;

import q5.BinderProxy;

public final class NativeAdImageProxy extends BinderProxy implements NativeAdImage {
    public NativeAdImageProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
}
