package unnamed

/** The list types of a collection ([CollectionModel.listType]) that its page rails tell apart. */
object ItemTypeTitle {
    /** A collection of cards that play at once. */
    const val PLAYABLE = "playable"

    /** A collection of live programmes. */
    const val LIVE = "live"
}
