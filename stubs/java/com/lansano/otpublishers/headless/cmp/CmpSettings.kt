// Stand-in for the consent SDK (served by no registry): whether it runs in consent-management (CMP)
// mode, as the TV vendor list reads it.
package com.lansano.otpublishers.headless.cmp

object CmpSettings {
    val isCmp: Boolean
        get() = CmpFlags.isCmpMode
}
