package unnamed

import kotlinx.collections.immutable.ImmutableList

/** The live events a guide list shows, in their order. */
typealias EventList = ImmutableList<ProductModel>
