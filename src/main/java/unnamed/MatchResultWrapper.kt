package unnamed

import timber.log.Timber

/** The deeplink code's log (through Timber, like the app's other logs). */
object DeeplinkLogger {
    fun warn(message: String) = Timber.w(message)
}

/** Collection helpers the deeplink code calls. */
object CollectionUtils {
    fun <T> lastOrNull(collection: Collection<T>): T? = collection.lastOrNull()
}
