/*
 * Horizontal, non-reversed linear layout whose smooth scroll to a position runs at a fixed speed
 * set by millisPerInch rather than the scroller's default.
 */
package com.velvobex.mixed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal-scrolling manager whose smooth scrolls take millisPerInch per inch of screen.
 */
public class VariableScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    public final float millisPerInch;

    public VariableScrollSpeedLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        // Fixed at 10; no constructor takes another value.
        this.millisPerInch = 10f;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // This is milliseconds per pixel. At 440 dpi it is 10 / 440 ≈ 0.0227, so a
                        // 1000-pixel scroll takes about 23 ms; denser screens cover more pixels
                        // per millisecond, which keeps the speed at one inch per 10 ms.
                        return millisPerInch / displayMetrics.densityDpi;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
