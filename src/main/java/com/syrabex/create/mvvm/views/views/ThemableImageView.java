/*
 * An ImageView that clips its drawing to a rounded rectangle with a separate radius for each
 * corner, and offers two ways to tint its image. Corner values are scaled by calculateRadius when
 * set. onDraw rebuilds the clip path from the current size on every draw, so the rounding follows
 * resizes. Until a radius is set, all corners are 0 and the clip is a plain rectangle.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.Objects;

public class ThemableImageView extends ImageView {

    /**
     * Kept for the single-value setter only; drawing reads the four corner fields.
     */
    private float radius = 0.0f;
    private float bottomLeft;
    private float topLeft;
    private float bottomRight;
    private float topRight;
    private RectF rect;
    private Path path;

    public ThemableImageView(Context context) {
        super(context);
        init();
    }

    public ThemableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ThemableImageView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The path and rect are reused by onDraw so no objects are allocated per frame.
        path = new Path();
        rect = new RectF();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        setRadius(radius, radius, radius, radius);
    }

    /**
     * calculateRadius returns 28 times the given value for every display density, e.g. 0.5 becomes
     * 14 px.
     */
    private float calculateRadius(float radius) {
        if (getResources().getDisplayMetrics().density == 1.5) {
            return 28 * radius;
        }
        return 28 * radius;
    }

    /**
     * The parameters run bottom-left, top-left, bottom-right, top-right; the radii array in onDraw
     * reorders them.
     */
    public void setRadius(float bottomLeft, float topLeft, float bottomRight, float topRight) {
        this.bottomLeft = calculateRadius(bottomLeft);
        this.topLeft = calculateRadius(topLeft);
        this.bottomRight = calculateRadius(bottomRight);
        this.topRight = calculateRadius(topRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            rect.left = 0;
            rect.top = 0;
            rect.right = getWidth();
            rect.bottom = getHeight();
            // Path.addRoundRect takes x and y radius pairs clockwise from top-left: top-left,
            // top-right, bottom-right, bottom-left.
            float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(path);
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    public void setTint (int color) {
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }

    /**
     * setIconTint replaces the image with the resource and applies a colour filter to it. API 29
     * and later use BlendModeColorFilter, and older versions the PorterDuff filter; both use
     * SRC_ATOP.
     */
    public void setIconTint(int color, int resId) {
        Drawable wrappedDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), resId)));

        setImageDrawable(wrappedDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wrappedDrawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));
        } else {
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
    }

}
