package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/**
 * The [DeviceInfo] the UI lays itself out for. MainActivity provides the window-based one
 * (`rememberLayoutDeviceInfo`), previews and the other activities their own. There is no default:
 * reading it outside a provider is a programming error.
 */
val LocalDeviceType: ProvidableCompositionLocal<DeviceInfo> =
    compositionLocalOf { error("No DeviceInfo provided: wrap the content in a LocalDeviceType provider") }

// The same local under the other names the screens read it by.
val LocalDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalDeviceTypeProvider: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalDeviceTypeKey: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalDeviceInfoProvider: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalWindowSize: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalResolvedDeviceType: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalDeviceSizeClass: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val LocalPlatform: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
val deviceTypeLocal: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
@get:JvmName("getLocalDeviceTypeLowercase")
val localDeviceType: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
@get:JvmName("getLocalDeviceInfoLowercase")
val localDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType

/**
 * Reads [LocalDeviceType]: `DeviceTypeKey.current` is the current device info, and the other
 * members are the local itself.
 */
object DeviceTypeKey {
    val current: DeviceInfo
        @Composable
        @ReadOnlyComposable
        get() = LocalDeviceType.current

    val local: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
    val deviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
    @get:JvmName("getLocalDeviceInfoLowercase")
    val localDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
    val LocalDeviceInfo: ProvidableCompositionLocal<DeviceInfo> get() = LocalDeviceType
    val LocalDeviceType: ProvidableCompositionLocal<DeviceInfo> get() = unnamed.LocalDeviceType
}
