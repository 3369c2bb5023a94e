package unnamed

/** An audio or subtitle track the user can pick (its format id, name, language, whether on). */
typealias TrackInfo = AudioSubtitleModel
