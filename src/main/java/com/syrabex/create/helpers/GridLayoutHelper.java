/*
 * Sizes and spaces a list of views as equal-width grid columns, filled row by row, on tablets
 * only. On phones, or without an activity or resources, the views are left untouched.
 * setupGridItems reads the column count, half gap, screen width and outer padding from the host
 * once. Each view then gets horizontal margins based on its column and a width that shares the
 * remaining screen space. All measurements come from the host, so the helper keeps no state.
 */
package com.syrabex.create.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GridLayoutHelper {
    private enum ItemPosition {
        START,
        NON_SIDE,
        END
    }

    public interface GridLayoutHost {
        int getColumnCount(Resources resources);

        int getOutPaddingPixels(Resources resources);

        boolean isTablet(Resources resources);

        int getItemMarginHalfPixels(Resources resources);

        int getScreenWidthPixels(Activity activity);
    }

    private GridLayoutHelper() {
    }

    public static void setupGridItems(List<View> views, GridLayoutHost host, Activity activity) {
        // The activity and resource checks run before anything else; views and host must be
        // non-null.
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            return;
        }

        if (!host.isTablet(resources)) {
            return;
        } //  only for tablet

        int halfWidthPixels = host.getItemMarginHalfPixels(resources);
        int columnCount = host.getColumnCount(resources);
        int screenWidthPixels = host.getScreenWidthPixels(activity);
        int outPaddingPixels = host.getOutPaddingPixels(resources);

        for (int i = 0; i < views.size(); i++) {
            setupGridItem(views.get(i), i, columnCount, halfWidthPixels, screenWidthPixels, outPaddingPixels);
        }
    }

    private static void setupGridItem(View view, int index, int columnCount, int halfWidthPixels, int screenWidthPixels, int outPaddingPixel) {
        setMargins(index, view, halfWidthPixels, columnCount);
        // The full gap between neighbours is twice the half margin, because each side of a
        // boundary contributes one half.
        setWidth(view, screenWidthPixels, columnCount, outPaddingPixel, 2 * halfWidthPixels);
    }

    private static void setMargins(int index, View view, int halfWidthPixels, int columnCount) {
        // Top and bottom margins are kept. A view whose layout params do not support margins gets
        // no margins but still gets its width.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp;
            ItemPosition itemPosition = getItemPosition(index, columnCount);
            switch (itemPosition) {
                case START:
                    marginParams.setMargins(0, marginParams.topMargin, halfWidthPixels, marginParams.bottomMargin);
                    break;
                case NON_SIDE:
                    marginParams.setMargins(halfWidthPixels, marginParams.topMargin, halfWidthPixels, marginParams.bottomMargin);
                    break;
                case END:
                    marginParams.setMargins(halfWidthPixels, marginParams.topMargin, 0, marginParams.bottomMargin);
                    break;
                default:
                    // Do nothing
            }
        }
    }

    private static ItemPosition getItemPosition(int index, int columnCount) {
        // The column is index mod columnCount: with 3 columns, index 4 is NON_SIDE and index 5 is
        // END. With one column, every index is START, so END never occurs.
        int sidePosition = index % columnCount;
        if (sidePosition == 0) {
            return ItemPosition.START;
        } else if (sidePosition == columnCount - 1) {
            return ItemPosition.END;
        } else {
            return ItemPosition.NON_SIDE;
        }
    }

    private static void setWidth(View view, int screenWidthPixels, int columnCount, int outPadding, int itemGap) {
        // Integer division. A 1200-pixel screen with 24 padding, 3 columns and a 16 gap gives
        // (1200-48-32)/3 = 373. The view must already have layout params.
        view.getLayoutParams().width = (screenWidthPixels - 2 * outPadding - (columnCount - 1) * itemGap) / columnCount;
    }

    /**
     * Reads the default display's metrics; a host can return this from getScreenWidthPixels.
     */
    public static int getDefaultScreenWidthPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;

    }
}
