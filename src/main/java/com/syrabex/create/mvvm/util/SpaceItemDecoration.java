/*
 * Adds bottom space under the last row of a RecyclerView list or grid, but only while the app's
 * mini controller is showing, so the final items can scroll clear of it.
 */
package com.syrabex.create.mvvm.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int span;

    public SpaceItemDecoration(int space, int span) {
        this.space = space;
        this.span = span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int noOfColumns = span;
        if(!CreateApp.getIsMinicontrollerShowing()){
            return;
        }

        if (span > 0) {
            // The last row holds count % span items, or a full span when the count divides evenly:
            // 10 items in 3 columns pad only position 9, while 9 items pad positions 6, 7 and 8.
            int reminder = state.getItemCount() % span;
            int totalBottomItems = reminder != 0 ? reminder : noOfColumns;
            boolean isBottomItem = (state.getItemCount() - 1 - itemPosition) < totalBottomItems;
            if (isBottomItem) {
                if (noOfColumns == 1) {
                    outRect.set(0, 0, 0, space);
                } else {
                    outRect.set(0, 0, 0, space);
                }
                return;
            }
        } else {
            // A span of zero or less treats the list as a single column and pads only the
            // adapter's last item.
            if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, space);
            }
        }
    }


}
