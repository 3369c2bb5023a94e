package unnamed

/**
 * The in-app review settings from the remote configuration: whether review prompts are on, the
 * triggers and their thresholds, the minutes between two prompts and the device types named.
 */
data class ReviewConfigState(
    val reviewEnabled: Boolean = false,
    val triggers: List<TriggerConfig>? = null,
    val minMinutesBetweenPrompts: Int = 0,
    val allowedDeviceTypes: Set<DeviceTypeRule> = emptySet(),
    val triggerMode: TriggerMode = TriggerMode.ANY,
)
