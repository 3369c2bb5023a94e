/*
 * Builds a log message naming the received intent's action; a null action prints as "null".
 */
package app.core

import android.content.Intent

internal class FlushPushReceiverMessage(private val intent: Intent) : Function0<String> {
    override fun invoke(): String =
        "BrazeFlushPushDeliveryReceiver received intent: ${intent.action}"
}
