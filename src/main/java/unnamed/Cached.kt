package unnamed

/**
 * Marks a read that answers from the app's local cache (the last value stored), not from the
 * network.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Cached
