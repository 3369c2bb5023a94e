/*
 * Feeds a looping view pager with one carousel page per MediaItem in the list given at
 * construction. For each position the base adapter asks for a view, which is inflated from one
 * layout. That view is then bound by building a CarouselItemFragment for the item, passing it the
 * shared theme, dimensions, click listener and curated flag. Shadow flags must be set through
 * setShadowVisibility before pages are bound, because binding reads them. Page width is fixed once
 * in the constructor.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.views.CarouselItemFragment;

import java.util.List;

import laola1.wrc.R;

public class CarouselPagerAdapter extends LoopingPagerAdapter {
    /**
     * Computed once in the constructor and returned for every position by getPageWidth.
     */
    private final float pageWidth;
    private FragmentManager fm;
    /**
     * Overwritten on every bind, so it refers only to the most recently bound page.
     */
    private CarouselItemFragment toReturn;
    private MediaItemListener listener;
    private List<MediaItem> mMediaListCollection;
    private Theme theme;
    private Dimensions dimensions;
    private Boolean showTopShadow;
    private Boolean showBottomShadow;
    private boolean isCurated;

    public CarouselPagerAdapter(Context context, Resources res, List<MediaItem> mediaWrapperList, boolean isInfinite, MediaItemListener listener, Theme theme, Dimensions dimensions, boolean isCurated) {
        super(context, mediaWrapperList, isInfinite);
        this.mMediaListCollection = mediaWrapperList;
        this.listener = listener;
        this.theme = theme;
        this.dimensions = dimensions;
        this.isCurated = isCurated;
        pageWidth = calculatePageWidth(res);
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false, so the new view is not added to container here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_carousel_item, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        // listPosition indexes mMediaListCollection directly; the current item and curated flag
        // are set again after creation and around onCreateView.
        toReturn = new CarouselItemFragment(context).newInstance(context, mMediaListCollection.get(listPosition), theme, dimensions, listener, isCurated);
        toReturn.setCurrentMediaItem(mMediaListCollection.get(listPosition));
        toReturn.setIsCurateData(isCurated);
        toReturn.onCreateView(convertView);
        toReturn.setIsCurateData(isCurated);
        // Shadows are applied only for a non-null item, using whatever setShadowVisibility last
        // stored, or null if it was never called.
        if (mMediaListCollection.get(listPosition) != null) {
            toReturn.setTopShadowVisibility(showTopShadow);
            toReturn.setBottomShadowVisibility(showBottomShadow);
        }
    }

    /**
     * Returns 1f on every device, so each page spans the full pager width.
     */
    private static float calculatePageWidth(Resources res) {
        if (CreateApp.getsInstance().isTablet()) {
            res.getDimensionPixelSize(R.dimen.carousel_item_width);
        }
        return 1f;
    }

    /**
     * Adds a page margin only on tablets, read from the carousel_item_margin dimension.
     */
    private void setPageMargin(ViewPager viewPager, Resources res) {
        if (CreateApp.getsInstance().isTablet()) {
            viewPager.setPageMargin(getPageMarginPixels(res));
        }
    }

    /**
     * Affects pages bound after this call; pages already bound keep their shadows.
     */
    public void setShadowVisibility(Boolean showTopShadow, Boolean showBottomShadow) {
        this.showTopShadow = showTopShadow;
        this.showBottomShadow = showBottomShadow;
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    int getPageMarginPixels(Resources res) {
        return res.getDimensionPixelSize(R.dimen.carousel_item_margin);
    }
}
