package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import unnamed.ItemFlow

interface VskSearchQueryInterface {
    /**
     * Read-only view of the search query for anyone who observes it.
     */
    val searchQuery: ItemFlow
}
