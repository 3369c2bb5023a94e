/*
 * Runs one of thirty coroutine bodies, chosen by a byte index fixed at construction, behind a
 * two-argument suspend function. A call to invoke casts its arguments and calls create, which
 * builds a fresh instance carrying the same captured values and, for most indices, stores the
 * call's first argument in receiver. It then starts that copy's invokeSuspend with Unit. On first
 * entry a body does its setup, sets started just before its suspending call and returns the
 * suspension marker if the call suspends. When the body resumes, started routes it to the branch
 * that checks the delivered result and finishes the work. The fields first, second and receiver
 * hold the captured values; a few bodies also use them to keep the iterator, interceptor chain or
 * launch result they need after resuming.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import com.auth0.android.result.Credentials
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.models.Screen
import com.dorrilix.analytics.models.ScreenWithContentId
import dagger.Lazy
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.serialization.json.Json
import rbak.account.ui.dialog.DialogType
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suspend lambda shared by several coroutine bodies; [stateIndex] selects which body runs.
 */
class SuspendLambda2 : BaseSuspendLambda, TwoArgFunction {
    /** Set once the body has been entered, so a later call is a resumption. */
    @JvmField
    var started: Boolean = false

    /**
     * Chooses both the body run by invokeSuspend and the constructor and casts used by create and
     * invoke; any value above 28 falls through to the final else branch.
     */
    @JvmField
    val stateIndex: Byte

    /**
     * Mutable because the plugin body (index 15) replaces the captured value with its live
     * iterator, so the loop can continue after a suspended plugin init.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second captured value; each body casts it to the type it expects, such as a header source,
     * an analytics manager or a preference key.
     */
    @JvmField
    val second: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Receiver-first form, used by create for bodies whose receiver is captured at construction
     * rather than supplied by the call.
     */
    constructor(
        receiver: Any?,
        first: Any?,
        second: Any?,
        completion: CoroutineContinuation?,
        stateIndex: Byte
    ) : super(2, completion) {
        this.stateIndex = stateIndex
        this.receiver = receiver
        this.first = first
        this.second = second
    }

    /**
     * Completion-first form; used for the analytics, auth and config bodies, with receiver filled
     * in afterwards by create.
     */
    constructor(
        completion: CoroutineContinuation?,
        first: Any?,
        second: Any?,
        stateIndex: Byte
    ) : super(2, completion) {
        this.stateIndex = stateIndex
        this.first = first
        this.second = second
    }

    /**
     * Form without receiver; create assigns receiver after construction when the call argument is
     * needed, and index 25 uses it to build an index-24 lambda with a null completion.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: CoroutineContinuation?,
        stateIndex: Byte
    ) : super(2, completion) {
        this.stateIndex = stateIndex
        this.first = first
        this.second = second
    }

    /**
     * Dedicated plugin-registry form: the index is fixed at 15 and the registry goes into second,
     * so create can rebuild it from second alone.
     */
    constructor(registry: PluginRegistry, completion: CoroutineContinuation?) : super(2, completion) {
        this.stateIndex = 15
        this.second = registry
    }

    /**
     * The trailing Boolean gives this form a JVM signature distinct from the five-argument
     * receiver-first constructor, whose other parameter types are identical; here the receiver
     * comes third.
     */
    constructor(
        first: Any?,
        second: Any?,
        receiver: Any?,
        completion: CoroutineContinuation?,
        stateIndex: Byte,
        unused: Boolean
    ) : super(2, completion) {
        this.stateIndex = stateIndex
        this.first = first
        this.second = second
        this.receiver = receiver
    }

