/*
 * A single suspend function object runs one of fourteen unrelated branches, picked by caseId:
 * thirteen numbered cases, with any other value falling to a database refresh. tmp2 and arg hold
 * the captured objects each branch casts to the type it needs. p1 is the call argument, which some
 * branches read as a token, a flow collector or a database connection. A caseId paired with the
 * wrong tmp2, arg or p1 types fails with a ClassCastException. The class keeps no state of its
 * own; branches change only the objects they are handed.
 */
package unnamed

import android.database.SQLException
import android.util.Log
import com.dorrilix.player.views.common.PlayerViewModel
import dagger.Lazy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel

/**
 * Suspend blocks that share one class; `caseId` selects the block to run.
 */
class SuspendBlock(
    private val tmp2: Any?,
    private val arg: Any?,
    private val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves tmp2 null, so it fits only branches that never read tmp2: cases 0, 1, 2, 6, 8, 12 and
     * the default.
     */
    constructor(arg: Any?, caseId: Int) : this(null, arg, caseId)

    /**
     * Returns the chosen branch's value: a string, pair, set or store result, or Unit for the
     * side-effect branches, and null in case 0 when there is no session.
     */
    override suspend fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val token = p1 as String
                val session = ((arg as Lazy<*>).get() as AuthSessionProvider).session
                // A token equal to either fixed string yields the session id; any other token
                // yields the session's token. Both values are read on the IO dispatcher through
                // AuthSessionBlock.
                if (token == "Bearer -id" || token == "id") {
                    // A missing session returns null before any dispatcher switch.
                    if (session == null) return null
                    (withContext(Dispatchers.IO, AuthSessionBlock(session, 1)) as SessionValues?)?.id
                } else {
                    if (session == null) return null
                    (withContext(Dispatchers.IO, AuthSessionBlock(session, 1)) as SessionValues?)?.token
                }
            }
            1 -> {
                val tokenSource = (arg as AuthProvider).tokenSource
                // The user id is read before the access token, and the pair keeps that order:
                // first is the id, second the token.
                val userId = tokenSource.getUserId()
                val accessToken = tokenSource.getAccessToken()
                Pair(userId, accessToken)
            }
            2 -> {
                val sync = p1 as FlowCollector<Any?>
                ((arg as ConfigPropertiesViewModel).remoteConfigRepository as RemoteConfigRepositoryImpl).refreshConfig(true)
                sync.emit(ConfigPropertiesEvent(null))
                Unit
            }
            3 -> {
                val args = arg as BillingPurchaseManagerArgs
                val store = tmp2 as FileDataStore
                // Picks the path by the cached state: DataState updates at once, ReadFailedState
                // or UninitializedState fall through to a re-read, FinalState rethrows its stored
                // error, and any other state throws.
                val state = store.cache.currentState()
                if (state is DataState) {
                    return store.coordinator().lock(UpdateBlock(store, args.callerContext, args.transform))
                }
                if (state !is ReadFailedState && state !is UninitializedState) {
                    if (state is FinalState) {
                        throw state.error
                    }
                    if (state is UnexpectedState) {
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                // Only the state seen by the caller may be re-read; any other failure is rethrown.
                if (state !== args.lastState) {
                    throw (state as ReadFailedState).error
                }
                // The store is re-read before the lock is taken, so the update transform runs on
                // freshly loaded data.
                store.readAndInit()
                store.coordinator().lock(UpdateBlock(store, args.callerContext, args.transform))
            }
            4 -> {
                // The scope reuses the caller's context, so the store's work is cancelled with
                // this coroutine.
                val scope = CoroutineScope(coroutineContext)
                val curEntitlement = (tmp2 as EntitlementRepository).cacheFactory
                val serializer: KSerializer<SessionDataSerializer> = SessionDataSerializer.serializer()
                val replaceFile = CacheKeyBuilder(23)
                val produceNewData = SuspendLambdaTask(arg as EntitlementService, 7)
                val store = EntitlementCacheStore(
                    (curEntitlement as ExpiringCache).storage,
                    replaceFile,
                    serializer,
                    scope,
                    produceNewData
                )
                (store.load(null, false) as Flow<*>).collect()
                Unit
            }
            5 -> {
                val collection = tmp2 as ProductCollectionModel
                val fetch = collection.type
                val id = collection.id
                val railCache = arg as RailCache
                // QUERY collections are fetched with their query; every other type is fetched by
                // id alone.
                if (fetch == ProductCollectionType.QUERY) {
                    return railCache.fetchByQuery(id, collection.query)
                }
                railCache.fetcher.fetch(id)
            }
            6 -> {
                val sync = p1 as FlowCollector<Any?>
                ((arg as FeatureFlagsViewModel).remoteConfigRepository as RemoteConfigRepositoryImpl).refreshConfig(true)
                sync.emit(FeatureFlagsEvent(null))
                Unit
            }
            7 -> {
                val holder = tmp2 as SessionHolder
                val settings = holder.settings
                val subscribers = NodeHolder.loadSubscribers()
                // When no subscriber is enabled, the branch returns before settings.update(), so
                // no settings are fetched or applied.
                if (subscribers.values.none { it.client.isEnabled() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                settings.update()
                // The local value wins over the remote one; enabled when neither is set.
                val enabled = settings.localSource.sessionsEnabled() ?: settings.remoteSource.sessionsEnabled() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = holder.app
                    // The app is checked before the listener is added, so a dead app is never
                    // given a lifecycle listener.
                    app.checkAlive()
                    app.lifecycleListeners.add(CallbackLambda(24))
                }
                Unit
            }
            8 -> {
                // Emits a fresh snapshot every 500 ms while the coroutine is active.
                val collector = p1 as FlowCollector<Any?>
                // The loop stops once the coroutine is cancelled; delay also throws on
                // cancellation, ending the flow.
                while (coroutineContext.isActive) {
                    collector.emit((arg as ObservedTimeSlotMeasureScopeImpl).snapshot())
                    delay(500.milliseconds)
                }
                Unit
            }
            9 -> {
                val spriteUri = arg as String
                val accountObserver = tmp2 as AccountObserver
                // A null config gives false and ALWAYS gives true; PRIMARY and SECONDARY delegate
                // to their checks. ready is only ever set to true here and never reset.
                val ok = when (accountObserver.config?.mode) {
                    null -> false
                    CheckMode.PRIMARY -> accountObserver.checkPrimary(spriteUri)
                    CheckMode.SECONDARY -> accountObserver.checkSecondary(spriteUri)
                    CheckMode.ALWAYS -> true
                }
                if (ok) {
                    accountObserver.ready.value = true
                }
                Unit
            }
            10 -> {
                val vm = tmp2 as PlayerViewModel
                val cues = vm.thumbnailTrackRepository.getThumbnails(arg as ThumbnailTrack)
                // Cues are published before sprite preloading, so observers get them while images
                // still load.
                vm._thumbnailCues.value = cues
                preloadSprites(vm.spriteImageLoader, vm.context, cues)
                Unit
            }
            11 -> {
                val data = arg as SessionSnapshot
                val holder = tmp2 as SessionHolder2
                try {
                    // A successful update returns at once. Only when it throws does the fallback
                    // below run.
                    holder.dataStore.updateData(FgSessionAction(holder, 1))
                    return Unit
                } catch (e: Exception) {
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: ${e.message}")
                }
                // The fallback runs only for expired data. It derives a new session from the old
                // one, stores it with the second field cleared, notifies, and reports the FALLBACK
                // source.
                if (!holder.isExpired(data)) return Unit
                val session = holder.generator.generate(data.session)
                holder.current = data.copy(session, null)
                val notifier = holder.notifier
                // The notification is launched in the notifier's own context, so this branch does
                // not wait for it.
                CoroutineScope(notifier.context).launch(block = NotifyBlock(notifier, session))
                holder.onSessionChanged(session.id, SessionSource.FALLBACK)
                Unit
            }
            12 -> {
                val group = arg as Group
                // The pending count must be positive on entry, or check throws
                // IllegalStateException. Each pass handles one message and then decrements; with
                // pending at 3 and no concurrent increments, three messages are handled before the
                // loop ends at 0.
                check(((group.pending as Counter).value as AtomicInteger).get() > 0)
                do {
                    (group.scope as CoroutineScope).coroutineContext.ensureActive()
                    val handler = group.handler as MessageHandler
                    val message = (group.queue as MessageChannel).receive()
                    handler.invoke(message)
                } while (((group.pending as Counter).value as AtomicInteger).decrementAndGet() != 0)
                Unit
            }
            else -> {
                val transactor = p1 as DatabaseConnection
                // Nothing to refresh while a transaction is already open.
                if (transactor.inTransaction()) {
                    return emptySet<Any?>()
                }
                try {
                    // The refresh runs in an IMMEDIATE transaction and returns its result. An
                    // SQLException yields an empty set instead.
                    transactor.withTransaction(TransactionMode.IMMEDIATE, RefreshBlock(arg as ResultFilter, 14))
                } catch (e: SQLException) {
                    emptySet<Any?>()
                }
            }
        }
    }
}
