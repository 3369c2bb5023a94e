package rbak.dtv.foundation.android.core.downloads

import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import rbak.dtv.android.feature.downloads.api.DownloadsContent
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import unnamed.ConfigurationRepository
import unnamed.ConfigRepository
import unnamed.DeviceInfoProvider

@Singleton
class OfflineViewingAvailability @Inject constructor(
    configurationRepository: ConfigurationRepository,
    appConfig: AppConfigInterface,
    deviceInfoProvider: DeviceInfoProvider,
    downloadsContent: Optional<DownloadsContent>,
) {
    /**
     * Computed once at construction from device info and whether a DownloadsContent binding
     * exists.
     */
    val isSupported: Boolean = supportsDownloads(deviceInfoProvider.deviceType(), downloadsContent.isPresent)

    /**
     * combine waits for both sources, so output starts once the debug option emits, with config
     * treated as disabled until it arrives. The repository must be a
     * ConfigRepository or construction throws. Repeated equal results are dropped.
     */
    val availability: Flow<DownloadAvailability> = combine(
        (configurationRepository as ConfigRepository).configFlow
            .map { it.offlineViewing?.enabled == true }
            // Safe default until the app config arrives.
            .onStart { emit(false) },
        appConfig.selectedDownloadEligibilityDebugOption()
            .map { it == FeatureState.ENABLED },
    ) { appConfigEnabled, manualDownloadsEnabled ->
        downloadAvailability(
            isSupported = isSupported,
            isConfigEnabled = appConfigEnabled,
            isDebugOverrideEnabled = manualDownloadsEnabled,
            allowsDebugOverride = false,
        )
    }
        .distinctUntilChanged()
        .catch { error ->
            Timber.e(error, "Failed to read offline viewing availability")
            // After any upstream error the flow emits the default availability once and then
            // completes, so later config changes are not seen.
            emit(DownloadAvailability())
        }
}
