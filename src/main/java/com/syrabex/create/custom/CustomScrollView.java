/*
 * Extends a nested scroll view to notify a listener whenever the bottom of its last child is
 * within a pixel offset of the visible bottom edge. The check runs on every scroll change and on
 * every layout with a positive height, so the listener can fire repeatedly, not once.
 */
package com.syrabex.create.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import laola1.wrc.R;

public class CustomScrollView extends NestedScrollView {
    /**
     * Distance from the bottom within which the bottom reached listener is notified
     */
    private int scrollEndOffset = 0;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The offset is read from a dimension resource in every constructor.
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }

    public CustomScrollView(Context context) {
        super(context);
        scrollEndOffset = context.getResources().getDimensionPixelSize(R.dimen.scroll_end_offset);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Checked before the super call, using the already updated scroll position.
        performBottomCheck();
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if ((b - t) > 0) {
            // To avoid reporting false event during View initialization
            performBottomCheck();
        }
    }

    private OnBottomReachedListener bottomListener;

    public interface OnBottomReachedListener {
        void onBottomReached();
    }


    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.bottomListener = onBottomReachedListener;
    }

    private void performBottomCheck(){
        // Remaining distance is the child's bottom minus the height plus scroll position: for a
        // bottom of 2000, height 800 and scrollY 1150, 50 px remain, which fires with an offset of
        // 60.
        if ((getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY())) <= scrollEndOffset) {
            if(bottomListener != null){
                bottomListener.onBottomReached();
            }
        }
    }
}
