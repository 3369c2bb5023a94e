/*
 * Retrofit callback that refreshes ProfileSelectionActivity's admin details once the search
 * request ends, whether it succeeded or failed, leaving edit mode untouched, unlike the edit
 * callback.
 */
package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.rest.models.mpx.search.SearchResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileSelectionRefreshCallback(private val parentActivity: ProfileSelectionActivity) : Callback<SearchResponse> {
    override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
        parentActivity.refreshAdminDetails()
    }

    override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
        parentActivity.refreshAdminDetails()
    }
}
