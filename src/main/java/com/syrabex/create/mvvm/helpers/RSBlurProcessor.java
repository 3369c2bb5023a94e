package com.syrabex.create.mvvm.helpers;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

/**
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur.
 */
public class RSBlurProcessor {
    private static final int MAX_RADIUS = 25;
    private RenderScript rs;
    private static final boolean IS_BLUR_SUPPORTED = true;

    public RSBlurProcessor(RenderScript rs) {
        this.rs = rs;
    }

    /**
     * Returns src itself, blurred in place, not a copy. The blur runs iterations + 1 times; for
     * example, iterations 2 gives 3 passes.
     */
    public Bitmap blur(Bitmap src, float radius, int iterations) {
        if (!IS_BLUR_SUPPORTED) return null;
        // ScriptIntrinsicBlur accepts radii in (0, 25]. Larger values are clamped to 25, but
        // values of 0 or below pass through and are rejected by setRadius.
        float mRadius = radius > MAX_RADIUS ? MAX_RADIUS : radius;
        final int width = src.getWidth();
        final int height = src.getHeight();

        Bitmap outputBitmap = src;

        // RGBA_8888 matches only ARGB_8888 bitmaps; copyFrom rejects other configs.
        Type.Builder tb = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
        Type t = tb.setMipmaps(false).create();
        // Separate input and output allocations; the result is copied back into the bitmap
        final Allocation allocation = Allocation.createTyped(rs, t);
        final Allocation output = Allocation.createTyped(rs, t);

        // Script that does the work
        final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptIntrinsicBlur.setRadius(mRadius);

        allocation.copyFrom(src);
        scriptIntrinsicBlur.setInput(allocation);

        // Run processing pass
        scriptIntrinsicBlur.forEach(output);
        // Every pass copies the previous result back into the input, so each one blurs it
        // further.
        for (int i = 0; i < iterations; i++) {
            allocation.copy2DRangeFrom(0, 0, width, height, output, 0, 0);
            scriptIntrinsicBlur.forEach(output);
        }

        output.copyTo(outputBitmap);

        // Destroy everything to free memory
        allocation.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();

        return outputBitmap;
    }
}
