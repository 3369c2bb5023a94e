/*
 * Packs many unrelated single-argument callbacks into one function-reference class and picks the
 * behaviour by the kind byte given at construction. Each constructor passes reflection metadata
 * (owner class, method name, signature) to FunctionReferenceImpl and stores kind. invoke then
 * switches on kind and casts p1 and the bound receiver to the types that branch expects. It either
 * returns a computed value or performs side effects and returns UnitHolder.INSTANCE. The branches
 * cover consent banner state, product loading, trace and span id extraction, player state reset,
 * table invalidation fan-out, HTTP client building, snapshot read observation and event
 * forwarding. If kind and receiver type do not match, a cast fails when invoke runs.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import timber.log.Timber

/**
 * Function reference whose target is selected by [kind].
 */
class BannerLambdaAdapter : FunctionReferenceImpl, SingleArgFunction {
    /**
     * Selects the invoke branch. The first and third constructors also use it to choose which
     * reflection metadata they record.
     */
    @JvmField
    val kind: Byte

    /**
     * Bound-receiver form. Kinds 21 to 29 record EventSender.send and every other kind records
     * ThrowableHandler.invoke. The receiver must still be of the type that the chosen invoke
     * branch casts this.receiver to.
     */
    constructor(receiver: Any?, kind: Byte) : super(
        1,
        receiver,
        if (kind.toInt() in 21..29) EventSender::class.java else ThrowableHandler::class.java,
        if (kind.toInt() in 21..29) "send" else "invoke",
        if (kind.toInt() in 21..29) "send(Lio/datazoom/sdk/model/Event;)V" else "invoke(Ljava/lang/Throwable;)V",
        0
    ) {
        this.kind = kind
    }

    /**
     * Passes arbitrary reflection metadata straight through. Only kind affects what invoke does.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Byte
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Receiver-less form bound to a singleton: kind 7 uses SpanIdProvider, 17 AlwaysTrue, 19
     * StringIdProvider and any other value TracerChecks. Branches 2, 7, 17 and 19 never read
     * this.receiver, so the singleton only backs the reference metadata.
     */
    constructor(kind: Byte) : super(
        1,
        when (kind.toInt()) {
            7 -> SpanIdProvider.INSTANCE
            17 -> AlwaysTrue.INSTANCE
            19 -> StringIdProvider.INSTANCE
            else -> TracerChecks.INSTANCE
        },
        when (kind.toInt()) {
            7 -> SpanIdProvider::class.java
            17 -> AlwaysTrue::class.java
            19 -> StringIdProvider::class.java
            else -> TracerChecks::class.java
        },
        when (kind.toInt()) {
            7 -> "provideId"
            17 -> "test"
            19 -> "provideId"
            else -> "isDefaultTracer"
        },
        when (kind.toInt()) {
            7 -> "provideId-I7RO_PI(Lcom/datadog/android/trace/api/span/DatadogSpan;)J"
            17 -> "test(Ljava/lang/Object;)Z"
            19 -> "provideId-I7RO_PI(Ljava/lang/String;)J"
            else -> "isDefaultTracer(Lcom/datadog/android/trace/api/tracer/DatadogTracer;)Z"
        },
        0
    ) {
        this.kind = kind
    }

