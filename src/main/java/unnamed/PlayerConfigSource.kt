package unnamed

/** Remote flag: whether the player's codecs queue their buffers asynchronously ([PlayerConfig.codecAsyncQueuingEnabled]). */
object PlayerConfigSource : OptionBase("Codec Async Queuing", "Queue the player's codec buffers asynchronously.", "codec_async_queuing_enabled", false)
