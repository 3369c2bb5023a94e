/*
 * Keeps Chromecast initialised with the latest entitlements, territory and marketing consent. init
 * merges the entitlement token flow with the territory state flow. Each new pair goes through
 * createInitPayload and then to ChromecastManager.init. Collection runs in the class's own
 * IO-dispatched scope. Any exception is logged and ends that collection. Each call to init starts
 * another collector.
 */
package rbak.dtv.foundation.android.player.chromecast

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import unnamed.ChromecastManager
import unnamed.ConsentCategory
import unnamed.DispatcherProvider
import unnamed.EntitlementRepository
import unnamed.Entitlements
import unnamed.InitPayload
import timber.log.Timber
import unnamed.Territory
import unnamed.TerritoryRepository

class ChromecastWrapper(
    private val consentManager: ConsentInterface,
    private val chromecastManager: ChromecastManager,
    private val entitlementRepository: EntitlementRepository,
    private val territoryRepository: TerritoryRepository,
    private val json: Json,
    dispatcherProvider: DispatcherProvider
) {

    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("ChromecastWrapper"))

    private fun createInitPayload(entitlements: Entitlements?, territory: Territory): InitPayload {
        // Null entitlements give a null entitlementsList, not an encoded JSON string.
        val entitlementList =
            entitlements?.toChromecastEntitlementsJson(json)
        // Consent is read only when a payload is built. A change in consent alone therefore sends
        // nothing until entitlements or territory emit again.
        val marketingConsent = consentManager.isConsentGrantedFor(ConsentCategory.Marketing)

        // Only consent and the territory fields vary between payloads. The cookie, language and
        // tracker flag are the same every time.
        return InitPayload(
            consentGiven = if (marketingConsent) 1 else 0,
            entitlementsList = entitlementList,
            cookie = "",
            territory = territory.locale,
            countryCode = territory.countryCode,
            language = "en",
            trackerEnabled = true)
    }

    /**
     * Watches entitlements and territory and initialises Chromecast with each combination.
     */
    fun init() {
        // Nothing is sent until both flows have emitted once. After that, an emission from either
        // flow pairs its new value with the other flow's latest value.
        entitlementRepository.tokenFlow
            .combine(territoryRepository.territoryStateFlow) { entitlements, territory ->
                entitlements to territory
            }.onEach { (entitlements, territory) ->
                chromecastManager.init(createInitPayload(entitlements, territory))
            }.catch {
                // Because catch follows onEach, it also catches failures from building the payload
                // or from ChromecastManager.init. After the log, the flow completes and later
                // updates are ignored.
                Timber.e("ChromecastWrapper Init failed $it")
            }.launchIn(scope)
    }
}
