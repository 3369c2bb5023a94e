/*
 * Shows one page component as a titled rail or grid of media items in a RecyclerView, and loads
 * its contents page by page through MediaContentUtil.getGridListItems. bindComponent must run
 * before the view is attached, because onAttachedToWindow builds the title, the View All link, the
 * layout manager and the first request only when a component is bound. Skeleton placeholders are
 * shown until setGrid gets the first page. setGrid then sizes allMediaItems to the reported total
 * with empty MediaItem slots and overwrites each page's slots, while the scroll listener,
 * currentPageRange, currentApiCall and pageLimitReached decide when the next page is requested. A
 * Handler re-runs updateDownloadList every two seconds to mirror download state, and visibility
 * and focus changes drive onResume, onPause and a re-query of the first page.
 */
package com.syrabex.create.mvvm.views.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.PaginationScrollListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.SpaceItemDecoration;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.railcomponent.RailComponentAdapter;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.utils.L;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.epg.interfaces.EPGNoProgramListener;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

/**
 * Implements the mini controller listener so that, on listing pages, the bottom spacing decoration
 * can be added or removed as the mini controller appears or disappears.
 */
public class PageComponentView extends ComponentView implements CreateApp.MiniControllerListner {
    public static final int MIN_API_PAGE_SIZE = 20;
    protected PageComponent mPageComponent;
    private MediaItemListener mMediaItemListener;
    private Dimensions mDimensions;
    /**
     * Adapter holding the real items; null means no real data has been bound yet, and onResume,
     * changeVisibility and isLiveEvent treat it that way.
     */
    private RailComponentAdapter mPageComponentAdapter;
    /**
     * Adapter for the placeholder items shown before the first response; it is built once and
     * reused until clearAndFetchMediaItems drops it.
     */
    private RailComponentAdapter mSkeletonAdapter;
    private ExpandableRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * 1-based page number passed to getGridListItems; the offset of a page's first slot in
     * allMediaItems is (currentPageRange - 1) * getApiPageSize().
     */
    private int currentPageRange;
    /**
     * Set in fetchMediaItemsInRange and cleared in setGrid; the scroll listener reads it as
     * isLoading so it doesn't request another page mid-flight.
     */
    private boolean isApiCallInProgress;
    /**
     * Read by the scroll listener as isLastPage; once true, scrolling requests no more pages until
     * a refresh path clears it.
     */
    private boolean pageLimitReached;
    /**
     * Remembers that the rail was hidden, so onResume and fetchMediaItemsAndUpdate can still
     * refetch a hidden recently-watched rail and let it reappear.
     */
    private boolean shouldHideComponent;
    /**
     * Full item list, pre-filled with MediaItem(null) placeholders up to the reported total so
     * that later pages can be written into fixed slots; null means nothing has been loaded yet.
     */
    private List<MediaItem> allMediaItems;
    /**
     * First page as last received; onRailRefresh compares a fresh first page with it to decide
     * whether the rail must be rebuilt.
     */
    private List<MediaItem> firstItems;
    private final String userId = MediaContentUtil.Companion.getAccountId();

