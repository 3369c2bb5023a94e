/*
 * Retrofit callback for the favorites request. A successful response goes to
 * MediaContentUtil.mapFavoriteItem. An HTTP error response is logged with its raw response and the
 * middlewareCid from the parsed error body. A transport failure is logged and then passed to
 * mapFavoriteItem as null.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.rest.RestFunctions
import retrofit2.Call
import retrofit2.Callback

class SaveFavoriteItemsCallback(private val util: MediaContentUtil) : Callback<Filter?> {

    override fun onResponse(call: Call<Filter?>, response: retrofit2.Response<Filter?>) {
        if (response.isSuccessful) {
            util.mapFavoriteItem(response)
        } else {
            // errorResponse can be null, in which case the log gets a null middlewareCid.
            // mapFavoriteItem is not called on this branch.
            val errorResponse = RestFunctions.convertToErrorResponse(response.errorBody())
            Loggly.log(
                "apiError",
                Loggly.LogglyType.ERROR,
                response.raw(),
                ErrorCodes.API_ERROR.value,
                "getFavoriteItems",
                "General",
                errorResponse?.middlewareCid
            )
        }
    }

    override fun onFailure(call: Call<Filter?>, t: Throwable) {
        try {
            Loggly.log(
                "apiError",
                Loggly.LogglyType.ERROR,
                null,
                ErrorCodes.API_ERROR.value,
                "getFavoriteItems",
                t.message,
                "General",""
            )

        } catch (_: java.lang.Exception) {
        }
        // This call runs after logging whether or not the log call threw.
        util.mapFavoriteItem(null)
    }
}