    /**
     * Builds a new instance for each call, so per-run state (started, receiver, a replaced first)
     * never leaks between runs. Bodies that take a call argument store value into receiver;
     * indices 6, 7, 9 to 13, 19, 26 and 27 instead copy this instance's receiver and ignore value.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        val stateIndex = this.stateIndex
        val second = this.second
        when (stateIndex.toInt()) {
            // The session body needs the call argument as its payload, so value is copied into
            // receiver after construction.
            0 -> {
                val lambda = SuspendLambda2(first as StateHolder, second as String, completion, 0)
                lambda.receiver = value
                return lambda
            }
            // The interceptor body ignores value; it reads the chain from first and later reuses
            // receiver only to keep the chain across suspension.
            1 -> return SuspendLambda2(first as InterceptorChain, second as AgeBandHeaderSource, completion, 1)
            2 -> {
                val lambda = SuspendLambda2(completion, first as Event, second as AnalyticsManager, 2)
                lambda.receiver = value
                return lambda
            }
            3 -> {
                val lambda = SuspendLambda2(completion, first as AuthRepository, second as AuthTokens, 3)
                lambda.receiver = value
                return lambda
            }
            4 -> {
                val lambda = SuspendLambda2(first as CallbackRegistry, second as SuspendHandler, completion, 4)
                lambda.receiver = value
                return lambda
            }
            5 -> {
                val lambda = SuspendLambda2(first as ValueCollector, second as ChannelSource, completion, 5)
                lambda.receiver = value
                return lambda
            }
            // Receiver is the flow to collect and is carried over from this instance, not taken
            // from the call argument.
            6 -> return SuspendLambda2(
                receiver as ValueFlow, first as CollectorSink, second as SharedSubscription, completion, 6
            )
            // The captured receiver is the value passed to the transform; the Boolean selects the
            // constructor that takes receiver as its third argument.
            7 -> return SuspendLambda2(first as FlowTransform, second as ValueCollector, receiver, completion, 7, false)
            8 -> {
                val lambda = SuspendLambda2(first as SendTarget, second, completion, 8)
                lambda.receiver = value
                return lambda
            }
            9 -> return SuspendLambda2(
                receiver as ItemList, first as LazyListState, second as MutableIntState, completion, 9
            )
            10 -> return SuspendLambda2(
                receiver as SheetState, first as NoArgFunction?, second as DismissAction, completion, 10
            )
            11 -> return SuspendLambda2(
                receiver as ResponseStream, first as Exception, second as RequestObserver, completion, 11
            )
            12 -> return SuspendLambda2(
                receiver as RequestHolder, first as RequestObserver, second as CallContext, completion, 12
            )
            13 -> return SuspendLambda2(
                receiver as State<*>, first as MutableLongState, second as State<*>, completion, 13
            )
            14 -> {
                val lambda = SuspendLambda2(
                    completion, first as ConfigOverride, second as ConfigPropertiesViewModel, 14
                )
                lambda.receiver = value
                return lambda
            }
            // Rebuilt from second only, because first and receiver are overwritten with loop state
            // while the plugin body runs.
            15 -> return SuspendLambda2(second as PluginRegistry, completion)
            16 -> {
                val lambda = SuspendLambda2(first as RequestDispatcher, second as TwoArgFunction, completion, 16)
                lambda.receiver = value
                return lambda
            }
            17 -> {
                val lambda = SuspendLambda2(first as PreferenceWriter, second as String, completion, 17)
                lambda.receiver = value
                return lambda
            }
            18 -> {
                val lambda = SuspendLambda2(first as ConditionalPreference, second as PreferenceStore, completion, 18)
                lambda.receiver = value
                return lambda
            }
            19 -> return SuspendLambda2(
                receiver as SyncCoordinator, first as KClass<*>, second as TwoArgFunction, completion, 19
            )
            20 -> {
                val lambda = SuspendLambda2(first as Page, second as ItemLoader, completion, 20)
                lambda.receiver = value
                return lambda
            }
            21 -> {
                val lambda = SuspendLambda2(first, second as TransferJob, completion, 21)
                lambda.receiver = value
                return lambda
            }
            22 -> {
                val lambda = SuspendLambda2(first as DelayedTask, second as TaskScheduler, completion, 22)
                lambda.receiver = value
                return lambda
            }
            23 -> {
                val lambda = SuspendLambda2(first as ScopedCollectorFunction, second as ValueCollector, completion, 23)
                lambda.receiver = value
                return lambda
            }
            24 -> {
                val lambda = SuspendLambda2(first as ThreeArgFunction, second as ProducerAdapter, completion, 24)
                lambda.receiver = value
                return lambda
            }
            25 -> {
                val lambda = SuspendLambda2(first as ValueFlow, second as ThreeArgFunction, completion, 25)
                lambda.receiver = value
                return lambda
            }
            26 -> return SuspendLambda2(
                first as PreferencesStore, second as PreferenceKey, receiver, completion, 26, false
            )
            27 -> return SuspendLambda2(
                receiver as PreferencesStore, first as PreferenceKey, second as Long?, completion, 27
            )
            28 -> {
                val lambda = SuspendLambda2(
                    first as TwoArgFunction, second as androidx.concurrent.futures.b, completion, 28
                )
                lambda.receiver = value
                return lambda
            }
            else -> {
                // Every index not handled above ends here and is rebuilt as 29, so an out-of-range
                // index behaves like the browser-launch body.
                val lambda = SuspendLambda2(first as TwoArgFunction, second as DialogHost, completion, 29)
                lambda.receiver = value
                return lambda
            }
        }
    }

    /**
     * Entry point used as a plain function: p1 is the body's argument and p2 the caller's
     * continuation. The casts only check types; create decides whether p1 is kept.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val stateIndex = this.stateIndex
        val unit = UnitValue.INSTANCE
        return when (stateIndex.toInt()) {
            // For example, invoke(payload, cont) on index 0 yields a copy with receiver = payload
            // whose invokeSuspend either finishes and returns Unit or returns the suspension
            // marker.
            0 -> (create(p1 as SessionPayload?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            1 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            2 -> (create(p1 as ValueCollector?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            3 -> (create(p1 as ValueCollector?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            4 -> (create(p1 as ProducerChannel?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            5 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            6 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            7 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            8 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            9 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            10 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            11 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            12 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            13 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            14 -> (create(p1 as ValueCollector?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            15 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            16 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            // The preference writer and condition bodies accept any argument type, so p1 is passed
            // without a cast.
            17 -> (create(p1, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            18 -> (create(p1, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            19 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            20 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            21 -> (create(p1 as ByteWriterScope?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            22 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            23 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            24 -> (create(p1, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            25 -> (create(p1 as ProducerChannel?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            26 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            27 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            28 -> (create(p1 as CoroutineScopeRef?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
            else -> (create(p1 as BrowserLaunchResult?, p2 as CoroutineContinuation) as SuspendLambda2).invokeSuspend(unit)
        }
    }

    /**
     * Runs the selected body. The result argument is the value or failure delivered on resumption;
     * each branch checks it with throwOnFailure before use, so a failed suspending call rethrows
     * here.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val stateIndex = this.stateIndex
        // Default return value; a body replaces it with the suspension marker, or with null on the
        // illegal-state path.
        var unit: Any? = UnitValue.INSTANCE
        val second = this.second
        var output: Any? = null
        // Sentinel compared by identity; returning it tells the caller that the body will be
        // resumed later through this continuation.
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        when (stateIndex.toInt()) {
            0 -> {
                val holder = first as StateHolder
                val payload = receiver as SessionPayload?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Seeds the session state only when it is still null, so an existing state is
                    // left as is; a null payload fails the non-null assertion before anything is
                    // stored.
                    holder.stateFlow.compareAndSet(null, SessionState(payload!!.value))
                    val id = second as String
                    // Cleared before suspending, since the payload has already been used and does
                    // not need to outlive the call.
                    receiver = null
                    this.started = true
                    // Loads the session for the captured id; the body has nothing left to do
                    // afterwards, so resuming only checks the load's result.
                    if (holder.load(id, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Adds the current profile's age band to requests carrying the marker header. Requests
            // without the header go straight through with no profile lookup.
            1 -> {
                val started = this.started
                val chain: InterceptorChain
                val profile: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    chain = receiver as InterceptorChain
                    ResultUtils.throwOnFailure(result)
                    profile = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    chain = first as InterceptorChain
                    val request = chain.request
                    val source = second as AgeBandHeaderSource
                    // The header acts only as a marker: its presence triggers the lookup and it is
                    // removed before forwarding in both paths below.
                    if (request.headers.get("AgeBand-Required") == null) {
                        return chain.proceed(request)
                    }
                    // The repository is resolved through the lazy holder only here, so requests
                    // without the marker never create it.
                    val profileFlow = ((source.repositoryLazy as Lazy<*>).get() as ProfileRepositoryImpl).profileFlow
                    receiver = chain
                    this.started = true
                    // The chain is stored in receiver first, because on resumption the profile
                    // arrives as result and the chain must be recovered from the field.
                    profile = FlowUtils.firstValue(profileFlow, this)
                    if (profile === suspended) {
                        return suspended
                    }
                }
                // A null profile, a profile without an age band, or a band without a name all lead
                // to the branch that forwards without age_band.
                val current = profile as Profile?
                val ageBand: String? = current?.ageBand?.name?.lowercase(Locale.ROOT)
                val response: Any?
                if (ageBand == null) {
                    val builder = chain.request.newBuilder()
                    builder.headers.removeAll("AgeBand-Required")
                    response = chain.proceed(HttpRequest(builder))
                } else {
                    val request = chain.request
                    val builder = request.newBuilder()
                    builder.headers.removeAll("AgeBand-Required")
                    var url = request.url
                    // For example, if the band's name were KIDS it becomes kids; a URL with no
                    // age_band gains age_band=kids, one with age_band=teen is rewritten to kids,
                    // and one already carrying kids is kept as is.
                    if (!url.queryParameterNames().contains("age_band")) {
                        val urlBuilder = url.newBuilder()
                        urlBuilder.addQueryParameter("age_band", ageBand)
                        url = urlBuilder.build()
                    } else if (url.queryParameter("age_band") != ageBand) {
                        val urlBuilder = url.newBuilder()
                        urlBuilder.setQueryParameter("age_band", ageBand)
                        url = urlBuilder.build()
                    }
                    // The possibly rebuilt URL replaces the request URL before the chain proceeds,
                    // so the rest of the chain sees the band parameter.
                    builder.url = url
                    response = chain.proceed(HttpRequest(builder))
                }
                return response
            }
            // Enriches one analytics event with common and page-view properties, logs it, sends it
            // when brand analytics is supported, and then emits Unit to the collector.
            2 -> {
                var event = first as Event
                val manager = second as AnalyticsManager
                val collector = receiver as ValueCollector?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Read once per run; these shared properties are merged into track and screen
                    // events but not into identify events.
                    val properties = manager.commonProperties.value as Map<*, *>
                    val prefix = manager.pageNamePrefix
                    // The single-pass loop gives the unmatched-event paths a labelled exit that
                    // ends with a null result instead of an emit.
                    processing@ do {
                        val pageViewId: String?
                        if (event is Event.IdentifyEvent) {
                            pageViewId = manager.pageViewId
                        } else if (event is Event.ScreenViewedEvent) {
                            // Each screen view starts a new page-view id and stores it on the
                            // manager, so later track events share the id of the last screen
                            // viewed.
                            pageViewId = IdGenerator.newId()
                            manager.pageViewId = pageViewId
                        } else {
                            if (event !is Event.TrackEvent) {
                                Errors.noWhenBranchMatched()
                                break@processing
                            }
                            pageViewId = manager.pageViewId
                        }
                        // The last interaction source is read from the tracker's value map under
                        // the key source and, if present, added to page-view events as deeplink.
                        val tracker = manager.interactionTracker as InteractionTracker
                        val log = AppLog.tree
                        log.tag("InteractionTracker")
                        val values = tracker.values
                        log.debug(StringPlus.plus(values.get("source"), "getLastInteractionSource: "))
                        val source = values.get("source") as String?
                        if (event is Event.TrackEvent) {
                            // Event properties come first in the merge, so a common property with
                            // the same key takes precedence over the event's own value.
                            val trackEvent = event as Event.TrackEvent
                            event = trackEvent.copy(properties = MapUtils.plus(trackEvent.properties, properties))
                        } else if (event is Event.ScreenViewedEvent) {
                            val screenEvent = event as Event.ScreenViewedEvent
                            val merged = MapUtils.plus(screenEvent.properties, properties)
                            val screen: Screen = screenEvent.screen
                            val screenWithId = screenEvent.screen
                            val contentScreen: ScreenWithContentId? =
                                if (screenWithId is ScreenWithContentId) screenWithId else null
                            var contentId: String? = if (contentScreen != null) contentScreen.contentId else null
                            var screenName: String? = screenEvent.screen.screenName
                            val builder = MapBuilder()
                            var baseName: String? = screen.screenName
                            // A blank screen name is treated as absent so the fallback name
                            // unspecified is used instead.
                            if (StringExtensions.isBlank(baseName)) {
                                baseName = null
                            }
                            // For example, a screen named home screen with no content id gives the
                            // display name Home screen, since capitalize raises only the first
                            // character.
                            val displayName: String = baseName?.capitalize(ComposeLocale.current) ?: "unspecified"
                            // An empty content id counts as missing, so the page id is derived
                            // from the display name instead.
                            if (contentId == null || contentId.length == 0) {
                                contentId = null
                            }
                            if (contentId == null) {
                                // Continuing the example, Home screen is trimmed and its spaces
                                // become underscores, giving Home_screen, which the next step
                                // lowercases to home_screen.
                                contentId = StringExtensions.replace(
                                    StringExtensions.trim(displayName).toString(), " ", "_", false
                                )
                            }
                            // Lowercased with the root locale so the id does not vary with the
                            // device language.
                            val pageId = contentId.lowercase(Locale.ROOT)
                            if (screenName == null || screenName.length == 0) {
                                screenName = null
                            }
                            // The screen name wins over the display name when it is non-empty; in
                            // the example both give Home screen.
                            val pageName: String = screenName?.capitalize(ComposeLocale.current) ?: displayName
                            builder.put("event_name", "page_view")
                            builder.put("page_id", pageId)
                            // Builds prefix|page id|page name, so with prefix app the example
                            // yields app|home_screen|Home screen.
                            builder.put("page_name", StringConcat.concat(prefix, "|", pageId, "|", pageName))
                            builder.put("page_view_id", pageViewId)
                            if (source != null) {
                                builder.put("deeplink", source)
                            }
                            event = screenEvent.copy(properties = MapUtils.plus(merged, builder.build()))
                        } else if (event !is Event.IdentifyEvent) {
                            Errors.noWhenBranchMatched()
                            break@processing
                        }
                        // Every event reaching this point is logged for debugging, whether or not
                        // it is sent.
                        manager.debugLogger.logAnalyticsEvent(event)
                        // When brand analytics is unsupported the event is only logged and never
                        // reaches the event sink, yet the collector still receives Unit.
                        if (!manager.brandAnalytics.isSupported()) {
                            log.tag("AnalyticsManager")
                            log.debug("Skipped due to brand analytics not supported, event: " + event)
                        } else {
                            manager.eventSink.send(event)
                        }
                        // Cleared before suspending on emit; the collector has already been read
                        // into a local.
                        receiver = null
                        this.started = true
                        if (collector!!.emit(unit, this) === suspended) {
                            unit = suspended
                        }
                        return unit
                    } while (false)
                    unit = null
                }
                return unit
            }
            // Saves the given tokens as credentials with a fixed scope string and then emits Unit
            // to the collector.
            3 -> {
                val collector = receiver as ValueCollector?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val credentialsStore = (first as AuthRepository).credentialsManager
                    val tokens = second as AuthTokens
                    val idToken = tokens.idToken
                    val accessToken = tokens.accessToken
                    val tokenType = tokens.tokenType
                    val refreshToken = tokens.refreshToken
                    val expiresAt = tokens.expiresAt
                    // The scope string is passed as the last constructor argument alongside the
                    // five token fields copied unchanged.
                    credentialsStore.saveCredentials(
                        Credentials(
                            idToken, accessToken, tokenType, refreshToken, expiresAt,
                            "openid profile email offline_access"
                        )
                    )
                    // Receiver is cleared after the collector is copied into a local, so the emit
                    // below still has its target.
                    receiver = null
                    this.started = true
                    if (collector!!.emit(unit, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Registers a callback bound to the producer channel, then hands the same channel to
            // the captured suspend handler.
            4 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The receiver is the producer channel supplied by the call; registering
                    // before the handler runs means callbacks can reach the channel while the
                    // handler is suspended.
                    val channel = receiver as ProducerChannel
                    (first as CallbackRegistry).register(ValueCallback(channel, 23))
                    val handler = second as SuspendHandler
                    this.started = true
                    if (handler.invoke(channel, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Turns the captured channel source into a channel inside the call's scope and emits
            // all its values into the captured collector.
            5 -> {
                val scope = receiver as CoroutineScopeRef?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val collector = first as ValueCollector
                    // The channel belongs to the call's scope, so it lives only as long as that
                    // scope.
                    val channel = (second as ChannelSource).produceIn(scope)
                    receiver = null
                    this.started = true
                    // The third argument is passed as true; the nested check returns the marker
                    // only when emitAll suspended, otherwise Unit.
                    val emitted = FlowEmit.emitAll(collector, channel, true, this)
                    if ((if (emitted !== suspended) unit else emitted) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Collects a flow into a sink and closes the shared subscription once collection ends.
            6 -> {
                val subscription: Subscription = second as SharedSubscription
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                // The subscription is closed both when collection finishes and when it throws,
                // including a failure delivered on resumption, and the error is rethrown after
                // closing.
                try {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val flow = receiver as ValueFlow
                        val sink = first as CollectorSink
                        this.started = true
                        if (flow.collect(sink, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    subscription.close()
                    throw e
                }
                subscription.close()
                return unit
            }
            // Applies a captured flow transform to the collector and the captured value.
            7 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The transform receives the collector first and the value second; the body
                    // completes when the transform does.
                    val transform = (first as FlowTransform).transform
                    val collector = second as ValueCollector
                    val value = receiver
                    this.started = true
                    if (transform.invoke(collector, value, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Sends the captured element to a target and reports the outcome as a channel result
            // instead of throwing.
            8 -> {
                val started = this.started
                val outcome: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    // On resumption a failed result is caught and turned into a failure value
                    // rather than propagated.
                    outcome = try {
                        ResultUtils.throwOnFailure(result)
                        unit
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val target = first as SendTarget
                    // Failures thrown while starting the send are captured the same way, so both
                    // paths produce an outcome value.
                    outcome = try {
                        receiver = null
                        this.started = true
                        if (target.send(this, second) === suspended) {
                            return suspended
                        }
                        unit
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // A failure becomes a closed result carrying its exception; success keeps Unit,
                // and both are wrapped in the same outcome type.
                if (outcome is FailureResult) {
                    val error = ResultFailures.exceptionOf(outcome)
                    unit = ClosedResult(error)
                }
                output = ChannelOutcome(unit)
                return output
            }
            // Scrolls a lazy list to the stored index, but only when that index is inside the
            // list.
            9 -> {
                val state: IntState = second as MutableIntState
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val size = (receiver as ItemList).size()
                    val intValue = state.intValue
                    // For example, with 5 items indices 0 to 4 scroll and 5 or -1 do nothing; an
                    // empty list never scrolls.
                    if (intValue >= 0 && intValue < size) {
                        val listState = first as LazyListState
                        val targetIndex = state.intValue
                        this.started = true
                        // Calls the suspend function directly with this continuation.
                        @Suppress("UNCHECKED_CAST")
                        val animateScroll =
                            LazyListState::animateScrollToItem as (LazyListState, Int, Int, Any?) -> Any?
                        if (animateScroll(listState, targetIndex, 0, this) === suspended) {
                            unit = suspended
                        }
                    }
                }
                return unit
            }
            // Hides a bottom sheet, then runs the optional callback and the dismiss action in that
            // order.
            10 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val sheetState = receiver as SheetState
                    this.started = true
                    // Calls the suspend function directly with this continuation.
                    @Suppress("UNCHECKED_CAST")
                    val hide = SheetState::hide as (SheetState, Any?) -> Any?
                    if (hide(sheetState, this) === suspended) {
                        return suspended
                    }
                }
                // The callback and dismiss run only after the hide has completed, whether it
                // finished at once or after resuming.
                val onHidden = first as NoArgFunction?
                if (onHidden != null) {
                    onHidden.invoke()
                }
                (second as DismissAction).invoke()
                return unit
            }
            // Cancels a response stream with the given error, closes it, and then reports the same
            // error to the observer.
            11 -> {
                val error = first as Exception
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val stream = receiver as ResponseStream
                    this.started = true
                    // Cancellation comes before close so the stream is already marked failed when
                    // it is closed.
                    Cancellation.cancel(stream, "Collection of responses completed exceptionally", error)
                    // The observer is notified only after the close finishes, including after a
                    // suspended close resumes.
                    val closed = stream.close(this)
                    if ((if (closed !== suspended) unit else closed) === suspended) {
                        return suspended
                    }
                }
                (second as RequestObserver).onError("Collection of responses completed exceptionally", error)
                return unit
            }
            // Sends one held request to the observer and completes it, reporting any exception to
            // the observer before rethrowing it.
            12 -> {
                val observer = first as RequestObserver
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val holder = receiver as RequestHolder
                        this.started = true
                        // Exactly one onNext precedes onCompleted; an exception from either, or
                        // from a failed resumption, goes to onError.
                        observer.onNext(holder.request)
                        if (unit === suspended) {
                            return suspended
                        }
                    }
                    observer.onCompleted()
                    return unit
                } catch (e: Exception) {
                    observer.onError("Collection of requests completed exceptionally", e)
                    throw e
                }
            }
            // Copies the player's position into a long state and, while playing, keeps it
            // advancing through a ticker.
            13 -> {
                val position = first as MutableLongState
                val playerState = receiver as State<*>
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val currentPosition = (playerState.value as PlayerState).position
                    // The position is set at once, so a paused player still shows its current
                    // position even though no ticker runs.
                    position.longValue = currentPosition
                    if ((playerState.value as PlayerState).playbackStatus == PlaybackStatus.PLAY) {
                        // The speed state is read as any number and converted to a float, so
                        // integer and floating speeds are both accepted.
                        val speed = ((second as State<*>).value as Number).toFloat()
                        val callback = ValueCallback(position, 28)
                        this.started = true
                        if (ProgressTicker.run(currentPosition, speed, callback, this) === suspended) {
                            unit = suspended
                        }
                    }
                }
                return unit
            }
            // Checks a configuration override against the model's property list and emits Unit
            // when its key exists, null when it does not.
            14 -> {
                val model = second as ConfigPropertiesViewModel
                val override = first as ConfigOverride
                val collector = receiver as ValueCollector?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The override's value goes through the default Json codec before the lookup;
                    // the lookup itself reads only the key.
                    val codec = Json.DEFAULT
                    val json = override.value
                    codec.decode(json, JsonElementDeserializer.INSTANCE) as kotlinx.serialization.json.b
                    val list = model.configProperties
                    val emitted: Any?
                    if (ConfigLookup.find(override.key, list) != null) {
                        emitted = unit
                    } else {
                        emitted = null
                    }
                    receiver = null
                    this.started = true
                    if (collector!!.emit(emitted, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Initializes each configured plugin in order, passing whether the registry reports it
            // enabled.
            15 -> {
                val started = this.started
                val plugins: Iterator<*>
                val registry: PluginRegistry
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption the loop resumes from the stored iterator, so plugins already
                    // initialized are not repeated.
                    plugins = first as Iterator<*>
                    registry = receiver as PluginRegistry
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    registry = second as PluginRegistry
                    // A fresh iterator is taken on first entry; an empty plugin list returns Unit
                    // without any init call.
                    plugins = (registry.config.plugins as Iterable<*>).iterator()
                }
                while (plugins.hasNext()) {
                    val plugin = plugins.next() as Plugin
                    val enabled = registry.isEnabled(plugin)
                    // Registry and iterator are stored before every init call, because a suspended
                    // init resumes this method with only the fields to rely on.
                    receiver = registry
                    first = plugins
                    this.started = true
                    // A suspending init stops the loop and returns the marker; the next plugin is
                    // taken after resumption.
                    if (plugin.init(enabled, this) === suspended) {
                        unit = suspended
                        break
                    }
                }
                return unit
            }
            // Queues the captured suspend block on the dispatcher's work queue and waits for its
            // result.
            16 -> {
                val dispatcher = first as RequestDispatcher
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                        output = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = receiver as CoroutineScopeRef
                    // The completable result is shared with the queued task, and awaiting it
                    // yields the block's return value.
                    val deferred = CompletableResult()
                    val element = dispatcher.contextProvider.current()
                    // A wrapped context element is rewrapped from its inner element; any other
                    // element is passed unchanged with the caller's coroutine context.
                    val context = if (element is WrappedElement) ElementWrapper(element.inner) else element
                    val task = QueuedTask(second as TwoArgFunction, deferred, context, scope.coroutineContext)
                    val queue = dispatcher.workQueue
                    val sent = (queue.channel as TaskChannel).trySend(task)
                    // A closed queue throws its close cause, or a send-channel exception when it
                    // closed without one.
                    if (sent is ClosedResult) {
                        val error = ChannelOutcome.exceptionOf(sent)
                        throw error ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sent !is FailedOutcome) {
                        // Only the enqueue that finds the counter at zero launches the draining
                        // coroutine; for example the first task moves it from 0 to 1 and starts a
                        // worker, and a second task sees 1 and starts none.
                        if (((queue.counter as CounterHolder).value as AtomicInteger).getAndIncrement() == 0) {
                            Coroutines.launch(queue.scope as CoroutineScopeRef, null, null, SuspendBlock(queue, null, 12), 3)
                        }
                        this.started = true
                        // The awaited value, or the marker if the await suspends, is what this
                        // body returns.
                        output = deferred.await(this)
                        if (output === suspended) {
                            output = suspended
                        }
                    } else {
                        Errors.illegalState("Check failed.")
                    }
                }
                return output
            }
            // Writes the call's value under the captured key, skipping the write when the value is
            // null.
            17 -> {
                val value = receiver
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    if (value != null) {
                        val writer = first as PreferenceWriter
                        val key = second as String
                        receiver = null
                        this.started = true
                        if (writer.write(key, value, this) === suspended) {
                            unit = suspended
                        }
                    }
                }
                return unit
            }
            // Stores 1 under the preference's key when its condition accepts the call's value;
            // otherwise nothing is written.
            18 -> {
                val preference = first as ConditionalPreference
                val value = receiver
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The condition is invoked with the raw value, and its result must be a
                    // Boolean or the cast fails.
                    if (preference.condition.invoke(value) as Boolean) {
                        val store = second as PreferenceStore
                        val key = preference.key
                        receiver = null
                        this.started = true
                        if (store.put(key, 1, this) === suspended) {
                            unit = suspended
                        }
                    }
                }
                return unit
            }
            // Combines the state updates and index changes for one type and feeds them to a
            // type-bound sync handler.
            19 -> {
                val type = first as KClass<*>
                val coordinator = receiver as SyncCoordinator
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val updates = (coordinator.stateHolder as StateHolder).updates
                    val changes = (coordinator.index as IndexSource).changes
                    val filter = TypeFilter(type, null, 2)
                    val handler = SyncHandler(coordinator, type, second as TwoArgFunction, 3)
                    this.started = true
                    val adapter = HandlerAdapter(handler, 6)
                    // Updates come before changes in the array, which fixes their order in the
                    // combined values.
                    val flows = arrayOf<ValueFlow>(updates, changes)
                    // The combine call is given this continuation, so the body completes only when
                    // the combined collection ends.
                    var combined = FlowCombine.combine(
                        this, adapter, NullArrayFactory.INSTANCE, CombineBlock(filter, null, 5), flows
                    )
                    if (combined !== suspended) {
                        combined = unit
                    }
                    if ((if (combined !== suspended) unit else combined) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Loads every section of a page concurrently and returns only those that end up with
            // items.
            20 -> {
                val scope = receiver as CoroutineScopeRef?
                val started = this.started
                val awaited: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    ResultUtils.throwOnFailure(result)
                    awaited = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val sections = (first as Page).sections
                    // A page without sections is treated as empty, so the result is an empty list
                    // and no loads start.
                    val iterable = (if (sections == null) EmptyListRef.INSTANCE else sections) as Iterable<*>
                    val loader = second as ItemLoader
                    // The initial capacity comes from the section collection's size, with 10
                    // passed as the default.
                    val deferreds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(iterable, 10))
                    for (section in iterable) {
                        // Each section gets its own async load in the call's scope, so one slow
                        // section does not delay starting the others.
                        deferreds.add(
                            Coroutines.async(scope, null, null, SuspendBlock(section as SectionRef, loader, null, 5), 3)
                        )
                    }
                    receiver = null
                    this.started = true
                    // All loads are awaited together, so results come back in section order, and a
                    // failed load fails this body.
                    awaited = Deferreds.awaitAll(deferreds, this)
                    if (awaited === suspended) {
                        return suspended
                    }
                }
                val loaded = IterableUtils.toArrayList(awaited as Iterable<*>)
                val nonEmpty = ArrayList<Any?>()
                output = nonEmpty
                // For example, three loaded sections with 2, 0 and null items leave only the first
                // in the output.
                for (item in loaded) {
                    val items = (item as Section).items as Collection<*>?
                    if (items != null && !items.isEmpty()) {
                        nonEmpty.add(item)
                    }
                }
                return output
            }
            // Copies a byte source into the writer scope's channel and cancels the transfer job if
            // copying fails.
            21 -> {
                val job = second as TransferJob
                val scope = receiver as ByteWriterScope?
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    val copied: Any?
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                        copied = result
                    } else {
                        val source = first as ByteReadSource
                        val channel = scope!!.channel
                        receiver = null
                        this.started = true
                        // Long.MAX_VALUE as the limit means the copy runs until the source ends
                        // rather than stopping at a byte count.
                        copied = ByteChannels.copyTo(source, channel, Long.MAX_VALUE, this)
                        if (copied === suspended) {
                            return suspended
                        }
                    }
                    (copied as Number).toLong()
                    return unit
                } catch (e: CancellationException) {
                    // A cancellation is passed to the job as it is, while any other failure is
                    // wrapped with the message Receive failed; both are rethrown.
                    Jobs.cancel(job, e)
                    throw e
                } catch (e: Throwable) {
                    Jobs.cancel(job, CancellationErrors.create("Receive failed", e))
                    throw e
                }
            }
            // Waits for the task's delay and then hands the task to the scheduler, unless the
            // scope is no longer active at the start.
            22 -> {
                val task = first as DelayedTask
                val scope = receiver as CoroutineScopeRef?
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // An inactive scope returns immediately, so the task is neither delayed nor
                    // run.
                    if (!Jobs.isActive(scope)) {
                        return unit
                    }
                    val delayMillis = task.delayMillis
                    receiver = null
                    this.started = true
                    // The scheduler runs the task only after the delay completes, whether directly
                    // or after resuming.
                    if (Delays.delay(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                (second as TaskScheduler).run(task)
                return unit
            }
            // Calls the captured function with the call's scope and the captured collector.
            23 -> {
                val scope = receiver as CoroutineScopeRef?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val function = first as ScopedCollectorFunction
                    val collector = second as ValueCollector
                    receiver = null
                    this.started = true
                    if (function.invoke(scope, collector, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Calls the captured three-argument function with the producer adapter and the call's
            // value; index 25 builds these lambdas for each flow value.
            24 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val value = receiver
                    val function = first as ThreeArgFunction
                    val adapter = second as ProducerAdapter
                    this.started = true
                    if (function.invoke(adapter, value, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Collects a flow, passing each value together with an adapter over the producer
            // channel to the captured function.
            25 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val channel = receiver as ProducerChannel
                    val flow = first as ValueFlow
                    // One adapter is built per run and shared by every value the flow emits.
                    val adapter = ProducerAdapter(channel)
                    // The index-24 lambda receives each collected value as its receiver and
                    // invokes the function with the adapter and that value.
                    val lambda = SuspendLambda2(second as ThreeArgFunction, adapter, null, 24)
                    this.started = true
                    if (FlowCollect.collectWith(flow, lambda, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Reads a preference from the first snapshot of the store's data and falls back to the
            // captured default.
            26 -> {
                val started = this.started
                val data: Any?
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return output
                    }
                    ResultUtils.throwOnFailure(result)
                    data = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val flow = (first as PreferencesStore).dataStore.data
                    this.started = true
                    data = FlowUtils.firstValue(flow, this)
                    if (data === suspended) {
                        return suspended
                    }
                }
                // A null snapshot or a missing key both return receiver, which create copies from
                // this instance as the default value.
                val snapshot = data as PreferenceSnapshot?
                if (snapshot != null) {
                    output = snapshot.get(second as PreferenceKey)
                    if (output != null) {
                        return output
                    }
                }
                // For example, a key absent from the snapshot with a captured default of 0 returns
                // 0.
                output = receiver
                return output
            }
            // Edits the preference data store with a block holding the key and the nullable long,
            // and returns the edit's result.
            27 -> {
                // Whatever the edit returns, including the suspension marker, is passed back to
                // the caller.
                var value: Any? = suspended
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val dataStore = (receiver as PreferencesStore).dataStore
                    val block = EditBlock(first as PreferenceKey, second as Long?, null, 9)
                    this.started = true
                    val edited = DataStoreEdits.edit(dataStore, block, this)
                    if (edited !== value) {
                        value = edited
                    }
                }
                return value
            }
            // Runs the captured block in the call's scope and passes its outcome to the completer.
            28 -> {
                val completer = second as androidx.concurrent.futures.b
                val scope = receiver as CoroutineScopeRef?
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    val value: Any?
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        val block = first as TwoArgFunction
                        this.started = true
                        // The value is reported to the completer only after the block returns,
                        // directly or after resuming.
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    completer.a(value)
                    return unit
                } catch (e: CancellationException) {
                    completer.b()
                    return unit
                } catch (e: Throwable) {
                    completer.c(e)
                    return unit
                }
            }
            else -> {
                // Runs the captured block with the browser launch result and, when no browser was
                // available, shows the missing-browser dialog.
                val launchResult = receiver as BrowserLaunchResult?
                val started = this.started
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val block = first as TwoArgFunction
                    // Keeping the launch result in receiver lets the resumed call read it again at
                    // the top of this branch.
                    receiver = launchResult
                    this.started = true
                    if (block.invoke(launchResult, this) === suspended) {
                        return suspended
                    }
                }
                // The dialog is shown only after the block completes and only for the no-browser
                // result; other results end without a dialog.
                if (launchResult == BrowserLaunchResult.BrowserNotAvailable) {
                    DialogNavigation.show(second as DialogHost, DialogRequest(DialogType.MissingBrowser), 6)
                }
                return unit
            }
        }
    }
}
