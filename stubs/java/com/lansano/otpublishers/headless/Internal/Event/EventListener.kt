// Stand-in for the consent SDK (served by no registry): receives the consent screens' events.
package com.lansano.otpublishers.headless.Internal.Event

fun interface EventListener {
    fun onEvent(event: ConsentEvent)
}
