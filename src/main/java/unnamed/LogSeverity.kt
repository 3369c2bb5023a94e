package unnamed

/**
 * Severity of an analytics log entry. The log screen shows one filter chip per constant, in this
 * order.
 */
enum class LogSeverity {
    ERROR,
    WARNING,
    INFO,
    DEBUG,
}
