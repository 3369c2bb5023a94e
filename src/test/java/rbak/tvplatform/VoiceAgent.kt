package rbak.tvplatform

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * The device's voice agent (Alexa's VSK agent), as far as an app sees it: it broadcasts a directive to the app's
 * directive receiver, with a pending intent through which the app answers whether it handled it. [answers] collects
 * the answers (directive name to status), each also printed.
 *
 * A directive is written `NAME PAYLOAD`, e.g. `SearchAndDisplayResults {"searchText":{"transcribed":"gravel"}}`,
 * `SendKeystroke {"keystroke":"DOWN"}` (the start's step `voice:NAME PAYLOAD`).
 */
class VoiceAgent(private val context: Context, private val log: (String) -> Unit = ::println) {
    val answers = mutableListOf<Pair<String, Boolean>>()

    fun send(directive: String) {
        val name = directive.substringBefore(' ').trim()
        val payload = directive.substringAfter(' ', "").trim().ifEmpty { null }
        val answer = "$ANSWER.${answers.size}.${System.nanoTime()}"
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = intent.getBooleanExtra("EXTRA_DIRECTIVE_STATUS", false)
                answers += name to status
                log("[voice] $name: ${if (status) "handled" else "not handled"}")
                context.unregisterReceiver(this)
            }
        }, IntentFilter(answer), Context.RECEIVER_NOT_EXPORTED)
        val response = PendingIntent.getBroadcast(context, 0, Intent(answer).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE)
        log("[voice] directive $name ${payload.orEmpty()}")
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName)
            .putExtra("EXTRA_DIRECTIVE_NAMESPACE", namespace(name))
            .putExtra("EXTRA_DIRECTIVE_NAME", name)
            .putExtra("EXTRA_DIRECTIVE_PAYLOAD_VERSION", "3")
            .putExtra("EXTRA_DIRECTIVE_PAYLOAD", payload)
            .putExtra("EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT", response))
    }

    private fun namespace(name: String) = when (name) {
        "SearchAndPlay", "SearchAndDisplayResults" -> "Alexa.RemoteVideoPlayer"
        "SendKeystroke" -> "Alexa.KeypadController"
        else -> "Alexa.PlaybackController"
    }

    companion object {
        const val ACTION = "com.amazon.alexa.vsk_app_agent_api.ACTION_ALEXA_DIRECTIVE"
        private const val ANSWER = "rbak.tvplatform.VOICE_AGENT_ANSWER"
        private var agent: VoiceAgent? = null

        /** The start's `voice:` step: one agent per app. */
        @JvmStatic
        fun step(context: Context, directive: String) {
            val current = agent?.takeIf { it.context === context } ?: VoiceAgent(context) { TvPlatformDevice.log(it) }.also { agent = it }
            current.send(directive)
        }
    }
}
