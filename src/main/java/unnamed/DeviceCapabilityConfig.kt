package unnamed

import kotlinx.serialization.Serializable

/**
 * Config property: the per-device overrides of the codec checks ([DeviceCapabilityConfig]) as
 * JSON; none by default.
 */
object DeviceCapabilityConfigKey : SealedConfigProperties(
    "Device Capability Config",
    "Per-device overrides of the codec checks, as JSON.",
    "device_capability_config",
    "{}",
)

/** The codec-check overrides of the devices that need them, by device model (Build.MODEL). */
@Serializable
data class DeviceCapabilityConfig(
    val overrides: Map<String, DeviceOverride> = emptyMap(),
)

/**
 * One device's override: the decoders (name prefixes, any case) that must not be used for AV1
 * when the device has no hardware AV1 decoder.
 */
@Serializable
data class DeviceOverride(
    val excludedDecoders: List<String>? = null,
)
