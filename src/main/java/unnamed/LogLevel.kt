package unnamed

/**
 * How much the analytics SDK logs, from nothing to every request. A level lets through the
 * messages of its own level and of every level declared before it.
 */
enum class LogLevel {
    NONE,
    ERROR,
    BASIC,
    PAYLOAD,
    HTTP,
}
