package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

// Compose parameters hold lists as kotlinx immutable lists (stable, so skippable); these files name
// them by what they hold.
typealias BadgeSet<E> = ImmutableList<E>
typealias ItemList<E> = ImmutableList<E>
typealias StableList<E> = ImmutableList<E>
typealias PlayerUiModelList<E> = ImmutableList<E>

fun <E> Iterable<E>.toBadgeSet(): BadgeSet<E> = toImmutableList()

/** The empty badge set. */
val emptyBadgeSet: BadgeSet<Nothing> get() = EmptyItemList

fun <E> Iterable<E>.toStableList(): StableList<E> = toImmutableList()

/** Badge sets the code names as constants. */
object BadgeSets {
    /** No badges (a player model built without video badges). */
    val EMPTY: BadgeSet<Nothing> = persistentListOf()
}
