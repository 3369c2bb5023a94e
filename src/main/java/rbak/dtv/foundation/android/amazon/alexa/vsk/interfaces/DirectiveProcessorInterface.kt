/*
 * Single entry point for a raw directive Intent, which implementations decode and dispatch.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import android.content.Intent

interface DirectiveProcessorInterface {
	fun onReceiveDirective(intent: Intent)
}
