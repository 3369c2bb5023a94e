/*
 * Triggers loading of more items as a RecyclerView scrolls. On each scroll it asks the subclass
 * for the layout manager, loading and last-page state and page size, and calls loadMoreItems once
 * the visible window comes within two items of the loaded count. It keeps that count in sizeLoaded
 * and advances it by one page per request, so the same position does not fire again.
 */
package com.syrabex.create.mvvm.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.utils.L;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int PRELOAD_BUFFER = 2;
    /**
     * Zero means no count is recorded, so onScrolled falls back to the layout manager's item
     * count; once set, it stays the threshold until reset.
     */
    private Integer sizeLoaded = 0;

    public abstract LinearLayoutManager getLayoutManager();

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getPageSize();

    public void PaginationScrollListener(int initialPagesLoaded) {
        sizeLoaded = initialPagesLoaded;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        boolean canLoadMore = !isLoading() && !isLastPage();
        // With page size 20 and sizeLoaded 0: 20 items, first visible 12 and six visible give 12 +
        // 6 + 2 = 20 >= 20, so it loads and sizeLoaded becomes 40, and the next load waits until
        // first plus visible reaches 38.
        boolean windowEndPositionReached = firstVisiblePosition + visibleItemCount + PRELOAD_BUFFER >=
                (sizeLoaded != 0 ? sizeLoaded : totalItemCount);
        // A list shorter than one page never triggers a load.
        boolean enoughItemsToCreateANewPage =
                (sizeLoaded != 0 ? sizeLoaded : totalItemCount) >= getPageSize();

        if (canLoadMore && windowEndPositionReached && enoughItemsToCreateANewPage) {
            // Advance the loaded size by one page, so the threshold covers the page being requested
            sizeLoaded = (sizeLoaded != 0 ? sizeLoaded : totalItemCount) + getPageSize();

            L.e("scrollllll", sizeLoaded.toString());
            loadMoreItems();
        }
    }

    /**
     * Passing 0 returns to using the adapter's item count.
     */
    public void setLoadedPageSize(int size){
        sizeLoaded=size;

    }

}
