package rbak.dtv.foundation.android.managers

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import rbak.dtv.foundation.android.screens.onboarding.OnboardingPurpose

import unnamed.DataStoreApi
import timber.log.Timber

/**
 * All purposes share this one DataStore file; entries differ only by the key from key().
 */
private const val ONBOARDING_SHOWN_DATASTORE = "onboardingShown"

/**
 * Persists the last-shown timestamp per [OnboardingPurpose] in DataStore.
 *
 * All DataStore exceptions are logged and swallowed other than [CancellationException], which
 * is always rethrown to preserve coroutine cancellation.
 *
 * Args:
 *     dataStoreApi (DataStoreApi): Generic preferences read/write API.
 */
@Singleton
class OnboardingShownStore @Inject constructor(
    private val dataStoreApi: DataStoreApi,
) {

    private inline fun <T> contain(
        operation: String,
        block: () -> T,
    ): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e, "onboarding: failed to $operation shown marker")
        null
    }

    private fun key(purpose: OnboardingPurpose) = "${purpose.key}LastShownAt"

    /**
     * Null means either nothing is stored or the read threw, and callers cannot tell these apart.
     */
    suspend fun lastShownAt(purpose: OnboardingPurpose): Long? = contain("read") {
        dataStoreApi.get(ONBOARDING_SHOWN_DATASTORE, key(purpose), null, Long::class)
    }

    /**
     * A write that throws yields false after logging.
     */
    suspend fun markShown(purpose: OnboardingPurpose, at: Long = System.currentTimeMillis()): Boolean =
        contain("write") {
            dataStoreApi.putLong(ONBOARDING_SHOWN_DATASTORE, key(purpose), at)
        } != null

    /**
     * Failures are only logged, so the caller gets no signal that the marker survived.
     */
    suspend fun clear(purpose: OnboardingPurpose) {
        contain("clear") {
            dataStoreApi.remove(ONBOARDING_SHOWN_DATASTORE, key(purpose))
        }
    }
}
