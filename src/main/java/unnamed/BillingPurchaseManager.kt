/*
 * Connects Play Billing to the app backend for subscriptions: it opens a BillingClient, reloads
 * the offers whenever the territory flow emits, and publishes them through purchaseStatusFlow,
 * joined with the cached purchases and account subscriptions. fetchOffers gets offers from the
 * backend, or from the cache for the same territory, resolves each plan against Play product
 * details, and publishes only if the territory has not changed in the meantime. Purchase and
 * upgrade flows set _state to Fulfilling, run checkPurchasable (billing ready, account synced, no
 * active subscription) and then launch Play; onPurchasesUpdated sets the final state and, on
 * success, refreshes the account, entitlements and Play purchases in the background. All
 * coroutines run on IO in one supervisor scope.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rbak.store.android.inapppurchase.R
import timber.log.Timber

/**
 * Play Billing subscription manager: syncs the account's subscription,
 * loads the offers for a territory and launches purchase and upgrade flows.
 */
class BillingPurchaseManager(
    private val context: Context,
    override val accountStore: AccountManager,
    private val subscriptionSource: EntitlementRepository,
    private val offerRepository: SubscriptionCacheRepository,
    val backendClient: InAppPurchaseApi2,
    private val productMapper: DeviceInfoProvider,
    private val offerRepositoryTerritory: TerritoryRepository
) : SubscriptionManager {

    var offersJob: Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and the empty exception
     * handler drops any uncaught exception, so a failing fetch or sync ends without a trace rather
     * than crashing the app.
     */
    private val supervisorJob = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineName("InAppPurchaseScope") + CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * territoryStateFlow is a StateFlow, so collecting it delivers the current value at once; the
     * first offer load therefore starts right away, and every later territory change starts
     * another.
     */
    init {
        supervisorJob.launch {
            billingClient.startConnection(billingStateListener)
        }
        supervisorJob.launch {
            offerRepositoryTerritory.territoryStateFlow.collect { startAccountObserver() }
        }
    }

    /**
     * True when the territory now in the flow differs from the given code; the offer loaders use
     * it to drop results for a territory the user has already left. Example: a fetch starts for
     * "DE", the territory moves to "FR" before it finishes, so this returns true and the "DE"
     * offers are not published.
     */
    fun isAccountChanged(accountId: String): Boolean {
        return offerRepositoryTerritory.territoryStateFlow.value.countryCode != accountId
    }

    private val lock = Any()

    var accountRefreshJob: Job? = null
    override fun startAccountObserver() {
        // Cancelling the old job and storing the new one under the lock keeps two concurrent calls
        // from both leaving a fetch running; only the most recently launched fetch survives, and
        // it uses the country code read at call time.
        synchronized(lock) {
            val accountId = offerRepositoryTerritory.territoryStateFlow.value.countryCode
            accountRefreshJob?.cancel()
            accountRefreshJob = supervisorJob.launch {
                fetchOffers(accountId)
            }
        }
    }

    /**
     * True only after setup finished with OK, reset to false on disconnect; monthlyPlans suspends
     * until it turns true.
     */
    private val _connected = MutableStateFlow(false)

    /**
     * Purchase progress shown to the UI: Idle, then Fulfilling while a flow runs, then a success,
     * a PurchaseFailed reason, or Idle again after a cancel or resetState.
     */
    private val _state = MutableStateFlow<CollectiveState>(CollectiveState.Idle)
    override val offersStateCopy: StateFlow<CollectiveState> = _state

    private val cacheConfig = offerRepository.cachedState
    private val _observeState = MutableStateFlow(emptyList<PurchaseOffer>())
    /**
     * Emits the published offers paired with the cached state each time either side changes, which
     * is what refreshes purchaseStatusFlow after a save to the cache.
     */
    val stateFlow = combine(_observeState, cacheConfig) { offers, state -> offers to state }

    /**
     * The published offers, each with the Play purchase and the account subscription that belong
     * to it (none while nothing is bought).
     */
    override val purchaseStatusFlow: Flow<List<PurchaseOffer>> = stateFlow.map { (offers, state) ->
        offers.map { offer ->
            offer.copy(
                purchase = state?.purchases?.firstOrNull { it.productId in offer.planIds },
                purchaseInfo = state?.account?.subscriptions?.firstOrNull { it.code == offer.productId },
            )
        }
    }

    /** The store configuration of the app; null until it is known. */
    val stateHolder: StateFlow<InAppPurchaseConfigModel?> = backendClient.configFlow


    /**
     * Offers of the purchase flow in progress; set once the checks pass and cleared by resetState
     * and by every purchase outcome.
     */
    private val _decision = MutableStateFlow(emptyList<PurchaseOffer>())

    private val purcahseActionListener = PurchasesListener(this)

    val billingStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            _connected.value = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        }

        override fun onBillingServiceDisconnected() {
            _connected.value = false
        }
    }

    /**
     * Purchase results go to purcahseActionListener; pending purchases are enabled for one-time
     * products.
     */
    val billingClient = BillingClient.newBuilder(context)
        .setListener(purcahseActionListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()


    /**
     * Needs both a profile and its userId; a backend response is saved to the cache, which feeds
     * cacheConfig and so purchaseStatusFlow, and any missing piece or null response returns false.
     */
    suspend fun syncAccountSubscription(): Boolean {
        val account = accountStore.profile.value
        if (account == null) {
            Timber.e("Failed to sync account and subscription")
            return false
        }
        val userId = account.userId
        if (userId == null) {
            Timber.e("Failed to sync account and subscription")
            return false
        }
        val response = backendClient.syncAccountAndPurchases(userId)
        if (response != null) {
            offerRepository.saveAccountSubscription(response)
            return true
        } else {
            Timber.e("Failed to sync account and subscription")
        }
        return false
    }

    /**
     * The order matters: readiness is checked first, then the account is synced so that the
     * subscription check reads a freshly saved cache; each failure sets its own PurchaseFailed
     * reason.
     */
    suspend fun checkPurchasable(): Boolean {
        if (!billingClient.isReady) {
            _state.value = PurchaseFailed(PurchaseFailureReason.BILLING_UNAVAILABLE)
            return false
        }
        val synced = syncAccountSubscription()
        if (!synced) {
            _state.value = PurchaseFailed(PurchaseFailureReason.SYNC_FAILED)
            return false
        }
        val subscribed = hasActiveSubscription()
        if (subscribed) {
            _state.value = PurchaseFailed(PurchaseFailureReason.ALREADY_SUBSCRIBED)
            return false
        }
        return true
    }

    /**
     * An offer whose plans resolved in Play yields one PurchaseOffer per resolved plan, while an
     * offer with none yields a single entry with no Play offer; for example, two resolved plan ids
     * give two entries and zero give one. The territory check comes after the Play query, so a
     * result that arrives for a territory already left is discarded and false is returned.
     */
    private suspend fun fetchOffers(countryCode: String): Boolean {
        val offers = getOfferForAccount(countryCode)
        if (offers == null)
            return false

        Timber.i("got offer $offers")
        val productDetailsList = mapOfferDetails(offers)
        if (!isAccountChanged(countryCode)) {
            val hydrated = mutableListOf<PurchaseOffer>()
            offers.forEach { offer ->
                val details = productDetailsList[offer]
                if (details != null) {
                    details.forEach { detail ->
                        hydrated.add(buildOffer(offer, detail))
                    }
                } else {
                    hydrated.add(buildOfferWithoutDetails(offer))
                }
            }

            _observeState.value = hydrated
            return true
        }

        return false

    }

    /**
     * Used when Play returned nothing for any plan of the offer; the type is Unknown and no Play
     * offer is set, so there is no price or token to buy with.
     */
    private fun buildOfferWithoutDetails(offer: PlayStoreProductOffer): PurchaseOffer {
        return PurchaseOffer(
            id = offer.id,
            features = offer.defaultFeatures,
            type = PlanType.Unknown,
            tier = offer.tier,
            tags = offer.tags,
            productId = offer.productId,
            name = offer.name,
            territory = offer.territory,
            description = offer.description,
            upgradeablePlanCodes = offer.upgradeableTiers,
            planIds = offer.ids.mapNotNull { it.androidProductId }
        )
    }

    private fun buildOffer(offer: PlayStoreProductOffer, detail: ResolvedPlan): PurchaseOffer {
        val offerDetails = detail.offerDetails
        val productDetails = detail.productDetails
        // Only the first pricing phase is used, for both price and period: a period equal to
        // PerMonth.isoPeriod gets the monthly label, one equal to PerYear.isoPeriod the yearly
        // label, and any other period an empty unit.
        val pricingPhase = offerDetails.pricingPhases.pricingPhaseList.firstOrNull()
        val billingPeriod = pricingPhase?.billingPeriod
        // Localized "per month" / "per year" label for the first pricing phase
        val billingUnit = when {
            billingPeriod == null -> ""
            billingPeriod == SubscriptionPeriod.PerMonth.isoPeriod -> context.getString(R.string.subscription_unit_monthly)
            billingPeriod == SubscriptionPeriod.PerYear.isoPeriod -> context.getString(R.string.subscription_unit_yearly)
            else -> ""
        }
        return PurchaseOffer(
            id = offer.id,
            features = detail.features,
            type = detail.type,
            tier = offer.tier,
            tags = offer.tags,
            productId = offer.productId,
            name = offer.name,
            offer = OfferDetails(
                productDetails.productId,
                offerDetails.basePlanId,
                pricingPhase?.formattedPrice ?: "",
                billingUnit,
                offerDetails.offerToken,
                productDetails,
                billingPeriod ?: ""
            ),
            territory = offer.territory,
            description = offer.description,
            upgradeablePlanCodes = offer.upgradeableTiers,
            planIds = offer.ids.mapNotNull { it.androidProductId }
        )
    }

    /**
     * The sync result is ignored; the user counts as new whenever the cache shows no active
     * subscription, which also covers an empty cache after a failed sync.
     */
    override suspend fun isNewUser(): Boolean {
        syncAccountSubscription()
        val state = cacheConfig.firstOrNull()
        val hasSubs = state?.subscription?.isActive == true
        return !hasSubs
    }

    /**
     * Gathers the Android product ids of all plans of all offers and queries them as SUBS in one
     * request, then matches each plan to its product by productId and to its base plan by
     * basePlanId. A plan takes the offer's features when its type uses offer features, else its
     * own single feature. Offers with no match are left out of the map, and an empty id list or a
     * null result gives an empty map, so fetchOffers builds those offers without details.
     */
    private suspend fun mapOfferDetails(offers: List<PlayStoreProductOffer>): Map<PlayStoreProductOffer, List<ResolvedPlan>> {
        val needFetch = mutableListOf<ExternalProductReference>()
        offers.forEach {
            needFetch.addAll(it.ids)
        }
        val products = mutableListOf<String>()
        needFetch.forEach { model ->
            model.androidProductId?.let {
                products.add(it)
            }
        }
        // distinct means a product id shared by several offers or plans is queried only once.
        val productList = products.distinct().map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        if (productList.isEmpty()) {
            return emptyMap()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val productDetailsResult = billingClient.queryProductDetails(params)
        val productDetailsList = productDetailsResult.productDetailsList ?: return emptyMap()

        // Match every plan of an offer to its product and base plan in Play
        return buildMap {
            offers.forEach { offer ->
                val list = buildList {
                    offer.ids.forEach { model ->
                        val details = productDetailsList.find { it.productId == model.androidProductId }
                        details?.subscriptionOfferDetails?.find { it.basePlanId == model.basePlanId }?.let { offerDetails ->
                            add(
                                ResolvedPlan(
                                    if (model.type.usesOfferFeatures) offer.features else listOf(model.feature),
                                    model.type,
                                    details,
                                    offerDetails
                                )
                            )
                        }
                    }
                }
                if (list.isNotEmpty()) {
                    put(offer, list)
                }
            }
        }
    }

    /**
     * Backend offers are returned even if the territory changed meanwhile, but saved to the cache
     * only while it still matches; on a backend failure the cache is used only when it holds this
     * same territory, else null.
     */
    suspend fun getOfferForAccount(territoryCode: String): List<PlayStoreProductOffer>? {
        val offers = backendClient.getOffers(territoryCode)
        if (offers != null) {
            if (!isAccountChanged(territoryCode)) {
                offerRepository.saveSubscription(offers, territoryCode)
            }
            return offers
        }
        val cached = cacheConfig.firstOrNull()
        if (cached != null && cached.territory == territoryCode) {
            return cached.offers
        }
        return null
    }

    /**
     * The return value reflects only the offer fetch; the account sync afterwards runs regardless
     * and its result is ignored.
     */
    suspend fun syncOffers(countryCode: String): Boolean {
        val sync = fetchOffers(countryCode)
        syncAccountSubscription()
        return sync
    }


    /**
     * Loads the offers for the territory, from Play or from the cache,
     * then re-syncs the account subscription.
     */
    suspend fun canShowOffer(countryCode: String): Boolean {
        // When isFresh is false the full fetch runs and publishes offers; otherwise only the offer
        // list is checked and the published offers are left as they are.
        // The offers are fresh when the cache holds them for this territory.
        val locale = cacheConfig.firstOrNull()?.territory == countryCode
        val canShow = if (!locale) {
            fetchOffers(countryCode)
        } else {
            // This path may refresh the cache through getOfferForAccount but does not publish
            // offers.
            val offers = getOfferForAccount(countryCode)
            offers != null && !isAccountChanged(countryCode)
        }

        syncAccountSubscription()
        return canShow

    }

    /**
     * An empty cache counts as no active subscription.
     */
    suspend fun hasActiveSubscription(): Boolean {
        val result = cacheConfig.firstOrNull()
        val hasSubscription = result?.hasActiveSubscription ?: false
        return hasSubscription
    }

    override fun resetState() {
        _state.value = CollectiveState.Idle
        _decision.value = emptyList()
    }

    /**
     * Checks that a purchase is possible, then launches the billing flow
     * for the given offers.
     */
    override suspend fun launchPurchaseFlow(activity: Activity, obfuscationKey: String, products: List<PurchaseOffer>) {
        // Fulfilling is set before the checks so the UI shows progress at once; a failing check
        // replaces it with PurchaseFailed.
        _state.value = Fulfilling(ArrayList(products.flatMap { it.planIds }))
        Timber.i("starting purchasing ${products.map { it.productId }} for user ${obfuscationKey}")

        if (!checkPurchasable()) {
            return
        }

        _decision.value = products

        val productDetailsParamsList = products.map { product ->
            val offer = product.offer
            // map is inline, so this return leaves launchPurchaseFlow itself: one offer without
            // Play details fails the whole purchase and no flow is launched.
            if (offer == null) {
                _state.value = PurchaseFailed(PurchaseFailureReason.PRODUCT_UNAVAILABLE)
                return
            }
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(offer.productDetails)
                .setOfferToken(offer.offerToken)
                .build()
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(obfuscationKey)
            .build()

        // launchBillingFlow is called on the main thread because it opens Play's purchase screen;
        // its result is only logged, since the purchase outcome arrives in onPurchasesUpdated.
        val result = withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
        Timber.i("post purchase launch ${products.map { it.productId }} result $result for user ${obfuscationKey}")


    }

    suspend fun launchUpgradeFlow(activity: Activity,
                                  obfuscationKey: String,
                                  currentPlan: PurchaseOffer,
                                  targetPlan: PurchaseOffer,) {
        _state.value = Fulfilling(ArrayList(targetPlan.planIds))
        Timber.i("starting upgrade to ${targetPlan.productId} for user $obfuscationKey")
        if (!checkPurchasable()) {
            return
        }

        _decision.value = listOf(targetPlan)
        // An upgrade needs both the Play purchase token of the current plan and the Play offer of
        // the target plan; if either is missing the state becomes PRODUCT_UNAVAILABLE. The old
        // subscription is replaced without proration.
        val oldPurchaseToken = currentPlan.purchase?.purchaseToken
        val offer = targetPlan.offer
        if (oldPurchaseToken != null && offer != null) {
            val upgradeProductDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(offer.productDetails)
                    .setOfferToken(offer.offerToken)
                    .build()

            val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                .build()

            val upgradeBillingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(upgradeProductDetailsParams))
                    .setObfuscatedAccountId(obfuscationKey)
                    .setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .build()

            val billingResult = billingClient.launchBillingFlow(activity, upgradeBillingFlowParams)
            Timber.i("post upgrade launch ${targetPlan.productId}} result $billingResult for user $obfuscationKey")
            return
        }

        _state.value = PurchaseFailed(PurchaseFailureReason.PRODUCT_UNAVAILABLE)
    }

    private suspend fun queryPurchases() {
        if (!billingClient.isReady) {
            return
        }
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val purchases = result.purchasesList
        Timber.i("got purchase result ${purchases.map { it.products }}")

        val stored = mutableListOf<PlayStorePurchaseModel>()
        purchases.forEach {
            it.products.forEach { productId ->
                stored += PlayStorePurchaseModel(productId, it.purchaseToken, it.accountIdentifiers?.obfuscatedAccountId)
            }
        }
        offerRepository.savePurchases(stored)
    }

    /**
     * The monthly plans Play sells for the current territory. Waits until billing is connected,
     * so callers bound it with a timeout.
     */
    suspend fun monthlyPlans(): List<PurchaseOffer> {
        _connected.first { it }
        fetchOffers(offerRepositoryTerritory.territoryStateFlow.value.countryCode)
        // The filter reads whatever is published at this point, which stays as before if
        // fetchOffers dropped its result because the territory changed.
        return _observeState.value.filter { it.playStoreProduct?.billingPeriod == SubscriptionPeriod.PerMonth.isoPeriod }
    }

    /**
     * The outcome of a purchase flow, from Play: bought products end the purchase as a success
     * and refresh the purchases; a cancel by the user goes back to idle; anything else fails.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>) {
        Timber.i("purchases updated ${billingResult.responseCode} ${purchases.map { it.products }}")
        // Only OK counts as success; ITEM_ALREADY_OWNED maps to the same reason as the
        // pre-purchase subscription check.
        _state.value = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                CollectiveIdListSuccess(ArrayList(purchases.flatMap { it.products }))
            BillingClient.BillingResponseCode.USER_CANCELED -> CollectiveState.Idle
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseFailed(PurchaseFailureReason.ALREADY_SUBSCRIBED)
            else -> PurchaseFailed(PurchaseFailureReason.STORE_ERROR)
        }
        // Cleared for every outcome, cancel and failure included, so no flow is left marked as in
        // progress.
        _decision.value = emptyList()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The refresh runs in the background scope so this callback returns at once.
            supervisorJob.launch { reconnectAndQuery() }
        }
    }

    suspend fun reconnectAndQuery() {
        // Backend account sync comes first, then entitlements, then Play purchases; the sync
        // result is not checked, so the later steps run even if it failed.
        syncAccountSubscription()
        // Errors from the entitlement fetch are swallowed, so
        // the Play query still runs after a failure.
        try {
            subscriptionSource.fetchEntitlements()
        } catch (e: Exception) {
        }
        queryPurchases()
    }
}

/** The in-app purchase manager of the store screens. */
typealias InAppPurchaseManager = BillingPurchaseManager
