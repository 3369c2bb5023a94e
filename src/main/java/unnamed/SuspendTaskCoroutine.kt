/*
 * Runs one of many unrelated suspend tasks through a single function type, choosing the branch by
 * a byte code fixed at construction. Each branch casts the captured target and argument, and
 * sometimes the invocation input, to the types it expects. A code paired with the wrong values
 * therefore fails with a ClassCastException only when invoked. The branches cover environment and
 * login handling, in-app update completion, connectivity monitoring, event counting, preference
 * editing, focus, hints, snackbars, streams and age checks. Most return Unit, while a few return a
 * loaded list, a preferences snapshot, an image result or a delegated block's value.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.focus.FocusRequester
import io.ktor.client.engine.ClientEngineClosedException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel
import timber.log.Timber

/**
 * Shared body for several suspend blocks. [kind] selects the block; [target] and [argument]
 * hold the captured values, and blocks that take a receiver read it from the invocation input.
 */
class SuspendTaskCoroutine private constructor(
    private val kind: Byte,
    private val target: Any?,
    private val argument: Any?,
    private val skipFocus: Boolean,
) : suspend (Any?) -> Any? {

    /**
     * Always builds kind 15, the focus branch, with the focus state as target and the requester as
     * argument.
     */
    constructor(focusState: AutoFocusState, skipFocus: Boolean, requester: FocusRequester) :
        this(15, focusState, requester, skipFocus)

    /**
     * Leaves target null and skipFocus false, so it suits branches that read only argument and
     * input.
     */
    constructor(argument: Any?, kind: Byte) : this(kind, null, argument, false)

    constructor(target: Any?, argument: Any?, kind: Byte) : this(kind, target, argument, false)

    /**
     * Dispatches on kind. Any value outside 0 to 28 falls to the gesture-tracking branch at the
     * end rather than failing.
     */
    override suspend fun invoke(input: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val repository = argument as EnvironmentRepository
                val environment = target as Environment
                // It acts only when the active environment differs from the captured one. It
                // writes the "Prod Env" name as the cached active environment when that entry
                // exists, and otherwise only logs.
                val current = repository.activeEnvironment.state.value as Environment
                if (current != environment) {
                    if (repository.environments["Prod Env"] != null) {
                        repository.preferences.putString("environment-cache", "active_environment", "Prod Env")
                    } else {
                        Timber.INSTANCE.e("Environment not found: $environment")
                    }
                }
                Unit
            }
            1 -> {
                val syncManager = argument as FavoriteSyncManager
                val event = input as AuthEvent
                // Any other auth event is ignored. On login, the favorite-sync work is scheduled
                // before the full sync request is issued.
                if (event is LoggedInEvent) {
                    (syncManager.workScheduler.value as SyncWorkScheduler).schedule("favorite-sync")
                    syncManager.favoritesStore.sync(FullSyncRequest.INSTANCE)
                }
                Unit
            }
            2 -> {
                val updateClient = target as AppUpdateClient
                try {
                    // An exception while fetching the update info is logged and falls through to
                    // the warning below, the same as when no downloaded update is pending.
                    val info = requestUpdateInfo(updateClient)
                    // 11: the update has been downloaded and is ready to install
                    if ((info as UpdateInfo).installStatus == 11) {
                        // Listeners are attached to the completion task rather than awaited, so
                        // this branch returns as soon as completion is requested.
                        try {
                            val task = updateClient.completeUpdate()
                            val listener = SuccessListenerAdapter(CompletionCallback(26), 21)
                            task.addOnSuccessListener(MainExecutors.MAIN, listener)
                            task.addOnFailureListener(FailureCallback(27))
                            Timber.INSTANCE.i("Flexible update completion requested, app will restart")
                        } catch (e: Exception) {
                            Timber.INSTANCE.e(e, "Error completing flexible update")
                        }
                        // Returning here skips the warning about no pending downloaded update.
                        return Unit
                    }
                } catch (e: Exception) {
                    InAppUpdateController.logError("Error checking whether an update is ready to install", e)
                }
                Timber.INSTANCE.w("completeFlexibleUpdate called but no downloaded update is pending")
                Unit
            }
            3 -> {
                val monitor = argument as NetworkMonitor
                val producer = input as ChannelProducer
                val connectivityManager = monitor.context.getSystemService(ConnectivityManager::class.java)
                // Without a connectivity service, the flow reports no internet and no VPN once. It
                // then closes the producer so collectors complete.
                if (connectivityManager == null) {
                    val coroutine = producer as ChannelProducerCoroutine
                    coroutine.trySend(NetworkStatus(false, false))
                    coroutine.close(null)
                } else {
                    val callback = NetworkStatusCallback(producer, monitor)
                    // Removing NOT_VPN lets VPN networks match the request as well, so the
                    // callback sees them and the status can report a VPN.
                    val request = NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build()
                    // The current state is published before the callback is registered, so
                    // collectors get a value at once. Null capabilities are dropped by
                    // listOfNotNull, leaving an empty list that publishes (false, false).
                    publishNetworkStatus(
                        producer,
                        monitor,
                        listOfNotNull(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)),
                    )
                    connectivityManager.registerNetworkCallback(request, callback)
                    val unregister = CallbackRelease(connectivityManager, callback, 17)
                    // Suspends until the producer is closed, handing it the release object built
                    // from the manager and the callback.
                    awaitProducerClose(producer, unregister)
                }
                Unit
            }
            4 -> {
                val handler = argument as LoginSyncHandler
                val event = input as AuthEvent
                if (event is LoggedInEvent) {
                    // The login count is incremented before syncNow is called, so it already
                    // includes this login during the sync.
                    handler.loginCount.incrementAndGet()
                    handler.syncNow()
                }
                Unit
            }
            5 -> {
                val query = input as ContentQuery?
                if (query == null) {
                    return null
                }
                (argument as QueryLoader).load(query) as List<*>
            }
            6 -> {
                val event = argument as AnalyticsEvent
                val eventType = event.type
                val dispatcher = target as EventDispatcher
                val counterKey = CounterKey.EVENT_COUNT
                val values = dispatcher.counters.values
                var count: Int
                var updated: MutableMap<Any?, Any?>
                // Atomically increment the stored event counter
                do {
                    // A lost compareAndSet forces another read, because the new map is a copy of
                    // that snapshot. A missing or non-Int entry counts as 0, so the first event
                    // yields 1 and a stored 4 yields 5.
                    val current = values.value
                    @Suppress("UNCHECKED_CAST")
                    val snapshot = current as Map<Any?, Any?>
                    val stored = snapshot[counterKey.key()] as? Int
                    count = (stored ?: 0) + 1
                    updated = LinkedHashMap(snapshot)
                    updated[counterKey.key()] = count
                } while (!values.compareAndSet(current, updated))
                // The padded count fills the session id template, and the same count goes to the
                // message builder in both queues.
                val sessionId = fillTemplate("{event_session_id}", leftPad(5, count.toString()))
                // While the config flags contain NOT_AVAILABLE, the message goes to the pending
                // queue instead of the message queue. flush runs in either case.
                if ((dispatcher.configState.flags.value as Set<*>).contains(ConfigFlag.NOT_AVAILABLE)) {
                    dispatcher.pendingQueue.enqueue(buildEventMessage(event, sessionId, count))
                    EventLog.INSTANCE.warn("Event: $eventType added to pending queue as config is not available")
                } else {
                    dispatcher.messageQueue.enqueue(buildEventMessage(event, sessionId, count))
                    EventLog.INSTANCE.debug("Event: $eventType added to message queue")
                }
                dispatcher.flush()
                Unit
            }
            7 -> {
                val flow = target as ValueFlow
                // Branches 7, 8 and 9 only collect the flow into an adapter, so they return only
                // when that collection ends.
                flow.collect(CollectorAdapter(argument as FeatureFlagsViewModel, 11))
                Unit
            }
            8 -> {
                val flow = target as ValueFlow
                flow.collect(ScopeCollector(argument as ProduceStateScope<*>, 1))
                Unit
            }
            9 -> {
                val producer = input as ChannelProducer
                val flow = argument as ValueFlow
                flow.collect(CollectorAdapter(producer, 13))
                Unit
            }
            10 -> {
                val engine = target as KtorEngine
                val job = engine.coroutineContext[Job]
                // A missing or inactive job rejects the request before execute is reached.
                if (job == null || !job.isActive) {
                    throw ClientEngineClosedException("Client already closed")
                }
                (engine as RequestEngine).execute(argument as OutgoingRequest)
            }
            11 -> {
                val storage = target as JavaDataStorage
                val editing = storage.editInProgress
                // editInProgress is checked and then set around the transform, so a nested edit on
                // the same storage throws instead of waiting on itself. The finally block clears
                // the flag even when the transform throws.
                if (editing.get() == true) {
                    throw IllegalStateException(
                        "Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                    )
                }
                editing.set(true)
                try {
                    // The transform runs in the storage's own context, and its result is returned
                    // as the new snapshot.
                    val updated = runInContext(storage.context, EditTransformBlock(argument as PreferencesTransform, null))
                    updated as PreferencesSnapshot
                } finally {
                    editing.set(false)
                }
            }
            12 -> {
                val record = input as StoreRecord
                val store = (argument as RecordStoreOwner).store
                // The record is handed to the store's serialQueue as an update block rather than
                // applied directly.
                store.serialQueue.run(StoreUpdateBlock(store, record, null, 3))
                Unit
            }
            13 -> {
                val buffer = argument as ContentBuffer
                try {
                    (target as ByteChannelWriter).writeAll(buffer)
                } finally {
                    // The buffer is released once writeAll returns or throws.
                    buffer.release()
                }
                Unit
            }
            14 -> {
                val navigator = (target as UriOpener).navigator
                navigator.open(argument as Uri)
                Unit
            }
            15 -> {
                // Focus is requested only when the state asks for it and the skip flag is off.
                if ((target as AutoFocusState).shouldFocus() && !skipFocus) {
                    (argument as FocusRequester).requestFocus()
                }
                Unit
            }
            16 -> {
                val state = target as HintState
                // A disabled hint, a negative index or a dismissed hint returns at once. Otherwise
                // the flag is set to true after a 4000 ms wait, and cancellation during that wait
                // leaves it unset.
                if (!state.enabled || state.index < 0 || state.dismissed) {
                    return Unit
                }
                delay(4000L)
                @Suppress("UNCHECKED_CAST")
                (argument as MutableState<Any?>).value = true
                Unit
            }
            17 -> {
                val state = argument as MutableState<*>
                // pendingSteps is decremented only while it is above zero, so this branch never
                // takes it below zero.
                if ((state.value as PagerNavigation).pendingSteps > 0) {
                    (state.value as PagerNavigation).pendingSteps--
                }
                val controller = target as PagerController
                controller.pageEvents.collect(CollectorAdapter(controller, 4))
                (state.value as PagerNavigation).direction = NavDirection.FORWARD
                Unit
            }
            18 -> {
                val lifecycle = argument as ObservableLifecycle
                val scope = input as ProduceStateScope<*>
                val observer = LifecycleStateObserver(scope, lifecycle, 4)
                // The observer is added before suspending, and its removal is passed as the
                // dispose action. This detaches it when the produced state leaves composition.
                lifecycle.addObserver(observer)
                scope.awaitDispose(ObserverRemoval(lifecycle, observer, 27))
            }
            19 -> {
                val fetcher = argument as NetworkImageFetcher
                val response = input as ImageResponse
                // A response without a body fails with IllegalStateException. Otherwise the MIME
                // type comes from the fetcher URL and the Content-Type header, and the result is
                // marked as loaded from the network.
                val body = response.body ?: throw IllegalStateException("body == null")
                val source = fetcher.readBody(body) as ImageSource
                val mimeType = NetworkImageFetcher.resolveMimeType(fetcher.url, response.headers.contentType())
                SourceResult(source, mimeType, LoadSource.NETWORK)
            }
            20 -> {
                // The target text is shown with an indefinite duration in the error style.
                val message = SnackbarMessage(target as String, SnackbarDuration.Indefinite, SnackbarStyle.ERROR, null, 44)
                (argument as SnackbarHostState).showSnackbar(message)
                Unit
            }
            21 -> {
                // The ConstraintsUnmet signal is sent only if this coroutine survives the 1000 ms
                // wait. Cancelling it earlier suppresses the signal.
                delay(1000L)
                WorkLogger.get().debug(
                    NetworkConstraintLogging.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
                )
                (argument as ChannelProducerCoroutine).trySend(ConstraintsUnmet(7))
                Unit
            }
            22 -> {
                // Branches 22 and 23 behave the same way: each passes the writer scope's channel
                // to the writer's writeAll.
                val scope = input as WriterScope
                (argument as ByteChannelWriter).writeAll(scope.channel)
                Unit
            }
            23 -> {
                val scope = input as WriterScope
                (argument as ByteChannelWriter).writeAll(scope.channel)
                Unit
            }
            24 -> {
                val repository = argument as StreamRepository
                val scope = input as SendingScope
                val updates = repository.store.updates as SharedValueFlow
                // The store updates are prefixed with an initial emission, mapped through
                // StreamStep, wrapped, and combined with the repository transform. Each combined
                // value is sent through the sending scope.
                val prefixed = PrefixedFlow(InitialEmission(2, null), updates)
                val transformed = TransformedFlow(prefixed, StreamStep(repository, null), null)
                val flow = asValueFlow(FlowOperator(FlowWrapper(transformed, 14), 19))
                val transform = FlowTransformBlock(null, repository, 10)
                val combined = buildFlow(CombinedFlowBlock(flow, transform, null, 25))
                combined.collect(ProducerCollector(scope, 1))
                Unit
            }
            25 -> {
                // Branches 25 and 26 forward a hub's state channel or its updates flow into the
                // argument through an adapter.
                val flow = asReceivingFlow((target as StateHub).stateChannel)
                flow.collect(CollectorAdapter(argument as SendingScope, 16))
                Unit
            }
            26 -> {
                val updates = (target as StateHub).updates
                updates.collect(CollectorAdapter(argument, 17))
                Unit
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as suspend (Any?) -> Any?
                block.invoke(argument)
            }
            28 -> {
                val manager = target as AgeCheckManager
                // The state is marked in progress before the settings are awaited, so observers
                // see the check start while the settings load.
                manager.state.updateState(null, CheckInProgress.INSTANCE)
                val settings = awaitFirst(manager.settings) as AgeCheckPrefs
                val config = argument as AgeCheckConfig
                val context = manager.context
                val debugSignals = config.debugSignals
                val client: AgeCheckClient
                // Only the Prod environment uses the real age signals client. Any other
                // environment gets a stub built from the debug signals.
                if (config.environment == BuildEnvironment.Prod) {
                    client = ClientAdapter(RealAgeSignalsClient(context), 23)
                } else {
                    // Debug statuses map to codes 1 to 4 and anything else to 0. For example,
                    // ConsentPending gives 2.
                    val statusCode = when (debugSignals.status) {
                        DebugAgeStatus.Supervised -> 1
                        DebugAgeStatus.ConsentPending -> 2
                        DebugAgeStatus.ConsentNotGranted -> 3
                        DebugAgeStatus.Unknown -> 4
                        else -> 0
                    }
                    val ageLower = debugSignals.ageLower?.toInt()
                    val ageUpper = debugSignals.ageUpper?.toInt()
                    val installId = debugSignals.installId
                    val approvalDate = debugSignals.approvalDate
                    val data = AgeSignalsData(statusCode, ageLower, ageUpper, approvalDate, installId)
                    val stub = TaskStub(20, false)
                    stub.error = null
                    stub.result = data
                    val failure = debugSignals.failure
                    // A debug failure replaces the result, so the stub carries the error with a
                    // null result.
                    if (failure != null) {
                        stub.error = failure
                        stub.result = null
                    }
                    client = stub
                }
                val task = client.checkAgeSignals(AgeCheckRequest())
                val onSuccess = TaskSuccessListener(ResultCallback(manager, 20), 20)
                val executor = MainExecutors.MAIN
                task.addOnSuccessListener(executor, onSuccess)
                // Both an error and a cancellation fall back with the settings read earlier.
                // Success goes to the result callback, and all three listeners run on the main
                // executor.
                task.addOnErrorListener(executor, AgeCheckFallback(manager, settings))
                task.addOnCanceledListener(executor, AgeCheckFallback(manager, settings))
                Unit
            }
            else -> {
                // Any unlisted kind treats target as the gesture scope and argument as the gesture
                // block.
                @Suppress("UNCHECKED_CAST")
                trackGestures(target as GestureScope, null, argument as suspend (Any?) -> Any?)
            }
        }
    }

    companion object {
        /** Sends whether a non-VPN internet connection and whether a VPN is present. */
        @JvmStatic
        fun publishNetworkStatus(
            producer: ChannelProducer,
            monitor: NetworkMonitor,
            capabilities: Collection<NetworkCapabilities>,
        ) {
            // hasInternet needs one entry that is not on a VPN transport and has the internet
            // capability, while isVpn needs any VPN entry. A VPN with internet plus a Wi-Fi entry
            // without it gives (false, true), and an empty list gives (false, false).
            val coroutine = producer as ChannelProducerCoroutine
            val hasInternet = capabilities.any {
                !it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            val isVpn = capabilities.any { it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) }
            coroutine.trySend(NetworkStatus(hasInternet, isVpn))
        }
    }
}
