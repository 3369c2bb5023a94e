package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of the details page's favourite add request. The page already shows the new state (it
 * changed the local list first); a refused or failed request is logged.
 */
class FavouriteSaveCallback(private val activity: DetailsActivity) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (!response.isSuccessful) {
            Loggly.log("apiError", Loggly.LogglyType.ERROR, response.raw(), ErrorCodes.API_ERROR.value, "favourite_add", "General", null)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Loggly.log("_content.favourite", Loggly.LogglyType.ERROR, "favourite_add", t.message, "General")
    }
}
