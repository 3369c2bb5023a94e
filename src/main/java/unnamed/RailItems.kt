package unnamed

import kotlinx.collections.immutable.toImmutableList

/** The items of a rail, as a rail model holds them. */
fun <T> Iterable<T>.toItems(): ItemList<T> = toImmutableList()
