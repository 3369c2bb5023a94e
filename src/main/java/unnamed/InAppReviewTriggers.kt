package unnamed

/**
 * One source of in-app review prompts (e.g. a favorite added, a video watched): its events and
 * the key its settings are found under.
 */
interface InAppReviewTrigger {
    fun provide(): TriggerMapping
}

/**
 * The settings of one review trigger (threshold, delay), read from the app configuration.
 */
interface InAppReviewTriggerConfig {
    suspend fun provideConfig(): TriggerConfig
}
