package unnamed

/**
 * The list of codecs the service lets the app play (case 18's video capabilities read it).
 * Implemented by [CodecCacheRepository].
 */
interface CodecRepository
