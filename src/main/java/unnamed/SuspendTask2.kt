package unnamed

import android.content.Context
import android.os.Build
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.painter.Painter
import com.dorrilix.analytics.data.AnalyticsApi
import com.dorrilix.analytics.data.NoConfigException
import com.dorrilix.analytics.data.models.Configuration
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import rbak.account.ui.auth.TvAuthenticationViewModel

/**
 * Suspend block taking one receiver; [kind] selects which block runs and
 * [first], [second] and [third] hold the values it captured.
 */
class SuspendTask2 private constructor(
    private val kind: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Kind 1 stores the manager in first, which is where sendResetPasswordEmail reads it; every
     * other kind stores it in second, which is where refreshAccount reads it. For example, kind 0
     * gives second = manager and first = null.
     */
    constructor(accountManager: AccountManager, kind: Byte) : this(
        kind,
        if (kind.toInt() == 1) accountManager else null,
        if (kind.toInt() == 1) null else accountManager,
        null,
    )

    /**
     * Fixes kind 6, so invoke routes to emitFetched, which reads the client back from third.
     */
    constructor(cacheClient: CacheClient) : this(6, null, null, cacheClient)

    /**
     * Only third is set and first and second stay null, so this form fits kinds whose block reads
     * nothing but third.
     */
    constructor(third: Any?, kind: Byte) : this(kind, null, null, third)

    constructor(second: Any?, third: Any?, kind: Byte) : this(kind, null, second, third)

    /**
     * Sets all three slots directly. The kind alone decides how invoke casts each of them.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) : this(kind, first, second, third)

    /**
     * Builds kind 16 with the model in first, the callback in second and the code in third,
     * matching the casts in signIn.
     */
    constructor(model: TvAuthenticationViewModel, code: String, onDone: suspend () -> Any?) : this(16, model, onDone, code)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? =
        when (kind.toInt()) {
            0 -> refreshAccount()
            1 -> sendResetPasswordEmail()
            2 -> loadPainter()
            3 -> emitItems(receiver as FlowCollector<Any?>)
            4 -> loadConfiguration()
            5 -> collectStoreData(receiver as FlowCollector<Any?>)
            6 -> emitFetched(receiver as FlowCollector<Any?>)
            7 -> collectIntoState()
            8 -> logResponse(receiver as ClientResponse)
            9 -> watchFile(receiver as ChannelScope)
            10 -> copyChannel(receiver as WriterScope)
            11 -> presentEvent()
            12 -> awaitThenForward(receiver as FlowCollector<Any?>)
            13 -> consumeResponse()
            14 -> runSingle(receiver as CoroutineScope)
            15 -> refreshObservedTables(receiver as PooledConnection)
            16 -> signIn()
            else -> runWork()
        }

    /**
     * Profile, entitlements and subscriptions are each fetched on the IO dispatcher and saved only
     * when non-null. After that the session must yield a user id and the settings fetch must
     * succeed. Returns null when the token, the user id or the settings are missing, and Unit only
     * after the settings are saved. Earlier saves stay in place even when a later step returns
     * null.
     */
    private suspend fun refreshAccount(): Any? {
        val accountManager = second as AccountManager
        val store = accountManager.accountStore
        val profile = withContext(Dispatchers.IO, AccountFetchTask(accountManager, null, 3)) as AccountProfile?
        if (profile != null) {
            store.saveProfile(profile)
        }
        val entitlements = withContext(Dispatchers.IO, AccountFetchTask(accountManager, null, 2)) as Pair<*, *>?
        if (entitlements != null) {
            // Only the first element of the fetched pair is stored. The second element is ignored.
            store.saveEntitlements(entitlements.first as AccountEntitlements)
        }
        val subscriptions = withContext(Dispatchers.IO, AccountListTask(accountManager, null)) as List<*>?
        if (subscriptions != null) {
            store.saveSubscriptions(subscriptions)
        }
        // The session is read only after the three fetches, so a token missing here still leaves
        // the saved profile, entitlements and subscriptions in place.
        val token = accountManager.session.value as IdToken? ?: return null
        val userId = token.userId ?: return null
        store.saveUserId(userId)
        val settings = withContext(Dispatchers.IO, AccountSettingsTask(accountManager, userId, null, 1)) as Pair<*, *>?
            ?: return null
        accountManager.accountStore.saveSettings(settings.first as UserSettings, settings.second as UserFlags)
        return Unit
    }

    /**
     * Returns false when the auth client or the email is missing. Otherwise it returns whatever
     * Boolean sendPasswordReset yields.
     */
    private suspend fun sendResetPasswordEmail(): Any? {
        val authClient = (first as AccountManager).authClient
        if (authClient == null) {
            AppLog.instance.e("Invalid authentication state to send reset password email")
            return false
        }
        val credential = withContext(Dispatchers.IO, CredentialTask(authClient, null, 1)) as StoredCredential?
        val idToken = credential?.idToken
        // The email comes from the id token of the stored credential. A missing credential, a
        // missing token or a token without an email all end in the false branch below.
        val email = if (idToken != null) IdToken(idToken).email else null
        if (email == null) {
            AppLog.instance.e("Invalid credential to send reset password email")
            return false
        }
        return authClient.sendPasswordReset(email) as Boolean
    }

    /**
     * With a preview handler, the request is prepared with true and handed to the handler, and the
     * loader is never called. Without one, the request is prepared with false and run through the
     * loader, and the result is turned into a painter state.
     */
    private suspend fun loadPainter(): Any? {
        val input = third as ImageInput
        val state = second as AsyncImageState
        val handler = state.previewHandler
        if (handler != null) {
            val request = state.prepareRequest(input.request, true)
            val painterState = (handler as DefaultPreviewHandler).handle(input.imageLoader, request) as PainterState
            state.updateState(painterState)
            return Unit
        }
        val request = state.prepareRequest(input.request, false)
        val result = (input.imageLoader as DefaultImageFetcher).execute(request) as ImageResult
        // A success always carries a painter. An error carries one only when the error result
        // includes an image, and a null painter otherwise.
        val painterState = when (result) {
            is ImageSuccess -> {
                val painter: Painter = Painters.fromImage(result.image, result.request.context, state.filterQuality)
                SuccessPainterState(painter, result)
            }
            is ImageError -> {
                val image = result.image
                val painter: Painter? =
                    if (image != null) Painters.fromImage(image, result.request.context, state.filterQuality) else null
                ErrorPainterState(painter, result)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        state.updateState(painterState)
        return Unit
    }

    private suspend fun emitItems(collector: FlowCollector<Any?>): Any? {
        val feed = third as ItemFeed
        // The whole list is loaded before the timer starts, and the timer starts before the first
        // emit. A load failure therefore leaves the timer untouched.
        val items = (feed.repository as ItemRepository).loadItems() as List<*>
        (feed.timer as LoadTimer).start()
        for (item in items) {
            collector.emit(item as FeedItem)
        }
        return Unit
    }

    /**
     * Tries the network first. On success the configuration is encoded, stored under CONFIG_KEY
     * and returned. On failure the exception is dropped and the first cached value decoded from
     * the data store is used instead. NoConfigException is thrown only when no cached value exists
     * either.
     */
    private suspend fun loadConfiguration(): Any? {
        val repository = second as ConfigRepository
        val store = repository.configStore
        val api: AnalyticsApi = repository.api
        val response = api.getConfig(third as String)
        val outcome = ApiResults.toResult(response as ApiResponse)
        if (outcome.exceptionOrNull() == null) {
            val config = outcome.getOrNull() as Configuration
            store.put(ConfigStore.CONFIG_KEY, store.codec.encode(config))
            return config
        }
        val data = store.dataStore(store.context).data
        val cached = FlowOps.wrap(ConfigDecodingFlow(data, store, 0)).firstOrNull() as Configuration?
        return cached ?: throw NoConfigException
    }

    private suspend fun collectStoreData(collector: FlowCollector<Any?>): Any? {
        val store = third as FileDataStore
        // The current read state is taken on the store's own scope context before anything is
        // emitted.
        val state = withContext(store.scope.coroutineContext, ReadStateTask(store, null, 1)) as ReadState
        // DataState emits its value and falls through to the update chain below. FailedReadState
        // rethrows its error, and FinalState returns without emitting anything.
        when (state) {
            is DataState -> collector.emit(state.value)
            is UnreadState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            is FailedReadState -> throw state.error
            is FinalState -> return Unit
            is PendingState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            else -> throw NoWhenBranchMatchedException()
        }
        // After the initial value, the store's update flow is passed through three transforming
        // steps, flattened and wrapped with a completion step. emitAll suspends until that chain
        // finishes.
        val updates = store.updateCollector.flow
        val withUpdates = TransformingFlow(DataStoreStep(store, null, 7), updates)
        val filtered = TransformingFlow(withUpdates, FilterStep(2, null, 6), 3)
        val fromState = TransformingFlow(filtered, StateStep(state, null, 8), 2)
        val flattened = FlatMappedFlow(fromState, 1)
        val completed = CompletionFlow(flattened, CompletionStep(store, null), 0)
        FlowSupport.emitAll(collector, completed)
        return Unit
    }

    private suspend fun emitFetched(collector: FlowCollector<Any?>): Any? {
        // Performs one synchronous fetch and emits its result once, so the flow holds exactly one
        // value.
        val value = (third as CacheClient).fetcher.fetch(null, true, FetchMode.SYNCHRONOUS)
        collector.emit(value)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun collectIntoState(): Any? {
        val scope = third as ProduceStateScope<Any?>
        val flow = second as Flow<Any?>
        val context = first as CoroutineContext
        if (context == EmptyCoroutineContext) {
            flow.collect(StateCollector(scope, 0))
        } else {
            withContext(context, CollectTask(flow, scope, null, 8))
        }
        return Unit
    }

    private suspend fun logResponse(response: ClientResponse): Any? {
        // Logging is skipped when the level is NONE or when the call carries the disable
        // attribute. Otherwise the callLogger attribute is read and cast, and closeResponseLog
        // runs only after the response has been logged.
        if ((third as LoggingLevel) == LoggingLevel.NONE ||
            response.call().attributes.contains(LoggingKeys.disableLogging)
        ) {
            return Unit
        }
        val logger = response.call().attributes.get(LoggingKeys.callLogger) as CallLogger
        ResponseLogging.logResponse(logger, response)
        logger.closeResponseLog()
        return Unit
    }

    private suspend fun watchFile(scope: ChannelScope): Any? {
        val file = third as File
        val listener = FileChangeListener(file, scope, 0)
        // Observers are keyed by the canonical path of the parent directory, so every file in one
        // directory shares one observer. A file with no parent directory throws a
        // NullPointerException here.
        val path = file.parentFile!!.canonicalFile.path
        // The shared map and each observer's listener list are changed only while holding this
        // lock.
        synchronized(SharedFileObserver.lock) {
            val byPath = SharedFileObserver.byPath
            val observer = byPath[path] as SharedFileObserver?
                ?: SharedFileObserver(path).also { byPath[path] = it }
            observer.listeners.add(listener)
            // The first listener on a directory starts the shared observer.
            if (observer.listeners.size == 1) {
                observer.startWatching()
            }
        }
        val registration = ObserverRegistration(path, listener, 1)
        (scope as ChannelScopeImpl).channel.send(Unit)
        FlowSupport.awaitClose(scope, RegistrationCloser(registration, 28))
        return Unit
    }

    private suspend fun copyChannel(writer: WriterScope): Any? {
        // The copy runs to completion before flushAndClose, so the reader sees the end of the
        // stream only after every byte has been written.
        ChannelCopy(third as CopyScope, second as ByteSource, writer.channel, 8193L).run(true)
        writer.channel.flushAndClose()
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun presentEvent(): Any? {
        // A static list becomes a single page at offset 0 with no placeholders. A REFRESH insert
        // replaces the whole list together with its placeholders and load states. Other inserts
        // and drops are applied to the existing page store.
        val event = first as PageEvent
        val presenter = second as PagePresenter
        if (event is StaticListEvent) {
            val pages = listOf(TransformedPage(0, event.data))
            presenter.presentNewList(pages, 0, 0, false, null, null, (third as PresenterSource).hintReceiver)
        } else if (event is InsertEvent && event.loadType == LoadKind.REFRESH) {
            presenter.presentNewList(
                event.pages,
                event.placeholdersBefore,
                event.placeholdersAfter,
                true,
                event.sourceStates,
                event.mediatorStates,
                (third as PresenterSource).hintReceiver,
            )
        } else if (event is InsertEvent) {
            // While an item is being read, the presenter yields once before changing the page
            // store.
            if (presenter.isReadingItem.value as Boolean) {
                yield()
            }
            presenter.pageStore.processEvent(event)
            // The new snapshot is published right after the store changes, so readers never see a
            // store that is ahead of its snapshot.
            presenter.pagesState.state.value = presenter.pagesState.snapshotSource.snapshot()
            presenter.loadStates.set(event.sourceStates, event.mediatorStates)
            val sourceStates = (presenter.loadStates.stateHolder.state.value as CombinedStates?)?.source
                ?: error("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
            val prependEnd = sourceStates.prepend.endReached
            val appendEnd = sourceStates.append.endReached
            // For example, a PREPEND insert with prepend end reached clears hintPending. An APPEND
            // insert whose append end is not yet reached moves on to the checks below.
            val endReached = event.loadType == LoadKind.PREPEND && prependEnd ||
                event.loadType == LoadKind.APPEND && appendEnd
            val allPagesEmpty = (event.pages as Iterable<TransformedPage>).all { it.data.isEmpty() }
            if (endReached) {
                presenter.hintPending = false
            } else if (presenter.hintPending || allPagesEmpty) {
                val store = presenter.pageStore
                // A non-empty insert clears the pending hint when lastIndex lies in the range from
                // placeholdersBefore to placeholdersBefore plus dataCount, both ends included.
                // With 10 placeholders and 20 items, lastIndex 25 clears it, while 35 or an
                // all-empty insert resends the hint for lastIndex.
                if (!allPagesEmpty &&
                    presenter.lastIndex >= store.placeholdersBefore &&
                    presenter.lastIndex <= store.placeholdersBefore + store.dataCount
                ) {
                    presenter.hintPending = false
                } else {
                    presenter.hintReceiver?.accessHint(store.hintFor(presenter.lastIndex))
                }
            }
        } else if (event is DropEvent) {
            if (presenter.isReadingItem.value as Boolean) {
                yield()
            }
            presenter.pageStore.processEvent(event)
            presenter.pagesState.state.value = presenter.pagesState.snapshotSource.snapshot()
        } else if (event is LoadStateUpdateEvent) {
            presenter.loadStates.set(event.source, event.mediator)
        }
        // Listeners run only for events that change pages, REFRESH inserts included. Load-state
        // updates alone never notify them.
        if (event is InsertEvent || event is DropEvent || event is StaticListEvent) {
            for (listener in presenter.onPagesUpdatedListeners as Iterable<() -> Unit>) {
                listener.invoke()
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun awaitThenForward(collector: FlowCollector<Any?>): Any? {
        // Suspends until the transformed flow yields its first matching element, then discards
        // that value. Only after that does it forward every event from the source to the
        // collector.
        TransformingFlow(second as Flow<Any?>, FlowStep(2, null, 8), 2).first(FlowStep(2, null, 9))
        SourceFlow(third as EventSource, 1).collect(ForwardingCollector(collector, 24))
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun consumeResponse(): Any? {
        val response = third as ClientResponse
        // Failures of the block and of draining the body are both ignored.
        runCatching { (second as suspend (ClientResponse) -> Any?).invoke(response) }
        runCatching { ContentChannels.discard(response.content(), Long.MAX_VALUE) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runSingle(scope: CoroutineScope): Any? {
        // Needs the Job that the scope must carry.
        val holder = (second as androidx.paging.b).a
        val job = scope.coroutineContext[Job]
            ?: error("Internal error. coroutineScope should've created a job.")
        // When the holder call with this job returns false, the block is skipped. Otherwise the
        // block runs and the job is passed back to the holder in finally, even if the block
        // throws.
        if (!(holder.b(job) as Boolean)) {
            return Unit
        }
        try {
            (third as suspend () -> Any?).invoke()
        } finally {
            holder.a(job)
        }
        return Unit
    }

    private suspend fun refreshObservedTables(connection: PooledConnection): Any? {
        // Inside an open transaction nothing is synced, and the call returns at once.
        if (connection.isInTransaction() as Boolean) {
            return Unit
        }
        val tracker = third as TableObserverTracker
        val states = tracker.tableStates as TableObservationStates
        val lock: ReentrantLock = states.syncLock
        // The sync lock is always taken before the count lock. The count lock is released before
        // the transaction starts, so counts can change while the triggers are being synced.
        lock.lock()
        try {
            states.syncing = true
            val ops: Array<TableOp>?
            val countLock: ReentrantLock = states.countLock
            countLock.lock()
            try {
                if (states.dirty) {
                    // Clearing dirty first means a later call with no new count changes computes
                    // nothing.
                    states.dirty = false
                    val length = states.counts.size
                    val changes = Array(length) { TableOp.NO_OP }
                    var changed = false
                    for (index in 0 until length) {
                        // For example, counts [2,0,0] with observed flags [true,true,false] give
                        // ops [NO_OP, REMOVE, NO_OP], and the flags become [true,false,false].
                        val observed = states.counts[index] > 0L
                        val op: TableOp
                        if (observed != states.observed[index]) {
                            states.observed[index] = observed
                            op = if (observed) TableOp.ADD else TableOp.REMOVE
                            changed = true
                        } else {
                            op = TableOp.NO_OP
                        }
                        changes[index] = op
                    }
                    // ops is null when no table changed its observed state, and then no
                    // transaction is opened.
                    ops = if (changed) changes else null
                } else {
                    ops = null
                }
            } finally {
                countLock.unlock()
            }
            try {
                if (ops != null && ops.isNotEmpty()) {
                    connection.withTransaction(
                        TransactionType.IMMEDIATE,
                        SyncTriggersTask(ops, tracker, connection, null),
                    )
                }
            } finally {
                // syncing is reset even when the transaction throws.
                states.syncing = false
            }
        } finally {
            lock.unlock()
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun signIn(): Any? {
        (first as TvAuthenticationViewModel).accountManager.signIn(third as String)
        withContext(Dispatchers.Main, MainThreadTask(2, null, second as suspend () -> Any?))
        return Unit
    }

    /**
     * Expedited work on SDK levels below 31 first runs the foreground task on the runner's
     * executor. After that the worker is started and its future is awaited for the result.
     */
    private suspend fun runWork(): Any? {
        val worker = second as BackgroundWorker
        val runner = first as WorkRunner
        val spec = runner.spec
        val context: Context = runner.appContext
        val foregroundUpdater = third as ForegroundUpdater
        // Expedited work needs foreground setup before starting on older platforms.
        if (spec.expedited && Build.VERSION.SDK_INT < 31) {
            val executor = runner.taskExecutors.executor
            withContext(
                ExecutorDispatchers.from(executor),
                ForegroundTask(worker, spec, foregroundUpdater, context, null, 20),
            )
        }
        WorkLogger.get().debug(WorkerExecution.TAG, "Starting work for " + spec.workerClassName)
        val future = worker.startWork()
        return WorkerExecution.awaitResult(future, worker)
    }
}