    protected Handler mHandler;
    private PageLoadLister mPageLoadLister;
    /**
     * Slot index of the last item written by setGrid; the scroll listener is told loadedIndex + 1
     * as the loaded size.
     */
    Integer loadedIndex = 0;
    /**
     * Counts the request in flight plus pages queued by scrolling while a request was running;
     * setGrid decrements it and chains the next page while more than one is pending.
     */
    Integer currentApiCall = 0;
    /**
     * Set by refresh paths that replace data already on screen; while true, scroll loads are
     * ignored and addComponentItems forces a full rebind, then clears it.
     */
    Boolean refreshGrid = false;
    boolean listingPage = false;
    private boolean mAddPadding = false;
    /**
     * Firebase performance trace started in bindComponent; every stop site nulls it so stop runs
     * at most once per trace.
     */
    private Trace railLoadTrace = null;
    private String mPageName = null;
    /**
     * Stops repeated bindComponent calls from starting a second trace on the same view.
     */
    private boolean isTraceAdded = false;
    /**
     * Set only after the first visible transition; onVisibilityChanged calls onRailRefresh before
     * setting it, so the first show doesn't re-query and later shows do.
     */
    private boolean changeVisibilityFlag = false;
    private final Context context;
    private Theme pageComponentTheme;
    /**
     * Total item count from the last response; onRailRefresh rebuilds the rail when a fresh count
     * differs.
     */
    private Integer pageSizeChanged = 0;
    boolean addMargin = false;
    EPGNoProgramListener epgNoProgramListener;
    /**
     * Spacing decoration used on listing pages; kept so it can be removed before a new one is
     * added and decorations don't stack.
     */
    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Used by pages that need top padding on the title and a callback when the first page comes
     * back empty; the layout is inflated straight into this view.
     */
    public PageComponentView(Context context, boolean addPadding, String pageName,
                             PageLoadLister pageLoadLister) {
        super(context);
        this.context = context;
        this.mHandler = new Handler();
        this.mPageName = pageName;
        this.mAddPadding = addPadding;
        this.mPageLoadLister = pageLoadLister;
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this);
    }
    /**
     * Adds EPG grid margins, applied on attach, and a listener that the EPG View All link calls.
     */
    public PageComponentView(Context context, boolean addPadding, String pageName, boolean addMargin,
                             EPGNoProgramListener epgNoProgramListener,
                             PageLoadLister pageLoadLister) {
        super(context);
        this.context = context;
        this.mHandler = new Handler();
        this.mPageName = pageName;
        this.mAddPadding = addPadding;
        this.addMargin = addMargin;
        this.mPageLoadLister = pageLoadLister;
        this.epgNoProgramListener = epgNoProgramListener;
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this);
    }


    /**
     * Minimal form with no padding, margins or listeners; newInstance builds copies through it.
     */
    public PageComponentView(Context context, String pageName) {
        super(context);
        this.context = context;
        this.mHandler = new Handler();
        this.mPageName = pageName;
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_page_component, this);
    }

    /**
     * The copy keeps only the context and page name. It is bound before being returned, so its own
     * onAttachedToWindow finds a component and starts loading.
     */
    public PageComponentView newInstance(PageComponent pageComponent) {
        PageComponentView pageComponentView = new PageComponentView(context, mPageName);
        if (null != pageComponent) {
            pageComponentView.bindComponent(pageComponent);
        }
        return pageComponentView;
    }

    @Override
    public void bindComponent(PageComponent pageComponent) {
        mPageComponent = pageComponent;
        if (pageComponent != null) {
            if (mPageComponent.getIdentifierExt() != null && !isTraceAdded) {
                if (!"seeAll".equalsIgnoreCase(mPageName)) {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace(mPageName + "_carousel_load");
                } else {
                    railLoadTrace = FirebasePerformance.getInstance().newTrace("listing_page_load");
                    railLoadTrace.putAttribute("pageTitle", "seeAll");
                }
                // The recently-watched rail is reported under the carousel id "continue_watching";
                // other rails report their own identifier.
                if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
                    railLoadTrace.putAttribute("carouselId", "continue_watching");
                } else {
                    railLoadTrace.putAttribute("carouselId", mPageComponent.getIdentifierExt());
                }
                isTraceAdded = true;
                railLoadTrace.putAttribute("sessionId", UrlUtil.generateRandomUuid());
                railLoadTrace.start();
                L.e("carousel_load_page");
            }
            // Cached for onAttachedToWindow colours and for every adapter built later.
            pageComponentTheme = mPageComponent.getTheme();
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
        }
        // Becoming visible re-registers for mini controller events, refreshes refreshable rails
        // and re-queries the first page; becoming hidden stops download polling and the load
        // trace.
        if (visibility == VISIBLE) {
            onResume();
            onRailRefresh();
            changeVisibilityFlag = true;
        } else {
            onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mPageComponent != null && "recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
        }
        if (hasWindowFocus) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onResume() {
        CreateApp.addMiniControllerListner(this);
        if (mPageComponentAdapter != null || (mPageComponent != null && "recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt()) && shouldHideComponent)) {
            if (shouldRefreshFilter()) {
                fetchMediaItemsAndUpdate();
            }
        }
    }

    /**
     * Re-reads page 1 for rails whose cache setting is neither "onRender" nor "Forever", skipping
     * the recently-watched identifier, and only after the first visible transition. Paging is
     * reset and the rail rebuilt only if the first page or the total count changed.
     */
    public void onRailRefresh() {
        if (mPageComponentAdapter != null && changeVisibilityFlag && !"recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
            if (mPageComponent != null && !mPageComponent.getCache().equalsIgnoreCase("onRender") && !mPageComponent.getCache().equalsIgnoreCase("Forever")) {
                new MediaContentUtil(getContext()).getGridListItems(mPageComponent.getPlaylist(), 1, getApiPageSize(), (mediaItems, pageSize) -> {
                    if (allMediaItems != null && mediaItems != null && firstItems != null) {
                        try {
                            // A changed first page or total means the cached slots are stale, so
                            // the adapter is dropped and setGrid starts from empty slots and
                            // builds a new one.
                            if (!firstItems.equals(mediaItems) || pageSizeChanged == null || !pageSizeChanged.equals(pageSize)) {
                                currentPageRange = 1;
                                pageLimitReached = false;
                                allMediaItems = null;
                                currentApiCall = 0;
                                refreshGrid = false;
                                firstItems = mediaItems;
                                mPageComponentAdapter = null;
                                setGrid(mediaItems, pageSize);
                                // When the total fits in one page, there is nothing more to scroll
                                // to; with a page size of 20 and a total of 15 the rail is marked
                                // complete at once.
                                if (pageSize <= getApiPageSize()) {
                                    pageLimitReached = true;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, mPageComponent, null);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            mMediaItemListener = (MediaItemListener) getContext();
            if (getContext() instanceof MediaItemListener) {
                mMediaItemListener = (MediaItemListener) getContext();
            } else {
                throw new RuntimeException(getContext().toString() + " must implement "
                        + "OnMediaItemInteractionListener");
            }
        } catch (Exception ex) {

        }
        if (mPageComponent != null) {
            TextView titleView = findViewById(R.id.title);
            // The 16 dp top margin is converted to pixels for the current screen, for example 32
            // px at a density of 2.0.
            if (mAddPadding) {
                int dp = (int)
                        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                                getResources().getDisplayMetrics()));
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(0, dp, 0, 0);

                titleView.setLayoutParams(params);
            }
            // Background and title colours come from the component theme; without one, the layout
            // defaults stay.
            if (pageComponentTheme != null) {
                setBackgroundColor(ThemeEngine.getColor(pageComponentTheme.getBody().getBackground().getPrimaryColor().getCode()));
                titleView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getHeader().getText().getPrimaryColor().getCode()));
            }
            mDimensions = mPageComponent.getDimensions();
            CustomTextView moreContainer = findViewById(R.id.more_container);
            // EPG rails label the link as a full TV guide; every other rail uses the generic "view
            // all" label.
            if (mDimensions.getSubType().equalsIgnoreCase("epg")) {
                moreContainer.setText(AppMessages.get("label_epg_view_full_tv_guide"));
            } else {
                moreContainer.setText(AppMessages.get("label_component_view_all"));
            }
            if (pageComponentTheme != null) {
                moreContainer.setTextColor(ThemeEngine.getColor(pageComponentTheme.getHeader().getAccent().getSecondaryColor().getCode()));
            }
            // For EPG rails the link scrolls to the EPG page. For others a copy of the component
            // is opened as an uncapped grid, with no View All link and no component title of its
            // own, so this rail's settings stay unchanged.
            moreContainer.setOnClickListener(view -> {
                if (mDimensions.getSubType().equalsIgnoreCase("epg")) {
                    if (epgNoProgramListener != null) {
                        epgNoProgramListener.scrollToEpgPage();
                    }
                } else {
                    if (mMediaItemListener != null) {
                        PageComponent pageComponent = new PageComponent(mPageComponent);
                        pageComponent.setMaxItems(null);
                        if (pageComponent.getDimensions() != null) {
                            pageComponent.getDimensions().setShowViewAll(false);

                            if (mDimensions != null && mDimensions.getShowItemTitle() != null) {
                                // The item-title setting is copied when this rail has one;
                                // otherwise item titles are shown.
                                pageComponent.getDimensions().setShowItemTitle(mDimensions.getShowItemTitle());
                            } else {
                                pageComponent.getDimensions().setShowItemTitle(true);
                            }
                            pageComponent.getDimensions().setShowComponentTitle(false);
                            pageComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);
                        }
                        mMediaItemListener.onLoadComponent(pageComponent);
                    }
                }
            });
            titleView.setText(mPageComponent.getTitle());
            changeTitleViewVisibility(titleView);
            // Only the first attach wires up the list and starts loading; later re-attaches keep
            // the loaded items and paging state.
            if (mRecyclerView == null) {
                mRecyclerView = findViewById(R.id.recycler_view);
                setupRecyclerView();
                clearAndFetchMediaItems();
            }
            moreContainer.setVisibility(mPageComponent.getDimensions().getShowViewAll() ? View.VISIBLE : View.GONE);
        }
        // The listener is removed before being added because onDetachedFromWindow removes it, and
        // on first attach setupRecyclerView has already added it; this keeps exactly one
        // registration.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
            mRecyclerView.addOnScrollListener(paginationScrollListener);
        }
        // Restarts download polling after a re-attach, since detaching cancels it.
        if (mPageComponentAdapter != null) {
            nextProgressTick();
        }
        // EPG-style margins are applied on every attach because the layout params are replaced
        // each time.
        if (addMargin) {
            addMarginsForGridLayout();
        }
    }

    /**
     * Each run of updateDownloadList schedules the next one through nextProgressTick, so posting
     * this once keeps a two-second loop going until onPause or onDetachedFromWindow removes it.
     */
    private Runnable progressRunnable = () -> updateDownloadList(false, null);

    /**
     * With no item, every slot is synced with the download manager for the current account and
     * only changed positions are redrawn, unless refresh forces all. With an item, slots whose id
     * matches ignoring case are reset to no download. Either way, and even after an exception, the
     * next tick is scheduled.
     */
    public void updateDownloadList(Boolean refresh, MediaItem mediaItem) {
        try {
            int i = 0;
            if (mediaItem == null && allMediaItems != null) {
                for (MediaItem mediaItem1 : allMediaItems) {
                    String userId = MediaContentUtil.Companion.getAccountId();
                    if (userId != null) {
                        DownloadItem downloadItem = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaItem1.getId());
                        // A slot counts as changed when its state differs or the displayed
                        // percentage differs; a progress of 42.7 is truncated by intValue to 42
                        // and stored as "42".
                        if (downloadItem != null && (mediaItem1.getDownloadStatus() != downloadItem.getCurrentDownloadState() || !Integer.toString(Math.round(downloadItem.getProgress().intValue())).equals(mediaItem1.getDownloadProgressValue()))) {
                            mediaItem1.setDownloadStatus(downloadItem.getCurrentDownloadState());
                            mediaItem1.setDownloadProgress(downloadItem.getProgress());
                            mediaItem1.setDownloadProgressValue(Integer.toString(Math.round(downloadItem.getProgress().intValue())));
                            // Change animations are turned off so the redraw on each two-second
                            // tick doesn't cross-fade the item.
                            if (mRecyclerView.getItemAnimator() != null) {
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                            }
                            mPageComponentAdapter.notifyItemChanged(i);
                        } else {
                            // Forced refresh writes state even when nothing changed; with no
                            // download record the slot gets NONE, 0 and an empty label.
                            if (refresh) {
                                mediaItem1.setDownloadStatus(downloadItem != null ? downloadItem.getCurrentDownloadState() : Download.STATE.NONE);
                                mediaItem1.setDownloadProgress(downloadItem != null ? downloadItem.getProgress().intValue() : 0);
                                mediaItem1.setDownloadProgressValue(downloadItem != null ? Integer.toString(Math.round(downloadItem.getProgress().intValue())) : "");
                                if (mRecyclerView.getItemAnimator() != null) {
                                    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                }
                                mPageComponentAdapter.notifyItemChanged(i);
                            }

                        }
                    } else {
                        // Without an account id, no download can belong to the user, so every slot
                        // is cleared and redrawn.
                        mediaItem1.setDownloadStatus(Download.STATE.NONE);
                        mediaItem1.setDownloadProgress(0);
                        mediaItem1.setDownloadProgressValue("");
                        if (mRecyclerView.getItemAnimator() != null) {
                            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                        mPageComponentAdapter.notifyItemChanged(i);
                    }
                    // The position counter assumes adapter positions match indexes in
                    // allMediaItems.
                    i++;
                }
            } else if (allMediaItems != null) {
                for (MediaItem mediaItem1 : allMediaItems) {
                    if (mediaItem.getId().equalsIgnoreCase(mediaItem1.getId())) {
                        mediaItem1.setDownloadProgress(0);
                        mediaItem1.setDownloadStatus(Download.STATE.NONE);
                        mPageComponentAdapter.notifyItemChanged(i);
                    }
                    i++;
                }
            }
            nextProgressTick();
        } catch (Exception e) {
            nextProgressTick();
        }
    }

    /**
     * Margins come from dimension resources that getDimension already returns in pixels. The rail
     * margin and the header paddings are then scaled again by the display density, so an 8 px
     * value at density 2.0 becomes 16 px.
     */
    private void addMarginsForGridLayout() {
        // Caclulating margin to set according to the density and resolution of device.
        int headermarginStart = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_header_margin_start);
        int headermarginEnd = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_header_margin_end);
        int railMarginStart = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_rv_margin_start);
        int railMarginEnd = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_rv_margin_end);
        int headerPaddingTop = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_header_padding_top);
        int headerPaddingBottom = (int) context.getResources().getDimension(R.dimen.epg_pageComponent_header_padding_bottom);
        float density = context.getResources().getDisplayMetrics().density;
        int epg_railMargin = (int) (context.getResources().getDimension(R.dimen.rail_margin) * density);

        // setting header and rail margin
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Header and list both fill the width; only their side margins differ.
        headerParams.setMargins(headermarginStart, 0, headermarginEnd, 0);
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerViewParams.setMargins(railMarginStart, 0, railMarginEnd, 0);

        findViewById(R.id.grid_layout).setPadding(epg_railMargin, (int) (headerPaddingTop * density), epg_railMargin, (int) (headerPaddingBottom * density));
        findViewById(R.id.grid_layout).setLayoutParams(headerParams);
        findViewById(R.id.recycler_view).setLayoutParams(recyclerViewParams);

    }

    /**
     * Title visibility changes only when the setting is given; a null setting leaves the layout
     * default.
     */
    private void changeTitleViewVisibility(TextView titleView) {
        if (mPageComponent.getDimensions() != null) {
            Dimensions dimension = mPageComponent.getDimensions();
            if (dimension.getShowComponentTitle() != null) {
                titleView.setVisibility(dimension.getShowComponentTitle() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Public entry point for the page to re-evaluate the rail: rails of the hidden kinds are
     * collapsed, and loaded rails of the refreshable kinds are refetched.
     */
    public void changeVisibility() {
        shouldHideComponent = shouldHideComponent();
        if (shouldHideComponent) {
            hideComponent();
        } else {
            if (mPageComponentAdapter != null) {
                if (shouldRefreshFilter()) {
                    fetchMediaItemsAndUpdate();
                }
            }
        }
    }

    /**
     * Stops the load trace so a hidden rail doesn't leave it open. The height is zeroed before the
     * branch, so both paths collapse at once: recently-watched rails stay collapsed, others also
     * fade over 600 ms and end as GONE.
     */
    public void hideComponent() {
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
        getLayoutParams().height = 0;
        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
            getLayoutParams().height = 0;
        } else {
            animate().translationZ(getWidth())
                    .alpha(0f)
                    .setDuration(600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setVisibility(View.GONE);
                            getLayoutParams().height = 0;
                        }
                    });

        }
    }

    /**
     * Only the layout height is restored here; visibility and alpha are left as they are.
     */
    public void showComponent() {
        getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public boolean getListingPage() {
        return listingPage;
    }

    public void setListingPage(boolean listingPage) {
        this.listingPage = listingPage;
    }

    /**
     * Recently-watched rails, the "recommended" playlist and "applications" playlists count as
     * hidden kinds; the playlist is read without a null check, so it must be set.
     */
    private boolean shouldHideComponent() {
        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getIdentifierExt())) {
            return true;
        }
        if ("recommended".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        }
        return "applications".equalsIgnoreCase(mPageComponent.getPlaylist().getType());
    }

    /**
     * Caps the list at the given maximum by copying its leading items; a cap of 10 on 30 items
     * gives a new list of 10. With no cap, an empty list, or a cap of 40, the same list object is
     * returned, so the adapter shares it.
     */
    private List<MediaItem> getMediaItemsToShow(Integer mMinsNumMediaItems,
                                                List<MediaItem> allMediaItems) {
        if (null != mMinsNumMediaItems && allMediaItems != null && !allMediaItems.isEmpty()) {
            if (mMinsNumMediaItems < allMediaItems.size()) {
                List<MediaItem> numMediaItemsList = new ArrayList<>();
                for (int i = 0; i < mMinsNumMediaItems; i++) {
                    numMediaItemsList.add(allMediaItems.get(i));
                }
                return numMediaItemsList;
            }
        }
        return allMediaItems;
    }

    /**
     * Placeholders are MediaItem(null), the same kind of empty slot setGrid uses for unloaded
     * positions.
     */
    private List<MediaItem> getSkeletonMediaItems(int count) {
        List<MediaItem> skeletonMediaItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            skeletonMediaItems.add(new MediaItem(null));
        }
        return skeletonMediaItems;
    }

    /**
     * Restarts paging from page 1 and drops both adapters. Placeholders are shown only when
     * nothing is loaded yet: two for landscape rails, three otherwise.
     */
    private void clearAndFetchMediaItems() {
        currentPageRange = 1;
        pageLimitReached = false;
        mPageComponentAdapter = null;
        mSkeletonAdapter = null;
        if (allMediaItems == null) {
            if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.LANDSCAPE) {
                addComponentItems(getSkeletonMediaItems(2), null, true, null, null);
            } else if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.PORTRAIT) {
                addComponentItems(getSkeletonMediaItems(3), null, true, null, null);
            } else {
                addComponentItems(getSkeletonMediaItems(3), null, true, null, null);
            }
        }
        allMediaItems = null;
        fetchMediaItemsInRange();
    }

    /**
     * Refreshes only recently-watched rails that were loaded or hidden, and only while online. It
     * clears the items and sets refreshGrid so the existing adapter gets a full rebind instead of
     * a new adapter.
     */
    private void fetchMediaItemsAndUpdate() {
        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType()) && (allMediaItems != null || shouldHideComponent) && NetworkHelper.isInternetAvailable()) {
            currentPageRange = 1;
            pageLimitReached = false;
            allMediaItems = null;
            currentApiCall = 0;
            refreshGrid = true;
            fetchMediaItemsInRange();
        }
    }

    /**
     * Restarts paging at page 2 while keeping the loaded items, marking the grid for a full
     * rebind.
     */
    private void reloadMediaItems() {
        if (mPageComponent != null) {
            currentPageRange = 2;
            pageLimitReached = false;
            currentApiCall = 0;
            refreshGrid = true;
            fetchMediaItemsInRange();
        }
    }

    /**
     * Uses the playlist page size capped by maxItems: a size of 20 with maxItems 10 gives 10.
     * Without a playlist size it falls back to 30 for grids and 20 otherwise, which needs
     * mDimensions to be set.
     */
    int getApiPageSize() {
        if (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getApiPageSize() != null) {
            if (mPageComponent.getMaxItems() != null && mPageComponent.getPlaylist().getApiPageSize() != null &&
                    mPageComponent.getMaxItems() < mPageComponent.getPlaylist().getApiPageSize()) {
                return mPageComponent.getMaxItems();
            }
            return mPageComponent.getPlaylist().getApiPageSize();
        } else {
            if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
                return 30;
            } else {
                return 20;
            }
        }
    }

    /**
     * The layout manager cast below works for both grids and lists, since GridLayoutManager
     * extends LinearLayoutManager.
     */
    private PaginationScrollListener paginationScrollListener = new PaginationScrollListener() {

        @Override
        public LinearLayoutManager getLayoutManager() {
            return (LinearLayoutManager) layoutManager;
        }

        @Override
        public int getPageSize() {
            return getApiPageSize();
        }

        // Ignored during a refresh. With nothing in flight, it advances the page and fetches it;
        // while a request is running, it only bumps currentApiCall so setGrid fetches the queued
        // page when the current one arrives.
        @Override
        protected void loadMoreItems() {
            if (!refreshGrid) {
                if (currentApiCall == 0) {
                    currentPageRange++;
                    fetchMediaItemsInRange();
                } else {
                    currentApiCall++;
                }
            }
        }

        @Override
        public boolean isLastPage() {
            return pageLimitReached;
        }

        @Override
        public boolean isLoading() {
            return isApiCallInProgress;
        }
    };

    /**
     * Grids and vertical lists turn off nested scrolling and item animations; episode lists and
     * related or recommendation rails are expanded. Skeleton calls reuse one placeholder adapter.
     * Real data creates the adapter on first use, swaps it in over the skeleton on the next call,
     * and afterwards pushes the items and rebinds.
     */
    private void addComponentItems(List<MediaItem> mediaItems, Integer mMaxItems, boolean isSkeleton, MediaItemListener mediaItemListener, Integer index) {
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID || mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST) {
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAnimation(null);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setItemViewCacheSize(5);
            if ("episodeList".equalsIgnoreCase(mDimensions.getSubType())) {
                mRecyclerView.setExpanded(true);
            } else if (mPageComponent != null && mPageComponent.getPlaylist() != null && ("related".equalsIgnoreCase(mPageComponent.getType()) || "recommendation".equalsIgnoreCase(mPageComponent.getPlaylist().getType()))) {
                mRecyclerView.setExpanded(true);
            } else {
                mRecyclerView.setExpanded(false);
            }
            mRecyclerView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            mRecyclerView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }
        MediaViewConfig mediaViewConfig = new MediaViewConfig()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFocusStyle(MediaViewConfig.FocusStyle.ZOOM);
        if (isSkeleton) {
            if (mSkeletonAdapter == null) {
                // Built from the given placeholder list; later skeleton calls keep the first
                // adapter and its items.
                mSkeletonAdapter = new RailComponentAdapter(context, getMediaItemsToShow(mMaxItems, mediaItems), mDimensions, pageComponentTheme, mediaViewConfig, mediaItemListener);
            }
            mRecyclerView.setAdapter(mSkeletonAdapter);
            if (refreshGrid) {
                refreshGrid = false;
            }
            if (railLoadTrace != null) {
                railLoadTrace.stop();
                railLoadTrace = null;
            }
        } else {
            // The first real adapter is built from allMediaItems, not from the argument, and
            // download state is synced before the first full bind.
            if (null == mPageComponentAdapter) {
                mPageComponentAdapter = new RailComponentAdapter(context,
                        getMediaItemsToShow(mMaxItems, allMediaItems),
                        mDimensions, pageComponentTheme, mediaViewConfig, mediaItemListener);
                mRecyclerView.setAdapter(mPageComponentAdapter);
                if (allMediaItems != null) {
                    updateDownloadList(false, null);
                    mPageComponentAdapter.notifyDataSetChanged();
                } else {
                    mPageComponentAdapter.notifyDataSetChanged();
                }
                if (refreshGrid) {
                    refreshGrid = false;
                }
                if (railLoadTrace != null) {
                    railLoadTrace.stop();
                    railLoadTrace = null;
                    L.e("carousel_load_page_stop");
                }
            } else {
                // Swapping with removal of existing views recycles the skeleton's view holders
                // instead of trying to reuse them for real items.
                if (mRecyclerView.getAdapter() == mSkeletonAdapter || mRecyclerView.getAdapter() == null) {
                    mRecyclerView.swapAdapter(mPageComponentAdapter, true);
                    if (refreshGrid) {
                        refreshGrid = false;
                    }
                } else {
                    // Whatever the index, each path below ends in exactly one
                    // notifyDataSetChanged: here when not refreshing, otherwise further down,
                    // together with clearing refreshGrid.
                    mPageComponentAdapter.setItems(mediaItems);
                    if (railLoadTrace != null) {
                        railLoadTrace.stop();
                        railLoadTrace = null;
                    }
                    if (index != null && !refreshGrid) {
                        mPageComponentAdapter.notifyDataSetChanged();
                    } else {
                        if (!refreshGrid) {
                            mPageComponentAdapter.notifyDataSetChanged();
                        }
                    }
                    if (refreshGrid) {
                        mPageComponentAdapter.notifyDataSetChanged();
                        refreshGrid = false;
                    }
                }

            }
        }
    }

    /**
     * Copies playback progress and duration onto items whose uid matches ignoring case, including
     * their legacy asset. Items still at zero progress and zero duration take their display
     * duration, and the adapter then gets the whole list and a full rebind.
     */
    public void updateProgressOfEpisodes(List<ProgressContent> contentProgressList) {
        if (contentProgressList != null) {
            for (ProgressContent progressContent : contentProgressList) {
                if (allMediaItems != null) {
                    for (MediaItem item : allMediaItems) {
                        if (progressContent.getUid().equalsIgnoreCase(item.getUid())) {
                            if (progressContent.getPlaybackProgress() != null) {
                                item.setProgress(progressContent.getPlaybackProgress().getProgress());
                                item.setDuration(progressContent.getPlaybackProgress().getDuration());
                                if (item.getLegacyAsset() != null) {
                                    item.getLegacyAsset().setDuration(progressContent.getPlaybackProgress().getDuration());
                                    item.getLegacyAsset().setProgress(progressContent.getPlaybackProgress().getProgress());
                                }
                            }
                        }
                        // This fallback runs for every item on each progress entry, whether or not
                        // it matched.
                        if (item.getProgress() == 0 && item.getDuration() == 0) {
                            item.setDuration(item.getDisplayDuration());
                            if (item.getLegacyAsset() != null) {
                                item.getLegacyAsset().setDuration(item.getDisplayDuration());
                            }
                        }
                    }
                }
            }
            if (mPageComponentAdapter != null) {
                mPageComponentAdapter.setItems(allMediaItems);
                mPageComponentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks a request in flight, counts it in currentApiCall and asks for the current page with
     * setGrid as the callback. Recently-watched rails always request page 1. A false return from
     * getGridListItems marks the last page at once.
     */
    private void fetchMediaItemsInRange() {
        isApiCallInProgress = true;
        if (mPageComponentAdapter != null && mMediaItemListener != null) {
            // For later pages the host is told items exist before the request, and the adapter is
            // rebound.
            if (currentPageRange > 1) {
                mPageComponentAdapter.notifyDataSetChanged();
                mMediaItemListener.onInitialMediaItemsAvailable();
            }
        }
        currentApiCall = currentApiCall + 1;
        if (mPageComponent != null && mPageComponent.getDimensions() != null && mPageComponent.getDimensions().getSubType() != null && (mPageComponent.getDimensions().getSubType().equalsIgnoreCase("recentlyWatched"))) {
            currentPageRange = 1;
        }
        if (!new MediaContentUtil(getContext()).getGridListItems(mPageComponent.getPlaylist(), currentPageRange, getApiPageSize(), this::setGrid, mPageComponent, null)) {
            pageLimitReached = true;
        }
    }

    /**
     * Handles each response. Slots are sized once from the reported total, capped by maxItems, and
     * each item is written at its page offset. An empty later page trims unfilled placeholders, an
     * empty first load hides the rail, and the tail may chain the next queued page.
     */
    public void setGrid(List<MediaItem> mediaItemList, Integer pageSize) {
        // An empty first page is reported to the page-level listener, separately from the host
        // listener called further down.
        if (currentPageRange == 1 && (mediaItemList == null || mediaItemList.size() == 0) && mPageLoadLister != null) {
            mPageLoadLister.onMediaItemsEmpty();
        }
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
        isApiCallInProgress = false;
        pageSizeChanged = pageSize;
        if (currentPageRange == 1) {
            // A total larger than one page means more items exist, so the View All link is shown
            // per the settings; EPG rails always turn it on.
            if (pageSize != null && pageSize > getApiPageSize()) {
                CustomTextView moreContainer = findViewById(R.id.more_container);
                if (mDimensions.getSubType().equalsIgnoreCase("epg")) {
                    mPageComponent.getDimensions().setShowViewAll(true);
                }
                moreContainer.setVisibility(mPageComponent.getDimensions().getShowViewAll() ? View.VISIBLE : View.GONE);
            }
            firstItems = mediaItemList;
        }
        int totalPageSize = pageSize == null ? 0 : pageSize;
        if (mMediaItemListener != null) {
            mMediaItemListener.onInitialMediaItemsAvailable();
        }
        int getPageSize = totalPageSize;
        // maxItems caps how many slots exist: a total of 45 with maxItems 10 gives 10 slots.
        if (mPageComponent.getMaxItems() != null && totalPageSize != 0 && (totalPageSize > mPageComponent.getMaxItems())) {
            getPageSize = mPageComponent.getMaxItems();
        }
        if (mediaItemList != null && mediaItemList.size() > 0) {
            if (allMediaItems == null) {
                allMediaItems = new ArrayList<>();
                // With a total of 45 and a page size of 20, page 1 creates 45 empty slots. Without
                // a total, the first page becomes the whole list and its last item marks the end,
                // so no further pages are requested.
                if (totalPageSize != 0) {
                    for (int i = 0; i < getPageSize; i++) {
                        allMediaItems.add(new MediaItem(null));
                    }
                } else {
                    getPageSize = mediaItemList.size();
                    allMediaItems.addAll(mediaItemList);
                }
            }
            loadedIndex = 0;
            // Items of the fetched page replace the placeholders at their page offset
            int i = 0;
            for (MediaItem mediaItem : mediaItemList) {
                if (!allMediaItems.contains(mediaItem)) {
                    if (getPageSize == 0) {
                        allMediaItems.add(mediaItem);
                        continue;
                    }
                }
                // Items after the first on page 3 go to slots 40, 41 and so on. Reaching the last
                // slot, 44 of 45, fills it, sets pageLimitReached and stops the loop; i grows only
                // on writes before the last slot.
                loadedIndex = (currentPageRange - 1) * getApiPageSize() + i;
                if (loadedIndex < getPageSize - 1) {
                    if (allMediaItems != null && allMediaItems.size() - 1 >= loadedIndex) {
                        allMediaItems.set(loadedIndex, mediaItem);
                        i++;
                    }
                } else {
                    if (allMediaItems.size() > 0 && loadedIndex < allMediaItems.size()) {
                        allMediaItems.set(loadedIndex, mediaItem);
                    }
                    pageLimitReached = true;
                    break;
                }
            }
            hideViewIfEmpty();
            if (getPageSize != 0) {
                // After page 1 of that example, the scroll listener is told 20 slots are loaded.
                paginationScrollListener.setLoadedPageSize(loadedIndex + 1);
            }
            // A refresh that lands on page 1 clears the queue and the limit, so scroll paging
            // restarts from a clean state.
            if (refreshGrid) {
                if (currentPageRange == 1) {
                    currentApiCall = 0;
                    currentPageRange = 1;
                    pageLimitReached = false;
                }
            }
            addComponentItems(allMediaItems, mPageComponent.getMaxItems(), false, mMediaItemListener, loadedIndex);
        } else if (allMediaItems != null && allMediaItems.size() != 0) {
            List<MediaItem> newItems = new ArrayList<>();
            int size = 0;
            for (MediaItem mediaItem : allMediaItems) {
                if (mediaItem.getId() == null) {
                    size++;
                } else {
                    newItems.add(mediaItem);
                }
            }
            pageLimitReached = true;
            currentApiCall = 0;
            if (size > 0) {
                mPageComponentAdapter.notifyItemRangeRemoved(allMediaItems.size() - size, size);
                allMediaItems = newItems;
                mPageComponentAdapter.setItems(allMediaItems);
            }
        } else {
            if (mMediaItemListener != null) {
                mMediaItemListener.onMediaItemsEmpty();
            }
            hideViewIfEmpty();
            hideComponent();
            shouldHideComponent = true;
        }
        // currentApiCall still counts the request just answered. If a scroll queued another page
        // (counter 2), it drops to 1 and the next page is requested, which raises it again;
        // otherwise it falls back toward 0.
        if (currentApiCall - 1 > 0 && !pageLimitReached) {
            currentApiCall = currentApiCall - 1;
            currentPageRange++;
            fetchMediaItemsInRange();
        } else if (currentApiCall > 0) {
            currentApiCall = currentApiCall - 1;
        }
    }

    /**
     * Any slot, filled or not, keeps the rail shown; an empty or missing list reports empty to the
     * host and collapses the rail.
     */
    private void hideViewIfEmpty() {
        if (allMediaItems != null && allMediaItems.size() >= 1) {
            showComponent();
        } else {
            if (mMediaItemListener != null) {
                mMediaItemListener.onMediaItemsEmpty();
            }
            hideComponent();
            shouldHideComponent = true;
        }
    }

    /**
     * Implemented by the page to learn that this rail's first page came back empty.
     */
    public interface PageLoadLister {
        void onMediaItemsEmpty();
    }

    /**
     * A playlist with a recommendation rule counts as a recommendation rail.
     */
    private boolean isRecommendationComponent() {
        return mPageComponent != null && mPageComponent.getPlaylist() != null &&
                mPageComponent.getPlaylist().getRecommendationRule() != null;
    }

    /**
     * Rails refetched on resume: recommendation rails, the recently-watched subtype, favorites
     * playlists and rails whose first item is a live sporting event.
     */
    private boolean shouldRefreshFilter() {
        if (isRecommendationComponent()
                || (mPageComponent != null && mPageComponent.getDimensions() != null && mPageComponent.getDimensions().getSubType() != null && "recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType()))
                || (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getType() != null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType()))
                || isLiveEvent()) {
            return true;
        }
        return false;
    }

    /**
     * Maps the first position's view type to a MediaItem.TYPE by ordinal, so this is false until a
     * real adapter exists.
     */
    private boolean isLiveEvent() {
        if (mPageComponentAdapter != null && MediaItem.TYPE.values()[mPageComponentAdapter.getItemViewType(0)]
                == MediaItem.TYPE.SPORTING_EVENT) {
            return true;
        }
        return false;
    }

    /**
     * Grids use the span count from DimensionUtil; other layouts use a linear manager, vertical
     * for VERTICAL_LIST and horizontal otherwise. Listing pages also register for mini controller
     * events and add 65 dp of spacing, sized by the span count for grids and 0 for lists.
     */
    private void setupRecyclerView() {
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new GridLayoutManager(context,
                    DimensionUtil.getFullScreenSpanCountForSize(mDimensions, context));
            if (listingPage) {
                CreateApp.addMiniControllerListner(this);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, DimensionUtil.getFullScreenSpanCountForSize(mDimensions, context));
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        } else {
            layoutManager = new LinearLayoutManager(getContext(),
                    mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST ?
                            LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
            if (listingPage) {
                CreateApp.addMiniControllerListner(this);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, 0);
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(paginationScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CreateApp.removeMiniControllerListner(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(progressRunnable);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
        }
    }

    /**
     * Removing before posting keeps at most one pending tick, so repeated calls reset the
     * two-second delay instead of adding parallel loops.
     */
    private void nextProgressTick() {
        if (mHandler != null) {
            this.mHandler.removeCallbacks(progressRunnable);
            this.mHandler.postDelayed(progressRunnable, 2000);
        }
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(progressRunnable);
        if (railLoadTrace != null) {
            railLoadTrace.stop();
            railLoadTrace = null;
        }
    }

    @Override
    public void onMiniControllerVisibiltyChange(Boolean visible) {
        if (!visible) {
            if (listingPage && spaceItemDecoration != null) {
                mRecyclerView.removeItemDecoration(spaceItemDecoration);
            }
        } else if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            if (listingPage) {
                mRecyclerView.removeItemDecoration(spaceItemDecoration);
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
                        getResources().getDisplayMetrics());
                spaceItemDecoration = new SpaceItemDecoration(px, DimensionUtil.getFullScreenSpanCountForSize(mDimensions, context));
                mRecyclerView.addItemDecoration(spaceItemDecoration);
            }
        } else if (listingPage) {
            mRecyclerView.removeItemDecoration(spaceItemDecoration);
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65,
                    getResources().getDisplayMetrics());
            spaceItemDecoration = new SpaceItemDecoration(px, 0);
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

    }

    /**
     * Full rebind of the loaded items, for pages that changed item state from outside; before any
     * data is loaded it does nothing.
     */
    public void updateListPage() {
        if (mRecyclerView != null && mPageComponentAdapter != null) {
            mPageComponentAdapter.notifyDataSetChanged();
        }
    }

}
