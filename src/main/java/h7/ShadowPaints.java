/*
 * Holds the paints and colours used to draw a shadow. setColors derives three alpha levels from
 * one base colour and gives the strongest to edgePaint. cornerPaint and shadowPaint are filled,
 * dithered paints for the gradient parts, and clearPaint is transparent.
 */
package h7;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Paints and the start, middle and end colours for a shadow.
 */
public final class ShadowPaints {
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public int endColor;
    public final Paint edgePaint;
    public int midColor;
    public final Path path = new Path();
    public final Paint shadowPaint;
    public int startColor;

    public ShadowPaints() {
        this.clearPaint = new Paint();
        this.edgePaint = new Paint();
        // setColors runs before cornerPaint exists, which works because it only touches edgePaint;
        // later calls change the three colour fields and edgePaint but never cornerPaint or
        // shadowPaint.
        setColors(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        // Paint.DITHER_FLAG smooths the faint gradients; shadowPaint copies this paint.
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint(this.cornerPaint);
    }

    public final void setColors(int color) {
        // Alpha values 68, 20 and 0 out of 255 fade from about a quarter opaque to fully clear;
        // for black, startColor is 0x44000000 and midColor is 0x14000000.
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.edgePaint.setColor(this.startColor);
    }
}
