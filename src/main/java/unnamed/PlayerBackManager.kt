package unnamed

/** On TV, Back first hides visible controls; elsewhere it closes the player. */
class PlayerBackManager(deviceInfoProvider: DeviceInfo) {
    val canHideControls: Boolean = deviceInfoProvider.isTv()
}
