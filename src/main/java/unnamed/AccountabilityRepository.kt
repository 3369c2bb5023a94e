package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The user's age signals from the app store (accountability): the last data the store gave, kept
 * in [cache] across starts, and the outcome of each request ([transactionState]). A source
 * ([AgeVerificationDataSource]) asks its store on [refresh] and stores what the store answered.
 */
abstract class AccountabilityRepository(
    dispatcher: CoroutineDispatcher,
    protected val cache: AgeVerificationDataCache,
) {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /** The outcome of each age-signal request, the latest replayed to new collectors. */
    protected val state = MutableSharedFlow<AgeVerificationResult>(replay = 1, extraBufferCapacity = 1)

    val transactionState: SharedFlow<AgeVerificationResult> = state.asSharedFlow()

    /** The user's age data as last stored: the empty data until a store has answered. */
    val ageVerificationData: Flow<AgeVerificationData> = cache.data

    /** The age data the consent settings depend on: [ageVerificationData]. */
    val consentFlow: Flow<AgeVerificationData> get() = ageVerificationData

    /** Asks the store again: for the user's real data, or for a test case of [config]. */
    fun refresh(config: AccountabilityConfig = AccountabilityConfig()) = start(config)

    protected abstract fun start(request: AccountabilityRequest)
}
