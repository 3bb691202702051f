package h7;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Paints and gradient stops for a shadow: the corner gradient uses 3 stops, the edge gradient 4.
 */
public final class ShadowPaints {
    public static final int[] CORNER_COLORS = new int[3];
    public static final float[] CORNER_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] EDGE_COLORS = new int[4];
    public static final float[] EDGE_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public int endColor;
    public final Paint edgePaint;
    public int midColor;
    public final Path path = new Path();
    public final Paint shadowPaint;
    public int startColor;

    public ShadowPaints() {
        Paint paint = new Paint();
        this.clearPaint = paint;
        Paint paint2 = new Paint();
        this.edgePaint = paint2;
        // Opaque black gives start alpha 68, mid 20 and end 0 on the same colour.
        setColors(-16777216);
        paint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which smooths the faint gradients; shadowPaint copies this
        // paint.
        Paint paint3 = new Paint(4);
        this.cornerPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        this.shadowPaint = new Paint(paint3);
    }

    public final void setColors(int i) {
        // Only the alpha byte changes, so any input colour keeps its RGB.
        this.startColor = ColorUtils.setAlphaComponent(i, 68);
        this.midColor = ColorUtils.setAlphaComponent(i, 20);
        this.endColor = ColorUtils.setAlphaComponent(i, 0);
        this.edgePaint.setColor(this.startColor);
    }
}
