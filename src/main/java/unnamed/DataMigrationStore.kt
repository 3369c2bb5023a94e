/*
 * Routes file lookups through a delegate FileStore chosen by consent state. On construction it
 * reads the current consent. It then runs a migration task that receives the store for a null
 * state and the store for the current state, and registers itself for consent callbacks.
 * resolveFile and getFileOfSize forward to delegateOrchestrator, which this class never assigns,
 * so calling either before it is set throws UninitializedPropertyAccessException.
 */
package unnamed

import java.io.File

abstract class DataMigrationStore(
    consentSource: ConsentSource,
    @JvmField val primaryStorage: BatchFileStore,
    @JvmField val secondaryStorage: BatchFileStore,
    @JvmField val migrationState: DataMigrator,
    @JvmField val migrationScope: TaskExecutor,
    @JvmField val migrationContext: SdkLogger,
) : FileStore {
    @Volatile
    lateinit var delegateOrchestrator: FileStore

    init {
        val state = consentSource.getConsent()
        ExecutorExtensions.executeSafe(migrationScope, "Data migration", migrationContext, ProfilingTask(this, null, selectOrchestrator(null), state, selectOrchestrator(state)))
        consentSource.registerCallback(this)
    }

    /**
     * A null or PENDING state maps to primary storage, GRANTED to secondary, and NOT_GRANTED to
     * the shared unavailable store.
     */
    fun selectOrchestrator(state: PermissionState?): FileStore? {
        when (state) {
            null, PermissionState.PENDING -> {
                return primaryStorage
            }

            PermissionState.GRANTED -> {
                return secondaryStorage
            }

            PermissionState.NOT_GRANTED -> {
                return unavailableOrchestrator
            }

            else -> {
                Errors.noWhenBranchMatched()
                return null
            }
        }
    }

    final override fun resolveFile(file: File): File {
        return delegateOrchestrator.resolveFile(file)
    }

    /**
     * Always returns null, whichever delegate is active.
     */
    final override fun getRootDir(): File? {
        return null
    }

    final override fun getFileOfSize(size: Long): File? {
        return delegateOrchestrator.getFileOfSize(size)
    }

    companion object {
        @JvmField
        val unavailableOrchestrator: UnavailableStore = UnavailableStore(20)
    }
}
