package rbak.dtv.foundation.android.managers

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import timber.log.Timber
import unnamed.LowEndDeviceModel
import unnamed.ConfigurationRepository
import unnamed.DeviceInfoProvider
import unnamed.isTv

private const val TV_HEAP_LIMIT_THRESHOLD_MB = 96L
private const val MOBILE_HEAP_LIMIT_THRESHOLD_MB = 256L
private const val TV_TOTAL_RAM_THRESHOLD_MB = 2048L
private const val MOBILE_TOTAL_RAM_THRESHOLD_MB = 2048L
/**
 * Below Android 12 (API 31) counts as a legacy API signal unless config overrides it.
 */
private const val MIN_RECENT_API_LEVEL = Build.VERSION_CODES.S

/**
 * Detects low-end devices from memory and API level signals.
 *
 * Evaluation happens lazily on first use; the result is cached for the lifetime
 * of the instance. Only reads process/device metadata available via the system Context.
 */
class LowEndDeviceManager(
    @ApplicationContext val context: Context,
    private val deviceInfoProvider: DeviceInfoProvider,
    configurationRepository: ConfigurationRepository,
    scope: CoroutineScope,
) : LowEndDeviceInterface {
    data class Evaluation(
        val isLowEnd: Boolean,
        val reason: String,
    )

    // Updated on the provided scope whenever the configuration repository
    // emits a new config.
    @Volatile
    private var configOverrides: LowEndDeviceModel? = null

    /**
     * Overrides only count if they arrive before the first lazy evaluation; after that the result
     * is fixed.
     */
    init {
        configurationRepository.configFlow
            .onEach { config -> configOverrides = config.lowEndDevice }
            .launchIn(scope)
    }

    private val evaluation: Evaluation by lazy { evaluate() }

    private fun evaluate(): Evaluation {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return Evaluation(isLowEnd = false, reason = "no_activity_manager")
        val memoryInfo = ActivityManager.MemoryInfo().also(activityManager::getMemoryInfo)
        // Read the volatile overrides once so all values come from the same config
        val configOverrides = this.configOverrides
        return computeEvaluation(
            isTv = deviceInfoProvider.isTv(),
            isAmazonTV = deviceInfoProvider.isAmazonTv(),
            heapClassMb = activityManager.memoryClass.toLong(),
            totalRamMb = memoryInfo.totalMem / (1024L * 1024L),
            isLowRamDevice = activityManager.isLowRamDevice,
            apiLevel = Build.VERSION.SDK_INT,
            minRecentApiLevel = configOverrides?.minRecentApiLevel ?: MIN_RECENT_API_LEVEL,
            configHeapThresholdMb = configOverrides?.heapThresholdMb,
            configTotalRamThresholdMb = configOverrides?.totalRamThresholdMb,
        ).also { Timber.d("LowEndDeviceManager: %s", it.reason) }
    }

    override val lowEndReason: String get() = evaluation.reason

    override val isLowEndDevice: Boolean get() = evaluation.isLowEnd

    companion object {
        // Considered low-end when at least two signals trip, when the heap class
        // is at or below half its threshold, or on a TV with low total RAM.
        internal fun computeEvaluation(
            isTv: Boolean,
            isAmazonTV: Boolean,
            heapClassMb: Long,
            totalRamMb: Long,
            isLowRamDevice: Boolean,
            apiLevel: Int,
            @Suppress("SameParameterValue") minRecentApiLevel: Int = MIN_RECENT_API_LEVEL,
            configHeapThresholdMb: Long? = null,
            configTotalRamThresholdMb: Long? = null,
        ): Evaluation {
            val heapThresholdMb =
                configHeapThresholdMb
                    ?: if (isTv) TV_HEAP_LIMIT_THRESHOLD_MB else MOBILE_HEAP_LIMIT_THRESHOLD_MB
            // TV and mobile share this total RAM fallback (2048 MB).
            val totalRamThresholdMb = configTotalRamThresholdMb ?: TV_TOTAL_RAM_THRESHOLD_MB

            // Comparisons are inclusive: a value equal to the threshold counts as low.
            val heapLow = heapClassMb <= heapThresholdMb
            val totalRamLow = totalRamMb <= totalRamThresholdMb
            val legacyMinApi = apiLevel < minRecentApiLevel

            // On Amazon TV the low-RAM flag is not counted as a signal
            val ramFlag = isLowRamDevice && !(isAmazonTV && isLowRamDevice)

            val tripped = buildList {
                if (ramFlag) add("low_ram")
                if (heapLow) add("low_heap")
                if (totalRamLow) add("low_total_ram")
                if (legacyMinApi) add("legacy_api")
            }

            // Single-signal standalone trip = clearly low-end even without corroboration.
            val heapCritical = heapClassMb <= (heapThresholdMb / 2)
            // On TV, low total RAM alone is enough
            val tvRamCritical = isTv && totalRamLow

            // E.g. mobile, heap 192, RAM 3072, API 33: one signal and no critical signal, so ok;
            // API 30 adds legacy_api, giving two signals and low.
            val isLowEnd = tripped.size >= 2 || heapCritical || tvRamCritical

            val reason =
                buildString {
                    // E.g.
                    // "low|heap=192MB,ram=3072MB,api=30,low_ram_device=false,tripped=low_heap+legacy_api".
                    append(if (isLowEnd) "low" else "ok")
                    append("|heap=").append(heapClassMb).append("MB")
                    append(",ram=").append(totalRamMb).append("MB")
                    append(",api=").append(apiLevel)
                    append(",low_ram_device=").append(isLowRamDevice)
                    if (ramFlag.not() && isLowRamDevice && isAmazonTV) {
                        append(",firetv_downweighted")
                    }
                    if (tripped.isNotEmpty()) append(",tripped=").append(tripped.joinToString("+"))
                    if (heapCritical) append(",critical_heap")
                }

            return Evaluation(isLowEnd = isLowEnd, reason = reason)
        }
    }
}
