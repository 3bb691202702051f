/*
 * Network-loadable image view that draws its image cropped to a circle, with an optional ring
 * border. Each image setter turns the new content into a bitmap and calls setup. setup builds a
 * clamped shader, scales and centers it center-crop style inside the border, and computes the two
 * radii that onDraw uses. The scale type is locked to CENTER_CROP and adjustViewBounds is refused,
 * because setup's matrix assumes that layout. Setup calls made before construction finishes are
 * deferred through isReady and pendingSetup.
 */
package com.velvobex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvobex.R;

import com.android.volley.toolbox.NetworkImageView;

public class CircleImageView extends NetworkImageView {
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public final RectF drawableRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = 0xFF000000;
    public int borderWidth = 0;
    /**
     * Source for the shader; when it is null, setup leaves the previous shader and radii
     * untouched.
     */
    public Bitmap bitmap;
    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;
    public float radius;
    public float borderRadius;
    public ColorFilter colorFilter;
    /**
     * isReady and pendingSetup have no initializers, so a pendingSetup set by setup() while the
     * superclass constructor runs survives until the constructor below reads it.
     */
    public boolean isReady;
    public boolean pendingSetup;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        this.borderColor = typedArray.getColor(R.styleable.CircleImageView_civ_border_color, 0xFF000000);
        typedArray.recycle();
        // Calls super directly, because the override below only validates and never applies the
        // type.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // From here on setup runs at once; a call made during super(...) is replayed here once.
        this.isReady = true;
        if (this.pendingSetup) {
            setup();
            this.pendingSetup = false;
        }
    }

    /**
     * Returns null for a null drawable or on OutOfMemoryError. A ColorDrawable becomes a 2x2
     * bitmap. Other drawables need a positive intrinsic width and height, because createBitmap
     * rejects sizes of 0 or less; without them it returns null too.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // Both circles share the view center, computed with integer division.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.radius, this.bitmapPaint);
        if (this.borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and matrix depend on the view size, so they are recomputed on every resize.
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference: passing the same filter object again skips the repaint.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        this.bitmapPaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.bitmap = drawableToBitmap(getDrawable());
        // Resource id 0 forces the bitmap to null, so setup stops early.
        if (resId == 0) {
            this.bitmap = null;
        }
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = drawableToBitmap(getDrawable());
        setup();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public final void setup() {
        if (!this.isReady) {
            this.pendingSetup = true;
            return;
        }
        if (this.bitmap == null) {
            return;
        }

        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();

        this.viewRect.set(0, 0, getWidth(), getHeight());
        // The border stroke is centered on borderRadius. With width 4 on a 100x80 view the radius
        // is min(38, 48) = 38, and the stroke's outer edge reaches 40, half the height.
        this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2, (this.viewRect.width() - this.borderWidth) / 2);

        // The image area is inset by the full border width: 100x80 with border 4 gives
        // (4,4)-(96,76), a 92x72 area with radius 36.
        this.drawableRect.set(this.borderWidth, this.borderWidth, this.viewRect.width() - this.borderWidth, this.viewRect.height() - this.borderWidth);
        this.radius = Math.min(this.drawableRect.height() / 2, this.drawableRect.width() / 2);

        this.shaderMatrix.set(null);
        float scale;
        float dx = 0, dy = 0;

        // Cross-multiplied ratio test: if the area is relatively taller than the bitmap, height
        // sets the scale and the extra width is centered; otherwise width sets it. A 200x100
        // bitmap in 92x72 gives 72*200 > 92*100, so the scale is 0.72, the width 144, and dx =
        // (92-144)/2 = -26.
        if (this.drawableRect.height() * this.bitmapWidth > this.drawableRect.width() * this.bitmapHeight) {
            scale = this.drawableRect.height() / this.bitmapHeight;
            dx = (this.drawableRect.width() - this.bitmapWidth * scale) * 0.5f;
        } else {
            scale = this.drawableRect.width() / this.bitmapWidth;
            dy = (this.drawableRect.height() - this.bitmapHeight * scale) * 0.5f;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, then shifted by the border: dx -26
        // becomes (int)(-25.5) = -25, plus 4 gives -21.
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.borderWidth, (int) (dy + 0.5f) + this.borderWidth);

        this.shader.setLocalMatrix(this.shaderMatrix);

        invalidate();
    }
}
