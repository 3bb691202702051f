// Stand-in for a Google Mobile Ads web view task (not served): reaches the web view's state through its
// holder (a.d).
package app.media;

public class WebViewTask {
    public final Holder a = new Holder();

    public static final class Holder {
        public final WebViewState d = new WebViewState();
    }
}
