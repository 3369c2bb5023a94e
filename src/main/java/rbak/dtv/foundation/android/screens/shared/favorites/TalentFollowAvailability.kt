package rbak.dtv.foundation.android.screens.shared.favorites

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rbak.dtv.foundation.android.interfaces.CacheInterface
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether talent follow is available, read from the cached configuration.
 *
 * `ConfigResponseModel.isTalentFollowEnabled` is a nullable Boolean; null maps to
 * `false`. The result is memoized once a configuration has been read; a missing
 * configuration yields `false` without memoizing.
 */
@Singleton
class TalentFollowAvailability @Inject constructor(
    private val cache: CacheInterface
) {
    private var memo: Boolean? = null
    private val mutex = Mutex()

    /**
     * Re-checked under the lock so concurrent first calls read the configuration only once.
     */
    suspend operator fun invoke(): Boolean =
        memo ?: mutex.withLock {
            memo ?: (cache.configuration() ?: return@withLock false).let { config ->
                (config.isTalentFollowEnabled ?: false).also {
                    // Memoized even when false, so later configuration changes are never picked
                    // up.
                    memo = it
                }
            }
        }
}
