package unnamed

import io.datazoom.sdk.Holder

/** The Datazoom collectors the app runs. */
interface DataZoomServices

/**
 * One configured Datazoom collector: its [session] holds the collector's context (primary) and
 * the collector's metadata map (secondary) once configured; null when it is not configured.
 */
class DataZoomManager(var session: Holder? = null)

class DataZoomServicesImpl(val managers: List<DataZoomManager>) : DataZoomServices
