package unnamed

/** Hands tracked events to [eventTracker] (ProviderFactory case 167). */
class TrackingBridgeImpl(val eventTracker: EventTracker)
