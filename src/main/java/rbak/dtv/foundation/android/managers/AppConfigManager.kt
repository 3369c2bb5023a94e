/*
 * Reports the app's build facts and keeps developer and debug settings in a Preferences DataStore,
 * behind AppConfigInterface. Version data is read once from the package info when the object is
 * built. The remaining build facts are read live from the client data model. Settings are stored
 * as text (enum names, numbers as decimal strings) or as a string set, and the getters convert
 * them back. Writes and one-shot reads run on the IO dispatcher. The Flow getters emit again
 * whenever the DataStore changes, while the suspend getters return only the current snapshot.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.UuidInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.enums.PermissionType
import rbak.dtv.foundation.android.models.shared.ClientAppDataModel

class AppConfigManager(
    context: Context,
    private val dataStore: DataStore<Preferences>,
    private val clientAppDataModel: ClientAppDataModel,
    private val uuidManager: UuidInterface,
) : AppConfigInterface {

    /**
     * Read once at construction with no flags, so the version fields below stay fixed for the life
     * of this object.
     */
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * PackageInfo.versionName may be null, so an empty string is exposed instead.
     */
    override val versionName = packageInfo.versionName ?: ""
    /**
     * From API 28 (P), longVersionCode also carries the major version in its upper bits. On older
     * devices the deprecated int versionCode is widened to Long so both paths return the same
     * type.
     */
    override val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
    } else {
        @Suppress("DEPRECATION")
        packageInfo.versionCode.toLong()
    }
    override val applicationId: String = context.packageName

    /**
     * These getters read the client data model on every access, so they follow its current values
     * instead of keeping copies.
     */
    override val debug: Boolean
        get() = clientAppDataModel.debug

    override val enableDeveloperSettings: Boolean
        get() = clientAppDataModel.enableDeveloperSettings

    override val clientResourcePath: String
        get() = clientAppDataModel.clientResourcePath

    override val buildType: String
        get() = clientAppDataModel.buildType

    override suspend fun deviceId(): String {
        return withContext(Dispatchers.IO) {
            // A new id is generated and stored the first time none is found
            dataStore.data.map { it[Keys.DEVICE_ID] }.first() ?: run {
                val new = uuidManager.generateUUID()
                // The write happens only if the key is still empty inside the edit transaction. If
                // another call stored an id after the read above, that id is kept and returned,
                // because edit hands back the committed Preferences.
                dataStore.edit { if (it[Keys.DEVICE_ID] == null) it[Keys.DEVICE_ID] = new }[Keys.DEVICE_ID] ?: new
            }
        }
    }

    /**
     * A null argument is stored as an empty string, so the getter then returns "" rather than
     * null. It returns null only if the value was never written.
     */
    override suspend fun selectedEnvironmentType(environmentType: String?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { settings ->
                settings[Keys.ENVIRONMENT] = environmentType ?: ""
            }
        }
    }

    override suspend fun selectedEnvironmentType(): String? {
        return withContext(Dispatchers.IO) {
            // The flow is built inside the IO context, but first() is called after withContext
            // returns, so the read runs in the caller's context.
            dataStore.data.map { it[Keys.ENVIRONMENT] }
        }.first()
    }

    override suspend fun selectedBrand(brand: String?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { settings ->
                settings[Keys.BRAND] = brand ?: ""
            }
        }
    }

    override suspend fun selectedBrand(): String? {
        return withContext(Dispatchers.IO) {
            dataStore.data.map { it[Keys.BRAND] }.first()
        }
    }

    override fun selectedInAppMessagesOption(): Flow<FeatureState?> {
        // The stored text is compared with each FeatureState name. An empty or unrecognised value
        // maps to null, so writing null reads back as null, just like a key that was never set.
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.IN_APP_MESSAGES] } }
    }

    /**
     * The enum is stored by its name; null becomes "", which matches no entry and reads back as
     * null.
     */
    override suspend fun selectedInAppMessagesOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { BrandText ->
                BrandText[Keys.IN_APP_MESSAGES] = option?.name ?: ""
            }
        }
    }

    override fun selectedDatadogDebugLogsOption(): Flow<FeatureState?> {
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.DATADOG_DEBUG_LOGS] } }
    }

    override suspend fun selectedDatadogDebugLogsOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { settings ->
                settings[Keys.DATADOG_DEBUG_LOGS] = option?.name ?: ""
            }
        }
    }

    override fun selectedEntitlementDebugOption(): Flow<FeatureState?> {
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.ENTITLEMENT_DEBUG_OPTION] } }
    }

    override suspend fun selectedEntitlementDebugOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { BrandText ->
                BrandText[Keys.ENTITLEMENT_DEBUG_OPTION] = option?.name ?: ""
            }
        }
    }

    override fun selectedDownloadEligibilityDebugOption(): Flow<FeatureState?> {
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.DOWNLOAD_ELIGIBILITY_DEBUG_OPTION] } }
    }

    override suspend fun selectedDownloadEligibilityDebugOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { settings ->
                settings[Keys.DOWNLOAD_ELIGIBILITY_DEBUG_OPTION] = option?.name ?: ""
            }
        }
    }

    override fun selectedAdsOption(): Flow<FeatureState?> {
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.ADS_OPTION] } }
    }

    override suspend fun selectedAdsOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { BrandText ->
                BrandText[Keys.ADS_OPTION] = option?.name ?: ""
            }
        }
    }

    override suspend fun setRefreshRate(refreshRate: Long) {
        withContext(Dispatchers.IO) {
            dataStore.edit { settings ->
                settings[Keys.REFRESH_RATE] = refreshRate.toString()
            }
        }
    }

    /**
     * Returns -1 when the rate was never set or the stored text does not parse, for example "60"
     * gives 60 and "" gives -1.
     */
    override suspend fun selectedRefreshRate(): Long {
        return withContext(Dispatchers.IO) {
            dataStore.data.map { it[Keys.REFRESH_RATE] }.first()?.toLongOrNull() ?: -1
        }
    }

    override fun selectedModuleTrackingOption(): Flow<FeatureState?> {
        return dataStore.data.map { FeatureState.entries.firstOrNull { state -> state.name == it[Keys.MODULE_TRACKING_OVERRIDE] } }
    }

    override suspend fun selectedModuleTrackingOption(option: FeatureState?) {
        withContext(Dispatchers.IO) {
            dataStore.edit { it[Keys.MODULE_TRACKING_OVERRIDE] = option?.name ?: "" }
        }
    }

    override fun selectedModuleTrackingFlushInterval(): Flow<Long?> {
        // Emits null when the interval is unset or not numeric, and otherwise emits the parsed
        // milliseconds.
        return dataStore.data.map { it[Keys.MODULE_TRACKING_FLUSH_INTERVAL]?.toLongOrNull() }
    }

    override suspend fun setModuleTrackingFlushInterval(intervalMs: Long) {
        withContext(Dispatchers.IO) {
            dataStore.edit { it[Keys.MODULE_TRACKING_FLUSH_INTERVAL] = intervalMs.toString() }
        }
    }

    override suspend fun hasPermissionBeenRequested(permissionType: PermissionType): Boolean {
        return withContext(Dispatchers.IO) {
            // A permission counts as requested only once its enum name is in the stored set. A
            // missing set returns false.
            dataStore.data.map { it[Keys.REQUESTED_PERMISSIONS] }.first()?.contains(permissionType.name) ?: false
        }
    }

    override suspend fun setPermissionRequested(permissionType: PermissionType) {
        withContext(Dispatchers.IO) {
            // Reading the old set and adding the name happen inside one edit transaction, so
            // concurrent calls do not drop each other's entries. Adding a name that is already
            // present leaves the set unchanged.
            dataStore.edit { it[Keys.REQUESTED_PERMISSIONS] = (it[Keys.REQUESTED_PERMISSIONS] ?: emptySet()) + permissionType.name }
        }
    }

    /**
     * These strings name the entries on disk. Renaming one leaves values already saved under the
     * old name unreadable through these keys.
     */
    object Keys {
        val ENVIRONMENT = stringPreferencesKey("environment")
        val BRAND = stringPreferencesKey("brand")
        val IN_APP_MESSAGES = stringPreferencesKey("inAppMessages")
        val DATADOG_DEBUG_LOGS = stringPreferencesKey("datadogDebugLogs")
        val ENTITLEMENT_DEBUG_OPTION = stringPreferencesKey("entitlementDebugOption")
        val DOWNLOAD_ELIGIBILITY_DEBUG_OPTION = stringPreferencesKey("downloadEligibilityDebugOption")
        val ADS_OPTION = stringPreferencesKey("adsOption")
        val REFRESH_RATE = stringPreferencesKey("refreshRate")
        /**
         * Holds the id created on first use by deviceId(). No method here overwrites an existing
         * value.
         */
        val DEVICE_ID = stringPreferencesKey("deviceId")
        val MODULE_TRACKING_OVERRIDE = stringPreferencesKey("moduleTrackingOverride")
        val MODULE_TRACKING_FLUSH_INTERVAL = stringPreferencesKey("moduleTrackingFlushInterval")
        /**
         * This is the only set-valued key; every other setting is kept as a single string.
         */
        val REQUESTED_PERMISSIONS = stringSetPreferencesKey("requestedPermissions")
    }
}
