/*
 * Top-level suspend extension helpers that connect view models, repositories, media-route and cast
 * sources, and Compose state to coroutines and flows. The producer helpers (collectRouteState,
 * observeCastDevices, observeCastState) share one shape: they register a callback that pushes into
 * the ProducerScope, send or notify an initial value, and then stay suspended in awaitClose until
 * the channel closes, when they unregister. The collector helpers forward each flow value to a
 * handler. The remaining functions are thin delegations, null-guarded reads or condition checks.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.dorrilix.analytics.models.Event
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import timber.log.Timber

private suspend fun focusOnFirstTrue(
    avpAccessibilityFocusCheck: Boolean,
    focusRequester: FocusRequester,
    showAvp: MutableState<Boolean>
) {
        // Focus is requested only when the accessibility check flag and the shown state are both
        // true.
        if (
            avpAccessibilityFocusCheck &&
            showAvp.value
        ) {
            focusRequester.requestFocus()
        }
    }

/**
 * Returns null as soon as the profile token, info, api or response is missing, so a non-null
 * result always carries a body read from a real response.
 */
suspend fun DmcTextLoader.loadDmcText(key: String): DmcTextResult? {
        val token = profile.value?.picture ?: return null
        val wrcClientId = (info ?: return null).clientId
        val response = (this.api ?: return null).getDmcText(wrcClientId, key, token) ?: return null
        val body = response.body
        val code = response.raw.code
        // The status is the ResponseStatus whose code matches the raw HTTP code; if no entry
        // matches, it stays null while the body is still returned.
        val status = ResponseStatus.values().firstOrNull { it.code() == code }
        return DmcTextResult(body, status)
    }

private suspend fun AccountabilityRepository.refreshAccountData(request: AgeVerificationData) {
    dataSource.updateData(request)
}

private suspend fun Context.queryContent(uri: Uri): Cursor? =
    suspendCancellableCoroutine { cont ->
        val cancellationTokenSource = CancellationSignal()
        // Cancelling the coroutine cancels the signal passed to query, so a query that is still
        // running can stop early.
        cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        try {
            val cursor = contentResolver.query(uri, ContentColumns.projection, null, null, null, cancellationTokenSource)
            // If the coroutine was cancelled before this resume is delivered, the onCancellation
            // lambda closes the cursor, so no open cursor is left without an owner.
            cont.resume(cursor) { cursor?.close() }
        } catch (e: Exception) {
            // Any exception is logged and turned into a null result, so callers see a failed query
            // the same way as a query that returned no cursor.
            Timber.e("Failed to query data with error $e")
            cont.resume(null)
        }
    }

internal suspend fun Event.trackEvent(eventTarget: EventTarget) {
    // Only the flow builder above flowOn runs on IO; map and catch run in the collector's context,
    // and catch handles errors from both the emission and reportEvent.
    flow {
        emit(
            EventPayload(
                event = this@trackEvent,
                target = eventTarget
            )
        )
    }.flowOn(Dispatchers.IO).map {
        reportEvent(this@trackEvent, it)
    }.catch {
        handleTrackingError(this@trackEvent, it)
    }.collect()
}

suspend fun ProducerScope<Any?>.collectRouteState(provider: MediaRouteProvider) {
    val callback = MediaRouteCallback(provider, this)
    val state = provider.state
    // Adding the listener and resetting the state happen under one lock, so two callers cannot
    // both see themselves as the first listener.
    synchronized(state.lock) {
        // A callback that is already registered makes add return false, and it then gets no
        // notification.
        if (state.listeners.add(callback)) {
            // The first listener starts tracking from a fresh state
            if (state.listeners.size == 1) {
                state.current = state.initial()
                Logger.get().debug(
                    MediaRouteTag.TAG,
                    "${state.javaClass.simpleName}: initial state = ${state.current}"
                )
                state.refresh()
            }
            // Each newly added listener gets the current value at once instead of waiting for the
            // next change.
            callback.notify(state.current)
        }
    }
    // Keeps the producer suspended until the channel closes, then unregisters the callback.
    awaitClose { provider.state.removeListener(callback) }
}

/**
 * The overload is picked by the argument's static type: UiEvent goes through _effect.send, and
 * EffectEvent through _event.emit.
 */
internal suspend fun BaseViewModel.emit(event: UiEvent) {
    _effect.send(event)
}

internal suspend fun BaseViewModel.emit(event: EffectEvent) {
    _event.emit(event)
}

private suspend fun clearCacheIfShown(
    enabled: Boolean,
    clearCache: () -> Unit,
    isShown: MutableState<Boolean>
) {
            if (isShown.value && enabled) {
                clearCache()
            }
        }

/**
 * Yields null without reading storage when the key cannot be converted to a profile key.
 */
private suspend fun IProfileRepository.resolveStorageKey(key: String): String? =
            key.toProfileKey()?.let { safeKey ->
                profileStorageRepository.read(safeKey)
            }

