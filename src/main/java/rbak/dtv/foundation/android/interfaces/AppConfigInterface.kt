/*
 * Exposes fixed build facts as properties and user-selectable options as paired reads and writes.
 * Most FeatureState options read through a Flow that callers collect and write through a suspend
 * overload taking a nullable value. Environment type and brand are read instead by a one-shot
 * suspend call.
 */
package rbak.dtv.foundation.android.interfaces

import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.enums.PermissionType
import kotlinx.coroutines.flow.Flow

/**
 * The options come in getter/setter overloads. The no-argument form is a plain read that returns
 * Flow. The suspend form with a FeatureState argument writes the value.
 */
interface AppConfigInterface {
    val debug: Boolean
    val versionName: String
    val versionCode: Long
    val applicationId: String
    val buildType: String
    val enableDeveloperSettings: Boolean
    val clientResourcePath: String

    suspend fun deviceId(): String
    fun selectedAdsOption(): Flow<FeatureState?>
    suspend fun selectedAdsOption(option: FeatureState?)
    /**
     * This read returns a single nullable value once, not a Flow; the write overload below accepts
     * null.
     */
    suspend fun selectedEnvironmentType(): String?
    suspend fun selectedEnvironmentType(environmentType: String?)
    suspend fun selectedBrand(): String?
    suspend fun selectedBrand(brand: String?)
    fun selectedInAppMessagesOption(): Flow<FeatureState?>
    suspend fun selectedInAppMessagesOption(option: FeatureState?)
    /**
     * Refresh rate is non-null and is written through setRefreshRate rather than an overload.
     */
    suspend fun selectedRefreshRate(): Long
    /**
     * Permission state is kept per PermissionType; setPermissionRequested takes no flag, so
     * nothing here marks a type as not requested again.
     */
    suspend fun hasPermissionBeenRequested(permissionType: PermissionType): Boolean
    suspend fun setRefreshRate(refreshRate: Long)
    suspend fun setPermissionRequested(permissionType: PermissionType)
    fun selectedEntitlementDebugOption(): Flow<FeatureState?>
    suspend fun selectedEntitlementDebugOption(option: FeatureState?)
    fun selectedModuleTrackingOption(): Flow<FeatureState?>
    suspend fun selectedModuleTrackingOption(option: FeatureState?)
    /**
     * Emits a nullable Long, while the setter below accepts only a non-null value.
     */
    fun selectedModuleTrackingFlushInterval(): Flow<Long?>
    /**
     * The interval is in milliseconds. The matching read, selectedModuleTrackingFlushInterval,
     * returns Flow.
     */
    suspend fun setModuleTrackingFlushInterval(intervalMs: Long)
    fun selectedDownloadEligibilityDebugOption(): Flow<FeatureState?>
    suspend fun selectedDownloadEligibilityDebugOption(option: FeatureState?)
    fun selectedDatadogDebugLogsOption(): Flow<FeatureState?>
    suspend fun selectedDatadogDebugLogsOption(option: FeatureState?)
}
