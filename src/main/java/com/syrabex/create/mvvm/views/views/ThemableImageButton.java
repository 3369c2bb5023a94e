/*
 * An image button with two tint helpers. setTint colours this button's image through a tint list,
 * and setIconTint loads a drawable resource into a given ImageView and tints it from a theme
 * Color.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;

import java.util.Objects;

public class ThemableImageButton extends AppCompatImageButton {
    private GradientDrawable gradientDrawable;
    public ThemableImageButton(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    public ThemableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemableImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * SRC_ATOP paints the colour only over the image's existing pixels, so transparent areas stay
     * transparent.
     */
    public void setTint (int color) {
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP);

        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }
    /**
     * setIconTint tints the ImageView passed in, not this button. It throws if the resource cannot
     * be loaded or if the colour code is not in a format Color.parseColor accepts.
     */
    public void setIconTint(Context context, ImageView imageView, Color color, int resId) {
        Drawable wrappedDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(context, resId)));

        imageView.setImageDrawable(wrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, android.graphics.Color.parseColor(color.getCode()));
    }
}
