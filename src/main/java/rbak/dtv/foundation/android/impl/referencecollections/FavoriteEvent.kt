package rbak.dtv.foundation.android.impl.referencecollections

/**
 * Outcomes of favorite actions; Error and PreviouslyAdded carry no id.
 */
sealed class FavoriteEvent {
    /** Favorite added */
    data class Added(val id: String) : FavoriteEvent()

    /** Favorite removed */
    data class Removed(val id: String) : FavoriteEvent()

    /** An error occurred */
    data object Error : FavoriteEvent()

    /** Already in favorites */
    data object PreviouslyAdded : FavoriteEvent()
}
