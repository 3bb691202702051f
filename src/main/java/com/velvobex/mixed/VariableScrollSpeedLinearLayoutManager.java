package com.velvobex.mixed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import m3.SmoothScroller;

/**
 * Horizontal-scrolling manager whose smooth scrolls go through SmoothScroller.
 */
public class VariableScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    public final float millisPerInch;

    public VariableScrollSpeedLinearLayoutManager() {
        super(0);
        this.millisPerInch = 10f;
    }

    @Override
    public final void v0(RecyclerView recyclerView, int position) {
        SmoothScroller linearSmoothScroller =
                new SmoothScroller(this, recyclerView.getContext());
        // The target position is not range-checked here.
        linearSmoothScroller.a = position;
        w0(linearSmoothScroller);
    }

}
