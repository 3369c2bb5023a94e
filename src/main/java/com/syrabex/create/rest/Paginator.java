/*
 * Loads a paged API list one page at a time through the presenter, keeping a page counter plus
 * flags for "all loaded" and "request in flight". The scroll listener calls getNextPage when the
 * list end comes into view. getNextPage advances the page and asks the presenter for it, and the
 * completion lambda updates the flags. On the display-items path a failed page is retried with the
 * "en" language code through getNextPageEn. On the hotspot path a failure ends loading. reset
 * returns the paginator to its starting state.
 */
package com.syrabex.create.rest;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.presenters.BasePresenter;

public class Paginator {
    BasePresenter presenter;
    BasePresenter.DisplayItemsCallback callback;
    BasePresenter.HotspotCallback hotCallback;
    BasePresenter.ApiRequestData data;
    final String languageOverrideCode;
    final int apiMin;
    /**
     * Counts pages already requested; 0 means none yet, so the first request asks for page 1.
     */
    int currentPage = 0;
    boolean isEverythingLoaded = false;
    boolean isPageLoadInProgress = false;
    /**
     * Sentinel a response reports for a failed request, for either the position or the total.
     */
    public static int INVALID = -1;

    public interface PaginatorCallback {
        public void onPageReceived(int receivedPagePosition,int totalPages);
    }

    public Paginator(BasePresenter presenter, BasePresenter.ApiRequestData data,
                     @NonNull BasePresenter.DisplayItemsCallback callback) {
        this(presenter, data, null, callback);
    }

    public Paginator(BasePresenter presenter, BasePresenter.ApiRequestData data, String languageOverrideCode,
                     @NonNull BasePresenter.DisplayItemsCallback callback) {
        this.data = data;
        this.presenter = presenter;
        this.apiMin = presenter.getMinimumLimit();
        this.languageOverrideCode = languageOverrideCode;
        this.callback = callback;
    }

    public Paginator(BasePresenter presenter, BasePresenter.ApiRequestData data,
                     @NonNull BasePresenter.HotspotCallback callback) {
        this.data = data;
        this.presenter = presenter;
        this.apiMin = presenter.getMinimumLimit();
        this.languageOverrideCode = null;
        this.hotCallback = callback;
    }

    public void reset() {
        currentPage = 0;
        isEverythingLoaded = false;
        isPageLoadInProgress = false;
    }

    /**
     * Returns false only when nothing more can load: no data, no callback, or everything already
     * loaded. A request already in flight still returns true, so the scroll listener stays
     * attached.
     */
    public boolean getNextPage() {
        if (data == null || (callback == null && hotCallback == null)) {
            return false;
        }
        if (isEverythingLoaded) {
            return false;
        }
        if (isPageLoadInProgress) {
            return true;
        }
        // Set before the request so repeated scroll events while waiting don't start duplicate
        // requests.
        isPageLoadInProgress = true;

        if (hotCallback != null) {
            presenter.getApiData(data, apiMin, ++currentPage, languageOverrideCode, hotCallback,
                    (receivedPagePosition, totalPages) -> {
                        // Example: with totalPages 3, the third request sets currentPage to 3 and
                        // ends loading; an empty page (position 0) or an INVALID value also ends
                        // it.
                        isEverythingLoaded = receivedPagePosition == 0 || currentPage == totalPages ||
                                receivedPagePosition == INVALID || totalPages == INVALID;
                        isPageLoadInProgress = false;
                    });
        } else {
            presenter.getApiData(data, apiMin, ++currentPage, languageOverrideCode, "", callback,
                    (receivedPagePosition, totalPages) -> {
                        if (receivedPagePosition == INVALID ||
                                totalPages == INVALID) {
                            // Retry the same page in English when the localized request fails
                            getNextPageEn();
                        } else {
                            isEverythingLoaded = receivedPagePosition == 0 || currentPage == totalPages;
                            isPageLoadInProgress = false;
                        }
                    });
        }

        return true;
    }

    public boolean getNextPageEn() {
        // Uses currentPage without incrementing, so the same page is requested again.
        // isPageLoadInProgress stays true until this retry finishes.
        presenter.getApiData(data, apiMin, currentPage, "en", "", callback,
                (receivedPagePosition, totalPages) -> {
                    isEverythingLoaded = receivedPagePosition == 0 || currentPage == totalPages ||
                            receivedPagePosition == INVALID || totalPages == INVALID;
                    isPageLoadInProgress = false;
                });
        return true;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isPageLoadInProgress() {
        return isPageLoadInProgress;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) (recyclerView.getLayoutManager())).findFirstVisibleItemPosition();
            // True once the first visible position plus the visible count reaches the item count,
            // e.g. 10 visible from position 40 of 50. The cast above requires a
            // LinearLayoutManager.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                if (!getNextPage()) {
                    // Detaches itself once getNextPage reports nothing left, so later scrolls make
                    // no calls.
                    recyclerView.removeOnScrollListener(this);
                }
            }
        }
    };

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }
}
