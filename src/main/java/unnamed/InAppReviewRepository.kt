/*
 * Tracks how often configured in-app events happen and decides when a Google Play in-app review
 * prompt should be offered. Config and trigger events arrive as flows collected from construction;
 * each trigger event bumps a persisted per-key counter under a mutex and then re-runs the
 * eligibility and trigger checks. The outcome is published through inProgressFlow, and a caller
 * holding an Activity then runs requestReviewFlow, which shows the Play dialog, records the prompt
 * time and clears the flag. Counters and the last prompt time live in DataStoreApi under the
 * InAppReviewDataStore section, and every decision reads the latest value of configState.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class InAppReviewRepository(
    configProvider: InAppReviewConfigProvider,
    private val context: Context,
    private val dataStore: DataStoreApi,
    private val deviceInfo: DeviceInfoProvider,
    private val reviewOptions: CoroutineDispatcher
): InAppReviewService {
    /**
     * Collectors started in init run in this scope on Dispatchers.IO.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO + CoroutineName("InAppReviewRepository"))

    private val inProgressState = MutableStateFlow(false)
    override val inProgressFlow = inProgressState.asStateFlow()

    private val configState = MutableStateFlow(ReviewConfigState())
    override val configFlow = configState.asStateFlow()

    private val mutex = Mutex()

    /**
     * Built once, on first access to value. It stays null when Play services are absent or
     * creation throws, and that null is kept for later calls too.
     */
    private val reviewManager: Lazy<ReviewManager?> = lazy {
        var reviewManager: ReviewManager? = null
        try {
            if (deviceInfo.hasGooglePlayServices()){
                reviewManager = ReviewManagerFactory.create(context)
            }
        }catch (e: Exception){
            Timber.e(e, "Failed to create review manager")
        }
        reviewManager
    }

    /**
     * Null configs are filtered out, so configState keeps the last non-null config and starts from
     * the ReviewConfigState() default.
     */
    init {
        configProvider.configFlow
            .filterNotNull()
            .onEach { config ->
                configState.value = config
            }
            .catch { e -> Timber.e(e, "Error observing in-app review config") }
            .launchIn(scope)

        // Each emission of a mapped trigger flow counts as one occurrence of that trigger's key.
        configProvider.triggerMappings.forEach {trigger ->
            trigger.triggerFlow
                .onEach { incrementTrigger(trigger.key, 1) }
                .catch { e -> Timber.e(e, "Error observing trigger: ${trigger.key}") }
                .launchIn(scope)
        }
    }

    /**
     * Checks run in this order: the enabled flag, the device type, then the cooldown. Only the
     * cooldown check reads storage.
     */
    override suspend fun checkEligibility(): Boolean {
        val config = configState.value
        if (!config.reviewEnabled){
            Timber.d("In-app review is disabled")
            return false
        }

        if (!isDeviceSupported()){
            Timber.d("Device type not supported for in-app review: ${deviceInfo.getDeviceType()}")
            return false
        }

        if(!isCooldownElapsed()){
            Timber.d("Frequency check failed - too soon since last prompt")
            return false
        }

        return true
    }

    override suspend fun maybeShowReview() {
        if (!checkEligibility()){
            inProgressState.value = false
            return
        }

        val config = configState.value
        // For example, with thresholds 3 and 5 and counts 3 and 1, ANY gives true and ALL gives
        // false.
        val shouldShowDialog = when (config.triggerMode){
            TriggerMode.ANY -> {
                if (isAnyTriggerMet()){
                    true
                }else{
                    false
                }
            }
            TriggerMode.ALL -> {
                if (areAllTriggersMet()){
                    true
                }else{
                    false
                }
            }
        }

        // This sets the flag and also clears it when no trigger is met. The flag is also cleared
        // on the ineligible path above and after requestReviewFlow.
        inProgressState.value = shouldShowDialog
        if (shouldShowDialog){
            Timber.i("In-app review prompt should be presented")
        }
    }

    override suspend fun getTriggerCounts(): List<TriggerState> {
        return configState.value.triggers.orEmpty().map { trigger ->
            TriggerState(
                key = trigger.key,
                currentCount = getTriggerCount(trigger.key),
                threshold = trigger.threshold
            )
        }
    }

    /**
     * Read errors are logged and give null, which isCooldownElapsed treats as never having
     * prompted.
     */
    override suspend fun getLastPromptTimestamp(): Long? {
        return try {
            dataStore.readValue(
                section = "InAppReviewDataStore",
                key = "in_app_review_timestamp_prompt",
                default = null,
                type = Long::class
            )
        }catch (e: Exception){
            Timber.e(e, "Error getting last prompt timestamp")
            null
        }
    }

    override suspend fun incrementTrigger(
        key: String,
        increment: Int
    ) {
        // tryLock does not wait: while another increment holds the lock, this call returns without
        // counting anything.
        val isLocked = mutex.tryLock()
        if (!isLocked) {
            Timber.d("Mutex locked, skipping increment for trigger: $key")
            return
        }

        try {
            val config = configState.value

            if (!config.reviewEnabled) {
                Timber.d("In-app review is disabled")
                return
            }
            if (!isDeviceSupported()) {
                Timber.d("Device type not supported for in-app review: ${deviceInfo.getDeviceType()}")
                return
            }

            // Keys that are absent from the current config are never written, so events for
            // unconfigured triggers are not counted.
            val triggerConfig = config.triggers.orEmpty().find { it.key == key }
            if (triggerConfig == null) {
                Timber.w("Trigger '$key' not found in configuration")
                return
            }

            // For example, a stored count of 2 plus increment 1 writes 3. A threshold of 3 is then
            // met when maybeShowReview runs below.
            val currentCount = getTriggerCount(key)
            val newCount = currentCount + increment

            dataStore.writeValue(
                section = "InAppReviewDataStore",
                key = "in_app_review_trigger_$key",
                value = newCount
            )

            Timber.i("Trigger '$key' incremented: $currentCount -> $newCount (threshold: ${triggerConfig.threshold})")

            // This runs after the write, so the new count is already visible to the trigger
            // checks. It runs while the mutex is still held.
            maybeShowReview()
        } catch (e: Exception) {
            Timber.e(e, "Error incrementing trigger: $key")
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun requestReviewInfo(): Pair<ReviewManager, ReviewInfo>? {
        val manager = reviewManager.value
        // Play services are checked again on every call, even when the cached manager exists.
        if (manager == null || !deviceInfo.hasGooglePlayServices()){
            Timber.w("Google Services not available or ReviewManager is null")
            return null
        }

        return try {
            val reviewInfo = manager.requestReviewFlow().await()
            Pair(manager, reviewInfo)
        }catch (e: CancellationException) {
            throw e
        }
        catch (e: Exception){
            Timber.e(e, "Failed to request ReviewInfo")
            null
        }
    }

    override suspend fun requestReviewFlow(activity: Activity) {
        val request = requestReviewInfo()
        if (request != null) {
            try {
                request.first.launchReviewFlow(activity, request.second).await()
                // The time is saved only when launching the dialog completes without an exception,
                // so a failed launch does not start the cooldown.
                saveLastPromptTimestamp(System.currentTimeMillis())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to launch the review flow")
            }
        }
        // The prompt has been handled, shown or not; the next trigger evaluates it again.
        inProgressState.value = false
    }

    override suspend fun resetData() {
        // Only counters for triggers in the current config are removed. Counters stored under keys
        // that are no longer configured stay.
        configState.value.triggers.orEmpty().forEach { trigger ->
            dataStore.remove(
                section = "InAppReviewDataStore",
                key = "in_app_review_trigger_" + trigger.key
            )
        }
        dataStore.remove(
                section = "InAppReviewDataStore",
            key = "in_app_review_timestamp_prompt"
        )
        Timber.i("In-app review data reset")

    }

    override suspend fun saveLastPromptTimestamp(timeStamp: Long) {
        try {
            dataStore.writeValue(
                section = "InAppReviewDataStore",
                key = "in_app_review_timestamp_prompt",
                value = timeStamp
            )
        }catch (e: Exception){
            Timber.e(e, "Error saving prompt timestamp")
        }
    }

    private suspend fun areAllTriggersMet(): Boolean {
       return configState.value.triggers.orEmpty().let {
           // This guard matters because all() on an empty list is true. Without it, a config with
           // no triggers would count as met in ALL mode.
           if (it.isEmpty()){
               return@let false
           }
           it.all { trigger ->
               val currentCount = getTriggerCount(trigger.key)
               currentCount >= trigger.threshold
           }
       }
    }

    private suspend fun isAnyTriggerMet(): Boolean {
        return configState.value.triggers.orEmpty().let {
            // An empty list gives false here as well, so neither mode prompts without triggers.
            if (it.isEmpty()){
                return@let false
            }
            it.any { trigger ->
                getTriggerCount(trigger.key) >= trigger.threshold
            }
        }
    }

    /**
     * A missing value, a null result or a read error all give 0.
     */
    private suspend fun getTriggerCount(key: String): Int {
        return try {
            dataStore.readValue(
                section = "InAppReviewDataStore",
                key = "in_app_review_trigger_$key",
                default = 0,
                type = Int::class
            ) ?: 0
        }catch (e: Exception){
            Timber.e(e, "Error reading trigger count for: $key")
            0
        }
    }

    /**
     * The device is supported unless its upper-cased type string equals typeName() of an entry in
     * allowedDeviceTypes. Because the comparison is against an upper-case string, entries only
     * match if their typeName() is upper case.
     */
    private fun isDeviceSupported(): Boolean {
        val blockedList = configState.value.allowedDeviceTypes
        val deviceType = deviceInfo.getDeviceType().toString().uppercase()

        return !blockedList.any { it.typeName() == deviceType }
    }

    private suspend fun isCooldownElapsed(): Boolean {
        val lastPromptTime = getLastPromptTimestamp()

        if (lastPromptTime == null){
            return true
        }

        // The configured cooldown is compared in whole minutes
        val now = System.currentTimeMillis()
        // Integer division truncates: 150,000 ms elapsed gives 2 minutes, which fails a 3-minute
        // cooldown.
        val elapsedMinutes = (now - lastPromptTime) / (60 * 1000L)
        val cooldownMinutes = configState.value.minMinutesBetweenPrompts

        return elapsedMinutes >= cooldownMinutes
    }

    /**
     * Counts are read in config order, and reading stops at the first trigger whose count reaches
     * its threshold. It returns null when none do or when there are no triggers.
     */
    suspend fun findMetTrigger(): TriggerConfig? {
        return configState.value.triggers.orEmpty().firstOrNull { trigger ->
            val currentCount = getTriggerCount(trigger.key)
            currentCount >= trigger.threshold
        }
    }


}

/** The name the app's dependency wiring gives this repository. */
typealias InAppReviewManagerImpl = InAppReviewRepository
