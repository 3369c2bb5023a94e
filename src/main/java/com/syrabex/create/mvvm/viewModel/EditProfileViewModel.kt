/*
 * Updates, re-PINs and deletes a profile through MpxApi, authorizing each request with a Basic
 * header encoded from the user id and access token. Every method follows one path: convert the API
 * result to a LiveData via ReactiveMediatorToLiveData, add it as a source of its own mediator, log
 * a Loggly error when the reply's error has a message, publish the reply, then remove the source.
 * The three mediators are separate, so results of different operations never overwrite each other,
 * while repeated calls to one operation share its mediator.
 */
package com.syrabex.create.mvvm.viewModel

import android.app.Application
import android.util.Base64

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.ProfileProperties
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.utils.ReactiveMediatorToLiveData

class EditProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each operation owns a private mediator exposed as a read-only LiveData. A value appears only
     * after a matching call's reply arrives, and only while someone observes it.
     */
    private val profileUpdateResponseMediator = MediatorLiveData<BaseResponse>()
    val profileUpdateResponseLiveData: LiveData<BaseResponse> = profileUpdateResponseMediator

    private val profilePinMediator = MediatorLiveData<BaseResponse>()
    val profilePinLiveData: LiveData<BaseResponse> = profilePinMediator

    private val profileDeleteResponseMediator = MediatorLiveData<BaseResponse>()
    val profileDeleteResponseLiveData: LiveData<BaseResponse> = profileDeleteResponseMediator

    fun updateUserInfo(accessToken: String, userId: String, profileProperties: ProfileProperties, profileId: String) {

        val headerMap = HashMap<String, String>()
        // NO_WRAP matters here: the default flags end the encoded text with a newline, which is
        // not allowed inside an Authorization header value.
        val encodedString = Base64.encodeToString(
            "$userId:$accessToken".toByteArray(),
            Base64.NO_WRAP
        )
        headerMap["Authorization"] = "Basic $encodedString"
        val response = ReactiveMediatorToLiveData.toLiveData(
            MpxApi.getInstance(
                getApplication()
            ).updateUserProfile(headerMap, profileProperties, profileId)
        )

        profileUpdateResponseMediator.addSource(response) {
            if (it.error != null) {
                // Errors without a message are published but not logged, and the logged detail is
                // erroBody rather than the message.
                if (it.error?.message != null) {
                    Loggly.log("_user.profile", Loggly.LogglyType.ERROR, null, ErrorCodes.PROFILE_UPDATE_FAILED.value, "updateUserProfile",it.error?.erroBody, "Profile", "")
                }
            }
            profileUpdateResponseMediator.value = it
            // Removing the source after one value means it is observed for just this reply and
            // does not pile up across calls.
            profileUpdateResponseMediator.removeSource(response)
        }
    }

    fun updatePin(accessToken: String, userId: String, pin: String) {

        val headerMap = HashMap<String, String>()
        val encodedString = Base64.encodeToString(
            "$userId:$accessToken".toByteArray(),
            Base64.NO_WRAP
        )
        headerMap["Authorization"] = "Basic $encodedString"
        val response = ReactiveMediatorToLiveData.toLiveData(
            MpxApi.getInstance(
                getApplication()
            ).updatePin(headerMap, PinUpdateRequest(pin))
        )

        profilePinMediator.addSource(response) {
            if (it.error != null) {
                if (it.error?.message != null) {
                    Loggly.log("_user.profile", Loggly.LogglyType.ERROR, null, ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value, "updatePin",it.error?.erroBody, "Profile", "")
                }
            }
            profilePinMediator.value = it
            profilePinMediator.removeSource(response)
        }
    }

    /**
     * Unlike the other calls, no request body is sent; the profile is identified only by
     * profileId.
     */
    fun deleteProfile(accessToken: String, userId: String, profileId: String){
        val headerMap = HashMap<String, String>()
        val encodedString = Base64.encodeToString(
            "$userId:$accessToken".toByteArray(),
            Base64.NO_WRAP
        )
        headerMap["Authorization"] = "Basic $encodedString"
        val response = ReactiveMediatorToLiveData.toLiveData(
            MpxApi.getInstance(
                getApplication()
            ).deleteUserProfile(headerMap, profileId)
        )

        profileDeleteResponseMediator.addSource(response) {
            if (it.error != null) {
                if (it.error?.message != null) {
                    Loggly.log("_user.profile", Loggly.LogglyType.ERROR, null, ErrorCodes.PROFILE_DELETION_FAILED.value, "deleteProfile",it.error?.erroBody, "Profile", "")
                }
            }
            // The value is set for failures too, so observers tell success from failure by
            // checking error.
            profileDeleteResponseMediator.value = it
            profileDeleteResponseMediator.removeSource(response)
        }
    }
}
