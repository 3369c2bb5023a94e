/*
 * Writes the given client model, which may be null, into the referenced property.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlin.reflect.KMutableProperty0
import rbak.dtv.api.android.base.APIClientModel

private suspend fun setModel(
    microconfigRef: KMutableProperty0<Any?>,
    model: APIClientModel?,
) {
    microconfigRef.set(model)
}
