/*
 * Produces the cast route button icon tinted with the theme's header accent primary color. The
 * base icon is read from the MediaRouteButton styled attributes under a MediaRouter light theme
 * wrapper. If reading it throws, the app's own chromecast drawable is used instead. The icon is
 * then color-filtered with SRC_ATOP. The filter uses a BlendModeColorFilter on API 29 and up and a
 * PorterDuffColorFilter below, since BlendMode only exists from API 29.
 */
package com.syrabex.create.player.chromecast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.R;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

public class CastSelector {

    /**
     * Returns the media route button drawable from the MediaRouter light theme,
     * or the app's chromecast icon if it cannot be read.
     */
    public Drawable getMediaRouteButtonDrawable(Context context) {
        try {
            Context wrapper =
                    new ContextThemeWrapper(
                            context,
                            laola1.wrc.R.style.Theme_MediaRouter_Light);
            // Get the drawable
            TypedArray a =
                    wrapper.obtainStyledAttributes(
                            null,
                            R.styleable.MediaRouteButton,
                            laola1.wrc.R.attr.mediaRouteButtonStyle,
                            0);

            // Reads the styleable entry at index 2. If that attribute is not defined, the result
            // is null and is returned as is; the fallback below only runs on an exception.
            Drawable drawable =
                    a.getDrawable(2);
            // Recycles the TypedArray once the drawable has been taken from it, so it must not be
            // read after this.
            a.recycle();

            return drawable;
        } catch (Exception e) {
            return  ContextCompat.getDrawable(context, laola1.wrc.R.drawable.ic_chromecast);

        }
    }


    public Drawable makeSelector(Context context, Theme theme, Boolean playerActivity) {

        Drawable mediaRouteDrawable = getMediaRouteButtonDrawable(context);
        // Walks header, accent, primary color and code in the theme, then converts the code to a
        // color int with ThemeEngine.getColor.
        int castIconColor = ThemeEngine.getColor(theme.getHeader().getAccent().getPrimaryColor().getCode());
        return getDrawable(castIconColor, mediaRouteDrawable);
    }

    private Drawable getDrawable(int typedValue, Drawable mediaRouteDrawable) {

        Drawable enabledDrawable = mediaRouteDrawable;

        // The null checks let a missing drawable pass through as null instead of throwing. The
        // filter is set on the drawable object passed in.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && enabledDrawable != null){
            enabledDrawable.setColorFilter(new BlendModeColorFilter(typedValue, BlendMode.SRC_ATOP));
        }else if(enabledDrawable != null) {
            enabledDrawable.setColorFilter(new PorterDuffColorFilter(typedValue, PorterDuff.Mode.SRC_ATOP));
        }

        return enabledDrawable;
    }
}
