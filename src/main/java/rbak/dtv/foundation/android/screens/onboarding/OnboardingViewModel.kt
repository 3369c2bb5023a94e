package rbak.dtv.foundation.android.screens.onboarding

import kotlinx.collections.immutable.toPersistentList
import java.util.concurrent.CancellationException

import javax.inject.Inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

import rbak.dtv.foundation.android.extensions.isAvailableForVersion
import rbak.dtv.foundation.android.extensions.toOnboardingSlides
import rbak.dtv.foundation.android.extensions.toOnboardingUpsell
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.managers.OnboardingShownStore

import unnamed.AccountManager
import unnamed.ApiFetcher
import unnamed.BillingPurchaseManager
import unnamed.CollectionType
import unnamed.ConfigurationRepository
import unnamed.InAppPurchaseDataSource
import unnamed.OnboardingConfigModel

class OnboardingViewModel @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val collectionRepository: ApiFetcher,
    private val inAppPurchaseApi: InAppPurchaseDataSource,
    private val inAppPurchaseManager: BillingPurchaseManager,
    private val accountManager: AccountManager,
    private val appConfig: AppConfigInterface,
    private val shownStore: OnboardingShownStore,
) : ViewModel() {

    /**
     * Null both before evaluation and when there is nothing to show.
     */
    private val _state = MutableStateFlow<OnboardingState?>(null)
    val state: StateFlow<OnboardingState?> = _state.asStateFlow()

    private val _currentPage = MutableStateFlow(0)
    val currentPage = _currentPage.asStateFlow()

    private val _willShowModal = MutableStateFlow<Boolean?>(null)
    val willShowModal = _willShowModal.asStateFlow()

    private var evaluated = false

    /**
     * Set when the subscription or plan check fails during an evaluation; [evaluated] is then reset so a
     * later call tries again.
     */
    private var checkInconclusive = false

    /**
     * Decide what (if anything) to show and publish it together with [willShowModal]. Runs once unless the
     * last evaluation was inconclusive.
     *
     * Marking the relevant modal shown happens in [onShown] rather than here.
     */
    fun evaluate() {
        // The flag is set before the launch, so a second call made while the first run is still in
        // progress returns here instead of starting another run.
        if (evaluated) return
        evaluated = true
        viewModelScope.launch {
            // Cleared at the start of each run so that a failure in an earlier run does not reopen
            // evaluation after this one succeeds.
            checkInconclusive = false
            val config = configurationRepository.configFlow.first().onboarding
            val state = evaluate(config)

            _state.value = state

            // Only the subscription and plan checks set the flag. A disabled config, a missing
            // collection id or a failed collection fetch keeps evaluation closed.
            if (checkInconclusive) {
                // A check failed, so allow the next call to evaluate again.
                evaluated = false
            }

            // Published after the state, so an observer that sees true can already read the state.
            // Stays null until the first run finishes. loadForPreview never sets it.
            _willShowModal.value = state != null
        }
    }

    /**
     * Load [purpose]'s collection without the purchasable-plans check and without marking it shown.
     */
    fun loadForPreview(purpose: OnboardingPurpose) {
        viewModelScope.launch {
            val collectionId = configurationRepository.configFlow.first()
                .onboarding?.collections?.get(purpose.key)
            if (collectionId == null) {
                Timber.i("onboarding: preview unavailable, no collection id for '%s'", purpose.key)
                return@launch
            }
            // The page is reset before the new state is published, so the previewed slides start
            // at the first page.
            _currentPage.value = 0
            _state.value = load(OnboardingModalChoice(purpose, collectionId), requirePlans = false)
        }
    }

    /**
     * Record that the current state's modal was actually shown.
     */
    fun onShown() {
        // The purpose is read before launching, so a dismiss that follows still records the modal
        // that was on screen.
        val purpose = _state.value?.choice?.purpose ?: return
        viewModelScope.launch {
            if (shownStore.markShown(purpose)) {
                Timber.i("onboarding: marked '%s' as shown", purpose.key)
            }
        }
    }

    /**
     * Settle which modal, if any, is due from the onboarding config and the account state, and load the
     * collection that backs it.
     */
    private suspend fun evaluate(config: OnboardingConfigModel?): OnboardingState? {
        if (config == null || !config.isAvailableForVersion(appConfig.versionName)) {
            // Disabled, or outside the version range this app falls in.
            Timber.i(
                "onboarding: unavailable here (enabled=%s, app %s against %s..%s), showing nothing",
                config?.enabled,
                appConfig.versionName,
                config?.minVersion ?: "*",
                config?.maxVersion ?: "*",
            )
            return null
        }

        // A signed-out user drops the marker that the freemium modal was shown.
        val userId = accountManager.profileFlow.value?.userId
        // Cleared before the shown markers are read below, so a signed-out user is treated as not
        // yet shown the freemium modal.
        if (userId == null) shownStore.clear(OnboardingPurpose.FREEMIUM)
        val signedIn = userId != null
        // Short-circuits, so a signed-out user never triggers the subscription sync.
        val subscribed = userId != null && hasActiveSubscription(userId)
        val shownOnboarding = shownStore.lastShownAt(OnboardingPurpose.ONBOARDING) != null
        val shownFreemium = shownStore.lastShownAt(OnboardingPurpose.FREEMIUM) != null

        val purpose = modalPurposeFor(
            config,
            signedIn,
            subscribed,
            shownOnboarding,
            shownFreemium,
        )
        Timber.i(
            "onboarding: signedIn=%s subscribed=%s shownOnboarding=%s shownFreemium=%s collections=%s -> %s",
            signedIn,
            subscribed,
            shownOnboarding,
            shownFreemium,
            config.collections.keys,
            purpose?.key ?: "nothing",
        )
        if (purpose == null) return null

        // Asked for a variant but given no collection: show nothing rather than guess.
        val collectionId = config.collections[purpose.key]
        if (collectionId == null) {
            Timber.i("onboarding: '%s' has no collection id in client config, showing nothing", purpose.key)
            return null
        }
        return load(OnboardingModalChoice(purpose, collectionId))
    }

    /** Whether the user's current subscription is still active. */
    private suspend fun hasActiveSubscription(userId: String): Boolean {
        return try {
            inAppPurchaseApi.syncAccountAndPurchases(userId)?.hasActiveSubscriptions == true
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not logged and counted as a failed check.
            throw e
        } catch (e: Exception) {
            // A failed check counts as subscribed and leaves the evaluation inconclusive.
            Timber.e(e, "onboarding: subscription check failed, assuming subscribed")
            checkInconclusive = true
            true
        }
    }

    /**
     * Whether the billing store offers any plans, bounded by [BILLING_TIMEOUT]. A failure or timeout leaves
     * the evaluation inconclusive.
     */
    private suspend fun hasPurchasablePlans(): Boolean {
        val plans = try {
            withTimeoutOrNull(BILLING_TIMEOUT) { inAppPurchaseManager.monthlyPlans() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "onboarding: plan check failed, treating as inconclusive")
            null
        }
        // Only a timeout or a thrown error gives null here. An empty list is a definite "no plans"
        // and leaves the result conclusive.
        if (plans == null) checkInconclusive = true
        // For example, a timeout gives null and returns false, an empty list returns false, and
        // one plan returns true.
        return !plans.isNullOrEmpty()
    }

    /**
     * Resolve the collection behind [choice] into the state the modal renders, or null when there is
     * nothing to show.
     */
    private suspend fun load(
        choice: OnboardingModalChoice,
        requirePlans: Boolean = true,
    ): OnboardingState? {
        val collection = try {
            collectionRepository.fetchWithRetry(choice.collectionId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "onboarding: failed to fetch collection %s", choice.collectionId)
            null
        }

        // A missing collection or one of unknown type cannot render here.
        if (collection == null || collection.type == CollectionType.UNKNOWN) {
            Timber.i(
                "onboarding: dropping '%s', collection %s is %s",
                choice.purpose.key,
                choice.collectionId,
                if (collection != null) "type ${collection.type}" else "unavailable",
            )
            return null
        }

        val slides = collection.toOnboardingSlides()
        val upsell = collection.toOnboardingUpsell()
        // Slides alone or an upsell alone is enough to show something. Only when both are absent
        // is the choice dropped.
        if (slides.isEmpty() && upsell == null) {
            Timber.i("onboarding: dropping '%s', collection has no renderable cards", choice.purpose.key)
            return null
        }

        // An upsell needs at least one plan the store can sell.
        if (requirePlans && upsell != null && !hasPurchasablePlans()) {
            Timber.i("onboarding: dropping '%s', the store has no purchasable plans", choice.purpose.key)
            return null
        }

        Timber.i(
            "onboarding: showing '%s' with %d slides, upsell=%s",
            choice.purpose.key,
            slides.size,
            upsell != null,
        )
        return OnboardingState(choice, slides.toPersistentList(), upsell)
    }

    fun onPageChanged(page: Int) {
        _currentPage.value = page
    }

    /** Hide the modal. */
    fun dismiss() {
        // This does not reset the evaluation flag, so evaluate() will not bring the modal back
        // unless the last run was inconclusive.
        _state.value = null
    }

    private companion object {
        // Timeout for the billing plan lookup, in milliseconds.
        const val BILLING_TIMEOUT = 5_000L
    }
}
