package unnamed

/**
 * How the app's SDKs are started: DIGITAL is the app's own mode, in which the consent manager
 * decides which of them may run.
 */
enum class FoundationsMode {
    DIGITAL,
}
