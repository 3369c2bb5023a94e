/*
 * A looping carousel component that binds a page component, reads its autoscroll and item-count
 * indicator settings, and fills the pager with media items. If the playlist is of type "other" and
 * carries entries, they are shown directly. Otherwise, on the first load, three placeholder pages
 * are shown and items are fetched asynchronously; the callback swaps them in only when they differ
 * from the last result. initHeroUi trims and rotates the list, sizes the pager, builds a fresh
 * adapter and reconnects the indicator. A Firebase Performance trace times the load and is ended
 * by the callback, the curated path or any pause, whichever comes first.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.syrabex.create.CreateApp;
import com.syrabex.create.adapters.CarouselPagerAdapter;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.L;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class HeroSliderView extends ComponentView {
    private final LoopingViewPager mPager;
    private final CircleIndicator mCircleIndicator;
    private final MediaContentUtil mediaContentUtil;
    private PageComponent mPageComponent;
    private MediaItemListener listener;
    /**
     * Autoscroll defaults used when the bound component has no dimensions; 5000 is passed to the
     * pager's setInterval.
     */
    private boolean enableHotspotRotate = true;
    private boolean showCircleIndicator = true;
    private long hotspotRotateInterval = 5000;
    /**
     * True when items come straight from the playlist's entries; forwarded to the adapter on every
     * rebuild, including rebuilds from the fetch callback.
     */
    private boolean isCuratedData = false;
    private String mPageName = null;
    /**
     * Non-null only between bindComponent starting the trace and stopTrace ending it.
     */
    private Trace heroRailLoadTrace = null;
    /**
     * Set by the fetch callback so a later rebind does not start another fetch.
     */
    private boolean loaded = false;
    /**
     * Last list delivered by the fetch callback; null until then. It gates the refresh in
     * onVisibilityChanged and lets identical results skip a rebuild.
     */
    List<MediaItem> mediaItems = null;

    //shadow
    private Boolean topShadowVisibility;
    private Boolean bottomShadowVisibility;
    private Handler mHandler;


    public HeroSliderView(Context context, String pageName) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.partial_carousel, this);
        mPager = (LoopingViewPager) findViewById(R.id.carousel_pager);
        mCircleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        this.mediaContentUtil = new MediaContentUtil(this.getContext());
        mPageName = pageName;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A main-looper handler exists only while attached; detaching drops it.
        mHandler = new Handler(Looper.getMainLooper());
        if (getContext() instanceof MediaItemListener) {
            listener = (MediaItemListener) getContext();
        } else {
            // The host context must implement MediaItemListener, because the adapter routes item
            // opens to it.
            throw new IllegalStateException("Host activity must implement OnItemOpenListener!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler = null;
        listener = null;
    }

    @Override
    public void bindComponent(PageComponent pageComponent) {
        mPageComponent = pageComponent;
        // mPageComponent is stored before this check, so a null or id-less component still
        // replaces the previous one but nothing else is set up.
        if (mPageComponent == null || mPageComponent.getIdentifierExt() == null) return;
        if (mPageName != null) {
            // The trace name is the page name plus a fixed suffix; the carousel id and a random
            // session id are attached so separate loads can be told apart.
            this.heroRailLoadTrace = FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load");
            heroRailLoadTrace.putAttribute("carouselId", mPageComponent.getIdentifierExt());
            heroRailLoadTrace.putAttribute("sessionId", UrlUtil.generateRandomUuid());
            heroRailLoadTrace.start();
        }
        L.e("carousel_load_hero");
        if(mPageComponent.getDimensions() != null){
            // The dimensions override all three autoscroll and indicator defaults together.
            hotspotRotateInterval = mPageComponent.getDimensions().getAutoscrollDelay();
            enableHotspotRotate = mPageComponent.getDimensions().getAutoScrollEnabled();
            showCircleIndicator = mPageComponent.getDimensions().getShowItemCountIndicator();
        }
        // Each dot colour comes from the component's slider-indicator style when that style
        // has that state. Otherwise it comes from the local theme's primary button.
        this.mCircleIndicator.configureIndicator(getResources().getDimensionPixelSize(R.dimen.carousel_indicator_width),
                getResources().getDimensionPixelSize(R.dimen.carousel_indicator_height),
                Color.WHITE,
                R.animator.no_animator,
                0,
                ThemeEngine.getColor((mPageComponent.getTheme().getCompositeStyle().getSliderIndicator().getSelected() != null ? mPageComponent.getTheme().getCompositeStyle().getSliderIndicator() : ThemeEngine.getInstance().getLocalTheme().getCompositeStyle().getPrimaryButton()).getSelected().getBackgroundColor().getCode()),
                ThemeEngine.getColor((mPageComponent.getTheme().getCompositeStyle().getSliderIndicator().getNormal() != null ? mPageComponent.getTheme().getCompositeStyle().getSliderIndicator() : ThemeEngine.getInstance().getLocalTheme().getCompositeStyle().getPrimaryButton()).getNormal().getBackgroundColor().getCode())
        );
        if (this.mCircleIndicator != null) {
            this.mCircleIndicator.setVisibility(showCircleIndicator ? VISIBLE : INVISIBLE);
        }
        // Only the first bind fetches; once the callback has set loaded, a rebind only reapplies
        // settings and colours.
        if (!loaded) {
            getApiData(true);
        }
    }
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible restarts autoscroll and, if items were already fetched once, refetches
        // without placeholders. Any other visibility ends the trace.
        if (visibility == View.VISIBLE) {
            onResume();
            if(mediaItems != null){
                getApiData(false);
            }

        }else{
            onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            onResume();
        }else{
            onPause();
        }
    }

    @Override
    public void onResume() {

        // The interval is reapplied on every resume so a rebind with new dimensions takes effect.
        if (!enableHotspotRotate) {
            mPager.pauseAutoScroll();
        } else {
            mPager.resumeAutoScroll();
            mPager.setInterval((int) hotspotRotateInterval);
        }

    }

    @Override
    public void onPause() {
        // onPause only ends the load trace, so a load that is interrupted is recorded as finished
        // at that moment.
        stopTrace();
    }

    /**
     * getApiData has two paths. Curated entries render at once. Otherwise the first load shows
     * three null placeholder pages, then requests page 1 with up to 10 items; the result arrives
     * in pageComponentItemCallback. On a refresh (firstTimeLoading false) the current pages stay
     * until the result arrives. mPageComponent must already be bound.
     */
    private void getApiData(boolean firstTimeLoading) {

        if(mPageComponent.getPlaylist() == null){
            return;
        }

        if ("other".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
            if (mPageComponent.getPlaylist().getEntries() != null) {
                isCuratedData = true;
                initHeroUi(mPageComponent.getPlaylist().getEntries(), true);

            } else {
                if (firstTimeLoading) {
                    List<MediaItem> list = new ArrayList<>();
                    list.add(null);
                    list.add(null);
                    list.add(null);
                    isCuratedData = false;
                    initHeroUi(list, false);
                }
                mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), 1, 10, pageComponentItemCallback, mPageComponent, null);
            }
            // In the "other" branch the trace ends right after rendering or issuing the request,
            // not when results arrive.
            stopTrace();
        } else {
            if (firstTimeLoading) {
                List<MediaItem> list = new ArrayList<>();
                list.add(null);
                list.add(null);
                list.add(null);

                isCuratedData = false;
                initHeroUi(list, false);
            }
            mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), 1, 10, pageComponentItemCallback, mPageComponent, null);
        }

    }

    /**
     * The callback marks the load done and ends the trace. A non-null list is shown only if it is
     * new or differs by equals from the last one, which avoids rebuilding the adapter on identical
     * refreshes. A null result calls initHeroUi(null, ...), which collapses the view.
     */
    private final PageComponentItemCallback pageComponentItemCallback = (mItems, mTotalCount) -> {
        loaded = true;
        stopTrace();
        if (mItems != null) {
            if (mediaItems != null) {
                if (!mediaItems.equals(mItems)) {
                    mediaItems = mItems;
                    initHeroUi(mItems, isCuratedData);
                }
            } else {
                mediaItems = mItems;
                initHeroUi(mItems, isCuratedData);

            }
        } else {
            initHeroUi(null, isCuratedData);

        }

    };


    /**
     * Null or empty lists collapse the view to height 0 and GONE. An empty adapter is still
     * installed, so stale pages are cleared.
     */
    private void initHeroUi(List<MediaItem> itemList, boolean isCurateData) {
        if (itemList != null && this.mPageComponent != null)
            itemList = getMediaItemsToShow(this.mPageComponent.getMaxItems(), itemList);
        if (itemList == null | (itemList != null && itemList.size() < 1)) {
            final ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params == null) {
                // The view has no layout params yet, so new ones with zero height are created.
                this.setLayoutParams(new LinearLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)));
            } else {
                params.height = 0;
            }
            this.setVisibility(View.GONE);
            itemList = new ArrayList<>();
        } else {
            this.setVisibility(View.VISIBLE);
        }


        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int screenHeight = DisplayUtil.getScreenHeight(getContext());

        // The pager height is based on the screen's shorter side, taken as width on phones in
        // portrait and as height in landscape. The tablet branch does the same for portrait
        // tablets. Example: a 1080x1920 phone with multiplier 0.5 gets 1080*0.5 = 540 px.
        int heightCalculation = DisplayUtil.getScreenWidth(getContext());

        if (CreateApp.getsInstance().isTablet()) {
            if (screenWidth < screenHeight) {
                heightCalculation = DisplayUtil.getScreenHeight(getContext());
            }
        } else if (screenWidth > screenHeight) {
            heightCalculation = DisplayUtil.getScreenHeight(getContext());
        }

        float height = this.mPageComponent.getDimensions() != null
                ? heightCalculation * this.mPageComponent.getDimensions().getHeroSliderMultiplier()
                : mPager.getLayoutParams().height;

        screenHeight = DisplayUtil.getScreenHeight(getContext());
        if(CreateApp.getsInstance().isTablet()) {
            // Tablets ignore the multiplier and use screen height / 2.1, e.g. 2100 px gives 1000
            // px.
            mPager.getLayoutParams().height = (int) (((float) screenHeight / 2.1f));
        }else{
            mPager.getLayoutParams().height =  (int)height;
        }

        // The listener is re-read here because onDetachedFromWindow nulls it.
        if (getContext() instanceof MediaItemListener) {
            listener = (MediaItemListener) getContext();
        }
        CarouselPagerAdapter mPagerAdapter = new CarouselPagerAdapter(getContext(), getResources(), itemList, true, listener, mPageComponent.getTheme(), mPageComponent.getDimensions(), isCurateData);
        mPagerAdapter.setShadowVisibility(false,true);
        mPager.setAdapter(mPagerAdapter);
        // Tablets open on index 1 and phones on index 0. This is an index into the rotated list
        // from getMediaItemsToShow.
        mPager.setCurrentItem(CreateApp.getsInstance().isTablet() ? 1 : 0, false );
        mPager.setOnClickListener(v -> mPager.getCurrentItem());
        // The indicator is rebound after each adapter swap so its dot count follows the new list.
        mCircleIndicator.setViewPager(mPager, true);
        // Beyond six pages the dots are hidden, regardless of showCircleIndicator.
        if (itemList.size() > 6) {
            mCircleIndicator.setVisibility(GONE);
        }

        // With clipping off, the 350 px side padding on tablets leaves room for the neighbouring
        // pages to show at the edges, 30 px apart.
        mPager.setClipToPadding(false);
        if(CreateApp.getsInstance().isTablet()){
            if(itemList != null){
                mPager.setPadding(350, 0, 350, 0);
            }else{
                mPager.setPadding(0, 0, 700, 0);
            }
            mPager.setPageMargin(30);
        }
    }

    /**
     * Keeps the first maxItems items when maxItems is smaller than the list, then rotates left by
     * one. Example: maxItems 3 on [A,B,C,D,E] gives [A,B,C], then [B,C,A]. An empty list stays
     * empty.
     */
    private List<MediaItem> getMediaItemsToShow(Integer maxItems, List<MediaItem> mediaItems) {
        if (maxItems != null && !mediaItems.isEmpty() && maxItems < mediaItems.size()) {
            List<MediaItem> changeMediaItems = new ArrayList<>();
            for (int i = 0; i < maxItems; i++) {
                changeMediaItems.add(mediaItems.get(i));
            }
            mediaItems = changeMediaItems;
        }
        // Shift every item one position back so the first entry ends up last
        try{
            List<MediaItem> changeMediaItems = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                if(i == (mediaItems.size() - 1)){
                    changeMediaItems.add(mediaItems.get(0));
                }else{
                    changeMediaItems.add(mediaItems.get(i + 1));
                }
            }
            mediaItems = changeMediaItems;
        }catch (Exception e){

        }

        return mediaItems;
    }

    //shadow
    public void setShadowVisibility(Boolean topShadowVisibility, Boolean bottomShadowVisibility) {
        // Null flags read as false through the two accessors below.
        this.topShadowVisibility = topShadowVisibility;
        this.bottomShadowVisibility = bottomShadowVisibility;
    }

    /**
     * Returns the top flag, or false when it was never set.
     */
    private Boolean setShadowVisibility() {
        return topShadowVisibility != null ? topShadowVisibility : false;
    }

    private Boolean getBottomShadowVisibility() {
        return bottomShadowVisibility != null ? bottomShadowVisibility : false;

    }

    /**
     * Nulling the trace after stop turns repeated calls from pause, the callback and the curated
     * path into no-ops.
     */
    private void stopTrace() {
        if (this.heroRailLoadTrace != null) {
            heroRailLoadTrace.stop();
            heroRailLoadTrace = null;
        }
    }

}
