package unnamed

/** Builds the maturity rating badge's image URL for a height. */
interface PlayerMaturityRatingMetadata {
    fun updateBadgeUrl(baseUrl: String, heightInInt: Int): String
}

typealias MaturityRatingMetadataInterface = PlayerMaturityRatingMetadata
