/*
 * Loads pages of MediaItem for one page component's playlist. It wraps MediaContentUtil's
 * callback-based getGridListItems as a suspending call inside Paging's load. Pages are keyed by
 * 1-based page numbers. Each result is trimmed so the running count in itemsInAdapter stays within
 * the component's item limit. That count persists across loads, and once it reaches the limit,
 * load returns an Error instead of a Page.
 */
package com.syrabex.create.mvvm.dataSource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.PageComponent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.job

class PageComponentPagingSource(
    var util: MediaContentUtil,
    var api: MpxApi,
    var component: PageComponent,
    private val apiPageSize: Int,
    var epgNetworkType: String?
) :
    PagingSource<Int, MediaItem>() {
    var resumed = false
    private var itemsInAdapter = 0

    /**
     * Rebuilds the page nearest the anchor from its neighbours' keys; a prevKey of 2 gives 3, and
     * with no prevKey a nextKey of 4 also gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        val data = ArrayList<MediaItem>()
        val globalList = ArrayList<MediaItem>()
        // A null key on the first load starts at page 1, so page 1 gets no prevKey.
        val position = params.key ?: 1
        val pageSize = params.loadSize

        try {
            // The coroutine resumes only from the callback, and only while its job is active; a
            // null item list still resumes, leaving data empty.
            suspendCancellableCoroutine { cont ->
                val playlist = component.playlist
                util.getGridListItems(
                    playlist,
                    position,
                    apiPageSize,
                    object : PageComponentItemCallback {
                        override fun onMediaItemsAvailable(
                            mediaItems: List<MediaItem>?,
                            integer: Int?
                        ) {
                            try {
                                if (mediaItems != null) {
                                    // data holds only the latest callback's items, while
                                    // globalList keeps every item delivered during this load.
                                    data.clear()
                                    data.addAll(mediaItems)
                                    globalList.addAll(mediaItems)
                                }

                                if (cont.context.job.isActive) {
                                    cont.resume(Unit)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    },
                    pageComponent = component,
                    epgNetworkType = epgNetworkType
                )
            }
            val prevKey = if (position == 1) null else position - 1
            // A short page (fewer than apiPageSize items) is later treated as the last one by
            // calculateNextKey.
            val nextKey = if (data.isNotEmpty()) position + 1 else null
            // Returns a Page only while fewer items than the limit have been counted as emitted.
            return if (isPagingEnd(calMaxItems())) {
                PagingSource.LoadResult.Page(
                    data = calculateListSize(calMaxItems(), data, globalList),
                    prevKey = prevKey,
                    nextKey = calculateNextKey(nextKey, data)
                )
            } else {
                PagingSource.LoadResult.Error(Throwable("All data loaded"))
            }
        } catch (e: Exception) {
            return PagingSource.LoadResult.Error(e)
        }
    }

    private fun calculateListSize(
        maxItems: Int,
        data: ArrayList<MediaItem>,
        globalList: ArrayList<MediaItem>
    ): List<MediaItem> {
        // With a limit of 25, 20 already counted and a page of 10, remaining is 5, so only 5 items
        // are returned, yet the count rises by data.size to 30.
        val remaining = maxItems - itemsInAdapter
        if (maxItems <= globalList.size)
            itemsInAdapter = itemsInAdapter.plus(maxItems)
        else {
            itemsInAdapter += data.size
        }

        return if (data.size > remaining) data.take(remaining) else data
    }

    // Falls back to 9999 when the component sets no item limit
    private fun calMaxItems(): Int {
        // The limit is never below apiPageSize: maxItems 10 with apiPageSize 20 gives 20.
        return component.maxItems?.let { maxItems ->
            if (maxItems > apiPageSize) maxItems else apiPageSize
        } ?: 9999
    }

    private fun calculateNextKey(nextKey: Int?, data: ArrayList<MediaItem>): Int? {
        return if (data.size < apiPageSize) null else nextKey
    }

    private fun isPagingEnd(maxItems: Int): Boolean {
        return itemsInAdapter < maxItems
    }
}
