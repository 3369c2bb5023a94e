package rbak.dtv.foundation.android.interfaces

import unnamed.BrazeConfig
import unnamed.u1b

/**
 * pushNotificationEnabled is read-only here, so writes go through setPushNotificationEnabled.
 */
interface BrazeInterface {
    fun init()
    val brazeStateFlow: u1b
    val pushNotificationEnabled: u1b
    fun setPushNotificationEnabled(enabled: Boolean)
    fun configure(brazeConfig: BrazeConfig)
}
