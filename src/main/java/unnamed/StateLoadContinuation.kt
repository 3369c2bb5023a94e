/*
 * For kind 0, calls renewCredentials(false) on IoDispatcher; for kind 1, calls it inline. Other
 * kinds pass true and return whether the result is non-null.
 */
package unnamed

import kotlinx.coroutines.withContext

internal suspend fun AuthSession.loadState(kind: Byte): Any? =
    when (kind.toInt()) {
        0 -> {
            withContext(IoDispatcher) {
                renewCredentials(false)
            }
        }
        1 -> renewCredentials(false)
        else -> renewCredentials(true) != null
    }
