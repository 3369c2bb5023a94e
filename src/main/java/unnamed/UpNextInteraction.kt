package unnamed

/** How the user took (or left) the Up Next offer at the end of an item. */
sealed class UpNextInteraction(val stopsAutoAdvance: Boolean)

/** Nothing chosen: the next item follows by itself. */
object NoUpNextInteraction : UpNextInteraction(false)

object AutoUpNextInteraction : UpNextInteraction(false)

object ClickUpNextInteraction : UpNextInteraction(false)

/** The user closed the offer: playback ends with this item. */
object CloseUpNextInteraction : UpNextInteraction(true)

typealias Interaction = UpNextInteraction
