package rbak.dtv.foundation.android.managers

import unnamed.dg4
import unnamed.oob

internal class ChannelsErrorHandler {

    suspend operator fun invoke(collector: dg4<*>, t: Throwable) {
        oob.a.e("Error while fetching channels: $t")
        // Rethrown after logging, so the failure still reaches the collecting code.
        throw t
    }
}
