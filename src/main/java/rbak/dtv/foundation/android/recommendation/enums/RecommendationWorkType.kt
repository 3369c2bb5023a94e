package rbak.dtv.foundation.android.recommendation.enums

/**
 * A constant key under which the [RecommendationWorkType] is passed as input data.
 */
const val INPUT_WORK_TYPE_KEY = "work_type"

/**
 * An enum defining the different types of recommendation work.
 */
enum class RecommendationWorkType
{
    /**
     * Type of work for creating and upserting multiple channels.
     */
    UPSERT_CHANNELS,

    /**
     * Type of work for creating and upserting a default channel.
     */
    UPSERT_DEFAULT_CHANNEL,

    /**
     * Type of work for updating the "Watch Next" program.
     */
    UPDATE_WATCH_NEXT,

    /**
     * Type of work for deleting a specific channel.
     */
    DELETE_CHANNEL,
}
