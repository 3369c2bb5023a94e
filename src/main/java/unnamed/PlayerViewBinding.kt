package unnamed

/** The player view's frame: it holds the ad controls over the video. */
typealias PlayerViewBinding = FrameHolder
