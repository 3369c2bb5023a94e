/*
 * Routes values emitted by a flow to one of many targets, chosen by a kind byte fixed at
 * construction. A single emit casts the target and the value to the types that kind expects, then
 * updates state, sends on a channel, launches background work or switches dispatcher. A wrong
 * target or value type for the kind fails with ClassCastException. Helper methods hold the longer
 * branches, and each of them casts target again.
 */
package unnamed

import androidx.constraintlayout.compose.carousel.getOffset
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel

/**
 * target is untyped and is cast in each branch; kind picks the branch and never changes.
 */
class TaskHandler(
    val target: Any?,
    val kind: Byte
) : FlowCollector<Any?> {

    /**
     * An EffectChannel target always gets kind 5, so every emitted value is sent to that channel.
     */
    constructor(target: EffectChannel) : this(target, KIND_CHANNEL)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A kind outside 0 to 20 falls to the else branch, which reads the value as a count.
        when (kind) {
            KIND_ANALYTICS_FILTER -> {
                val logs = value as List<Nothing>
                (target as AnalyticsLogsViewModel)._filteredLogs.value = logs
            }
            KIND_ANALYTICS_EVENT -> {
                val event = value as Event
                val dispatcher = target as AnalyticsDispatcher
                when (event) {
                    is Event.ScreenViewedEvent -> {
                        dispatcher.screenViewListener.onScreenViewed()
                        val screenName = event.screen.screenName
                        val properties = PropertyMaps.toPropertyMap(event.properties)
                        val client = AnalyticsHub.client
                        if (client != null) {
                            // The old screen properties are copied to previous before they are
                            // replaced, so the earlier screen's values stay available.
                            client.previousScreenProperties = client.screenProperties
                            // Keep only the properties whose keys the client tracks for screens.
                            val screenProperties = LinkedHashMap<Any?, Any?>()
                            // For example, properties {a: 1, b: 2} with screenKeys [a] give {a:
                            // 1}. The task launched below still receives the full, unfiltered map.
                            for (entry in properties.entries) {
                                val key = entry.key as String
                                if ((client.screenKeys as List<*>).contains(key)) {
                                    screenProperties[entry.key] = entry.value
                                }
                            }
                            client.screenProperties = screenProperties
                            BackgroundTasks.launch(ClientEventTask(client, properties, screenName, null, 1))
                        }
                        val tracker = dispatcher.interactionTracker as InteractionTracker
                        // The current "source" value is logged before removal, so the log shows
                        // what was reset.
                        AppLog.tree.tag("InteractionTracker")
                        val sources = tracker.sources
                        AppLog.tree.debug("resetLastInteractionSource: ${sources["source"]}")
                        sources.remove("source")
                    }
                    is Event.TrackEvent -> {
                        val action = event.action
                        val properties = event.properties
                        val client = AnalyticsHub.client
                        if (client != null) {
                            BackgroundTasks.launch(ClientEventTask(client, properties, action, null, 2))
                        }
                    }
                    is Event.IdentifyEvent -> {
                        val userId = event.userId
                        val properties = event.properties
                        val client = AnalyticsHub.client
                        // An identify event for the user already set does nothing, so repeated
                        // identical IDs launch no task.
                        if (client != null && client.userId != userId) {
                            client.userId = userId
                            val store = client.identityStore as IdentityStore
                            store.userId = userId
                            val attributes = store.attributes
                            // With a null userId the "user_id" attribute is removed; otherwise it
                            // is set to the new ID.
                            for ((key, attribute) in Collections.singletonMap("user_id", userId)) {
                                if (attribute == null) {
                                    attributes.remove(key)
                                    continue
                                }
                                attributes[key] = attribute
                            }
                            BackgroundTasks.launch(ClientEventTask(client, properties, userId, null, 0))
                        }
                    }
                    else -> {
                        // Any Event subtype other than the three handled above ends here.
                        Errors.noWhenBranchMatched()
                        return
                    }
                }
            }
            KIND_VIEW_MODEL_EVENT -> {
                val event = value as ViewModelEvent
                (target as BaseViewModel).handleEvent(event)
            }
            KIND_INDEXED_VALUE -> {
                forwardIndexed(value as IndexedValue<*>)
            }
            KIND_CAROUSEL_ANCHORS -> {
                snapToStart(value as Map<*, *>)
            }
            KIND_CHANNEL -> {
                (target as EffectChannel).send(value)
            }
            KIND_CONFIG_PROPERTIES -> {
                val config = value as ConfigPropertyAction
                applyRemoteConfigChanges(target as ConfigPropertiesViewModel, config)
            }
            KIND_RELOAD -> {
                val loader = target as ReloadableLoader
                // A reload is skipped while the loader reports InProgressState, so emissions
                // during a load do not start another one.
                if (loader.progress.current() !is InProgressState) {
                    loader.reload(true)
                }
            }
            KIND_CONFIG_FETCH -> {
                ((target as RemoteConfigTrigger).repository as RemoteConfigRepository).fetchConfig(false)
            }
            KIND_REMOTE_CONFIG_UPDATE -> {
                onRemoteConfigUpdate(value as RemoteConfigUpdate)
            }
            KIND_INT_VALUE -> {
                // A non-Int number is truncated by toInt, so 3.9 becomes 3.
                val tickCount = (value as Number).toInt()
                (target as IntCallbackHolder).onValue(tickCount)
            }
            KIND_FEATURE_FLAGS -> {
                val config = value as FeatureFlagAction
                applyFeatureFlagsChanges(target as FeatureFlagsViewModel, config)
            }
            KIND_COLLECT_ALL -> {
                (target as MutableCollection<Any?>).add(value)
            }
            KIND_NULLABLE_SEND -> {
                // Null values are replaced by a placeholder before they are sent.
                val triggerValue = value ?: NullPlaceholder
                (target as NullableValueChannel).channel.send(triggerValue)
            }
            KIND_ITEM_STATE -> {
                accept(target as ItemStateHolder, value as ItemState?)
            }
            KIND_MOL_GAME_VIEW_MODEL -> {
                val result = value as GameUrlParams
                val viewModel = target as MolGameViewModel
                // The URL is built from the whole params object and is written only to the view
                // model's private state.
                viewModel._webViewUrl.value = viewModel.buildFinalUrl(result)
            }
            KIND_CHANNEL_SEND -> {
                val event = value as ChannelEvent
                sendToChannel(event)
            }
            KIND_UNIT_SIGNAL -> {
                (target as UnitSignalReceiver).onSignal(value as Unit)
            }
            KIND_SCORECARD -> {
                val userId = value as String?
                onScoreCardUser(userId)
            }
            KIND_GENERAL_LOAD -> {
                val request = value as LoadRequest
                val loader = target as GeneralContentLoader
                loader.lastRequest = request
                // A pending reset runs at most once, before the load, and the flag is cleared
                // first.
                if (loader.resetPending) {
                    loader.resetPending = false
                    loader.reset()
                }
                // The last request is stored before loading, so the loader keeps it even if the
                // load fails.
                loader.load(request.config.key, LoadType.GENERAL)
            }
            KIND_CALLBACK -> {
                (target as Callback).invoke()
            }
            else -> {
                // A positive count starts the tick task on the main dispatcher; zero or a negative
                // count does nothing.
                val count = (value as Number).toLong()
                if (count > 0L) {
                    withContext(Dispatchers.Main, TickReceiverTask(target as TickReceiver, null, 0))
                }
            }
        }
    }

    /**
     * Reacts only to keys the repository tracks. For example, updated {a, b} and tracked {b, c}
     * give {b}, and an empty intersection skips activation entirely. Values are re-read only after
     * activation completes. A failed activation is logged and leaves the stored values unchanged.
     */
    suspend fun onRemoteConfigUpdate(update: RemoteConfigUpdate) {
        val repository = target as RemoteConfigRepository
        @Suppress("UNCHECKED_CAST")
        val keys = update.updatedKeys.intersect(repository.trackedKeys as Iterable<String>)
        if (keys.isEmpty()) {
            return
        }
        AppLog.tree.debug("Remote Config update received for keys: $keys")
        try {
            TaskAwaiter.await(repository.remoteConfig.activate())
            repository.values.update { repository.readValues() }
            AppLog.tree.info("Remote Config successfully updated and activated for: $keys")
        } catch (e: Exception) {
            AppLog.tree.error(e, "Failed to activate or apply Remote Config updates for: $keys")
        }
    }

    /**
     * The item is emitted to the event emitter first and then passed to the handler, in that fixed
     * order.
     */
    suspend fun forwardIndexed(item: IndexedValue<*>) {
        val relay = target as IndexedRelay
        (relay.events as EventEmitter).emit(item)
        (relay.handler as IndexedHandler).handle(item)
    }

    /**
     * Only ClosedSendChannelException is caught, and any other failure from send still propagates.
     */
    suspend fun sendToChannel(event: ChannelEvent) {
        try {
            (target as ChannelProducer).channel.send(event)
        } catch (e: ClosedSendChannelException) {
            // The channel is already closed; the event is dropped.
        }
    }

    /**
     * A known user reloads the scorecard for the view model's current attempt. A null user clears
     * stored user data on the IO dispatcher before the state is reduced.
     */
    suspend fun onScoreCardUser(userId: String?) {
        val viewModel = target as ScoreCardViewModel
        if (userId != null) {
            viewModel.fetchScoreCard(viewModel.attemptId)
            return
        }
        withContext(Dispatchers.IO, UseCaseTask(viewModel.clearUserDataUseCase, null, 1))
        viewModel.setState(StateReducer(15))
    }

    /**
     * Looks up the "start" anchor offset. If it is missing, the illegal-argument helper is called
     * and the state is left untouched.
     */
    suspend fun snapToStart(anchors: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        val offset = (anchors as Map<Float, Any?>).getOffset("start")
        if (offset == null) {
            Errors.illegalArgument("The target value must have an associated anchor.")
            return
        }
        // The state snaps to the offset before its current value is set to "start".
        val state = target as CarouselState
        state.snapToOffset(offset)
        state.applyCurrentValue("start")
    }

    private suspend fun applyRemoteConfigChanges(
        viewModel: ConfigPropertiesViewModel,
        config: ConfigPropertyAction
    ) {
        // NoConfigPropertyAction is compared as a single object, and the two subtypes are passed
        // on to their own view-model handlers.
        when (config) {
            NoConfigPropertyAction -> {
                // Nothing to apply.
            }
            is UpdateConfigPropertyAction -> viewModel.handleUpdate(config)
            is ResetConfigPropertyAction -> viewModel.handleReset(config)
            else -> Errors.noWhenBranchMatched()
        }
    }

    private fun applyFeatureFlagsChanges(
        viewModel: FeatureFlagsViewModel,
        config: FeatureFlagAction
    ) {
        // This follows the same pattern as the config branch: the empty action is ignored and the
        // reset or update action goes to its view-model handler.
        when (config) {
            NoFeatureFlagAction -> {
                // Nothing to apply.
            }
            is ResetFeatureFlagAction -> viewModel.handleResetFeatureFlag(config)
            is UpdateFeatureFlagAction -> viewModel.handleUpdateFeatureFlag(config)
            else -> Errors.noWhenBranchMatched()
        }
    }

    private suspend fun accept(
        holder: ItemStateHolder,
        state: ItemState?
    ) {
        // A null state is stored as-is, which clears the current item.
        holder.currentItem.value = state
    }

    /**
     * These constants are the kind values, 0 to 20, that emit switches on.
     */
    companion object {
        const val KIND_ANALYTICS_FILTER: Byte = 0
        const val KIND_ANALYTICS_EVENT: Byte = 1
        const val KIND_VIEW_MODEL_EVENT: Byte = 2
        const val KIND_INDEXED_VALUE: Byte = 3
        const val KIND_CAROUSEL_ANCHORS: Byte = 4
        const val KIND_CHANNEL: Byte = 5
        const val KIND_CONFIG_PROPERTIES: Byte = 6
        const val KIND_RELOAD: Byte = 7
        const val KIND_CONFIG_FETCH: Byte = 8
        const val KIND_REMOTE_CONFIG_UPDATE: Byte = 9
        const val KIND_INT_VALUE: Byte = 10
        const val KIND_FEATURE_FLAGS: Byte = 11
        const val KIND_COLLECT_ALL: Byte = 12
        const val KIND_NULLABLE_SEND: Byte = 13
        const val KIND_ITEM_STATE: Byte = 14
        const val KIND_MOL_GAME_VIEW_MODEL: Byte = 15
        const val KIND_CHANNEL_SEND: Byte = 16
        const val KIND_UNIT_SIGNAL: Byte = 17
        const val KIND_SCORECARD: Byte = 18
        const val KIND_GENERAL_LOAD: Byte = 19
        const val KIND_CALLBACK: Byte = 20
    }
}
