package unnamed

/** Loads the trick-play sprite images. */
typealias SpriteImageLoader = coil3.ImageLoader
