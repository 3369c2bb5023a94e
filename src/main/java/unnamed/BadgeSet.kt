package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

// Compose parameters hold lists as kotlinx immutable lists (stable, so skippable); these files name
// them by what they hold.
typealias BadgeSet<E> = ImmutableList<E>
typealias ItemList<E> = ImmutableList<E>
typealias StableList<E> = ImmutableList<E>
typealias PlayerUiModelList<E> = ImmutableList<E>

fun <E> Iterable<E>.toBadgeSet(): BadgeSet<E> = toImmutableList()

fun <E> Iterable<E>.toStableList(): StableList<E> = toImmutableList()
