// Stand-in for the consent SDK (served by no registry): an event of the consent screens (its type,
// the action text and why a screen was shown).
package com.lansano.otpublishers.headless.Internal.Event

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

class ConsentEvent(val eventType: Int) {
    var message: String? = null
    var reason: OTUIDisplayReason? = null

    override fun toString(): String = "ConsentEvent(type=$eventType, message=$message)"
}
