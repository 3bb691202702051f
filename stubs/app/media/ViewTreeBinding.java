// Stand-in for the Google Mobile Ads view tree binding (not served): liveObserver() gives the view's
// live tree observer, or null; addLayoutListener() registers the layout listener on it.
package app.media;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeBinding {
    private final View view;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    public ViewTreeBinding(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public ViewTreeObserver liveObserver() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        return observer != null && observer.isAlive() ? observer : null;
    }

    public void addLayoutListener(ViewTreeObserver observer) {
        observer.addOnGlobalLayoutListener(listener);
    }
}
