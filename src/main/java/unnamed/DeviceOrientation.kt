package unnamed

/** The screen orientation; anything that is not landscape counts as portrait. */
enum class DeviceOrientation {
    PORTRAIT,
    LANDSCAPE,
}
