/*
 * Retrofit callback for ProfileSelectionActivity that, whether the search request succeeds or
 * fails, refreshes the admin details, clears the activity's edit mode flag, redraws its edit state
 * and shows the edit control again.
 */
package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileSelectionEditCallback(private val parentActivity: ProfileSelectionActivity) : Callback<SearchResponse> {
    /**
     * Retrofit also delivers HTTP error statuses here, and neither the body nor the status is
     * read, so they end the same way as a success.
     */
    override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
        parentActivity.refreshAdminDetails()
        parentActivity.isInEditMode = false
        parentActivity.refreshEditMode()
        parentActivity.showEditFunction()
    }

    override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
        parentActivity.refreshAdminDetails()
        parentActivity.isInEditMode = false
        parentActivity.refreshEditMode()
        parentActivity.showEditFunction()
    }
}
