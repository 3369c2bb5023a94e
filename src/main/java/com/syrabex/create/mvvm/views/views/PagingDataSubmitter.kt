/*
 * Callable that hands a PagingData to the component's adapter on the main dispatcher; if the
 * adapter is null, the data is dropped.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingData

import com.syrabex.create.mvvm.views.models.view.MediaItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PagingDataSubmitter(private val paging: PageComponentViewPaging) {
    suspend operator fun invoke(data: PagingData<MediaItem>) {
        withContext(Dispatchers.Main) {
            paging.mPageComponentAdapter?.submitData(data)
        }
    }
}
