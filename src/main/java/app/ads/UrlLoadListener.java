package app.ads;

import app.ads.f0_2;

import app.media.n7_2;
import app.media.q90;
import app.media.r7_2;

public final class UrlLoadListener implements n7_2 {
    public final f0_2 callback;
    public final String url;

    @Override
    public final void b(r7_2 adapterResponseInfo) {
        // Logs the URL with the response details, then passes null to the callback so callers see
        // null on failure.
        q90.g("Failed to load URL: " + this.url + "\n" + adapterResponseInfo.toString());
        this.callback.b(null);
    }

    public UrlLoadListener(String url, f0_2 callback) {
        this.url = url;
        this.callback = callback;
    }
}
