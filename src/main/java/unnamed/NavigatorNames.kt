package unnamed

/** The app's navigator: the Compose navigation controller (screens navigate through it). */
typealias BaseNavigator = androidx.navigation.NavController

/** A video's size in pixels, as the player reports it. */
typealias VideoDimensions = VideoSize

/** The app's network client under the name the brand switcher casts it to. */
typealias NetworkClientImpl = CacheConfig
