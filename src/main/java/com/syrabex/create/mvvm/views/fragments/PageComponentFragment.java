/*
 * Shows one page component as a rail, grid or vertical list of media items in a RecyclerView,
 * loading the items page by page through MediaContentUtil. The component itself is stored in
 * CreateApp under its hash string, and only that key goes into the arguments and the saved state,
 * where onCreate looks it up again. onViewCreated applies the theme and sets up the layout manager
 * and the scroll listener. changeVisibility then either hides the view or calls
 * clearAndFetchMediaItems, which shows a skeleton adapter and requests page 1. Each fetch callback
 * merges new items into allMediaItems, updates pageLimitReached, and builds or refreshes the real
 * adapter, while the pagination listener asks for further pages. Episode listings also poll
 * download state every 3 seconds on a Handler until onPause removes the pending tick.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.PageLoadListner;
import com.syrabex.create.mvvm.interfaces.PaginationScrollListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.MediaDataBindingUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.MediaViewConfig;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.railcomponent.RailComponentAdapter;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ExpandableRecyclerView;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class PageComponentFragment extends BaseFragment {
    /**
     * Used as the page size when the playlist defines none and the layout is not a grid, and also
     * for favorites grids; other grids request 30.
     */
    public static final int MIN_API_PAGE_SIZE = 10;
    /**
     * Key for the component's hash string, in both the arguments and the saved instance state; the
     * component object itself lives in CreateApp.
     */
    private static final String ARG_COMPONENT_KEY = "component_key";
    private PageLoadListner pageLoadListner = null;
    private Theme pageComponentTheme;
    private PageComponent mPageComponent;
    private MediaItemListener mListener;
    private Dimensions mDimensions;
    private View rootView;
    private ExpandableRecyclerView mRecyclerView;
    private RailComponentAdapter mPageComponentAdapter;
    /**
     * Set true before every fetch and false when its callback runs; the scroll listener reports it
     * as isLoading, so no second page is requested while one is pending.
     */
    private boolean isApiCallInProgress;
    /**
     * Page index passed to getGridListItems, starting at 1; reset by clearAndFetchMediaItems and
     * incremented by loadMoreItems.
     */
    private int currentPageRange;
    /**
     * Items gathered from every fetched page, in arrival order and without duplicates as judged by
     * contains(); null means nothing has loaded since the last reset.
     */
    private List<MediaItem> allMediaItems;
    /**
     * Reported to the scroll listener as isLastPage; once it is true, no more pages are requested
     * until clearAndFetchMediaItems resets it.
     */
    private boolean pageLimitReached;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Number of skeleton placeholders shown while the first page loads; the two-argument
     * newInstance maps 0 to 3.
     */
    private int placeHolderCount = 3;
    /**
     * Adapter holding null-id placeholder items; it is shown until the first page arrives and the
     * real adapter replaces it.
     */
    private RailComponentAdapter mSkeletonAdapter;
    private Boolean isEpisodeListing = false;
    private View gridLayout;
    /**
     * Values in dp stored by updateLayoutMargin; onViewCreated applies them only when both are
     * non-zero.
     */
    private int paddingStart = 0, paddingEnd = 0;
    /**
     * Set by changeVisibility and again whenever a fetch leaves the component with no items.
     */
    private boolean shouldHideComponent;
    /**
     * Marker row appended to the end of the list while a later page is loading;
     * removeRecyclerProgress finds it by reference, so this single instance has to be reused.
     */
    private MediaItem progressOnlyItem = new MediaItem(MediaDataBindingUtil.ID_PROGRESS_MEDIA);
    /**
     * While true, a favorites component is not reloaded on resume, so its items stay in place
     * while the remove icons are shown.
     */
    private boolean isRemoveIconVisible = false;
    /**
     * Created in onResume, or lazily by nextProgressTick, and used to post the download progress
     * polling.
     */
    private Handler mHandler;

    public PageComponentFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the placeholder count only on this instance; the count is not put into the arguments,
     * so a fragment the system recreates through the empty constructor uses 3.
     */
    public PageComponentFragment(int placeHolderCount) {
        this.placeHolderCount = placeHolderCount;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPageComponent != null)
            outState.putString(ARG_COMPONENT_KEY, mPageComponent.getHashString());
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PageComponentFragment setPageLoadListner(PageLoadListner pageLoadListner) {
        this.pageLoadListner = pageLoadListner;
        return this;
    }

    /**
     * Stores the component in CreateApp under its hash string and puts only that key into the
     * arguments; with a null component no arguments are set and onViewCreated builds nothing.
     */
    public static PageComponentFragment newInstance(PageComponent pageComponent) {
        PageComponentFragment fragment = new PageComponentFragment();
        if (pageComponent != null) {
            CreateApp.savePageComponent(pageComponent.getHashString(), pageComponent);
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_KEY, pageComponent.getHashString());
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Works like the single-argument newInstance, except that a placeholder count of 0 is replaced
     * by 3.
     */
    public static PageComponentFragment newInstance(PageComponent pageComponent, int placeholderCount) {
        PageComponentFragment fragment = new PageComponentFragment(placeholderCount == 0 ? 3 : placeholderCount);
        if (pageComponent != null) {
            CreateApp.savePageComponent(pageComponent.getHashString(), pageComponent);
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_KEY, pageComponent.getHashString());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, and both paths resolve the same key
        // through CreateApp; if the lookup returns null, mPageComponent and the theme stay null
        // and onViewCreated skips all of its setup.
        if (savedInstanceState != null && savedInstanceState.getString(ARG_COMPONENT_KEY) != null) {
            String hashString = savedInstanceState.getString(ARG_COMPONENT_KEY);
            if (hashString != null)
                mPageComponent = CreateApp.getSavedPageComponent(hashString);
            if (mPageComponent != null)
                pageComponentTheme = mPageComponent.getTheme();
        } else {
            if (getArguments() != null) {
                String hashString = getArguments().getString(ARG_COMPONENT_KEY);
                if (hashString != null)
                    mPageComponent = CreateApp.getSavedPageComponent(hashString);
                if (mPageComponent != null)
                    pageComponentTheme = mPageComponent.getTheme();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Handler is made on every resume; onPause calls removeCallbacks on it without a
        // null check.
        mHandler = new Handler();
        // mPageComponentAdapter exists only after a page has loaded since the last reset, so this
        // reloads only components already on screen whose content can change while away:
        // recommendations, recently watched lists, favorites without remove icons, and lists whose
        // first row is a sporting event.
        if (mPageComponentAdapter != null && shouldRefreshFilter()) {
            clearAndFetchMediaItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page_component, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayout = rootView.findViewById(R.id.grid_layout);
        CustomTextView mListCustomTextView = rootView.findViewById(R.id.more_container);
        TextView titleCustomTextView = rootView.findViewById(R.id.title);
        // With no component, none of the views are filled in and nothing is loaded.
        if (mPageComponent != null) {
            if (pageComponentTheme != null) {
                // Theme colours are applied only when the component carries a theme; otherwise the
                // layout's own colours stay.
                rootView.setBackgroundColor(ThemeEngine.getColor(pageComponentTheme.getBody().getBackground().getPrimaryColor().getCode()));
                titleCustomTextView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getHeader().getText().getPrimaryColor().getCode()));
            }
            mRecyclerView = view.findViewById(R.id.recycler_view);
            mDimensions = mPageComponent.getDimensions();
            mListCustomTextView.setText(AppMessages.get("label_component_view_all"));
            // The dp values are converted to pixels with the display density, so 16 dp at a
            // density of 2.0 becomes 32 px.
            if (paddingEnd != 0 && paddingStart != 0 && getContext() != null && getContext().getResources() != null) {
                gridLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingStart, getContext().getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingStart, getContext().getResources().getDisplayMetrics()), 0);
                mRecyclerView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingStart, getContext().getResources().getDisplayMetrics()), mRecyclerView.getPaddingTop(), (int) mRecyclerView.getPaddingRight(), (int) mRecyclerView.getPaddingBottom());
            }
            if (pageComponentTheme != null) {
                mListCustomTextView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getHeader().getAccent().getPrimaryColor().getCode()));
            }
            // "View all" hands the listener a copy of this component made with the copy
            // constructor, with max items set to 0, title and view-all hidden, and a grid layout.
            mListCustomTextView.setOnClickListener(v -> {
                if (mListener != null) {
                    PageComponent pageComponent = new PageComponent(mPageComponent);
                    pageComponent.setMaxItems(0);
                    if (pageComponent.getDimensions() != null) {
                        pageComponent.getDimensions().setShowItemTitle(false);
                        pageComponent.getDimensions().setShowViewAll(false);
                        pageComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);
                    }
                    mListener.onLoadComponent(pageComponent);
                }
            });
            // The layout manager and the scroll listener are attached before changeVisibility
            // starts loading into this recycler view.
            setupRecyclerView();
            titleCustomTextView.setText(mPageComponent.getTitle());
            changeTitleViewVisibility(titleCustomTextView);
            changeVisibility();
            mListCustomTextView.setVisibility(mPageComponent.getDimensions().getShowViewAll() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only stores the values; they take effect in onViewCreated, so calling this after the view
     * exists changes nothing until the view is created again.
     */
    public void updateLayoutMargin(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    /**
     * Swaps in the new playlist, drops all loaded items and reloads from page 1; because
     * allMediaItems is null, the skeleton appears again unless the playlist is favorites.
     */
    public void updatePlayListAndFragment(Playlist playList) {
        if (mPageComponent != null) {
            mPageComponent.setPlaylist(playList);
            allMediaItems = null;
            clearAndFetchMediaItems();
        }
    }

    /**
     * Copies playback progress and duration onto loaded items whose uid matches, ignoring case, on
     * the legacy asset too; a null list does nothing at all.
     */
    public void updateProgressOfEpisodes(List<ProgressContent> mProgressContent) {
        if (mProgressContent != null) {
            for (ProgressContent progressContent : mProgressContent) {
                if (allMediaItems != null) {
                    for (MediaItem mediaItem : allMediaItems) {
                        if (progressContent.getUid().equalsIgnoreCase(mediaItem.getUid())) {
                            if (progressContent.getPlaybackProgress() != null) {
                                mediaItem.setProgress(progressContent.getPlaybackProgress().getProgress());
                                mediaItem.setDuration(progressContent.getPlaybackProgress().getDuration());
                                if (mediaItem.getLegacyAsset() != null) {
                                    mediaItem.getLegacyAsset().setDuration(progressContent.getPlaybackProgress().getDuration());
                                    mediaItem.getLegacyAsset().setProgress(progressContent.getPlaybackProgress().getProgress());
                                }
                            }
                        }
                    }
                }
            }
            if (allMediaItems != null) {
                for (MediaItem mediaItem : allMediaItems) {
                    // Items left with both progress and duration at 0, whether unmatched or
                    // unwatched, fall back to getDisplayDuration, on the legacy asset as well.
                    if (mediaItem.getProgress() == 0 && mediaItem.getDuration() == 0) {
                        mediaItem.setDuration(mediaItem.getDisplayDuration());
                        if (mediaItem.getLegacyAsset() != null) {
                            mediaItem.getLegacyAsset().setDuration(mediaItem.getDisplayDuration());
                        }
                    }
                }
                if (mPageComponentAdapter != null) {
                    mPageComponentAdapter.setItems(allMediaItems);
                    mPageComponentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The title shows only when showComponentTitle is true and the component type is not
     * "listing"; a null flag leaves the visibility as it is in the layout.
     */
    private void changeTitleViewVisibility(TextView customTextView) {
        if (mPageComponent.getDimensions() != null) {
            Dimensions dimensions = mPageComponent.getDimensions();
            if (dimensions.getShowComponentTitle() != null && customTextView != null) {
                customTextView.setVisibility(dimensions.getShowComponentTitle() && !("listing".equalsIgnoreCase(mPageComponent.getType())) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A hidden component never fetches; a visible one always restarts loading from page 1.
     */
    public void changeVisibility() {
        shouldHideComponent = shouldHideComponent();
        if (shouldHideComponent) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            clearAndFetchMediaItems();
        }
    }

    /**
     * Requires the component to have a playlist; the identifier and type checks all ignore case.
     */
    private boolean shouldHideComponent() {

        if ("recentlyWatched".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        } else if ("recommended".equalsIgnoreCase(mPageComponent.getPlaylist().getIdentifier())) {
            return true;
        }
        return "applications".equalsIgnoreCase(mPageComponent.getPlaylist().getType());
    }

    /**
     * While loading, sets the skeleton adapter built from mediaItemList; otherwise builds the real
     * adapter from allMediaItems on the first call after a reset, or reuses it with the items cut
     * to mMaxLength.
     */
    private void addComponentItems(List<MediaItem> mediaItemList, Integer mMaxLength, boolean isLoading, MediaItemListener listener) {
        // Grids and vertical lists are sized as full-height blocks with nested scrolling off;
        // setExpanded is true for episode lists and for related or recommendation components.
        if (mRecyclerView != null && (mDimensions != null && (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID || mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST))) {

            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setExpanded("episodeList".equalsIgnoreCase(mDimensions.getSubType()) || (mPageComponent != null && mPageComponent.getPlaylist() != null && ("related".equalsIgnoreCase(mPageComponent.getType()) || "recommendation".equalsIgnoreCase(mPageComponent.getPlaylist().getType()))));
            mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        }

        MediaViewConfig mediaViewConfig = new MediaViewConfig().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFocusStyle(MediaViewConfig.FocusStyle.ZOOM);
        if (isLoading) {
            // The skeleton adapter is built once per reset, and later loading calls set that same
            // instance again.
            if (mSkeletonAdapter == null && getContext() != null)
                mSkeletonAdapter = new RailComponentAdapter(getContext(), getMediaItemsToShow(mMaxLength, mediaItemList), mDimensions, mPageComponent.getTheme(), mediaViewConfig, listener);
            if (mRecyclerView != null)
                mRecyclerView.setAdapter(mSkeletonAdapter);
        } else {
            if (mPageComponentAdapter == null) {
                // A favorites playlist with no subtype gets "favorites" as its subtype before the
                // adapter reads these dimensions.
                if (mDimensions.getSubType() == null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
                    mDimensions.setSubType(mPageComponent.getPlaylist().getType());
                }

                // Episode lists get 15 dp of bottom padding; getResources throws while the
                // fragment is not attached, and the catch then skips the padding.
                if (mDimensions.getSubType() != null && "episodeList".equalsIgnoreCase(mDimensions.getSubType())) {
                    try {
                        int bottomInt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), bottomInt);
                    } catch (Exception e) {
                    }
                }

                if (getContext() != null) {
                    // The adapter is built from allMediaItems; the only caller with isLoading
                    // false passes that same list as mediaItemList.
                    mPageComponentAdapter = new RailComponentAdapter(getContext(), getMediaItemsToShow(mMaxLength, allMediaItems), mDimensions, pageComponentTheme, mediaViewConfig, listener);
                    mRecyclerView.setAdapter(mPageComponentAdapter);
                }
                // For episode listings this starts the download-state polling, which
                // updateDownloadList then reschedules every 3 seconds.
                if (isEpisodeListing) {
                    updateDownloadList(false, null);
                    if (mPageComponentAdapter != null)
                        mPageComponentAdapter.notifyDataSetChanged();
                } else {
                    if (mPageComponentAdapter != null)
                        mPageComponentAdapter.notifyDataSetChanged();
                }
                if (mPageComponent != null && mPageComponent.getPlaylist() != null) {
                    if ("related".equalsIgnoreCase(mPageComponent.getType())) {
                        FirebasePerformanceHelper.INSTANCE.stopDetailsRelatedPageLoad();
                    }
                }
                if (mPageComponent != null && mPageComponent.getPlaylist() != null) {
                    if ("related".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) {
                        FirebasePerformanceHelper.INSTANCE.stopDetailsRelatedPageLoad();
                    }
                }
            } else {
                // Later pages reuse the existing adapter: its items are replaced with the list cut
                // to mMaxLength, then it is swapped in with existing views recycled.
                mPageComponentAdapter.setItems(getMediaItemsToShow(mMaxLength, mediaItemList));
                mRecyclerView.swapAdapter(mPageComponentAdapter, true);
                if (mRecyclerView.getAdapter() == mSkeletonAdapter || mRecyclerView.getAdapter() == null) {
                    mRecyclerView.swapAdapter(mPageComponentAdapter, true);
                } else {
                    if (mPageComponentAdapter != null)
                        mPageComponentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns true only when an adapter exists; the flag it sets also stops a favorites component
     * from reloading on resume.
     */
    public boolean showRemoveIcon() {
        if (mPageComponentAdapter != null) {
            isRemoveIconVisible = true;
            mPageComponentAdapter.showRemoveIcon();
            return isRemoveIconVisible;
        }
        return false;
    }

    /**
     * Clearing the flag lets a favorites component reload on the next resume again.
     */
    public void hideRemoveIcon() {
        if (mPageComponentAdapter != null) {
            isRemoveIconVisible = false;
            mPageComponentAdapter.hideRemoveIcon();
        }
    }

    /**
     * Each placeholder has a null id.
     */
    private List<MediaItem> getSkeletonMediaItems(int count) {
        List<MediaItem> itemList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaItem mediaItem = new MediaItem(null);
            itemList.add(mediaItem);
        }
        return itemList;
    }

    /**
     * Resets paging and drops both adapters so the next load builds new ones; the scroll listener
     * is given the page size before any page arrives.
     */
    private void clearAndFetchMediaItems() {
        currentPageRange = 1;
        pageLimitReached = false;
        mPageComponentAdapter = null;
        mSkeletonAdapter = null;
        if (paginationScrollListener != null) {
            paginationScrollListener.setLoadedPageSize(getApiPageSize());
        }
        // A skeleton is shown only when nothing is loaded and the playlist type is not favorites;
        // the type must be non-null here. Every branch uses placeHolderCount, except landscape
        // episode lists in a vertical layout, which show one placeholder.
        if (allMediaItems == null && !mPageComponent.getPlaylist().getType().equalsIgnoreCase("favorites")) {
            if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.LANDSCAPE) {
                if ("episodeList".equals(mDimensions.getSubType())) {
                    if (Dimensions.LayoutType.VERTICAL_LIST == mDimensions.getLayoutType()) {
                        addComponentItems(getSkeletonMediaItems(1), null, true, null);
                    } else {
                        addComponentItems(getSkeletonMediaItems(placeHolderCount), null, true, null);
                    }
                } else {
                    addComponentItems(getSkeletonMediaItems(placeHolderCount), null, true, null);
                }
            } else if (mDimensions != null && mDimensions.getOrientation() == Dimensions.Orientation.PORTRAIT) {
                addComponentItems(getSkeletonMediaItems(placeHolderCount), null, true, null);
            } else {
                addComponentItems(getSkeletonMediaItems(placeHolderCount), null, true, null);
            }
        }
        // Cleared after the skeleton check so the next callback starts a new list instead of
        // appending to the old items.
        allMediaItems = null;


        fetchMediaItemsInRange();
    }

    /**
     * Returns mItems itself when there is no limit or the limit is not smaller than the list;
     * otherwise it returns a new list of the first items, so a limit of 5 over 12 items keeps
     * items 0 to 4.
     */
    private List<MediaItem> getMediaItemsToShow(Integer mMaxLength, List<MediaItem> mItems) {
        if (mMaxLength != null && !mItems.isEmpty() && mMaxLength < mItems.size()) {
            List<MediaItem> items = new ArrayList<>();
            for (int i = 0; i < mMaxLength; i++) {
                items.add(mItems.get(i));
            }
            mItems = items;
        }
        return mItems;
    }

    /**
     * Only pages after the first get the marker, and only once an adapter and a list exist.
     */
    private void addRecyclerProgress() {
        if (mPageComponentAdapter != null && allMediaItems != null && currentPageRange > 1) {
            allMediaItems.add(progressOnlyItem);
            mPageComponentAdapter.notifyItemInserted(mPageComponentAdapter.getItemCount());
        }
    }

    /**
     * Removes the marker only while it is still the last element, compared by reference, so a real
     * item is never taken out.
     */
    private void removeRecyclerProgress() {
        if (mPageComponentAdapter != null && allMediaItems != null && allMediaItems.size() > 0) {
            if (allMediaItems.get(allMediaItems.size() - 1) == progressOnlyItem) {
                allMediaItems.remove(progressOnlyItem);
                mPageComponentAdapter.notifyItemRemoved(mPageComponentAdapter.getItemCount());
            }
        }
    }

    /**
     * The playlist's own page size wins. Otherwise grids use 30, while favorites grids and all
     * other layouts use MIN_API_PAGE_SIZE; a grid playlist of any other type without its own size
     * therefore asks for 30 items per page.
     */
    int getApiPageSize() {
        if (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getApiPageSize() != null) {
            return mPageComponent.getPlaylist().getApiPageSize();
        }
        return mDimensions.getLayoutType() == Dimensions.LayoutType.GRID ? (mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getType() != null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType()) ? MIN_API_PAGE_SIZE : 30) : MIN_API_PAGE_SIZE;
    }

    /**
     * Marks a call in progress and shows the marker for pages after the first, then requests page
     * currentPageRange. Without an activity it returns with isApiCallInProgress still true, so the
     * scroll listener requests nothing more.
     */
    private void fetchMediaItemsInRange() {
        isApiCallInProgress = true;
        if (mListener != null && currentPageRange > 1) {
            mListener.onInitialMediaItemsAvailable();
            addRecyclerProgress();
        }
        if (getActivity() == null) {
            return;
        }
        MediaContentUtil mediaContentUtil = new MediaContentUtil(getActivity());
        boolean isListEmpty = !mediaContentUtil.getGridListItems(mPageComponent.getPlaylist(), currentPageRange, getApiPageSize(), (mediaItems, totalCount) -> {
            isApiCallInProgress = false;
            if (mPageComponent.getId() != null && mPageComponent.getId().equalsIgnoreCase("component_search")) {
                FirebasePerformanceHelper.INSTANCE.stopSearchPageLoad((mediaItems == null) ? 0 : mediaItems.size());
            }
            if (mListener != null) {
                mListener.onInitialMediaItemsAvailable();
            }
            // The marker is removed before new items are appended, so it never ends up in the
            // middle of the list.
            removeRecyclerProgress();
            if (mediaItems != null && mediaItems.size() > 0) {
                if (pageLoadListner != null) {
                    pageLoadListner.onMediaItemsAvailable(true);
                }
                if (allMediaItems == null) {
                    allMediaItems = new ArrayList<>();
                }
                for (MediaItem mediaItem : mediaItems) {
                    try {
                        // Items are skipped when contains() finds them or the list has reached
                        // getMaxItems(); if this check throws, the item is still added when
                        // absent, but with no cap.
                        if (!allMediaItems.contains(mediaItem) && (mPageComponent.getMaxItems() == null || allMediaItems.size() < mPageComponent.getMaxItems())) {
                            allMediaItems.add(mediaItem);
                        }
                    } catch (Exception e) {
                        if (!allMediaItems.contains(mediaItem)) {
                            allMediaItems.add(mediaItem);
                        }
                    }
                }
                hideViewIfEmpty();
                try {
                    // When this page's size equals totalCount, paging ends. Otherwise it ends once
                    // the list size plus one reaches max items, so with max 20 it ends at 19
                    // loaded. A null max throws on unboxing, and the catch leaves pageLimitReached
                    // unchanged.
                    if (totalCount != mediaItems.size()) {
                        if (allMediaItems != null && (allMediaItems.size() + 1) >= mPageComponent.getMaxItems()) {
                            pageLimitReached = true;
                        }
                    } else {
                        pageLimitReached = true;
                    }
                } catch (Exception e) {
                }
                // Renders with max items as the limit, which may be null and then shows every
                // item.
                addComponentItems(allMediaItems, mPageComponent.getMaxItems(), false, mListener);
            } else {
                // An empty response with nothing loaded hides the component and tells both
                // listeners; an empty later page only ends paging.
                if (allMediaItems == null || allMediaItems.size() == 0) {
                    if (pageLoadListner != null) {
                        pageLoadListner.onMediaItemsAvailable(false);
                    }
                    if (mListener != null)
                        mListener.onMediaItemsEmpty();
                    rootView.setVisibility(View.GONE);
                    shouldHideComponent = true;

                } else
                    pageLimitReached = true;
            }
        }, mPageComponent, null);
        if (isListEmpty) {
            pageLimitReached = true;
        }
    }

    /**
     * Hides the view and tells the listener when the cap let no item through; any other case makes
     * it visible again.
     */
    private void hideViewIfEmpty() {
        if (allMediaItems.size() < 1) {
            if (mListener != null)
                mListener.onMediaItemsEmpty();
            rootView.setVisibility(View.GONE);
            shouldHideComponent = true;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A component counts as a recommendation when its playlist has a recommendation rule.
     */
    private boolean isRecommendationComponent() {
        return mPageComponent != null && mPageComponent.getPlaylist() != null && mPageComponent.getPlaylist().getRecommendationRule() != null;
    }

    /**
     * True for recommendation components, recently watched subtypes, favorites while the remove
     * icons are hidden, and live events.
     */
    private boolean shouldRefreshFilter() {
        return (isRecommendationComponent() || (mPageComponent != null && (mPageComponent.getDimensions() != null && (mPageComponent.getDimensions().getSubType() != null && "recentlyWatched".equalsIgnoreCase(mPageComponent.getDimensions().getSubType()))) || ((mPageComponent != null && mPageComponent.getPlaylist() != null) && (mPageComponent.getPlaylist().getType() != null && "favorites".equalsIgnoreCase(mPageComponent.getPlaylist().getType())) && !isRemoveIconVisible)) || isLiveEvent());
    }

    private boolean isLiveEvent() {
        // Uses the adapter's view type for position 0 as an index into MediaItem.TYPE.values().
        return mPageComponentAdapter != null && MediaItem.TYPE.values()[mPageComponentAdapter.getItemViewType(0)] == MediaItem.TYPE.SPORTING_EVENT;
    }

    /**
     * Grids take their span count from DimensionUtil; all other layouts are linear, vertical for
     * VERTICAL_LIST and horizontal otherwise. The pagination listener casts to
     * LinearLayoutManager, which GridLayoutManager extends.
     */
    private void setupRecyclerView() {
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new GridLayoutManager(getContext(), DimensionUtil.getFullScreenSpanCountForSize(mDimensions, getContext()));
        } else {
            layoutManager = new LinearLayoutManager(getActivity(), (mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST) ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(paginationScrollListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MediaItemListener, or attaching throws a RuntimeException.
        if (context instanceof MediaItemListener) {
            mListener = (MediaItemListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMediaItemInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addOnScrollListener in setupRecyclerView, so a view created again does
        // not end up with the same field listener attached twice.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(paginationScrollListener);
        }
    }

    /**
     * Removes any pending tick so at most one is queued, then runs updateDownloadList again after
     * 3000 ms.
     */
    private void nextProgressTick() {
        if (mHandler == null) mHandler = new Handler();
        mHandler.removeCallbacks(progressRunnable);
        mHandler.postDelayed(progressRunnable, 3000);

    }

    /**
     * Each run refreshes all rows, and updateDownloadList schedules the next run itself.
     */
    private Runnable progressRunnable = () -> updateDownloadList(false, null);

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * With no item given, each loaded item is compared with the download manager's record for the
     * current account. With an item, only rows whose id matches it, ignoring case, are reset to
     * NONE with progress 0.
     */
    public void updateDownloadList(Boolean isResume, MediaItem mmediaItem) {
        try {
            if (mmediaItem == null) {
                if (allMediaItems != null) {
                    int index = 0;
                    for (MediaItem mediaItem : allMediaItems) {
                        if (MediaContentUtil.Companion.getAccountId() != null) {
                            DownloadItem item = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), mediaItem.getId());
                            // A row is updated only if its state differs, or if its progress text
                            // differs once rounded; progress 42.6 becomes "43".
                            if (item != null && (mediaItem.getDownloadStatus() != item.getCurrentDownloadState() || !Integer.toString(Math.round(item.getProgress())).equals(mediaItem.getDownloadProgressValue()))) {
                                mediaItem.setDownloadStatus(item.getCurrentDownloadState());
                                mediaItem.setDownloadProgress(item.getProgress());
                                mediaItem.setDownloadProgressValue(Integer.toString(Math.round(item.getProgress())));
                                // Change animations are switched off before notifying, so the
                                // 3-second refreshes don't play an animation on each row.
                                if (mRecyclerView.getItemAnimator() != null) {
                                    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                }
                                mPageComponentAdapter.notifyItemChanged(index);
                            } else if (isResume) {
                                mediaItem.setDownloadStatus(item != null ? item.getCurrentDownloadState() : Download.STATE.NONE);
                                mediaItem.setDownloadProgress(item != null ? item.getProgress() : 0);
                                mediaItem.setDownloadProgressValue(item != null ? Integer.toString(Math.round(item.getProgress())) : "");
                                if (mRecyclerView.getItemAnimator() != null) {
                                    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                                }
                                mPageComponentAdapter.notifyItemChanged(index);
                            }
                        } else {
                            mediaItem.setDownloadStatus(Download.STATE.NONE);
                            mediaItem.setDownloadProgress(0);
                            mediaItem.setDownloadProgressValue("");
                            if (mRecyclerView.getItemAnimator() != null) {
                                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                            }
                            mPageComponentAdapter.notifyItemChanged(index);
                        }
                        index++;
                    }
                }
            } else {
                if (allMediaItems != null) {
                    int index = 0;
                    for (MediaItem mediaItem : allMediaItems) {
                        if (mediaItem.getId().equalsIgnoreCase(mmediaItem.getId())) {
                            mediaItem.setDownloadProgress(0);
                            mediaItem.setDownloadStatus(Download.STATE.NONE);
                            mPageComponentAdapter.notifyItemChanged(index);
                        }
                        index++;
                    }
                }
            }
            // The next tick is scheduled in both the normal and the exception path, so the polling
            // goes on after a failure.
            nextProgressTick();
        } catch (Exception e) {
            nextProgressTick();
        }
    }

    /**
     * Redraws every row; any exception is ignored.
     */
    public void updateListPage() {
        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                mPageComponentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws one row; an out-of-range position or any other exception is ignored.
     */
    public void updateListPagePosition(int pos) {
        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                mPageComponentAdapter.notifyItemChanged(pos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties both the list and the adapter; the next fetch callback then starts a new list.
     */
    public void removeItems() {
        try {
            if (mRecyclerView != null && mPageComponentAdapter != null) {
                allMediaItems = null;
                mPageComponentAdapter.setItems(null);
                if (mPageComponentAdapter != null)
                    mPageComponentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * position must be a valid index into allMediaItems; only the download progress is copied, and
     * the adapter is not notified.
     */
    public void notifyMediaItems(MediaItem mediaItem, Integer position) {
        if (allMediaItems != null)
            allMediaItems.get(position).setDownloadProgress(mediaItem.getDownloadProgress());
    }

    public Boolean getIsEpisodeListing() {
        return isEpisodeListing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutManager = null;
        allMediaItems = null;
        mRecyclerView = null;
        mPageComponentAdapter = null;
    }

    public void setIsEpisodeListing(Boolean episodeListing) {
        isEpisodeListing = episodeListing;
    }

    /**
     * Drives paging: loadMoreItems asks for the next page, while isLoading and isLastPage decide
     * whether it may do so.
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

        @Override
        protected void loadMoreItems() {
            // Incremented before the fetch, so the next page is requested and, as it is past the
            // first, the loading marker is shown.
            currentPageRange++;
            fetchMediaItemsInRange();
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


}
