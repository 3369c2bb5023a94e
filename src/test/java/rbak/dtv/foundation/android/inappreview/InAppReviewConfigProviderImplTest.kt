/*
 * Builds the review config provider on Dispatchers.Unconfined over a repository whose configFlow
 * emits one decoded configuration. It then checks that the first published state carries the
 * app_rating values.
 */
package rbak.dtv.foundation.android.inappreview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.ConfigResponseModel
import unnamed.ConfigurationRepository

/**
 * The in-app review settings the provider publishes from the configuration's app rating.
 */
class InAppReviewConfigProviderImplTest {
    /**
     * ignoreUnknownKeys lets the config JSON hold fields the model lacks, and explicitNulls =
     * false lets omitted nullable fields decode as null.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    @Test
    fun aConfigurationThatArrivesWhileTheProviderIsBuiltIsApplied() {
        val config = json.decodeFromString<ConfigResponseModel>(
            """{"api_namespace":"rallytv","hls_base_url_v5":"","hls_base_url":"","play_service_base_url":"",
               "discover_id":"home","calendar_id":"calendar","app_rating":{"enabled":true,"minutes_between_requests":60}}"""
        )
        val repository = object : ConfigurationRepository {
            override val configFlow = flowOf(config)
            override suspend fun fetchConfig() = config
            override suspend fun observeConfig() = Unit
        }

        // first() suspends until the provider publishes a state; with a one-element flowOf, that
        // state can only come from this config.
        val state = runBlocking {
            InAppReviewConfigProviderImpl(Dispatchers.Unconfined, repository, emptySet(), emptySet()).configFlow.first()
        }

        assertEquals(true, state.reviewEnabled)
        // minutes_between_requests 60 in the JSON is expected back as minMinutesBetweenPrompts 60.
        assertEquals(60, state.minMinutesBetweenPrompts)
    }
}
