/*
 * Works out item width and height in pixels from a size, orientation and layout description. The
 * constructor does all of the computing, and getWidth and getHeight only read the results. Both
 * stay 0 when the context or description is null. SMALL, MEDIUM and LARGE split a reference screen
 * width by a fractional per-row count, or by grid columns. FILL_WIDTH uses the current screen
 * width and a scale resource. FILL_HEIGHT and FULLSCREEN store layout-param constants instead of
 * pixels.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.views.models.view.Dimensions;

import laola1.wrc.R;

public class DimensionUtil {
    /**
     * These hold pixel sizes, or the negative MATCH_PARENT and WRAP_CONTENT constants for fill
     * sizes, so callers must tell the two apart.
     */
    float width;
    float height;

    /**
     * The reference width is the shorter screen side on phones and the longer side on tablets. It
     * subtracts floor(length)+1 list margins and divides by length. For example, width 1080,
     * margin 16 and length 2.15 give (1080 - 48) / 2.15 = 480.
     */
    private int getBaseValue(float length, Context context) {
        int width;
        if (!CreateApp.getsInstance().isTablet()) {
            width = DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        } else {
            width = DisplayUtil.getScreenWidth(context) < DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
        }
        return (int) ((width - (context.getResources().getDimensionPixelSize(R.dimen.view_list_margin) * (((int) length) + 1))) / length);
    }

    public DimensionUtil(Context context, Dimensions dimension, int side_margins) {
        if (context != null && dimension != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Dimensions.Orientation orientation = dimension.getOrientation();
            // Unlike the base value, this is the width in the current orientation.
            int screenWidth = metrics.widthPixels;
            switch (dimension.getSize()) {
                case SMALL:
                    computeWidthHeight(context, dimension, getBaseValue(computeBaseValueMultiplier(Dimensions.Size.SMALL, orientation, CreateApp.getsInstance().isTablet()), context), side_margins);
                    break;
                case MEDIUM:
                    computeWidthHeight(context, dimension, getBaseValue(computeBaseValueMultiplier(Dimensions.Size.MEDIUM, orientation, CreateApp.getsInstance().isTablet()), context), side_margins);
                    break;
                case LARGE:
                    computeWidthHeight(context, dimension, getBaseValue(computeBaseValueMultiplier(Dimensions.Size.LARGE, orientation, CreateApp.getsInstance().isTablet()), context), side_margins);
                    break;
                case FILL_WIDTH:
                    this.width = screenWidth;
                    this.height = getHeightForFullWidth(context);
                    break;
                case FILL_HEIGHT:
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case FULLSCREEN:
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
            }
        }
    }

    /**
     * On phones each size gets the same count in both orientations, while on tablets portrait gets
     * two more than landscape. The last return covers sizes other than these three, which the
     * constructor never passes.
     */
    private float computeBaseValueMultiplier(Dimensions.Size size, Dimensions.Orientation orientation, Boolean tablet) {
        switch (size) {
            case SMALL:
                return (Dimensions.Orientation.PORTRAIT == orientation) ? (tablet ? 7.15f : 3.15f) : (tablet ? 5.15f : 3.15f);
            case MEDIUM:
                return (Dimensions.Orientation.PORTRAIT == orientation) ? (tablet ? 6.15f : 2.15f) : (tablet ? 4.15f : 2.15f);
            case LARGE:
                return (Dimensions.Orientation.PORTRAIT == orientation) ? (tablet ? 5.15f : 1.15f) : (tablet ? 3.15f : 1.15f);
        }
        return tablet ? 6.15f : 2.15f;
    }

    /**
     * The scale is read as a raw float resource and multiplied by the current screen width, for
     * example 1080 × 0.5625 = 607 after truncation.
     */
    private static int getHeightForFullWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedValue scale = new TypedValue();
        context.getResources().getValue(R.dimen.item_fullwidth_height_scale, scale, true);
        return (int) (metrics.widthPixels * TypedValue.complexToFloat(scale.data));
    }

    /**
     * Span counts are dimension resources read as floats and truncated. The given context's
     * resources are used when it is present, and the application's otherwise. A null description
     * falls back to the medium span.
     */
    public static int getFullScreenSpanCountForSize(Dimensions dimension, Context context) {
        Resources resources = CreateApp.getsInstance().getResources();
        if (dimension != null) {
            boolean landscape = dimension.getOrientation() == Dimensions.Orientation.LANDSCAPE;
            switch (dimension.getSize()) {
                case SMALL:
                    return (int) (context != null ? landscape ? context.getResources().getDimension(R.dimen.item_span_small_land) : context.getResources().getDimension(R.dimen.item_span_small) : landscape ? resources.getDimension(R.dimen.item_span_small_land) : resources.getDimension(R.dimen.item_span_small));
                case MEDIUM:
                    return (int) (context != null ? landscape ? context.getResources().getDimension(R.dimen.item_span_medium_land) : context.getResources().getDimension(R.dimen.item_span_medium) : landscape ? resources.getDimension(R.dimen.item_span_medium_land) : resources.getDimension(R.dimen.item_span_medium));
                case LARGE:
                    return (int) (context != null ? landscape ? context.getResources().getDimension(R.dimen.item_span_large_land) : context.getResources().getDimension(R.dimen.item_span_large) : landscape ? resources.getDimension(R.dimen.item_span_large_land) : resources.getDimension(R.dimen.item_span_large));
                case FILL_WIDTH:
                case FULLSCREEN:
                    return 1;
                case FILL_HEIGHT:
                    return 2;
            }
        }
        return (int) (context != null ? context.getResources().getDimension(R.dimen.item_span_medium) : resources.getDimension(R.dimen.item_span_medium));
    }

    /**
     * For GRID the base value is ignored and cells share the reference width among the resource
     * column count. Other layout types use the base value as the width. In both cases the height
     * is the width times the multiplier.
     */
    private void computeWidthHeight(Context context, Dimensions dimension, int base, int side_margins) {
        if (dimension.getLayoutType() == Dimensions.LayoutType.GRID) {
            int columns = getFullScreenSpanCountForSize(dimension, context);
            int width;
            if (!CreateApp.getsInstance().isTablet()) {
                width = DisplayUtil.getScreenWidth(context) > DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
            } else {
                width = DisplayUtil.getScreenWidth(context) < DisplayUtil.getScreenHeight(context) ? DisplayUtil.getScreenHeight(context) : DisplayUtil.getScreenWidth(context);
            }
            // Margins number columns + 1, one between each pair of cells plus both edges, and a
            // side margin of 0 means the default list margin. For example, 1080 px with 3 columns
            // and a 16 px margin gives (1080 - 64) / 3 ≈ 338.7 px per cell.
            int marginSum = (side_margins == 0 ? context.getResources().getDimensionPixelSize(R.dimen.view_list_margin) : side_margins) * (columns - 1 + 2);
            this.width = (float) (width - marginSum) / (float) columns;
            this.height = (float) (this.width * dimension.getMultiplier());
        } else {
            this.width = 1 * base;
            this.height = (float) (base * dimension.getMultiplier());
        }
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
