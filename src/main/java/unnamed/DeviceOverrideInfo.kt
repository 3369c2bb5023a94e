package unnamed

/** Device information that can carry another device's information standing in for its own. */
interface DeviceOverrideInfo : DeviceInfo {
    /** The device information that overrides this one, or null when none does. */
    val overrideInfo: DeviceInfo?
}
