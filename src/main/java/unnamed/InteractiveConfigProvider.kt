package unnamed

/** Whether EaseLive interactive graphics may be shown on this device. */
fun interface InteractiveConfigProvider {
    fun isEnabled(): Boolean
}
