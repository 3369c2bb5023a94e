package com.syrabex.create.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import laola1.wrc.R;

/**
 * Utility to create inactive (dimmed) versions of drawables, and get them in consecutive calls
 */
public class InactiveDrawableUtil {
    /**
     * One shared instance per resource id, never evicted. Changes made to a returned drawable are
     * seen by every caller. The first caller's context decides the colour.
     */
    private static final SparseArray<Drawable> cache = new SparseArray<>();

    private InactiveDrawableUtil() {
    }

    /**
     * will ask the cache for an inactive version of the provided drawableId.
     * - If it's not cached, it will be created and cached.
     * - If it has already been cached, it will be returned.
     *
     * @return a inactive version of the drawable.
     */
    public static Drawable createOrGetInactiveDrawable(Context context, int drawableId) {
        // Look for the id in the cache:
        Drawable drawable = cache.get(drawableId);
        // A cache hit returns the same object as earlier calls, not a copy.
        if (drawable != null) {
            return drawable;
        }

        // If it's not already in the cache, we create it & save it
        drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        // The drawable was mutated above so this filter applies only to this instance and not to
        // other drawables loaded from the same resource.
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.white_opacity_30), PorterDuff.Mode.SRC_IN);
        cache.put(drawableId, drawable);

        return drawable;
    }
}
