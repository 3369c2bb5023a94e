/*
 * Reports a fixed set of Alexa capability descriptions, read as text from raw resources, to an
 * agent client on a background coroutine. reportDynamicCapabilities checks a string-resource flag,
 * then launches on the scope, gathers capability objects through getAlexaCapability, wraps the
 * list in a message and sends it over a connection from the client, closing that connection
 * afterward. Failures are logged rather than thrown, and the outcome is logged as success or
 * failure.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import android.content.Context
import android.os.Looper
import android.util.Log

import androidx.annotation.RawRes

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import rbak.dtv.foundation.android.amazon.alexa.vsk.R
import rbak.dtv.foundation.android.amazon.alexa.vsk.extensions.getRawTextResource
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VSKDynamicCapabilityReporterInterface

import kotlinx.coroutines.SupervisorJob
import unnamed.di
import unnamed.et4
import unnamed.gt4
import unnamed.idb
import unnamed.kea
import unnamed.tf
import timber.log.Timber
import unnamed.xc0
import unnamed.zk9

class VSKDynamicCapabilityReporterManager(
    appContext: Context,
    dispatcher: CoroutineDispatcher
) : VSKDynamicCapabilityReporterInterface {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later reports can still
     * run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val appContext: Context = appContext
    private val vskAgentClient = idb(appContext)

    /**
     * Returns null on any read error after logging it, so a bad resource is just left out of the
     * list.
     */
    private fun getAlexaCapability(@RawRes resourceId: Int): di? {
        return try {
            di().apply {
                this.a = appContext.getRawTextResource(resourceId)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get Alexa Capability from resource ID: $resourceId")
            null
        }
    }

    override fun reportDynamicCapabilities() {
        // Only the exact text "false" disables reporting; "False" or an empty value still counts
        // as enabled.
        val isEnabled = appContext.getString(R.string.is_alexa_vsk_enabled) != "false"

        if (!isEnabled) {
            return
        }

        // Returns at once; the work runs on the injected dispatcher.
        scope.launch {
            // Keeps the order keypad, remote video player, playback, seek; missing entries are
            // skipped, and an empty list is still sent.
            val alexaCapabilities = buildList {
                getAlexaCapability(R.raw.keypad_controller_capability)?.also(::add)
                getAlexaCapability(R.raw.remote_video_player_capability)?.also(::add)
                getAlexaCapability(R.raw.play_back_controller_capability)?.also(::add)
                getAlexaCapability(R.raw.seek_controller_capability)?.also(::add)
            }

            tf().also {
                it.a = alexaCapabilities
            }.also { msg ->
                val client = vskAgentClient
                var connection: kea? = null
                val isReported = try {
                    // The agent may only be called off the main thread and when its service exists on the device
                    val isAgentAvailable = if (Looper.myLooper() == Looper.getMainLooper()) {
                        Log.e(idb.b, "IVSKAgent invoked on the main thread! This is not allowed!", Exception())
                        false
                    } else {
                        xc0.f
                        if (zk9.a(client.a, idb.c) != null) {
                            true
                        } else {
                            Log.w(idb.b, "The IVSKAgent service does not exist on this device.")
                            false
                        }
                    }
                    if (isAgentAvailable) {
                        // Stored before the agent call so the finally block can release it even if
                        // c() or N throws.
                        val agentConnection = client.a()
                        connection = agentConnection
                        val agent = agentConnection.c() as gt4?
                        if (agent != null) {
                            (agent as et4).N(msg)
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } catch (e: Throwable) {
                    Log.e(idb.b, "Error calling addOrUpdateCapabilities.", e)
                    false
                } finally {
                    // Runs after success or failure; stays null when the agent was unavailable, so
                    // nothing is released.
                    connection?.a()
                }

                if (isReported) {
                    Timber.d("Successfully reported dynamic capabilities to the VSK agent")
                } else {
                    Timber.e("Failed reporting dynamic capabilities to the VSK agent")
                }
            }
        }
    }
}
