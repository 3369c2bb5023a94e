/*
 * Builds the favorite trigger's TriggerConfig from the first emitted configuration, falling back
 * to constants wherever the favorite settings are missing.
 */
package rbak.dtv.foundation.android.inappreview.providers

import kotlinx.coroutines.flow.first
import unnamed.ConfigurationRepository
import unnamed.InAppReviewTriggerConfig
import unnamed.TriggerConfig

class FavoriteTriggerConfigProvider(
    private val configurationRepository: ConfigurationRepository,
) : InAppReviewTriggerConfig {

    override suspend fun provideConfig(): TriggerConfig {
        // first() suspends until configFlow emits, and throws NoSuchElementException if the flow
        // completes empty.
        val responseModel = configurationRepository.configFlow.first()

        val thresholdSettings =
            responseModel.appRatingModel?.actions?.favorite
        // Each field falls back on its own, so a null favorite entry gives threshold 3 and 4
        // seconds.
        return TriggerConfig(
            key = TRIGGER_KEY_FAVORITE,
            threshold = thresholdSettings?.threshold ?: DEFAULT_FAVORITE_THRESHOLD,
            secondsUntilRequest = thresholdSettings?.secondsUntilRequest
                ?: DEFAULT_SECONDS_UNTIL_REQUEST,
        )
    }

}

private const val TRIGGER_KEY_FAVORITE = "favorite_added"
private const val DEFAULT_FAVORITE_THRESHOLD = 3
private const val DEFAULT_SECONDS_UNTIL_REQUEST = 4
