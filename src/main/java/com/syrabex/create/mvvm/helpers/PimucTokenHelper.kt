/*
 * Fetches a Pimuc token from MpxApi for a logged-in user, reports it to an optional listener and
 * stores it through PreferencesHelper. The request is asynchronous, so results arrive in the
 * Retrofit callbacks rather than as a return value.
 */
package com.syrabex.create.mvvm.helpers

import android.content.Context

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.pimuc.PimucTokenResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PimucTokenHelper {
    interface PimucTokenListener {
        fun onSuccess(token: String)
        fun onError(t: Throwable?)
    }

    fun generateToken(pimucTokenListener: PimucTokenListener?, context: Context) {
        // When no user is logged in, nothing is requested and the listener is never called.
        if (CreateApp.isLoggedIn()) {
            MpxApi.getInstance(context)
                .getPimucToken(object : Callback<PimucTokenResponse> {
                    override fun onResponse(
                        call: Call<PimucTokenResponse>,
                        response: Response<PimucTokenResponse>
                    ) {
                        // A response with no body, which includes non-2xx HTTP responses in
                        // Retrofit, is reported through onError.
                        if (response.body() != null) {
                            // The listener hears of the token before it is saved. With a null
                            // listener the token is still saved.
                            pimucTokenListener?.onSuccess(response.body()!!.pimucToken)
                            val preferencesHelper =
                                PreferencesHelper()
                            preferencesHelper.savePimucToken(response.body()!!.pimucToken)
                        } else {
                            // The error carries only the HTTP status code, for example "HTTP 401".
                            pimucTokenListener?.onError(Exception("HTTP " + response.code()))
                        }
                    }

                    override fun onFailure(call: Call<PimucTokenResponse>, t: Throwable) {
                        pimucTokenListener?.onError(t)
                    }
                })

        }
    }


}
