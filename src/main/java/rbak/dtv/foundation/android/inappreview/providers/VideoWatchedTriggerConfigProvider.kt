/*
 * Builds the video-watched TriggerConfig from the first emitted configuration, reading the video
 * settings and substituting a default for each missing field.
 */
package rbak.dtv.foundation.android.inappreview.providers

import kotlinx.coroutines.flow.first
import unnamed.ConfigurationRepository
import unnamed.InAppReviewTriggerConfig
import unnamed.TriggerConfig

class VideoWatchedTriggerConfigProvider(
    private val configurationRepository: ConfigurationRepository,
) : InAppReviewTriggerConfig {

    override suspend fun provideConfig(): TriggerConfig {
        // Suspends until configFlow emits; a flow that completes empty makes first() throw.
        val responseModel = configurationRepository.configFlow.first()
        val thresholdSettings =
            responseModel.appRatingModel?.actions?.video
        return TriggerConfig(
            key = TRIGGER_KEY_VIDEO,
            threshold = thresholdSettings?.threshold ?: DEFAULT_VIDEO_THRESHOLD,
            secondsUntilRequest = thresholdSettings?.secondsUntilRequest
                ?: DEFAULT_SECONDS_UNTIL_REQUEST,
        )
    }
}

private const val TRIGGER_KEY_VIDEO = "video_watched"
/**
 * With no video settings the threshold is 20, against 3 for favorites.
 */
private const val DEFAULT_VIDEO_THRESHOLD = 20
private const val DEFAULT_SECONDS_UNTIL_REQUEST = 4
