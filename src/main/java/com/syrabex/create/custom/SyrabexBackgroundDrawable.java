package com.syrabex.create.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * The background of the app's custom views: the given background as the single layer 0, so the
 * views' code can reach and recolour it. A missing background becomes a transparent layer.
 */
public class SyrabexBackgroundDrawable extends LayerDrawable {

    public SyrabexBackgroundDrawable(Drawable background) {
        super(new Drawable[]{background != null ? background : new ColorDrawable(Color.TRANSPARENT)});
    }
}
