/*
 * Builds three store jobs on Robolectric's device, which has no Play Store, and checks that each
 * one ends without effect: no purchase, no review shown and no update offered. The territory,
 * entitlement and config providers are made inline as fixed fakes, so the store itself is the only
 * missing piece. Each test builds its own objects inside runBlocking, while the review and update
 * repositories are given Dispatchers.IO. Because that work runs on other threads, those two tests
 * wait for flows to reach a state, each wait bounded by TIMEOUT, instead of assuming an order.
 */
package rbak.store.android

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.Rule
import unnamed.StandInServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccountManagerImpl
import unnamed.BillingPurchaseManager
import unnamed.DataStoreApi
import unnamed.EntitlementRepository
import unnamed.EntitlementsResponseModel
import unnamed.InAppPurchaseConfigModel
import unnamed.InAppPurchaseDataSource
import unnamed.InAppPurchaseSupportLevel
import unnamed.InAppReviewConfigProvider
import unnamed.InAppReviewRepository
import unnamed.InAppUpdatesConfigProvider
import unnamed.InAppUpdatesRepository
import unnamed.MiscHelpersModule
import unnamed.PurchaseFailed
import unnamed.PurchaseFailureReason
import unnamed.RetrofitApi
import unnamed.RevalidationReason
import unnamed.ReviewConfigState
import unnamed.SubscriptionCacheRepository
import unnamed.Territory
import unnamed.TerritoryRepository
import unnamed.TriggerConfig
import unnamed.TriggerMapping
import unnamed.UpdateAvailability
import unnamed.UpdateConfig

/**
 * The store jobs on a device without the Play Store (Robolectric has none): Play Billing, in-app
 * review and in-app updates run on Google's libraries and find no store, so nothing is paid, no
 * review is shown and no update is offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreWithoutPlayTest {
    /**
     * As a JUnit rule it is set up before each test and torn down after it.
     */
    @get:Rule
    val standIn = StandInServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both RetrofitApi and DataStoreApi get this instance, so JSON fields that the models don't
     * declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val deviceInfo = MiscHelpersModule.provideDeviceInfoProvider(context)

    @Test
    fun withoutTheStoreAPurchaseIsRefusedAndNothingIsPaid() = runBlocking<Unit> {
        val backend = InAppPurchaseDataSource(RetrofitApi(OkHttpClient(), json)).apply {
            // The Purchase support level is configured here, so the only thing this test leaves
            // out is the store itself.
            config = InAppPurchaseConfigModel(InAppPurchaseSupportLevel.Purchase, "https://tv-api.example/", "v1", "v1", "rallytv")
        }
        val territory = object : TerritoryRepository {
            // The territory is fixed and never changes, its events flow is empty, revalidation
            // does nothing and the confirmation wait returns at once.
            override val territoryStateFlow: StateFlow<Territory> = MutableStateFlow(Territory("AT", "en"))
            override val territoryEventsFlow = emptyFlow<Pair<Territory, Territory>>()
            override fun requestRevalidation(reason: RevalidationReason) = Unit
            override suspend fun awaitConfirmedTerritory() = Unit
        }
        val entitlements = object : EntitlementRepository {
            // There are no entitlements: the token stays null and a fetch returns null.
            override val tokenFlow: StateFlow<EntitlementsResponseModel?> = MutableStateFlow(null)
            override suspend fun fetchEntitlements(): EntitlementsResponseModel? = null
        }
        val store = BillingPurchaseManager(
            context, AccountManagerImpl(context), entitlements, SubscriptionCacheRepository(context), backend, deviceInfo, territory,
        )
        // setup() drives the activity through its start-up, so the purchase flow is launched from
        // a live activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        store.launchPurchaseFlow(activity, "user-1", emptyList())

        // The check runs right after the call with no waiting, so the failure state must already
        // be set when launchPurchaseFlow returns.
        assertEquals(PurchaseFailed(PurchaseFailureReason.BILLING_UNAVAILABLE), store.offersStateCopy.value)
        assertFalse(store.checkPurchasable())
        assertFalse(store.hasActiveSubscription())
    }

    @Test
    fun aMetTriggerAsksForAReviewButWithoutTheStoreNoneIsShown() = runBlocking<Unit> {
        val videosWatched = MutableSharedFlow<Unit>()
        val provider = object : InAppReviewConfigProvider {
            // The test expects one emission to leave this trigger unmet and the second one to meet
            // it.
            override val configFlow = flowOf(ReviewConfigState(reviewEnabled = true, triggers = listOf(TriggerConfig("videos", 2, 0))))
            override val triggerMappings = listOf(TriggerMapping(videosWatched, "videos"))
        }
        val review = InAppReviewRepository(provider, context, DataStoreApi(context, json), deviceInfo, Dispatchers.IO)
        withTimeout(TIMEOUT) { review.configFlow.first { it.reviewEnabled } }
        withTimeout(TIMEOUT) { videosWatched.subscriptionCount.first { it > 0 } }

        videosWatched.emit(Unit)
        // Trigger counts are read by a suspend call, not a flow, so the test polls every 20 ms;
        // single() throws unless exactly one trigger is counted.
        withTimeout(TIMEOUT) { while (review.getTriggerCounts().single().currentCount < 1) delay(20) }
        assertFalse(review.inProgressFlow.value)
        videosWatched.emit(Unit)
        // The second emission should put a review in progress.
        withTimeout(TIMEOUT) { review.inProgressFlow.first { it } }

        // With no store the request should clear the in-progress flag and store no prompt
        // timestamp.
        review.requestReviewFlow(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertFalse(review.inProgressFlow.value)
        assertNull(review.getLastPromptTimestamp())
    }

    @Test
    fun withoutTheStoreNoUpdateIsOffered() = runBlocking<Unit> {
        val provider = object : InAppUpdatesConfigProvider {
            override val configFlow = flowOf(UpdateConfig(enabled = true))
        }
        val updates = InAppUpdatesRepository(provider, context, deviceInfo, Dispatchers.IO)
        withTimeout(TIMEOUT) { updates.configFlow.first { it.enabled } }

        withTimeout(TIMEOUT) { updates.checkForUpdates() }

        // Any availability other than UPDATE_AVAILABLE passes, since the exact value reported
        // without a store is not fixed by the test.
        assertNotEquals(UpdateAvailability.UPDATE_AVAILABLE, updates.availability.value)
        assertNull(updates.pendingUpdate())
    }

    private companion object {
        /**
         * The upper bound in milliseconds on each wait, 20 seconds.
         */
        const val TIMEOUT = 20_000L
    }
}
