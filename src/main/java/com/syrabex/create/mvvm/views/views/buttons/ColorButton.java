/*
 * A clickable, focusable image button that recolors its own image on focus changes and tints
 * images. It multiplies its image by one color while focused and by white otherwise. It also
 * overrides two tint methods: one tints this button's image and one tints another ImageView with a
 * themed color.
 */
package com.syrabex.create.mvvm.views.views.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.syrabex.create.mvvm.views.views.ThemableImageButton;

import java.util.Objects;

public class ColorButton extends ThemableImageButton {

    public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        // Multiplying by white leaves every pixel as it was, so losing focus undoes the focused
        // color and no separate clear is needed.
        setOnFocusChangeListener((v, hasFocus) -> setColorFilter(Color.parseColor((hasFocus) ? "#FFE400" : "#FFFFFF"), PorterDuff.Mode.MULTIPLY));
    }

    @Override
    public void setTint(int color) {
        // SRC_ATOP paints the tint color over the image's opaque pixels and keeps its alpha, so
        // the icon shape stays while its color is replaced.
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }

    @Override
    public void setIconTint(Context context, ImageView img, com.syrabex.create.mvvm.rest.models.contentful.theme.Color color, int drawable) {
        // Tints the img argument, not this button. The resource is wrapped so the tint can be set
        // through DrawableCompat. requireNonNull throws if the resource cannot be loaded, and
        // parseColor throws if the theme color code is not a valid color string.
        Drawable wrappedDrawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(context, drawable)));
        img.setImageDrawable(wrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color.getCode()));
    }

}
