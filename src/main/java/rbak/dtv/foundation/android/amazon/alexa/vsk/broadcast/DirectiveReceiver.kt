package rbak.dtv.foundation.android.amazon.alexa.vsk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors

/**
 * Receives the Alexa directives that the device's voice agent broadcasts to the app and hands each
 * one to the directive processor, which routes it to its handler and reports the result back to
 * the agent.
 */
class DirectiveReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		// Receivers are created by the system, so the processor comes from the singleton component
		// through the entry point.
		EntryPointAccessors.fromApplication(
			context.applicationContext,
			DirectiveReceiverEntryPoint::class.java,
		).getDirectiveProcessor().onReceiveDirective(intent)
	}
}
