package rbak.dtv.foundation.android.screens.onboarding

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.domain.analytics.onboarding.OnboardingAnalyticsEvents
import rbak.dtv.foundation.android.extensions.isAvailableForVersion
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import timber.log.Timber
import unnamed.AccountManager
import unnamed.AnalyticsApi
import unnamed.CollectiveState
import unnamed.ConfigurationRepository
import unnamed.InAppPurchaseApi2
import unnamed.ProductPurchaseState
import unnamed.SubscriptionManager

/**
 * Backs the onboarding upsell. Every derived flow uses SharingStarted.Lazily, so its upstream is
 * collected from the first subscriber until the ViewModel is cleared.
 */
@HiltViewModel
class OnboardingUpsellViewModel @Inject constructor(
    private val inAppPurchaseManager: SubscriptionManager,
    private val inAppPurchaseApi: InAppPurchaseApi2,
    private val accountManager: AccountManager,
    private val analyticsApi: AnalyticsApi,
    appConfig: AppConfigInterface,
    configurationRepository: ConfigurationRepository,
) : ViewModel() {

    /**
     * Whether the onboarding flow is available: the configuration has an onboarding section and it
     * is available for this app version. Null until the configuration has been read.
     */
    val onboardingAvailable: StateFlow<Boolean?> = configurationRepository.configFlow
        .map { config ->
            val onboarding = config.onboarding
            onboarding != null && onboarding.isAvailableForVersion(appConfig.versionName)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null,
        )

    /**
     * Starts as false: until the account state arrives, the user reads as signed out.
     */
    val isLoggedIn: StateFlow<Boolean> = accountManager.isLoggedIn
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = false,
        )

    /** The purchase state of the in-app purchase manager, kept at ViewModel scope. */
    val purchaseState: StateFlow<ProductPurchaseState> = inAppPurchaseManager.offersStateCopy
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = CollectiveState.Idle,
        )

    /**
     * Plans shown on the Subscribe card, derived from the loaded subscription offers.
     * Empty until the offer list arrives.
     */
    val plans: StateFlow<ImmutableList<OnboardingPlan>> = inAppPurchaseManager.purchaseStatusFlow
        .map { offers -> offers.filterNotNull().map { it.toOnboardingPlan() }.toImmutableList() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = persistentListOf(),
        )

    /**
     * Set by awaitSignInThenPurchase. It stays true until onPurchaseAfterSignInHandled clears it,
     * so the pending purchase survives until it is acted on.
     */
    private val _purchaseAfterSignIn = MutableStateFlow(false)
    val purchaseAfterSignIn = _purchaseAfterSignIn.asStateFlow()

    /**
     * Holds an index into plans. selectPlan stores it as given, with no check against the plan
     * count, so readers must bound it themselves.
     */
    private val _selectedPlanIndex = MutableStateFlow(0)
    val selectedPlanIndex = _selectedPlanIndex.asStateFlow()

    fun awaitSignInThenPurchase() {
        _purchaseAfterSignIn.value = true
    }

    /**
     * Whether the signed-in user has an active subscription, re-checked against the backend.
     * Returns false when no user is signed in or when the check fails; [CancellationException]
     * is rethrown so scope cancellation still propagates.
     */
    suspend fun hasActiveSubscription(): Boolean {
        val userId = accountManager.profile.value?.userId ?: return false
        return try {
            // A null sync result counts as no active subscription.
            inAppPurchaseApi.syncAccountAndPurchases(userId)?.hasActiveSubscriptions ?: false
        } catch (e: CancellationException) {
            // This catch must stay before the Exception catch. Coroutine cancellation throws this
            // type, and swallowing it would leave a cancelled caller running.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "onboarding: subscription re-check failed, keeping the upsell")
            false
        }
    }

    fun onPurchaseAfterSignInHandled() {
        _purchaseAfterSignIn.value = false
    }

    /** Clears the purchase result once it has been handled. */
    fun onPurchaseStateHandled() {
        inAppPurchaseManager.resetState()
    }

    fun selectPlan(index: Int) {
        _selectedPlanIndex.value = index
    }

    /**
     * Launches the purchase flow for the offer of the given [plan] with the signed-in user's id.
     * Does nothing when the plan has no offer; logs and does nothing when no user is signed in.
     */
    fun startPurchase(activity: Activity, plan: OnboardingPlan) {
        val purchasable = plan.purchasable ?: return
        viewModelScope.launch {
            // The user id is read when the coroutine runs, not when startPurchase is called. It
            // comes from the purchase manager's account store rather than accountManager.
            val userId = inAppPurchaseManager.accountStore.profile.value?.userId
            if (userId == null) {
                Timber.w("Ignoring purchase of ${purchasable.name}: no signed-in user")
                return@launch
            }
            // The purchase flow is given a list holding only this one offer.
            inAppPurchaseManager.launchPurchaseFlow(activity, userId, listOf(purchasable))
        }
    }

    fun trackCardViewed(contentName: String) = analyticsApi.track(
        OnboardingAnalyticsEvents.cardViewed(contentName)
    )

    fun trackSignInClick() = analyticsApi.track(OnboardingAnalyticsEvents.clickSignIn())

    fun trackSubscribeClick(planName: String) = analyticsApi.track(
        OnboardingAnalyticsEvents.clickSubscribe(planName)
    )
}
