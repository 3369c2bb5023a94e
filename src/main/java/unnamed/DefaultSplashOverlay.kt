package unnamed

/** The overlay drawn over the splash screen: none (ProviderFactory case 196). */
class DefaultSplashOverlay private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DefaultSplashOverlay()
    }
}
