/*
 * Gives callers a DirectiveProcessorInterface instance through a single getter.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.broadcast

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveProcessorInterface

interface DirectiveReceiverEntryPoint {
	fun getDirectiveProcessor(): DirectiveProcessorInterface
}
