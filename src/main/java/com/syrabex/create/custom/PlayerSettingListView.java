/*
 * A ListView that sizes its own height to fit its rows, up to a cap. Whenever the item count has
 * changed since the last resize, onDraw sets the height to count × (first row height + divider
 * height). The height is capped at 55% of the root view's height.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class PlayerSettingListView extends ListView {
    private ViewGroup.LayoutParams params;
    private int oldCount = 0;
    private static final float PARENT_CHILD_HEIGHT_RATIO = 0.55f;

    public PlayerSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSettingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // oldCount is updated only when a resize happens, so the layout-params change, and the
        // relayout it requests, runs once per count change rather than on every draw.
        if (getCount() != oldCount) {
            // A laid-out row is needed to measure from. Until one exists oldCount stays stale, so
            // the next draw tries again.
            if (getChildCount() > 0) {
                if(getRootView() != null) {
                    // Every row is assumed to be as tall as the first. Example: 4 rows of 100px
                    // with a 2px divider give 408px, under a 550px cap for a 1000px root. 10 rows
                    // give 1020px, which is clamped to 550px.
                    int allDividersHeight = getDividerHeight() + getChildAt(0).getHeight();
                    oldCount = getCount();
                    params = getLayoutParams();
                    params.height = (int) Math.min(getCount() * allDividersHeight, getRootView().getHeight() * PARENT_CHILD_HEIGHT_RATIO);
                    setLayoutParams(params);
                }
            }
        }

        super.onDraw(canvas);
    }


}
