package unnamed

/** The app loads images with Coil; this is its image loader. */
typealias ImageLoader = coil3.ImageLoader
