package unnamed

/** The audio and subtitle languages the user picked last, kept for the next items. */
class PlayerCache {
    @Volatile
    var preferredAudioLanguage: String? = null

    @Volatile
    var preferredSubtitleLanguage: String? = null
}

typealias SettingsProvider = PlayerCache
