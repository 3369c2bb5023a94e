package unnamed

/**
 * The brand settings that change how rails are requested: whether 2:3 portrait cards are used.
 */
data class RailConfig(
    val isTwoByThreeEnabled: Boolean,
)
