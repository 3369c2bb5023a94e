/*
 * Stands between a paging flow and its downstream collector. It passes each PagingData on, and for
 * highlights lists it first retags every item's type.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingData
import androidx.paging.map

import com.syrabex.create.mvvm.views.models.view.MediaItem

import kotlinx.coroutines.flow.FlowCollector

internal class MappedPagingCollector(
    private val collector: FlowCollector<PagingData<MediaItem>>,
    private val paging: PageComponentViewPaging
) : FlowCollector<PagingData<MediaItem>> {
    override suspend fun emit(value: PagingData<MediaItem>) {
        // Items of a highlights list are all shown as movies
        val mapped = if (paging.mDimensions.otherType == "highlightsList") {
            // Each item is changed in place and the same object is returned, so the new type stays
            // on the item itself.
            value.map {
                it.type = MediaItem.TYPE.MOVIE
                it
            }
        } else value
        collector.emit(mapped)
    }
}
