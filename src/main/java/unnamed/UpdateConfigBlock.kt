package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * The update [ConfigHolder.launchUpdate] runs: under the holder's mutex it sets [config] as the
 * configuration to make the value from. A configuration other than the pending one drops the
 * value made from the old one, so the next [ConfigHolder.getOrCreate] makes it again.
 */
class UpdateConfigBlock<C : Any, T : Any>(
    private val holder: ConfigHolder<C, T>,
    private val config: C,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.mutex.withLock {
            if (holder.pendingConfig != config) {
                holder.pendingConfig = config
                holder.cachedValue = null
            }
        }
    }
}
