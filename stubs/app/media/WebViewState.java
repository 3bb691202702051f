// Stand-in for the Google Mobile Ads web view state (not served): c() records a reset, i whether it was
// destroyed.
package app.media;

public class WebViewState {
    public boolean i;
    public int resets;

    public void c() {
        resets++;
    }
}
