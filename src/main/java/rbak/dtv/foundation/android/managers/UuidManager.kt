/*
 * Supplies a new random version 4 UUID, as its standard string form, on every generateUUID call.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.interfaces.UuidInterface

import java.util.UUID

internal class UuidManager : UuidInterface {
    override fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }
}