suspend fun IProfileRepository.updateProfile(model: ProfileUpdate) =
        generator.update(model)

suspend fun <T> Flow<T>.collectAdInfo(onUpdateAdMetadata: AdMetadataHandler) {
        // The index starts at zero and counts the emissions of this collection only.
        collectIndexed { index, value ->
            onUpdateAdMetadata.update(index, value)
        }
    }

suspend fun ValueHolder.publishIfChanged(value: Any?) {
        // Uses equals, so a value equal to the current one is not published again.
        if (value != state.value) {
            publish(value)
        }
    }

suspend fun ProducerScope<Any?>.produceFrom(source: ChannelProducer) {
        source.produceTo(this)
    }

suspend fun FlowCollector<Any?>.collectFrom(operator: FlowOperator) {
        operator.collectTo(this)
    }

suspend fun Flow<Any?>.collectWith(collector: FlowCollector<Any?>) {
        collect(collector)
    }

/**
 * Runs until cancelled; items must not be empty, because the modulo by size needs a nonzero
 * divisor. With three items the index goes 0, 1, 2, 0 and so on, one step per second, starting
 * after the first delay.
 */
suspend fun MutableIntState.cycleIndex(items: List<*>) {
        delay(1000.milliseconds)
        while (true) {
            intValue = (intValue + 1) % items.size
            delay(1000.milliseconds)
        }
    }

suspend fun ProducerScope<Any?>.observeCastDevices(deduplicator: ItemDeduplicator) {
            val mediaRouter = deduplicator.mediaRouter
            Timber.d("Cast: callbackFlow initiated. Setting up MediaRouter.Callback.")
            val callback = CastRouteCallback(deduplicator, this)
            // The current filtered routes are sent before the callback is added, so collectors get
            // an initial list; trySend does not suspend.
            trySend(deduplicator.filterAndDedupe(mediaRouter.routes))
            Timber.d("Cast: Adding MediaRouter callback.")
            // The selector must already hold a value, because the !! operator throws otherwise.
            mediaRouter.addCallback(deduplicator.selector.value!!, callback, 5)
            awaitClose { mediaRouter.removeCallback(callback) }
        }

suspend fun ProducerScope<Any?>.observeCastState(repository: CastStateRepository) {
            trySend(repository.currentState())
            val listener = CastStateListener(this, repository)
            (repository.provider as CastProviderImpl).session()?.addListener(listener)
            awaitClose { repository.removeStateListener(listener) }
        }

suspend fun LazyListState.animateToItem(children: List<ComposeChild>) {
                    // The target is the item after the focused child. For example, a focused child
                    // at index 2 scrolls to item 3 with offset 8, and only if item 3 is not
                    // visible. Without a focused child, nothing scrolls.
                    children.indexOfFirst { it.focused }
                        .takeIf { index -> index >= 0 }
                        ?.plus(1)
                        ?.let { focusedItem ->
                            if (layoutInfo.visibleItemsInfo.none { it.index == focusedItem }) {
                                animateScrollToItem(focusedItem, 8)
                            }
                        }
                }

suspend fun ScrollController.scrollWhenConnected(item: ScrollRequest) {
        // The request is stored before the connection check, so it is kept even when no scroll
        // happens now.
        this.item = item
        if (connection.state.value == ConnectionState.CONNECTED) {
            scroll(item)
        }
    }

private suspend fun FocusRequester.requestFocusSafely(enabled: Boolean) {
    if (enabled) {
        // Any Throwable from requestFocus is caught and ignored.
        try {
            requestFocus()
        } catch (e: Throwable) {
        }
    }
}

suspend fun ConfigPropertiesViewModel.collectMessages(context: Context) {
        // collectLatest cancels an unfinished showMessage when a newer message arrives.
        messageFlow.collectLatest { message ->
            showMessage(context, message)
        }
    }

suspend fun Flow<Any?>.collectConfigProperties(model: ConfigPropertiesViewModel) {
        collect { model.onConfigProperty(it) }
    }

internal suspend fun sendInput(
        handler: suspend (SimpleLifecycleState) -> Any?,
        input: SimpleLifecycleState
    ): Any? =
        handler(input)

suspend fun ConnectionHolder.readWithConnection(block: (ProfileR2Interface) -> Any?): Any? =
        useConnection(false) { connection -> block(connection) }

suspend fun List<*>.applyStrategy(clearProfiles: ParametersHolder) {
        FlowStrategy.current.apply(this, clearProfiles)
    }

suspend fun sendAccountRequest(send: suspend (Any?) -> Any?, request: PendingRequest): Any? =
        send(request.payload)

suspend fun ProfileRequestProcessor.updateProfileRequest(request: UpdateProfileRequest) {
        process(request)
    }

suspend fun AccountRepository.fetchAccount(accountId: String): Any? =
        runOn(dispatcher) {
            AccountRequests.fetch(accountId)
        }
