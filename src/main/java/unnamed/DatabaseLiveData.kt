package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

internal class DatabaseLiveData(
    private val database: TrackedDatabase,
    private val liveDataRegistry: ObjectHolder, // LiveData is Active/Inactive
    tables: Array<out String>,
    private val computation: ArgDispatchLambda
) : Notifier() {
    private val notifyOnStart = true
    private val observer: LiveDataTableObserver =
        LiveDataTableObserver(tables, this)
    /**
     * Starts true so the first activation runs the query.
     */
    private val needsCompute = AtomicBoolean(true)
    private val computing = AtomicBoolean(false)
    private val registered = AtomicBoolean(false)
    /**
     * In compatibility mode queries run on the database transaction context. Otherwise no extra
     * context is added.
     */
    private val queryContext: CoroutineContext =
        if (database.inCompatibilityMode()) {
            database.transactionContext
        } else {
            ContextFolder.empty
        }

    override fun onActive() {
        @Suppress("UNCHECKED_CAST")
        (liveDataRegistry.extra as MutableSet<Any>).add(this)

        // Redispatch on guaranteed context.
        database.coroutineScope.launchTask(queryContext) {
            compute()
        }
    }

    override fun onInactive() {
        @Suppress("UNCHECKED_CAST")
        (liveDataRegistry.extra as MutableSet<Any>).remove(this)
    }

    suspend fun compute() {
        // the table observer is registered only once
        if (registered.compareAndSet(false, true)) {
            val invalidationTracker = database.invalidationTracker
            if (invalidationTracker.addObserver(TrackedObserver(invalidationTracker, observer))) {
                BlockingRunner.runBlockingTask(TrackerSyncTask(invalidationTracker, null, 0.toByte()))
            }
        }
        // Only one compute runs at a time. A concurrent caller returns, and the recheck at the
        // loop end picks up its invalidation.
        if (!computing.compareAndSet(false, true)) {
            return
        }

        var invalid: Boolean
        do {
            invalid = false
            var value: Any? = null
            try {
                // Repeats while invalidations keep arriving during a query. Only the last computed
                // value is posted.
                while (needsCompute.compareAndSet(true, false)) {
                    invalid = true
                    value = try {
                        CoroutineHelper.runQuery(database, true, notifyOnStart, computation)
                    } catch (ex: Exception) {
                        // The finally block still clears computing when this is thrown.
                        throw RuntimeException("Exception while computing database live data.", ex)
                    }
                }
                // A value is posted only if at least one query ran.
                if (invalid) {
                    postValue(value)
                }
            } finally {
                computing.set(false)
            }
            // check invalid after releasing compute lock to avoid the following scenario
            // Thread A runs compute()
            // Thread A checks invalid, it is false
            // Main thread sets invalid to true
            // Main thread tries to run compute(), but can't because computing is true
            // Thread A releases computing lock and exits.
        } while (invalid && needsCompute.get() && computing.compareAndSet(false, true))
    }
}
