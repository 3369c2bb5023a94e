package unnamed

/** How the session plays: not at all, its own stream, or with the interactive overlay. */
enum class PlayerMode {
    NONE,
    STREAM,
    INTERACTIVE,
}
