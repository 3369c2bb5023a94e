package com.syrabex.create.player.chromecast.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * Sizes of the cast route dialogs: the width a dialog takes on this screen, from the media
 * router's fixed dialog widths (one for portrait, one for landscape).
 */
final class MediaRouteDialogHelper {

    private MediaRouteDialogHelper() {
    }

    /**
     * The width for the dialog on this screen; a width given as a fraction is taken of the screen
     * width, and wrap content is used when the resource gives neither.
     */
    static int getDialogWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean isPortrait = metrics.widthPixels < metrics.heightPixels;
        TypedValue value = new TypedValue();
        context.getResources().getValue(isPortrait
                ? androidx.mediarouter.R.dimen.mr_dialog_fixed_width_minor
                : androidx.mediarouter.R.dimen.mr_dialog_fixed_width_major, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(metrics);
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            return (int) value.getFraction(metrics.widthPixels, metrics.widthPixels);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
