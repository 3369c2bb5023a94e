/*
 * Loads, downsamples and blurs bitmaps. getBitmap fetches a remote image through Glide into a bare
 * target sized to the caller's dimensions and reports the bitmap, or null, through one callback.
 * getThumbnail and getLocalImage decode a file on disk in two passes, reading the bounds first and
 * then decoding with a sample size. blur shrinks a bitmap and runs the RenderScript blur intrinsic
 * on the copy. The methods share no state; only the constants below tune them.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syrabex.downloadmanager.R;

import java.io.File;

public class BitmapUtil {
    private static final int THUMB_SIZE = 256;
    /**
     * Fraction of each side kept before blurring, so a 1000x500 input is blurred and returned at
     * 400x200.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Radius handed to ScriptIntrinsicBlur, which accepts values above 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 7.5f;

    /**
     * Receives the loaded bitmap, or null when inputs are missing or loading fails.
     */
    public interface BitmapCallback {
        void onComplete(Bitmap bitmap);
    }

    public static void getBitmap(Context context, String url, int width, int height, BitmapCallback bitmapCallback) {
        // A missing context, url or callback, or a zero width or height, ends at once with
        // onComplete(null) (when a callback exists) and never starts Glide.
        if (context == null || url == null || height == 0 || width == 0 || bitmapCallback == null) {
            if (bitmapCallback != null) {
                bitmapCallback.onComplete(null);
            }
            return;
        }
        // A bare Target is used rather than a view so that Glide decodes at exactly width x
        // height, which getSize supplies; getRequest always returns null, so this target holds no
        // request.
        Glide.with(context)
            .asBitmap()
            .error(R.drawable.placeholder_download_small)
            .load(url).into(new Target<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (bitmapCallback != null) {
                    bitmapCallback.onComplete(null);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (bitmapCallback != null) {
                    bitmapCallback.onComplete(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {
                cb.onSizeReady(width, height);
            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        });

    }

    public static Bitmap getThumbnail(File posterPath) {
        return getLocalImage(posterPath,THUMB_SIZE,THUMB_SIZE);
    }

    /**
     * Returns null when the path is null or the file is missing.
     */
    public static Bitmap getLocalImage(File path,int width ,int height) {
        Bitmap b = null;
        if (path != null && path.exists()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path.getAbsolutePath(), o);
            int dimensionX = o.outWidth;
            int dimensionY = o.outHeight;
            // Integer ratio of source to target on the tighter axis: a 1024x768 file with a
            // 256x256 target gives min(4, 3) = 3. A source smaller than the target gives 0, which
            // is raised to 1 so the image decodes at full size.
            int scale = Math.min(dimensionX / width, dimensionY / height);
            if (scale == 0){
                scale = 1;
            }
            // Must be reset, or the second decode would again read only the bounds and return no
            // bitmap.
            o.inJustDecodeBounds = false;
            o.inSampleSize = scale;
            b = BitmapFactory.decodeFile(path.getAbsolutePath(), o);
        }
        return b;
    }

    /**
     * The bitmap passed in is left as it is; the small blurred copy is returned.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        Bitmap smallerBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth()* BITMAP_SCALE),
            Math.round(bitmap.getHeight()* BITMAP_SCALE), false);
        // Separate bitmap of the same size receives the output, because the intrinsic reads one
        // allocation and writes another.
        Bitmap inputBitmap = Bitmap.createBitmap(smallerBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, smallerBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, inputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copies the blurred pixels back into the bitmap; the allocations, script and RenderScript
        // context are then destroyed, so nothing is reused across calls.
        tmpOut.copyTo(inputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return inputBitmap;
    }
}
