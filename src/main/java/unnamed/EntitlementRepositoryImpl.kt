/*
 * Keeps the entitlements flow in step with sign-in: each isLoggedIn value from the account manager
 * either starts a fetch or clears the state. A fetch reads the brand config and the profile's user
 * id, then takes the base URL and namespace from the API client model. It stores the service's
 * answer in the flow that tokenFlow exposes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.api.android.impl.EntitlementService
import timber.log.Timber

/**
 * Loads the signed-in user's entitlements from the entitlements API (`entitlements/v1/{ns}/users/{id}`)
 * whenever the signed-in state changes, for brands that use entitlements; signing out clears
 * them.
 */
class EntitlementRepositoryImpl(
    private val service: ConfigHolder<String, EntitlementService>,
    private val accountManager: AccountManager,
    private val apiClientModel: ApiClientModel,
    private val configProvider: EntitlementRepoConfigProvider,
    scope: CoroutineScope,
) : EntitlementRepository {
    private val entitlements = MutableStateFlow<EntitlementsResponseModel?>(null)

    override val tokenFlow: StateFlow<EntitlementsResponseModel?> = entitlements.asStateFlow()

    init {
        accountManager.isLoggedIn
            .onEach { loggedIn ->
                entitlements.value = if (loggedIn) {
                    // runCatching stops one failed fetch from ending the collection, so later
                    // sign-in changes still fetch; a failure is logged and stores null.
                    runCatching { fetchEntitlements() }
                        .onFailure { Timber.w(it, "Entitlements could not be loaded") }
                        .getOrNull()
                } else {
                    null
                }
            }
            .launchIn(scope)
    }

    override suspend fun fetchEntitlements(): EntitlementsResponseModel? {
        val config = configProvider.getConfig()
        // For brands without entitlements tokenFlow stays null even while signed in.
        if (!config.enableEntitlements) return null
        val userId = accountManager.profile.value?.userId ?: return null
        val model = apiClientModel.snapshot()
        service.launchUpdate(model.baseUrl)
        // The answer is also stored here, so a direct call from outside the sign-in collector
        // updates tokenFlow too.
        return service.getOrCreate()
            .getEntitlements("no-cache", config.v1Value, model.namespace, userId)
            .also { entitlements.value = it }
    }
}
