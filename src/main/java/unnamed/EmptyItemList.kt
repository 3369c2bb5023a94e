package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The empty immutable list, usable as a list of any element type. */
object EmptyItemList : ImmutableList<Nothing> by persistentListOf() {
    val EMPTY: ImmutableList<Nothing> get() = this
}
