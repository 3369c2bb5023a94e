package unnamed

/**
 * Whether an activity transition opens or closes a screen.
 */
enum class Transition {
    OPEN,
    CLOSE,
}
