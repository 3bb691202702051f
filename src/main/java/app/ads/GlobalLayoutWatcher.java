/*
 * Registers one global-layout listener both with the view tree of an activity's decor view and
 * with a given view. attach runs only once because of the attached flag, so repeat calls add no
 * duplicate registrations.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.media.ViewTreeBinding;

public final class GlobalLayoutWatcher {
    public boolean attached;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public boolean detached;
    public boolean enabled;
    public Activity activity;
    public final View view;

    public void attach() {
        if (!this.attached) {
            Activity activity = this.activity;
            ViewTreeObserver viewTreeObserver = null;
            // The activity part is skipped when the activity, its window or its decor view is
            // null; the view part still runs.
            if (activity != null) {
                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this.layoutListener;
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        viewTreeObserver = decorView.getViewTreeObserver();
                    }
                }
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
            ViewTreeBinding binding = new ViewTreeBinding(this.view, this.layoutListener);
            // ViewTreeBinding pairs the view with the listener, and registration happens only when
            // it returns a non-null observer.
            ViewTreeObserver viewObserver = binding.liveObserver();
            if (viewObserver != null) {
                binding.addLayoutListener(viewObserver);
            }
            // attached is set even when neither observer was available, so a later attach will not
            // retry.
            this.attached = true;
        }
    }

    public GlobalLayoutWatcher(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.activity = activity;
        this.view = view;
        this.layoutListener = onGlobalLayoutListener;
    }
}
