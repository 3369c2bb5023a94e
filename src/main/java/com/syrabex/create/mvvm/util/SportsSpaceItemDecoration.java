/*
 * Spaces the items of a grid: every item gets bottom spacing, items in the first row also get top
 * spacing, and the right offset grows with the column.
 */
package com.syrabex.create.mvvm.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SportsSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;

    /**
     * @param spacing   spacing between the each items
     * @param spanCount number of columns
     */
    public SportsSpaceItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, final View view, RecyclerView parent, RecyclerView.State state) {
        // A zero span would make the modulo below divide by zero, so no offsets are set.
        if (spanCount == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);

        // The right offset is ((column + 1) * spacing) / spanCount; with spacing 12 and 3 columns,
        // columns 0, 1 and 2 get 4, 8 and 12.
        outRect.right = (((position % spanCount) + 1) * spacing) / spanCount;
        if (position < spanCount) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing;


    }
}
