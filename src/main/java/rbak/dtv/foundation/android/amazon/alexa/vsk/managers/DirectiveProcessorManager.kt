/*
 * Decodes VSK directive intents and routes each one to the first registered handler that accepts
 * its name, running on a private coroutine scope. onReceiveDirective returns at once. The launched
 * coroutine reads the intent extras, decodes the JSON payload, picks a handler and runs it, then
 * reports success or failure through the PendingIntent carried in the intent. The SupervisorJob
 * keeps one failed directive from cancelling the scope for later ones.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveProcessorInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class DirectiveProcessorManager(
	private val appContext: Context,
	private val json: Json,
	private val directiveHandlers: Set<DirectiveHandlerInterface>,
	dispatcher: CoroutineDispatcher
) : DirectiveProcessorInterface {

	private val scope = CoroutineScope(
		dispatcher.plus(SupervisorJob())
	)

	private fun sendPendingIntentResponse(
		intent: Intent,
		directiveExecutionStatus: Boolean
	) {
		// API 33 added the typed getParcelableExtra, and older releases fall back to the
		// deprecated untyped call. If the extra is missing, the result is null and no response is
		// sent.
		val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getParcelableExtra(
				"EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT",
				PendingIntent::class.java
			)
		} else {
			@Suppress("DEPRECATION")
			intent.getParcelableExtra("EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT")
		}
		pendingIntent?.let {
			val responseIntent = Intent().apply {
				putExtra("EXTRA_DIRECTIVE_STATUS", directiveExecutionStatus)
			}
			try {
				// Request code 0; the response intent carries only the boolean status, which is
				// filled into the PendingIntent's own intent.
				it.send(appContext, 0, responseIntent)
			} catch (e: PendingIntent.CanceledException) {
				Timber.e(e, "Error sending pending intent to the VSK agent")
			}
		}

	}

	override fun onReceiveDirective(intent: Intent) {
		scope.launch {
			val namespace = intent.getStringExtra("EXTRA_DIRECTIVE_NAMESPACE")
			val directiveName = intent.getStringExtra("EXTRA_DIRECTIVE_NAME")
			val directivePayloadVersion = intent.getStringExtra("EXTRA_DIRECTIVE_PAYLOAD_VERSION")
			// A missing payload extra becomes a default DirectivePayload, while malformed JSON
			// reports failure and stops processing.
			val directivePayload = try {
				(intent.getStringExtra("EXTRA_DIRECTIVE_PAYLOAD")?.let {
					json.decodeFromString(DirectivePayload.serializer(), it)
				} ?: run {
					DirectivePayload()
				})
			} catch (e: Exception) {
				Timber.e(e, "Error decoding the directive payload")
				sendPendingIntentResponse(intent, directiveExecutionStatus = false)
				return@launch
			}
			Timber.d(
				"""
                Received an Alexa Directive: {$namespace}#{$directiveName} 
                with payload version: {$directivePayloadVersion} and payload:
                {$directivePayload}""",
			)
			// A null name returns without sending any status response.
			if (directiveName == null) {
				Timber.e("Received an empty directive from the VSK Agent")
				return@launch
			}
			// Set iteration order decides which handler wins when several accept the same name.
			directiveHandlers.firstOrNull {
				it.canHandleDirective(directiveName)
			}?.let {
				val handled = try {
					it.handleDirective(
						directiveName,
						directivePayloadVersion,
						directivePayload
					)
					true
				} catch (e: CancellationException) {
					throw e
				} catch (e: Exception) {
					Timber.e(e, "Error handling directive: $directiveName")
					false
				}
				// The status is reported only after handleDirective has returned or failed.
				sendPendingIntentResponse(
					intent,
					directiveExecutionStatus = handled
				)
			} ?: run {
				Timber.e("No handler found for directive: $directiveName")
				sendPendingIntentResponse(intent, directiveExecutionStatus = false)
			}
		}
	}
}
