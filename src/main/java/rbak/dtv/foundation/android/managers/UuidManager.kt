package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.interfaces.UuidInterface

import unnamed.MessageFormatter

/**
 * Returns MessageFormatter.randomUuid() directly, with no caching here.
 */
internal class UuidManager : UuidInterface {
    override fun generateUUID(): String {
        return MessageFormatter.randomUuid()
    }
}
