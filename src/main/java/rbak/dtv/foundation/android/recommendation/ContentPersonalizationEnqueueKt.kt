package rbak.dtv.foundation.android.recommendation

import unnamed.ConfigResponseModel

/**
 * Enqueues the default home channel and, when configured, the other home channels.
 */
internal fun ContentPersonalizationEnqueue.enqueueHomeChannels(config: ConfigResponseModel) {
    // Without homeChannels nothing is enqueued, not even the default channel.
    val homeChannels = config.homeChannels ?: return
    enqueueDefaultContentRecommendations(homeChannels.defaultChannel)
    val otherChannels = homeChannels.otherChannels
    // Null or empty otherChannels schedules only the default.
    if (!otherChannels.isNullOrEmpty()) {
        enqueueContentRecommendations(otherChannels.toTypedArray())
    }
}
