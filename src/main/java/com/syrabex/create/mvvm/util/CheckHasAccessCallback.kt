/*
 * Turns an access-check request into one yes/no call on the listener, passing the channel and
 * sporting-event flags from construction through unchanged; every outcome reports exactly once.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.views.player.models.CheckAccess

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckHasAccessCallback(private val listener: MediaDetailsApiCallback, private val isChannel: Boolean, private val isSportingEvent: Boolean) : Callback<CheckAccess> {

    override fun onResponse(call: Call<CheckAccess>, response: Response<CheckAccess>) {
        // Retrofit leaves body() null for unsuccessful HTTP codes, so only a successful response
        // whose hasAccess is true reports true; any other response or a transport failure reports
        // false.
        if (response.body() != null) {
            val checkAccess = response.body()!!
            if (checkAccess.hasAccess) {
                listener.onMediaAccessCheck(true, isChannel, isSportingEvent)
            } else {
                listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
            }
        } else {
            listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
        }
    }

    override fun onFailure(call: Call<CheckAccess>, t: Throwable) {
        listener.onMediaAccessCheck(false, isChannel, isSportingEvent)
    }
}
