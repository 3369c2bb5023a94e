/*
 * Sets up the Braze SDK and keeps its current user in step with the signed-in account. configure
 * turns a BrazeModel into a BrazeConfig and stores it, and init reads that stored config later, so
 * configure must run first. init starts Braze off the main thread, then observes the account's
 * profile flow. Each distinct profile changes the Braze user, sets its email and, when an id
 * exists, a subscription attribute. brazeStateFlow moves from NotStarted to Started once the SDK
 * is configured.
 */
package rbak.dtv.foundation.android.managers

import android.app.Application
import android.content.Context
import android.os.Build
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.BrazeState
import timber.log.Timber
import unnamed.AccountManager
import unnamed.AccountManagerImpl
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.BrazeModel
import unnamed.DeviceInfo
import unnamed.IdTokenProfile
import unnamed.InAppPurchaseApi2
import unnamed.InAppPurchaseDataSource
import unnamed.isEmulatorDevice
import unnamed.isUnsupportedDevice

private const val HAS_SUBSCRIPTIONS = "has_active_subscriptions"

class BrazeManager(
    private val appContext: Context,
    internal val accountManager: AccountManager,
    private val deviceInfoProvider: DeviceInfo,
    private val inAppPurchaseAPI: InAppPurchaseApi2,
    coroutineDispatcher: CoroutineDispatcher
) : BrazeInterface {
    /**
     * Launched work runs on the injected dispatcher unless a launch names its own, as init does
     * with Main.
     */
    private val scope = CoroutineScope(coroutineDispatcher) + CoroutineName("BrazeManager")
    /**
     * Written by configure and read by init; stays null until a model with all three fields
     * arrives.
     */
    internal var brazeConfig: BrazeConfig? = null
    private val _brazeStateFlow = MutableStateFlow<BrazeState>(BrazeState.NotStarted)
    override val brazeStateFlow = _brazeStateFlow.asStateFlow()

    private fun getBraze() = Braze.getInstance(appContext)

    private suspend fun hasActiveSubscriptions(userId: String): Boolean {
        // Any exception, including a failed cast of the purchase API, is logged and counted as
        // false, as is a null sync result.
        return try {
            (inAppPurchaseAPI as InAppPurchaseDataSource).syncAccountAndPurchases(userId)?.hasActiveSubscriptions == true
        } catch (e: Exception) {
            Timber.e(e, "Failed to check subscriptions for userId: $userId")
            false
        }
    }

    /**
     * For userId "42" and email null the key is "42-null"; profiles with equal keys count as
     * duplicates, so Braze is updated only when the id or email changes.
     */
    private fun profileKey(p: IdTokenProfile): String = "${p.userId}-${p.email}"
    internal fun observeUserProfile() {
        // collectLatest cancels an update still running, such as a slow subscription sync, when a
        // newer profile arrives.
        scope.launch {
            (accountManager as AccountManagerImpl).profileFlow
                .filterNotNull()
                .distinctUntilChanged { old, new -> profileKey(old) == profileKey(new) }
                .collectLatest { profile ->
                    updateBrazeUser(profile)
                }
        }
    }

    internal fun startBraze(config: BrazeConfig) {
        val brazeConfigObj = com.braze.configuration.BrazeConfig.Builder().apply {
            setApiKey(config.apiKey)
            setCustomEndpoint(config.endpoint)
            // The sender id is set only on devices that support Firebase messaging and are not
            // emulators.
            if (!deviceInfoProvider.isFirebaseMessagingUnsupported() && !deviceInfoProvider.isEmulatorDevice()) {
                setIsFirebaseCloudMessagingRegistrationEnabled(true)
                setFirebaseCloudMessagingSenderIdKey(config.firebaseSenderId)
            }
            setHandlePushDeepLinksAutomatically(true)
        }.build()

        Braze.configure(appContext, brazeConfigObj)

        (appContext as Application).registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener()
        )
        // Reached only if configuring and registering the listener did not throw; otherwise the
        // state stays NotStarted.
        _brazeStateFlow.value = BrazeState.Started
    }

    /**
     * Never returns null: a missing field makes requireNotNull throw IllegalArgumentException,
     * which configure catches and logs, leaving the earlier config in place.
     */
    private fun BrazeModel.toBrazeConfig(): BrazeConfig? {
        return BrazeConfig(
            requireNotNull(apiKey) { "BrazeModel.apiKey cannot be null" },
            requireNotNull(endpoint) { "BrazeModel.endpoint cannot be null" },
            requireNotNull(firebaseSenderId) { "BrazeModel.firebaseSenderId cannot be null" },
        )
    }

    internal suspend fun updateBrazeUser(userProfile: IdTokenProfile){
        getBraze().changeUser(userProfile.userId)
        getBraze().currentUser?.apply {
            setEmail(userProfile.email)
        }
        // Without a user id the method returns here, after the user change and email, so no
        // subscription attribute is written.
        val isSubscribed = userProfile.userId?.let { userId -> hasActiveSubscriptions(userId) } ?: return
        getBraze().currentUser?.setCustomUserAttribute("has_active_subscriptions", isSubscribed)
    }

    override fun configure(brazeConfig: BrazeModel?) {
        try {
            val config = brazeConfig?.toBrazeConfig()
            if (config != null) {
                this.brazeConfig = config
            } else {
                // Reached only when the model itself is null.
                Timber.e("BrazeManager cannot be initialized with a null BrazeModel")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error transforming BrazeModel into BrazeConfig { $brazeConfig }")
        }
    }

    override fun init() {
        // On these devices nothing is launched and the state stays NotStarted.
        if (deviceInfoProvider.isUnsupportedDevice()) {
            Timber.d("Braze should not be initialized on this device")
            return
        }
        scope.launch(Dispatchers.Main) {
            // flowOn moves this block, including startBraze, to the IO dispatcher, while onEach
            // and collect stay on Main.
            val initFlow = flow {
                brazeConfig?.let {
                    startBraze(
                        BrazeConfig(
                            apiKey = it.apiKey,
                            endpoint = it.endpoint,
                            firebaseSenderId = it.firebaseSenderId,
                        )
                    )
                } ?: run {
                    Timber.e("Braze config is not set")
                }
                // Emitted whether or not a config was set, so the profile observation starts in
                // both cases.
                emit(Unit)
            }.flowOn(Dispatchers.IO)

            initFlow
                .onEach {
                    Timber.d("Braze initialization successful, starting user profile observation.")
                    observeUserProfile()
                }
                .catch {
                    Timber.e("Failed to initialize Braze. Config: $brazeConfig")
                    throw it
                }
                // Recover from the rethrown failure so the collection ends normally
                .catch { emit(Unit) }
                .collect()
        }
    }

    /**
     * Starts true below API level 33 and false from 33 up, until setPushNotificationEnabled
     * changes it.
     */
    private val _pushNotificationEnabled = MutableStateFlow(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
    override val pushNotificationEnabled = _pushNotificationEnabled.asStateFlow()

    override fun setPushNotificationEnabled(enabled: Boolean) {
        _pushNotificationEnabled.value = enabled
    }
}
