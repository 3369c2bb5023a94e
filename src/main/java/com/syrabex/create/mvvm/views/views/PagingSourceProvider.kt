/*
 * Paging source factory; on every call it returns whatever paging.PagingDataSource yields at that
 * moment.
 */
package com.syrabex.create.mvvm.views.views

import androidx.paging.PagingSource

import com.syrabex.create.mvvm.views.models.view.MediaItem

internal class PagingSourceProvider(private val paging: PageComponentViewPaging) :
    () -> PagingSource<Int, MediaItem> {
    override fun invoke(): PagingSource<Int, MediaItem> {
        return paging.PagingDataSource
    }
}
