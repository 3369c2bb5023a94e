package rbak.dtv.foundation.android.recommendation.interfaces

import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationChannel
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationProgram

/**
 * An interface defining the required capabilities for a content recommendation provider.
 *
 * This abstraction allows for different implementations to manage and update content recommendation channels.
 *
 */
interface ContentRecommendationInterface
{
    /**
     * Deletes a recommendation channel from the system.
     * @param contentRecommendationChannel The channel to be deleted.
     * @return `true` if the channel was successfully deleted, `false` otherwise.
     */
    suspend fun deleteChannel(contentRecommendationChannel: ContentRecommendationChannel): Boolean

    /**
     * Adds or updates recommendation programs for the "Watch Next" row.
     * @param program The recommendation program to be added.
     * @param type The type of watch next recommendation (e.g., CONTINUE or NEXT).
     */
    suspend fun addWatchNextProgram(
        program: ContentRecommendationProgram,
        type: WatchNextType?
    )

    /**
     * Adds or updates a recommendation channel.
     * @param channel The recommendation channel to be added.
     * @param programs A list of programs to be added to the channel.
     * @return The ID of the created or updated channel.
     */
    suspend fun addChannel(channel: ContentRecommendationChannel, programs: List<ContentRecommendationProgram>): Long?

    /**
     * Adds or updates the default recommendation channel.
     * @param channel The recommendation channel to be added.
     * @param programs A list of programs for this channel.
     * @return The ID of the created or updated channel.
     */
    suspend fun addDefaultChannel(channel: ContentRecommendationChannel, programs: List<ContentRecommendationProgram>): Long?

    /**
     * Reconciles the list of current collection IDs with the channels the system has, deleting any that are no longer present.
     * @param collectionIds A list of collection IDs whose channels should still exist.
     */
    suspend fun checkForStaleChannelsAndDelete(collectionIds: List<String>)
}
