package unnamed

/**
 * The in-app update settings from the remote configuration: whether updates are offered, the
 * [UpdateMode] value of the flow and the lowest Play update priority ([delay]) that is offered.
 */
data class UpdateConfig(
    val enabled: Boolean = false,
    val mode: Int = UpdateMode.IMMEDIATE.value,
    val delay: Int = 4,
    val disallowedDeviceTypesForInAppUpdateList: List<DeviceType> = emptyList(),
) {
    /** Play's update type of the flow to start. */
    val updateType: Int
        get() = mode

    val minimumUpdatePriority: Int
        get() = delay

    /** An available update starts its flow by itself while updates are enabled. */
    val autoUpdateEnabled: Boolean
        get() = enabled

    val isUpdateAvailableEventEnabled: Boolean
        get() = enabled
}
