/*
 * Forwards asset detail lookups to the details API interface taken from the MpxApi instance on
 * each call, and returns the raw Retrofit Response, so callers must check success and the body
 * themselves.
 */
package com.syrabex.create.mvvm.repository

import com.syrabex.create.mvvm.rest.MpxApi
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import retrofit2.Response

class DetailsRepository {
    suspend fun getDetails(mediaId: String?, type: String?, platform: String?): Response<Asset> {
        return MpxApi.getInstance().getDetailsApiInterface().getDetail(mediaId, type, platform)
    }

    suspend fun getLiveCalendarDetails(championship: String?): Response<Asset> {
        return MpxApi.getInstance().getDetailsApiInterface().getLiveCalendarDetail(championship)
    }
}
