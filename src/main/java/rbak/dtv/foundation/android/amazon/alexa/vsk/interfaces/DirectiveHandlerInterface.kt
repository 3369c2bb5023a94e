/*
 * A processor first calls canHandleDirective with the directive name, then suspends in
 * handleDirective with the decoded payload; the name and version may be null.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload

interface DirectiveHandlerInterface {
	fun canHandleDirective(directiveName: String): Boolean
	suspend fun handleDirective(
		directiveName: String?,
		directivePayloadVersion: String?,
		directivePayload: DirectivePayload
	) : Unit
}
