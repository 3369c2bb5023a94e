package unnamed

/** The game's switches and the selections the in-game screens share. */
object FeatureFlags {
    /** Whether game requests carry the match format (id and name). */
    @Volatile var isFormatIdEnabled: Boolean = false

    /** The player the user picked to play against. */
    lateinit var selectedGameQuestion: PlayerCard

    /** The loaded game configuration; throws while none has loaded. */
    val webConfig: WebConfig
        get() = checkNotNull(WebConfigStore.config.value) { "The game configuration has not loaded" }
}
