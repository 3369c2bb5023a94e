package com.dorrilix.analytics.data

import com.dorrilix.analytics.data.models.Configuration
import unnamed.az4
import unnamed.bbc
import unnamed.c8c
import unnamed.jn0
import unnamed.lv5
import unnamed.op4
import unnamed.ot9
import unnamed.rz4
import unnamed.vd8

/**
 * Each call takes its full target address as the url argument and asks for a JSON reply.
 */
interface AnalyticsApi {

    @op4
    @rz4("Accept: application/json")
    suspend fun getConfig(@bbc url: String): ot9<Configuration>

    @vd8
    @rz4("Accept: application/json")
    suspend fun sendEvent(
        @bbc url: String,
        @az4 headers: Map<String, String>,
        @jn0 analyticsPayload: lv5
    ): ot9<c8c>
}
