// Stand-in for the Google Mobile Ads web view state (not served): reset() records a reset, destroyed
// whether it was destroyed.
package app.media;

public class WebViewState {
    public boolean destroyed;
    public int resets;

    public void reset() {
        resets++;
    }
}
