// Stand-in for a Google Mobile Ads web view task (not served): reaches the web view's state through its
// holder.
package app.media;

public class WebViewTask {
    public final Holder holder = new Holder();

    public static final class Holder {
        public final WebViewState state = new WebViewState();
    }
}
