/*
 * Fetches a profile list, updates a PIN and selects a profile through MpxApi, and publishes each
 * result as a BaseResponse on its own read-only LiveData. Each request method turns the API
 * observable into a one-off LiveData and attaches it to the matching private mediator. On the
 * first value it logs a profile error if there is one, forwards the value and detaches the source.
 * Observers read only the public LiveData fields, while the private mediators are the only objects
 * that set values.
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
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileRequest
import com.syrabex.create.mvvm.rest.models.mpx.profile.SelectProfileResponse
import com.syrabex.create.rest.models2.BaseResponse
import com.syrabex.create.rest.models2.ProfilesResponse
import com.syrabex.create.utils.ReactiveMediatorToLiveData

class ProfileSelectionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Private mediator paired with a public LiveData view of the same object; the PIN and
     * select-profile results follow the same pattern.
     */
    private val profileResponseMediator = MediatorLiveData<BaseResponse>()
    val profileResponseLiveData: LiveData<BaseResponse> = profileResponseMediator

    private val profilePinMediator = MediatorLiveData<BaseResponse>()
    val profilePinLiveData: LiveData<BaseResponse> = profilePinMediator

    private val selectProfileMediator = MediatorLiveData<BaseResponse>()
    val selectProfileLiveData: LiveData<BaseResponse> = selectProfileMediator


    fun fetchProfileList(accessToken: String, userId: String) {
        // Builds a Basic Authorization header from userId and accessToken joined by a colon, so
        // userId "u1" with token "t1" encodes "u1:t1". NO_WRAP keeps the Base64 value on one line,
        // which a header value needs.
        val headers = HashMap<String, String>().apply {
            val base64String: String = Base64.encodeToString(
                (userId + ":" + accessToken).toByteArray(),
                Base64.NO_WRAP
            )
            put("Authorization", "Basic $base64String")
        }
        val profileListObservable = MpxApi.getInstance(getApplication()).fetchProfileList(headers)
        val profileListLiveData = ReactiveMediatorToLiveData.toLiveData(profileListObservable)
        // Each call adds a new source, so overlapping calls leave several sources attached until
        // each one delivers its own value.
        profileResponseMediator.addSource(profileListLiveData) { profileResponse: BaseResponse ->
            if (profileResponse.error != null && profileResponse.error?.message != null) {
                // Logs only when both the error and its message are present, and the log carries
                // the error body rather than the message.
                Loggly.log(
                    "_user.profile",
                    Loggly.LogglyType.ERROR,
                    null,
                    ErrorCodes.PROFILE_ERROR.value,
                    "fetchProfileList",
                    profileResponse.error?.erroBody,
                    "Profile",
                    ""
                )
            }
            profileResponseMediator.setValue(profileResponse)
            // Removing the source after the first value means later emissions are ignored, and the
            // mediator no longer references the one-off LiveData.
            profileResponseMediator.removeSource(profileListLiveData)
        }
    }

    fun updatePin(accessToken: String, userId: String, pin: String) {
        // Uses the same Basic header as fetchProfileList, while the PIN travels in the request
        // body as a PinUpdateRequest.
        val headers = HashMap<String, String>().apply {
            val base64String: String = Base64.encodeToString(
                (userId + ":" + accessToken).toByteArray(),
                Base64.NO_WRAP
            )
            put("Authorization", "Basic $base64String")
        }
        val updatePinObservable = MpxApi.getInstance(getApplication()).updatePin(headers, PinUpdateRequest(pin))
        val updatePinLiveData = ReactiveMediatorToLiveData.toLiveData(updatePinObservable)
        profilePinMediator.addSource(updatePinLiveData) { profileResponse: BaseResponse ->
            if (profileResponse.error != null && profileResponse.error?.message != null) {
                Loggly.log(
                    "_user.profile",
                    Loggly.LogglyType.ERROR,
                    null,
                    ErrorCodes.PROFILE_PIN_UPDATE_FAILED.value,
                    "updatePin",
                    profileResponse.error?.erroBody,
                    "Profile",
                    ""
                )
            }
            profilePinMediator.setValue(profileResponse)
            profilePinMediator.removeSource(updatePinLiveData)
        }
    }

    // No sign-in path stores a consumer token (PreferencesHelper.getConsumerToken is then null): it is sent as null.
    fun selectProfile(authInfo: String, consumerToken: String?, profileId: String, userId : String) {
        // No Authorization header is built here. authInfo and the consumer token go in the request
        // body, and profileId and userId are passed as separate arguments.
        val selectProfileObservable = MpxApi.getInstance(getApplication()).selectProfile(SelectProfileRequest(authInfo, consumerToken), profileId, userId)
        val selectProfileLiveData = ReactiveMediatorToLiveData.toLiveData(selectProfileObservable)
        selectProfileMediator.addSource(selectProfileLiveData) { profileResponse: BaseResponse ->
            if (profileResponse.error != null && profileResponse.error?.message != null) {
                Loggly.log(
                    "_user.profile",
                    Loggly.LogglyType.ERROR,
                    null,
                    ErrorCodes.PROFILE_SWITCH_FAILED.value,
                    "selectProfile",
                    profileResponse.error?.erroBody,
                    "Profile",
                    ""
                )
            }
            selectProfileMediator.setValue(profileResponse)
            selectProfileMediator.removeSource(selectProfileLiveData)
        }
    }
}
