/*
 * Adds device, locale and page-view properties to analytics events, logs each one to Crashlytics,
 * and buffers it until the analytics client reports a ready state. trackEvent does the enrichment
 * and logging on a dispatcher that runs one task at a time. The init collector then hands each
 * buffered event to sendEventToAnalytics, which blocks until the client has sent it. Events for
 * brands without analytics support reach only Crashlytics.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context
import com.dorrilix.analytics.models.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rbak.dtv.foundation.android.extensions.updatePropertiesIfNeeded
import rbak.dtv.foundation.android.initializers.CrashlyticsSdkInitializer
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.InteractionTrackerInterface
import timber.log.Timber
import unnamed.AnalyticsClient
import unnamed.AnalyticsStateIdle
import unnamed.AnalyticsStateReady
import unnamed.AnalyticsTracker
import unnamed.ModuleTracker
import unnamed.PlayerTypeHolder
import unnamed.generatePageViewId
import unnamed.platformOf
import java.util.Locale

private const val MAX_QUEUE_CAPACITY: Int = 3000

private const val TAG = "AnalyticsManager"

private const val LANGUAGE = "language"
private const val RB_LANGUAGE = "rb_language"

private const val PLATFORM_SUBTYPE = "platform_subtype"
private const val DEVICE_PLATFORM = "device_platform"

class AnalyticsManager(
    private val appContext: Context,
    private val brandSwitcherManager: BrandSwitcherInterface,
    private val interactionTracker: InteractionTrackerInterface,
    private val scope: CoroutineScope,
    private val crashlytics: CrashlyticsSdkInitializer,
    private val moduleTracker: ModuleTracker,
    deviceInfoProvider: PlayerTypeHolder
) : AnalyticsTracker {

    // region Properties

    private val brandConfig by lazy { brandSwitcherManager.selectedBrand.brand.brandConfig }
    private val universalProperties by lazy { universalProperties() }

    /**
     * Track and identify events that arrive before the first screen view get this starting id.
     * Each ScreenViewedEvent replaces it.
     */
    private var lastPageViewId: String = generatePageViewId()

    // Processes tracked events one at a time, in the order they were submitted
    private val eventDispatcher = Dispatchers.IO.limitedParallelism(1)

    private val devicePlatform = deviceInfoProvider.platformOf()

    /**
     * The first matching flag wins, so a device that reports both isHiltonTv and isMagenta gets
     * "hiltontv". With no match the value is empty, and universalProperties then leaves the key
     * out.
     */
    private val platformSubtype: String = when {
        deviceInfoProvider.isHiltonTv -> "hiltontv"
        deviceInfoProvider.isMagenta -> "magenta"
        deviceInfoProvider.isRbtvPartner -> "rbtv_partner_device"
        else -> ""
    }

    /**
     * Holds up to 3000 events while no collector is attached. The 3001st drops the oldest, so
     * tryEmit never fails or suspends.
     */
    private val eventFlow = MutableSharedFlow<Event>(
        replay = 3000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // endregion

    init {
        // Events are forwarded only once the analytics client reports it is ready
        scope.launch {
            // Eagerly starts reading the client state at construction, seeded with
            // AnalyticsStateIdle. The filter below discards that until a ready state arrives.
            AnalyticsClient.state
                .stateIn(scope, SharingStarted.Eagerly, AnalyticsStateIdle)
                .filter { it is AnalyticsStateReady }
                .distinctUntilChanged()
                .flatMapLatest {
                    // Each new distinct ready value cancels the previous collection and collects
                    // eventFlow again from the start of its replay cache.
                    eventFlow
                }
                .collect { sendEventToAnalytics(it) }
        }
    }

    // region Public API

    override fun trackEvent(event: Event) {
        // Each call launches its own coroutine. Only one of them runs enrichment and logging at a
        // time, because eventDispatcher allows a single task.
        scope.launch(eventDispatcher) {
            flow {
                // Example: a ScreenViewedEvent enriched before a TrackEvent gives that track event
                // the page-view id it has just generated.
                val updatedEvent = event.updatePropertiesIfNeeded(
                    universalProperties,
                    devicePlatform,
                    getOrGeneratePageViewId(event),
                    interactionTracker.getLastInteractionSource(),
                )
                logEvent(updatedEvent)
                // The Unit only drives onEach, so the debug log appears only after logEvent
                // succeeds.
                emit(Unit)
            }
                .flowOn(eventDispatcher)
                .onEach { Timber.d("Event to track: $event") }
                .catch {
                    // Failures in enrichment or logging stop here and do not reach scope. The
                    // message shows the original, unenriched event.
                    Timber.e("Failed to log event: $event. Exception: ${it.message}")
                }
                .collect()
        }
    }


    // endregion

    // region Private Helpers

    private fun universalProperties(): Map<String, String> {
        return buildMap {
            if (platformSubtype.isNotEmpty()) {
                put("platform_subtype", platformSubtype)
            }
            put("device_platform", devicePlatform)

            val locales = appContext.resources.configuration.locales
            if (!locales.isEmpty) {
                // Example: with locales [en-US, de-DE], language is "en-US". rb_language comes
                // from the default Locale and holds only the language code, such as "en".
                put("language", locales.get(0).toLanguageTag())
            }
            put("rb_language", Locale.getDefault().language)
        }
    }

    private fun getOrGeneratePageViewId(event: Event): String {
        // The when has no else, so any new Event subtype needs a branch here. A screen view stores
        // its new id, which later events reuse until the next screen view.
        return when (event) {
            is Event.ScreenViewedEvent -> generatePageViewId().also { lastPageViewId = it }
            is Event.TrackEvent, is Event.IdentifyEvent -> lastPageViewId
        }
    }

    // endregion

    // region Analytics Logging

    private fun logEvent(event: Event) {
        // Runs before the brand check, so every event reaches Crashlytics.
        crashlytics.logEvent(event)
        // brandConfig is resolved lazily, once. The brand selected at the first logged event
        // decides this for the manager's lifetime.
        if (!brandConfig.supportsAnalytics) {
            Timber.tag("AnalyticsManager")
                .d("Skipped due to brand analytics not supported, event: $event")
            return
        }
        eventFlow.tryEmit(event)
    }

    /**
     * Runs only in the init collector, one event at a time. Each runBlocking below holds that
     * collector until the send finishes.
     */
    private fun sendEventToAnalytics(event: Event) {
        when (event) {
            is Event.ScreenViewedEvent -> {
                moduleTracker.recordScreenLeave()

                val screenName = event.screen.screenName
                val filteredProperties = event.properties
                    .toMap()

                // With no client instance the screen is not sent, and previous and current stay
                // unchanged.
                AnalyticsClient.instance?.let { analytics ->
                    analytics.previous = analytics.current
                    // Example: for properties {a, b} with allowedKeys {a}, current becomes {a},
                    // but sendScreen still receives {a, b}.
                    analytics.current = filteredProperties.filterKeys { it in analytics.allowedKeys }

                    runBlocking {
                        analytics.sendScreen(filteredProperties, screenName)
                    }
                }

                // Cleared when the screen view is delivered, even if no client instance exists.
                interactionTracker.resetLastInteractionSource()
            }

            is Event.TrackEvent -> {
                val action = event.action
                val properties = event.properties

                AnalyticsClient.instance?.also { analytics ->
                    runBlocking {
                        analytics.sendTrack(properties, action)
                    }
                }
            }

            is Event.IdentifyEvent -> {
                val userId = event.userId
                val properties = event.properties

                val analytics = AnalyticsClient.instance
                // An identify that repeats the current userId is skipped entirely, properties
                // included. Without a client instance nothing is sent.
                if (analytics != null && analytics.userId != userId) {
                    analytics.userId = userId
                    val context = analytics.context
                    context.userId = userId
                    // A null value removes the trait instead of storing it
                    for ((key, value) in mapOf("user_id" to userId)) {
                        if (value == null) {
                            context.traits.remove(key)
                        } else {
                            context.traits[key] = value
                        }
                    }
                    runBlocking {
                        analytics.sendIdentify(properties, userId)
                    }
                }
            }
        }
    }

    // endregion
}
