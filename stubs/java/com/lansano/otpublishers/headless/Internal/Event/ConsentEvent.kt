// Stand-in for the consent SDK (served by no registry): an event of the consent screens (its type,
// the action text and why a screen was shown).
package com.lansano.otpublishers.headless.Internal.Event

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

class ConsentEvent(val eventType: Int) {
    var message: String? = null
    var reason: OTUIDisplayReason? = null
    /** The vendor whose consent changed, and its new status (1 given, 0 withdrawn). */
    var vendorId: String? = null
    var status: Int = 0

    override fun toString(): String = "ConsentEvent(type=$eventType, message=$message)"
}
