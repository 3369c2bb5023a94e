/*
 * Logs a flow failure together with the id and then always rethrows it. Its function type matches
 * a flow catch action. Mode 0 logs a collection-fetch message, and any other mode logs a
 * product-rails message.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

public class ErrorLogCoroutine(private val mode: Byte, private val id: String) : suspend (FlowCollector<Resource<Unit>>, Throwable) -> Nothing {

    public override suspend fun invoke(collector: FlowCollector<Resource<Unit>>, cause: Throwable): Nothing {
        return when (mode.toInt()) {
            0 -> {
                Timber.e(cause, "Error fetching collection: " + "$id")
                throw cause
            }

            else -> {
                Timber.e(cause, "Failed to fetch rails for product $id")
                throw cause
            }
        }
    }
}
