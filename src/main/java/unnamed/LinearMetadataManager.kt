package unnamed

/** Keeps a channel's metadata up to date with the programme on air. */
typealias LinearMetadataManager = Startable
