/*
 * Exposes search queries as a SharedFlow, so several collectors can observe them.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import kotlinx.coroutines.flow.SharedFlow

interface VskSearchQueryInterface {
    val searchQuery: SharedFlow<String>
}
