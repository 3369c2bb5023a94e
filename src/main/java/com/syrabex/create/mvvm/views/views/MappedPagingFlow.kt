/*
 * Paging flow wrapper that wraps every collector of the underlying flow in a
 * MappedPagingCollector, so each collection gets the highlights-list retagging.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingData

import com.syrabex.create.mvvm.views.models.view.MediaItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedPagingFlow(
    private val flow: Flow<PagingData<MediaItem>>,
    private val paging: PageComponentViewPaging
) : Flow<PagingData<MediaItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaItem>>) {
        flow.collect(MappedPagingCollector(collector, paging))
    }
}
