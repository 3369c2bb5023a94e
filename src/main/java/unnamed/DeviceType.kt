package unnamed

/**
 * The form factor the app lays itself out for. Screens, dimensions and typography branch on it
 * with exhaustive `when`s, so a new constant needs a branch in each of them.
 */
enum class DeviceType {
    MOBILE,
    TABLET,
    TV,
    XR,
    HORIZON_OS,
}