    /**
     * Dispatches on kind. Branches that exist only for their side effects return
     * UnitHolder.INSTANCE so every path yields a value.
     */
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        // Handles an OTResponse. It extracts the bannerUIData object from the JSON payload and
        // derives banner state from whether that object has any entries.
        0 -> {
            run {
                val oTResponse = p1 as OTResponse

                val viewModel = this.receiver as ConsentBannerViewModel
                val showBanner = viewModel.showBanner
                val emptyMap = EmptyMapValue.INSTANCE
                // A null responseData or a missing bannerUIData key both yield the empty map. Any
                // exception during decoding is captured as a FailureResult instead of propagating.
                val parsed: Any? =
                    try {
                        val responseData = oTResponse.responseData
                        if (responseData != null) {
                            val bannerData =
                                JsonElementConversions.asObject(
                                    viewModel.json.decode(responseData, JsonElementStrategy.INSTANCE) as JsonElement
                                )["bannerUIData"] as JsonElement?
                            if (bannerData != null) {
                                MapConversions.toMap(JsonElementConversions.asObject(bannerData))
                            } else {
                                emptyMap
                            }
                        } else {
                            emptyMap
                        }
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                // Only a FailureResult gives a non-null error here. A parse failure is therefore
                // logged and then treated like an empty payload.
                val error = ResultUtils.exceptionOrNull(parsed)
                if (error != null) {
                    Timber.tree.e(error, "Failed to parse OneTrust response data")
                }
                val isEmpty = ((if (parsed !is FailureResult) parsed else emptyMap) as Map<*, *>).isEmpty()
                val bannerState = viewModel.bannerState
                // A non-empty payload marks the state Loaded but still lets shouldShowBanner
                // decide visibility. An empty or failed payload forces the banner hidden.
                if (!isEmpty) {
                    bannerState.updateState(null, BannerStateLoaded.INSTANCE)
                    showBanner.updateState(null, viewModel.otSdk.shouldShowBanner())
                } else {
                    bannerState.updateState(null, BannerStateEmpty.INSTANCE)
                    showBanner.updateState(null, false)
                }

                UnitHolder.INSTANCE
            }
        }
        // Reacts to a modal-visibility flag. An existing Retry state only bumps its counter
        // without rechecking integrations, e.g. Retry(2) becomes Retry(3).
        1 -> {
            run {
                val hasVisibleModalOpened = p1 as Boolean

                val viewModel = this.receiver as ConsentBannerViewModel
                val bannerState = viewModel.bannerState
                if (bannerState.value is BannerStateRetry) {
                    val retry = bannerState.value as BannerStateRetry
                    bannerState.updateState(null, BannerStateRetry(retry.attempts + 1))
                } else {
                    val integrations = viewModel.integrationRegistry.integrations as Iterable<*>
                    // Enters Retry(0) only when the modal was open and at least one initialized
                    // integration still has unresolved consent. Otherwise it recomputes visibility
                    // and launches a RefreshBannerTask on the view model's scope.
                    if (hasVisibleModalOpened &&
                        integrations.any {
                            val integration = it as ConsentIntegration
                            integration.initialized.value as Boolean && !viewModel.isConsentResolved(integration)
                        }
                    ) {
                        bannerState.updateState(null, BannerStateRetry(0))
                    } else {
                        viewModel.showBanner.updateState(null, viewModel.otSdk.shouldShowBanner())
                        CoroutineLaunch.launch(viewModel.scope, null, null, RefreshBannerTask(viewModel, null), 3)
                    }
                }

                UnitHolder.INSTANCE
            }
        }
        // True only when the handle is a DefaultTracerHandle.
        2 -> {
            run {
                val it = p1 as TracerHandle

                it is DefaultTracerHandle
            }
        }
        // Looks up p1 through the bound ValueLookup. A null or differently typed result makes the
        // cast throw.
        3 -> {
            run {
                (this.receiver as ValueLookup).lookup(p1) as ResolvedEntry
            }
        }
        // Kinds 4, 5 and 6 share one shape over three request types. A present request loads its
        // productId with its own loader. A null request is reported through
        // Failures.illegalArgument, and the branch returns null.
        4 -> {
            run {
                val response = p1 as ProductQuery?

                if (response != null) {
                    response.loader.load(response.productId)
                } else {
                    Failures.illegalArgument("productId cannot be null")
                    null
                }
            }
        }
        5 -> {
            run {
                val response = p1 as ProductLookup?

                if (response != null) {
                    response.loader.load(response.productId)
                } else {
                    Failures.illegalArgument("productId cannot be null")
                    null
                }
            }
        }
        6 -> {
            run {
                val response = p1 as ProductFetch?

                if (response != null) {
                    response.loader.load(response.productId)
                } else {
                    Failures.illegalArgument("productId cannot be null")
                    null
                }
            }
        }
        // Derives an unsigned id for a span. The last piece of its session_id tag, parsed as base
        // 16, is used when present and valid, e.g. a last piece of 1f gives 31. A missing tag, no
        // last piece or an unparsable piece falls back to the trace id as a long.
        7 -> {
            run {
                val id = p1 as TraceSpan

                val data = id.context()
                val sessionId = data.tags()["session_id"] as? String
                val fromStorage =
                    sessionId
                        ?.let { session -> StringUtils.split(session, charArrayOf()) }
                        ?.let { CollectionUtils.lastOrNull(it) as String? }
                        ?.let { UnsignedParsing.toULongOrNull(16, it)?.data }
                        ?.let { duration -> UnsignedLong(duration) }

                UnsignedLong(fromStorage?.data ?: data.traceId().asLong())
            }
        }
        // Resets player state when a string arrives; the string's value is only type-checked. It
        // removes the listed attributes, empties events, metadata and custom attributes, then
        // replays the current source.
        8 -> {
            run {
                val emptyMap = EmptyMapValue.INSTANCE

                p1 as String

                val `this` = this.receiver as PlayerEventCollector
                `this`.playerState.attributes()
                    .removeAttributes(
                        SetFactory.setOf(
                            arrayOf(
                                PlayerAttribute.MEDIA_TYPE,
                                PlayerAttribute.READY_STATE,
                                PlayerAttribute.STREAMING_TYPE,
                                PlayerAttribute.DURATION,
                                PlayerAttribute.DEFAULT_MUTED,
                                PlayerAttribute.MUTED,
                                PlayerAttribute.AUTOSTART,
                                PlayerAttribute.CONTROLS,
                                PlayerAttribute.CASTING,
                                PlayerAttribute.PLAYER_HEIGHT,
                                PlayerAttribute.PLAYER_WIDTH,
                                PlayerAttribute.ORIENTATION
                            )
                        )
                    )
                val playerState = `this`.playerState
                val events = (playerState.eventsFlow as StateFlowWrapper).state
                // Each compare-and-set loop retries until its swap succeeds. The value is replaced
                // even if another thread writes between the read and the set, and the previous
                // value is dropped.
                do {
                    val current = events.value
                } while (!events.compareAndSet(current, EmptyListValue.INSTANCE))
                val metadata = playerState.metadata().state
                do {
                    val current = metadata.value
                } while (!metadata.compareAndSet(current, emptyMap))
                val customAttributes = `this`.customAttributes.state
                do {
                    val current = customAttributes.value
                } while (!customAttributes.compareAndSet(current, emptyMap))
                // Calls onSourceChanged with the source already current right after the wipe. With
                // no current source nothing is replayed.
                val source = PlaybackSession.currentSource(`this`.session.value as PlaybackSession)
                if (source != null) {
                    `this`.onSourceChanged(source)
                }

                UnitHolder.INSTANCE
            }
        }
        9 -> {
            run {
                p1 as PlayerEvent

                val `this` = this.receiver as PlayerEventCollector
                val listeners = `this`.listeners
                val iterator =
                    CollectionUtils.toList((listeners.store as MutableStateHolder).value as Iterable<*>).iterator()
                if (iterator.hasNext()) {
                    CodegenHelpers.consume(iterator.next())
                    throw NullPointerException()
                }

                UnitHolder.INSTANCE
            }
        }
        // Hands the EventDraft to the collector's process and returns its result.
        10 -> {
            run {
                val it = p1 as EventDraft

                (this.receiver as PlayerEventCollector).process(it)
            }
        }
        // Fans a set of changed table ids out to registered observers. Each observer receives only
        // the names of its own tables that changed.
        11 -> {
            run {
                @Suppress("UNCHECKED_CAST")
                val updatedFiles = p1 as Set<Any?>

                val `this` = this.receiver as TableChangeNotifier

                // Observers are copied while the lock is held and notified after it is released.
                // Callbacks therefore run without the lock, and registrations made during
                // notification do not affect this loop.
                val lock: ReentrantLock = `this`.lock
                lock.lock()
                val callbacks: List<*>
                try {
                    callbacks = CollectionUtils.toList(`this`.observers.values as Iterable<*>)
                } finally {
                    lock.unlock()
                }

                for (item in callbacks) {
                    val callback = item as ObserverEntry
                    var hits: Set<*> = EmptySetValue.INSTANCE
                    val tableIds = callback.tableIds
                    val length = tableIds.size
                    // An observer with zero tables never matches. One table reuses the prebuilt
                    // singleTableSet. Several tables build the set of matching names by index,
                    // e.g. tableIds [4, 7], tableNames [a, b] and updated {7} give {b}.
                    if (length != 0) {
                        if (length != 1) {
                            val builder = MutableSetBuilder()
                            tableIds.forEachIndexed { index, tableId ->
                                if (updatedFiles.contains(tableId)) {
                                    builder.add(callback.tableNames[index])
                                }
                            }
                            hits = SetBuilders.build(builder)
                        } else if (updatedFiles.contains(tableIds[0])) {
                            hits = callback.singleTableSet
                        }
                    }

                    // Observers with no changed table are not called.
                    if (hits.isNotEmpty()) {
                        callback.observer.onInvalidated(hits)
                    }
                }

                UnitHolder.INSTANCE
            }
        }
        // Forwards the throwable to the bound ThrowableHandler, the target the first constructor
        // records for kinds outside 21 to 29.
        12 -> {
            run {
                val throwable = p1 as Throwable

                (this.receiver as ThrowableHandler).invoke(throwable)

                UnitHolder.INSTANCE
            }
        }
        // Maps a value to its label. spec.toIndex yields an int, shifted down by one when
        // oneBased, e.g. 3 one-based reads labels[2]. When no label is found, the branch returns a
        // message built from the unshifted int and spec.description.
        13 -> {
            run {
                val `this` = this.receiver as EnumStringMapper
                val spec = `this`.spec
                val int = (spec.toIndex.apply(p1) as Number).toInt()
                val entries = `this`.labels

                CollectionUtils.getOrNull(
                    int - (if (spec.oneBased) 1 else 0),
                    entries
                ) as String? ?: ("The value " + int + spec.description + " does not have a corresponding string representation")
            }
        }
        // Builds an HttpClient from the shared base client. It installs the hook, applies the
        // config customizer, then overrides timeouts from the optional TimeoutSettings, so the
        // per-call values win. Null settings or null fields keep whatever the customizer set.
        14 -> {
            run {
                val it = p1 as TimeoutSettings?

                val `this` = this.receiver as HttpClientFactory
                val timeouts = `this`.config
                val builder = (HttpClientFactory.baseClient.value as HttpClient).newBuilder()
                builder.hook = ClientHook(5.toByte())
                timeouts.customizer.invoke(builder)
                // Long.MAX_VALUE is passed on as 0. The write timeout copies the read timeout in
                // milliseconds, e.g. a read value of 5000 sets both read and write to 5000 ms.
                if (it != null) {
                    val unit = TimeUnit.MILLISECONDS
                    val connect = it.connectTimeout
                    if (connect != null) {
                        val longValue = connect.toLong()
                        TimeoutDefaults.NO_LIMIT
                        builder.connectTimeout(if (longValue == Long.MAX_VALUE) 0L else longValue, unit)
                    }
                    val read = it.readTimeout
                    if (read != null) {
                        val longValue = read.toLong()
                        TimeoutDefaults.NO_LIMIT
                        builder.readTimeout(if (longValue == Long.MAX_VALUE) 0L else longValue, unit)
                        builder.writeTimeoutMillis =
                            Durations.toMillis(if (longValue != Long.MAX_VALUE) longValue else 0L, unit)
                    }
                }

                HttpClient(builder)
            }
        }
        // Reads p1 directly from the lookup's table without going through lookup().
        15 -> {
            run {
                (this.receiver as ValueLookup).table.get(p1)
            }
        }
        // Delegates the test to the bound ValuePredicate.
        16 -> {
            run {
                (this.receiver as ValuePredicate).test(p1)
            }
        }
        // Returns true for any p1.
        17 -> {
            run {
                true
            }
        }
        // Runs an observed read block for the collector. ObservedReadBlock receives ref and may
        // set it, and a set flag triggers the teardown below.
        18 -> {
            run {
                val collector = p1 as ReadScope

                val `this` = this.receiver as SnapshotObserverHost

                val ref = Ref.BooleanRef()
                `this`.observer
                    .observeReads(
                        collector,
                        `this`.onValueChanged,
                        ObservedReadBlock(ref, collector, 15.toByte())
                    )
                // Teardown clears this scope key's observations first. It releases the owner only
                // if released was false when checked under owner.lock. Finally it clears and stops
                // the whole observer.
                if (ref.element) {
                    `this`.observer.clear(`this`.scopeKey)
                    val owner = `this`.owner
                    val released = synchronized(owner.lock) {
                        owner.released
                    }
                    if (!released) {
                        owner.release()
                    }
                    val observer: SnapshotStateObserver = `this`.observer
                    observer.clear()
                    observer.stop()
                }

                UnitHolder.INSTANCE
            }
        }
        // Parses the last piece of the string as base 16 into an unsigned id, e.g. a last piece of
        // ff gives 255. No piece or an unparsable one yields 0.
        19 -> {
            run {
                val offset = p1 as String

                var id = 0L
                val last = CollectionUtils.lastOrNull(StringUtils.split(offset, charArrayOf())) as String?
                if (last != null) {
                    val duration = UnsignedParsing.toULongOrNull(16, last)
                    if (duration != null) {
                        id = duration.data
                    }
                }

                UnsignedLong(id)
            }
        }
        // Looks up p1 and returns the result as a nullable Int.
        20 -> {
            run {
                (this.receiver as ValueLookup).lookup(p1) as Int?
            }
        }
        // Kinds 21 to 28 and the fallback all forward the event to the bound EventSender, the
        // target the first constructor records for 21 to 29.
        21 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        22 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        23 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        24 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        25 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        26 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        27 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        28 -> {
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
        else -> {
            // Covers kind 29 and any kind not matched above. Such a kind casts p1 to
            // AnalyticsEvent and the receiver to EventSender.
            run {
                val it = p1 as AnalyticsEvent

                (this.receiver as EventSender).send(it)

                UnitHolder.INSTANCE
            }
        }
    }
}
