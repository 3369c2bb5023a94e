package rbak.dtv.foundation.android.initializers

import android.app.NotificationManager
import android.content.Context
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.BrazeState
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.SdkCategory
import unnamed.SdkInitializer

/**
 * Manages the lifecycle of the Braze SDK initialization based on notification permissions and SDK enablement.
 *
 * @property scope CoroutineScope for performing asynchronous tasks.
 * @property brazeManager Instance of BrazeInterface to manage Braze operations.
 * @property notificationManager System service for managing notifications.
 */
class BrazeSdkInitializer(
    private val brazeManager: BrazeInterface,
    appContext: Context,
    coroutineDispatcher: CoroutineDispatcher,
) : SdkInitializer() {

    private val scope = CoroutineScope(coroutineDispatcher) + CoroutineName("BrazeSdkInitializer")
    override val category = SdkCategory.Performance
    private val notificationManager = appContext.getNotificationManager()
    private val mutex = Mutex()

    init {
        // Each true emission retries initialize(), so notifications enabled later can still start
        // Braze.
        scope.launch {
            brazeManager.pushNotificationEnabled.collect { isEnabled ->
                if (isEnabled) {
                    initialize()
                }
            }
        }
    }

    /**
     * Retrieves the system's NotificationManager instance.
     *
     * @throws IllegalStateException if NotificationManager is unavailable.
     */
    private fun Context.getNotificationManager(): NotificationManager = this.getSystemService(NotificationManager::class.java)
        ?: error("NotificationManager not found.")

    /**
     * Initializes the Braze SDK if notifications are enabled and Braze is not already initialized.
     * Ensures thread-safety by using a mutex.
     */
    private suspend fun initialize() {
        mutex.withLock {
            // Both the collector and init(enable) reach this point; the lock keeps
            // brazeManager.init() from running twice.
            if (enabledInner.value && !initializedInner.value && notificationManager.areNotificationsEnabled()) {
                brazeManager.init()
                // Marked initialized only if the state is already Started; otherwise a later call
                // tries again.
                initializedInner.value = brazeManager.brazeStateFlow.value == BrazeState.Started
            }
        }
    }

    /**
     * Initializes the Braze SDK based on the provided enable flag.
     *
     * @param enable Indicates whether the Braze SDK should be enabled.
     */
    override suspend fun init(enable: Boolean) {
        // Set before initialize() so the check inside it sees the new value; passing false does
        // not undo an earlier start.
        enabledInner.value = enable
        return initialize()
    }
}
