/*
 * Stand-in for com.asksira.loopingviewpager.LoopingViewPager (LoopingViewPager 1.x, not served by any registry
 * here): a ViewPager that wraps around at both ends of a LoopingPagerAdapter and can turn its pages on its own at a
 * fixed interval.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that starts a looping LoopingPagerAdapter on page 1 and, whenever a scroll settles
 * on a wrap-around copy, jumps without animation to the real page it copies. While auto-scroll is
 * on, a main-thread runnable turns one page each interval and posts itself again; pausing or
 * detaching cancels it.
 */
public class LoopingViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = 5000;
    private boolean autoScroll = false;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof LoopingPagerAdapter)
                        || !((LoopingPagerAdapter<?>) adapter).loops()) {
                    return;
                }
                int count = ((LoopingPagerAdapter<?>) adapter).getListCount();
                if (getCurrentItem() == 0) {
                    setCurrentItem(count, false);
                } else if (getCurrentItem() == count + 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).loops()) {
            setCurrentItem(1, false);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        if (autoScroll) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, interval);
        }
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    public void pauseAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
