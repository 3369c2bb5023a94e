/*
 * The indicator follows one pager at a time: setViewPager swaps the page listener and rebuilds the
 * dots, one child view per page, and every page selection recolours all dots. For a looping
 * adapter the dot count comes from its item list, and select maps the extra end pages onto the
 * first and last dots.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

/**
 * A row of dots, one per page of a pager, with the current page's dot in the selected colour.
 * With a looping pager the wrap-around pages count as the pages they copy.
 */
public class CircleIndicator extends LinearLayout {
    private int dotWidth;
    private int dotHeight;
    private int dotMargin;
    private int selectedColor;
    private int normalColor;
    private ViewPager viewPager;
    private boolean looping;

    /**
     * Kept in a final field so the same listener object can later be removed from the pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, truncated by the cast: at density 2.625, 6 dp gives 15.75 and so 15
        // px, and the 4 dp gap gives 10 px.
        dotWidth = dotHeight = (int) (6 * density);
        dotMargin = (int) (4 * density);
    }

    /**
     * Dot size and gap in px (a negative value keeps the current one), the animators of the
     * original design (not used by this indicator) and the two dot colours.
     */
    public void configureIndicator(int width, int height, int margin, int animatorResId, int animatorReverseResId,
                                   int selectedColor, int normalColor) {
        if (width >= 0) dotWidth = width;
        if (height >= 0) dotHeight = height;
        if (margin >= 0) dotMargin = margin;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        // With no pager set, the new sizes and colours wait until setViewPager builds the dots.
        if (viewPager != null) {
            createDots();
        }
    }

    public void setViewPager(ViewPager pager, boolean looping) {
        // Detaches from the old pager first, so its page changes no longer recolour these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        this.looping = looping;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        createDots();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // getListCount is the size of the looping adapter's item list, while getCount also counts
        // the wrap-around pages.
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListCount();
        }
        return adapter.getCount();
    }

    private void createDots() {
        removeAllViews();
        int count = pageCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, params);
        }
        // Colours the dots for the pager's current page at once rather than waiting for the next
        // page change.
        if (viewPager != null) {
            select(viewPager.getCurrentItem());
        }
    }

    private void select(int position) {
        int count = getChildCount();
        // No dots exist without a pager and an adapter, so this return also keeps the getAdapter
        // call below from running on a null pager.
        if (count == 0) {
            return;
        }
        int selected = position;
        PagerAdapter adapter = viewPager.getAdapter();
        if (looping && adapter instanceof LoopingPagerAdapter && adapter.getCount() > count) {
            // With 3 dots and 5 pages: page 0 shows dot 2, page 4 (count + 1) shows dot 0, and
            // page 2 shows dot 1.
            selected = position == 0 ? count - 1 : position == count + 1 ? 0 : position - 1;
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? selectedColor : normalColor);
            getChildAt(i).setBackground(dot);
        }
    }
}
