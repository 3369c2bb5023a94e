package unnamed

/*
 * The strictly necessary SDK initializers of the singleton component (ProviderFactory cases 43-45):
 * the consent manager starts them with its set of initializers (case 41), and the player's video
 * metrics runner holds them (case 126).
 */

/** A consent level is a consent group. */
typealias ConsentLevel = ConsentGroup

/** The SDK set up on every device: it needs no consent beyond the strictly necessary. */
class DeviceSdkInitializer(val deviceFormFactor: DeviceFormFactor) : SdkInitializer() {
    override val category: SdkCategory = SdkCategory.StrictlyNecessary

    override suspend fun init(enable: Boolean) {
        enabledInner.value = enable
        initializedInner.value = enable
    }
}

/** Starts [deviceInitializer] at consent [level]. */
class ConsentLevelInitializer(
    val level: ConsentLevel,
    val deviceInitializer: DeviceSdkInitializer,
) : SdkInitializer() {
    override val category: SdkCategory = level

    override suspend fun init(enable: Boolean) {
        deviceInitializer.init(enable)
        enabledInner.value = enable
        initializedInner.value = enable
    }
}

/** The app's further SDK initializers: none. */
object ExtraSdkInitializers {
    @JvmField
    val SET: Set<SdkInitializer> = emptySet()
}
