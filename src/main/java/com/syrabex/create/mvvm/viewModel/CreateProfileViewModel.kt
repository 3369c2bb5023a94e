/*
 * Sends profile-creation and PIN-update requests to MpxApi with a Basic authorization header built
 * from the user id and access token, and republishes each reply on a read-only LiveData. Each call
 * turns the API result into a LiveData through ReactiveMediatorToLiveData and attaches it as a
 * mediator source. When a reply arrives, it logs the reply if its error carries a message,
 * publishes the reply, and then detaches that source. Replies reach a mediator only while its
 * LiveData has an active observer.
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
import com.syrabex.create.mvvm.rest.models.mpx.profile.CreateProfileRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.PinUpdateRequest
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.utils.ReactiveMediatorToLiveData

class CreateProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is the mutable backing mediator. Callers see it only through the LiveData type below,
     * so they cannot post values.
     */
    private val createProfileMediator = MediatorLiveData<BaseResponse>()
    val createProfileLiveData: LiveData<BaseResponse> = createProfileMediator

    private val profilePinMediator = MediatorLiveData<BaseResponse>()
    val profilePinLiveData: LiveData<BaseResponse> = profilePinMediator

    fun createProfile(
        accessToken: String,
        userId: String,
        createProfileRequest: CreateProfileRequest
    ) {
        val headerMap = HashMap<String, String>()
        // Example: userId u1 and token t9 give the credential u1:t9, which encodes as dTE6dDk=.
        // NO_WRAP keeps line breaks out of the header value.
        val encodedString = Base64.encodeToString(
            "$userId:$accessToken".toByteArray(),
            Base64.NO_WRAP
        )
        headerMap["Authorization"] = "Basic $encodedString"
        val response = ReactiveMediatorToLiveData.toLiveData(
            MpxApi.getInstance(
                getApplication()
            ).createProfile(headerMap, createProfileRequest)
        )

        // The source is removed after its first value, so each request publishes once and leaves
        // no observer behind.
        createProfileMediator.addSource(response) {
            if (it.error != null) {
                if (it.error?.message != null) {
                    Loggly.log("_user.profile", Loggly.LogglyType.ERROR, null, ErrorCodes.PROFILE_CREATION_FAILED.value, "createProfile",it.error?.erroBody, "Profile", "")
                }
            }
            // The reply is published whether or not the call failed, so observers must check error
            // themselves.
            createProfileMediator.value = it
            createProfileMediator.removeSource(response)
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
}
