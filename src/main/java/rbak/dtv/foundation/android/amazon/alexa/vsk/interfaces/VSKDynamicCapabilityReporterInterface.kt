package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

/**
 * Callers get no result back, so success or failure is not reported to them.
 */
interface VSKDynamicCapabilityReporterInterface {

    /**
     * Reports the app's Alexa capabilities to the VSK agent.
     */
    fun reportDynamicCapabilities()
}
