/*
 * Tracks and drives Google Play in-app updates. A config flow collected in the init block keeps
 * the latest UpdateConfig, which checkForUpdates and requestUpdate consult before they query Play.
 * They publish the mapped availability into a StateFlow. When Play reports an update already in
 * progress, one install-state listener is registered on the lazily created AppUpdateManager and
 * writes download progress into downloadState, which pendingUpdate and completeUpdate use to
 * finish a downloaded update. startUpdateFlow checks the activity, validates a request through
 * requestUpdate, then asks Play to show its update UI through the caller's launcher.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.ComponentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus as PlayInstallStatus
import com.google.android.play.core.install.model.UpdateAvailability as PlayUpdateAvailability
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * Module-wide logging entry point, used by the repository and by its companion error handler.
 */
internal val logger = Timber.Forest

/**
 * Implementation of [UpdateRepository] built on Google Play's
 * `AppUpdateManager`.
 *
 * Every entry point does nothing when no `AppUpdateManager` is available.
 */
class InAppUpdatesRepository(
    configProvider: InAppUpdatesConfigProvider,
    private val context: Context,
    private val deviceTypeProvider: DeviceInfoProvider,
    loggerDispatcher: CoroutineDispatcher
) : UpdateRepository {
    /**
     * Runs the config collector started in init; the SupervisorJob keeps one failed child from
     * cancelling the scope's other children.
     */
    val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Default + CoroutineName(
                "InAppUpdatesRepository"
            )
        )

    /**
     * Stays UPDATE_NOT_AVAILABLE until a check completes, and becomes UNKNOWN when a check fails
     * or no manager exists.
     */
    private val _availability = MutableStateFlow<UpdateAvailability>(UpdateAvailability.UPDATE_NOT_AVAILABLE)
    override val availability: StateFlow<UpdateAvailability> = _availability.asStateFlow()
    /**
     * Null until the install listener fires or handleInProgressUpdate records an already
     * downloaded update.
     */
    private val _downloadState = MutableStateFlow<DownloadProgress?>(null)
    override val downloadState: StateFlow<DownloadProgress?> = _downloadState.asStateFlow()
    /**
     * Holds the default UpdateConfig() until the provider emits its first value.
     */
    private val _configFlow = MutableStateFlow(UpdateConfig())
    override val configFlow: StateFlow<UpdateConfig> = _configFlow.asStateFlow()
    /**
     * Used with tryLock, so overlapping update checks are skipped rather than queued.
     */
    private val updateLock = Mutex()
    private val managerFactory: (Context) -> AppUpdateManager? = { AppUpdateManagerFactory.create(it) }
    /**
     * Read outside the lock, so it is volatile; it is written only inside the synchronized
     * registerListener.
     */
    @Volatile
    private var listenerRegistered = false
    /**
     * Maps each Play install state into DownloadProgress. The percent multiplies before dividing
     * so integer division keeps precision: 25,000 of 100,000 bytes gives 25, while a total of 0
     * (size not known yet) gives 0 instead of dividing by zero.
     */
    private val listener = InstallStateUpdatedListener { state ->
        val bytesDownloaded = state.bytesDownloaded()
        val totalBytes = state.totalBytesToDownload()
        _downloadState.value = DownloadProgress(
            status = InstallStatus.fromStatus(state.installStatus()),
            bytesDownloaded = bytesDownloaded,
            totalBytes = totalBytes,
            percent = if (totalBytes > 0) (bytesDownloaded * 100 / totalBytes).toInt() else 0,
            error = null
        )
    }
    /**
     * The factory result is computed once and cached even when null, so a missing manager stays
     * missing for this repository's lifetime.
     */
    private val appUpdateManagerLazy = lazy { managerFactory(context) }

    init {
        // Mirrors every config emission into _configFlow on the repository scope, so later checks
        // read the newest config synchronously.
        configProvider.configFlow
            .onEach { config ->
                _configFlow.value = config
                logger.d(
                    "Update config updated: allowed=" +
                            "${config.enabled}"
                )
            }
            // A failing config source leaves the last known config in place.
            .catch { }
            .launchIn(scope)
    }

    override suspend fun checkForUpdates() {
        // tryLock fails while another check holds the mutex; in that case this call returns at
        // once, and availability keeps whatever the running check publishes.
        if (!updateLock.tryLock()) {
            logger.d("Update check already in progress, skipping")
            return
        }
        try {
            if (!isUpdateAllowed()) {
                logger.d("Update conditions not met, skipping check")
            } else {
                val mgr = getAppUpdateManager()
                if (mgr != null) {
                    // Suspends on Play's task; a failed task throws and is handled by the catch
                    // below, which sets availability to UNKNOWN.
                    val info = mgr.appUpdateInfo.await()
                    val mapped = UpdateAvailability.fromAvailability(info.updateAvailability())
                    // For an in-progress update, the listener is registered and any finished
                    // download is recorded before availability is published, so observers of
                    // availability find downloadState already set.
                    if (mapped == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        handleInProgressUpdate(info)
                    }
                    _availability.value = mapped
                    logger.d("Update check completed: availability=$mapped")
                } else {
                    markAvailabilityUnknown("manager unavailable")
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged and turned
            // into an UNKNOWN availability.
            throw e
        } catch (e: Exception) {
            handleError("Error checking for updates", e)
            markAvailabilityUnknown("exception during check")
        } finally {
            // Runs on every path after a successful tryLock, including cancellation, so later
            // checks are never locked out.
            updateLock.unlock()
        }
    }

    /** The downloaded update that waits to be installed, or null. */
    fun pendingUpdate(): DownloadProgress? =
        _downloadState.value?.takeIf { it.status == InstallStatus.DOWNLOADED }

    /**
     * Reads the latest mirrored config, which is the default config until the provider has
     * emitted.
     */
    fun isEnabled(): Boolean = _configFlow.value.enabled

    /** Installs the downloaded update; Play restarts the app when it is done. */
    suspend fun completeUpdate(pending: DownloadProgress) {
        // Without a manager there is nothing to install, so the call returns quietly; Play
        // failures are only logged and are not rethrown to the caller.
        val mgr = getAppUpdateManager() ?: return
        try {
            logger.i("Completing update downloaded (${pending.bytesDownloaded} bytes)")
            mgr.completeUpdate().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleError("Error completing update", e)
        }
    }

    /**
     * Shared by the no-manager path and the failure path of checkForUpdates, so both leave
     * observers with UNKNOWN rather than a stale result.
     */
    private fun markAvailabilityUnknown(reason: String) {
        _availability.value = UpdateAvailability.UNKNOWN
        logger.d("Update availability set to UNKNOWN: $reason")
    }

    /**
     * Registers the listener so further progress reaches downloadState. A download that has
     * already finished is recorded with percent 100 and zero byte counts, because sizes are not
     * read from the update info.
     */
    private fun handleInProgressUpdate(info: AppUpdateInfo) {
        val status = info.installStatus()
        logger.d("In-progress update status: $status")
        registerListener()
        if (status == PlayInstallStatus.DOWNLOADED) {
            logger.i("Update already downloaded, ready to install")
            val progress = DownloadProgress(
                status = InstallStatus.DOWNLOADED,
                bytesDownloaded = 0,
                totalBytes = 0,
                percent = 100,
                error = null
            )
            _downloadState.value = progress
        }
    }

    /**
     * Allows updates only when the config is enabled and the device type is not disallowed. The
     * device type's text is uppercased before it is compared with entry names, so a type printing
     * as "tv" matches an entry named TV.
     */
    private fun isUpdateAllowed(): Boolean {
        val config = _configFlow.value
        if (!config.enabled) {
            logger.d("In-app updates disabled in config")
            return false
        }
        val deviceType = deviceTypeProvider.getDeviceType().toString().uppercase()
        if (config.disallowedDeviceTypesForInAppUpdateList.any { it.name == deviceType }) {
            logger.d("Device type not supported: ${deviceTypeProvider.getDeviceType()}")
            return false
        }
        return true
    }

    /**
     * Returns false when there is no manager, the activity is unusable, no validated request
     * exists, or Play declines to start the flow; true only when Play reports the flow launched.
     */
    override suspend fun startUpdateFlow(
        activity: Activity,
        updateType: Int,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ): Boolean {
        val mgr = getAppUpdateManager() ?: return false
        // Only a live ComponentActivity is accepted here; finishing or destroyed activities are
        // rejected before any Play query.
        if (activity.isFinishing || activity.isDestroyed || activity !is ComponentActivity) {
            logger.w("Activity is not valid for update flow")
            return false
        }
        val request = requestUpdate(updateType) ?: run {
            logger.d("Update request failed or not available")
            return false
        }
        // Checked again because requestUpdate suspends on Play, and the activity may finish or be
        // destroyed during that wait.
        if (activity.isFinishing || activity.isDestroyed) {
            logger.w("Activity is not valid for update flow")
            return false
        }
        return try {
            val options = AppUpdateOptions.newBuilder(request.updateType).build()
            // The type comes from the validated request rather than the argument, and any
            // exception from Play becomes a logged false.
            val launched = mgr.startUpdateFlowForResult(request.appUpdateInfo, launcher, options)
            if (launched) {
                logger.d("Update flow started for type: ${request.updateType}")
            } else {
                logger.w("Play declined to start the update flow for type: ${request.updateType}")
            }
            launched
        } catch (e: Exception) {
            logger.e(e, "Failed to start update flow")
            false
        }
    }

    /**
     * Synchronized so concurrent callers cannot register the listener twice; the flag is set only
     * after a real registration.
     */
    @Synchronized
    private fun registerListener() {
        if (!listenerRegistered) {
            val manager = appUpdateManagerLazy.value
            if (manager != null) {
                manager.registerListener(listener)
                listenerRegistered = true
                logger.d("Update listener registered")
            }
        }
    }

    /**
     * Logs a warning on every call while the manager is missing, then returns null to the caller.
     */
    private fun getAppUpdateManager(): AppUpdateManager? =
        appUpdateManagerLazy.value ?: run {
            logger.w("AppUpdateManager not available")
            null
        }

    /**
     * Returns a request for a fresh update, or a request to resume an in-progress immediate
     * update. Returns null when updates are disallowed, unavailable or below the priority
     * threshold, when Play disallows the type, on any non-cancellation failure, and for a flexible
     * update that is already running.
     */
    private suspend fun requestUpdate(updateType: Int): AppUpdateResult? {
        val manager = getAppUpdateManager()
        if (manager == null || !isUpdateAllowed()) return null
        return try {
            val info = manager.appUpdateInfo.await()
            val availability = info.updateAvailability()
            val status = InstallStatus.fromStatus(info.installStatus())
            // These are states in which no flexible download is actively moving forward.
            val isTerminal = status == InstallStatus.UNKNOWN ||
                    status == InstallStatus.FAILED ||
                    status == InstallStatus.CANCELED ||
                    status == InstallStatus.DOWNLOADED
            // True for FLEXIBLE unless the status is UNKNOWN, FAILED or CANCELED; for example,
            // DOWNLOADING or DOWNLOADED both count as in flight.
            val flexibleInFlight =
                updateType == AppUpdateType.FLEXIBLE &&
                        (!isTerminal || status == InstallStatus.DOWNLOADED)
            // Resuming needs Play to report a developer-triggered update in progress. An IMMEDIATE
            // request always resumes it; a FLEXIBLE request resumes it only while in flight, so an
            // in-progress update whose flexible status is FAILED falls through as unavailable.
            val resume = (availability == PlayUpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) &&
                    (updateType == AppUpdateType.IMMEDIATE || flexibleInFlight)
            if (availability != PlayUpdateAvailability.UPDATE_AVAILABLE && !resume) {
                logger.d("Update not available")
                null
            } else if (resume && updateType == AppUpdateType.FLEXIBLE) {
                handleInProgressUpdate(info)
                logger.i("Flexible update in flight ($status), observing instead of re-prompting")
                null
            } else {
                // Priority and type checks apply only to fresh updates; a resumed update skips
                // them.
                if (!resume) {
                    val priority = info.updatePriority()
                    val minimumPriority = _configFlow.value.minimumUpdatePriority
                    // For example, priority 2 with a configured minimum of 3 returns null and
                    // shows no prompt.
                    if (priority < minimumPriority) {
                        logger.d(
                            "Update priority too low: $priority " +
                                    "(minimum required: $minimumPriority)"
                        )
                        return null
                    }
                    val options = AppUpdateOptions.newBuilder(updateType).build()
                    // Play must allow this update type for this update; otherwise no request is
                    // returned.
                    if (info.isUpdateTypeAllowed(options) != true) {
                        logger.d("Update type $updateType not allowed")
                        return null
                    }
                }
                // Flexible and resumed updates report progress through the listener; a fresh
                // immediate update does not register it here.
                if (updateType == AppUpdateType.FLEXIBLE || resume) {
                    registerListener()
                }
                logger.i("Update request validated for type: $updateType, resuming: $resume")
                AppUpdateResult(info, updateType)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            handleError("Error requesting update", e)
            null
        }
    }

    companion object {
        /**
         * InstallException codes listed as "updates unavailable" are logged as warnings without a
         * stack trace. Any other exception, including a non-InstallException whose code is
         * therefore null, is logged as an error along with the throwable.
         */
        private fun handleError(message: String, e: Exception) {
            val installCode = (e as? InstallException)?.statusCode
            if (installCode != null && InstallErrorCodes.unavailableStatusCodes.contains(installCode)) {
                logger.w("$message (in-app updates unavailable, install error code=$installCode)")
            } else {
                logger.e(e, message)
            }
        }
    }
}

/** The name the app's dependency wiring gives this repository. */
typealias InAppUpdateManagerImpl = InAppUpdatesRepository
