/*
 * Static helpers that read the display metrics to convert between dp and px and to report the
 * screen and action bar sizes, plus a switch for immersive system UI. Each size helper resolves
 * its Context through orApp, so a null Context falls back to CreateApp.getsInstance.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.syrabex.create.CreateApp;

/**
 * Screen size and dp/px conversion. A null context stands for the application.
 */
public class DisplayUtil {

    private static Context orApp(Context context) {
        return context != null ? context : CreateApp.getsInstance();
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = orApp(context).getResources().getDisplayMetrics();
        // For dp units, applyDimension multiplies by the display density; at density 2.0, 16 dp
        // gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float pxToDp(Context context, float px) {
        // This is the inverse of dpToPx: at density 3.0, 48 px gives 16 dp, and the result is not
        // rounded.
        return px / orApp(context).getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return orApp(context).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return orApp(context).getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The theme's action bar height in px, or 0 when the theme sets none.
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        Context ctx = orApp(context);
        // With resolveRefs set to true, references are followed to the final value.
        // complexToDimensionPixelSize then decodes the value and rounds it to whole pixels, so 56
        // dp at density 2.0 gives 112 px.
        if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, ctx.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Hides the status and navigation bars (they come back on a swipe), or shows them again.
     */
    public static void setImmersiveModeEnabled(Window window, boolean enabled) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (enabled) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // Only LAYOUT_STABLE remains, so every hide and fullscreen flag is cleared and the
            // bars show again.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
