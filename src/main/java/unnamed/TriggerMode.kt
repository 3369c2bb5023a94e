package unnamed

/**
 * Whether one met trigger ([ANY]) or every trigger ([ALL]) makes the review prompt show.
 */
enum class TriggerMode {
    ANY,
    ALL,
}
