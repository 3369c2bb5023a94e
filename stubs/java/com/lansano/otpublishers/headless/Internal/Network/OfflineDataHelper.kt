// Stand-in for the consent SDK (served by no registry): its offline mode, in which it shows consent
// data bundled by the host instead of downloaded data. The host bundles none.
package com.lansano.otpublishers.headless.Internal.Network

import android.content.Context

object OfflineDataHelper {
    @JvmStatic
    fun isOfflineModeEnabled(context: Context): Boolean = false

    @JvmStatic
    fun hasOfflineData(context: Context): Boolean = false
}
