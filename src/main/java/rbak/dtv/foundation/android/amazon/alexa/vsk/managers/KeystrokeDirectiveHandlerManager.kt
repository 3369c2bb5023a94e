/*
 * Handles the SendKeystroke directive by turning the payload's keystroke into a D-pad or info key
 * press injected through Instrumentation. canHandleDirective matches only that exact name.
 * handleDirective looks up the key code and sends a synchronous down/up pair, and logs a warning
 * when the keystroke has no mapping.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import android.app.Instrumentation
import android.view.KeyEvent
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.Keystroke
import timber.log.Timber

private const val DIRECTIVE_NAME = "SendKeystroke"

class KeystrokeDirectiveHandlerManager : DirectiveHandlerInterface {
	private val instrumentation = Instrumentation()

	private val keystrokeToKeyCode = mapOf(
		Keystroke.UP to KeyEvent.KEYCODE_DPAD_UP,
		Keystroke.DOWN to KeyEvent.KEYCODE_DPAD_DOWN,
		Keystroke.LEFT to KeyEvent.KEYCODE_DPAD_LEFT,
		Keystroke.RIGHT to KeyEvent.KEYCODE_DPAD_RIGHT,
		Keystroke.SELECT to KeyEvent.KEYCODE_DPAD_CENTER,
		Keystroke.INFO to KeyEvent.KEYCODE_INFO,
	)

	override fun canHandleDirective(directiveName: String): Boolean =
		directiveName == DIRECTIVE_NAME

    override suspend fun handleDirective(
		directiveName: String?,
		directivePayloadVersion: String?,
		directivePayload: DirectivePayload
	) {
		keystrokeToKeyCode[directivePayload.keystroke]?.let {
			// Injects a key-down and then a key-up for the mapped code, synchronously.
			instrumentation.sendKeyDownUpSync(it)
		} ?: run {
			Timber.w("No keycode found for keystroke ${directivePayload.keystroke}")
		}
	}
}
