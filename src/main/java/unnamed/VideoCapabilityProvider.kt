package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The video formats this device can play, once its codecs have been checked (null until then). */
interface VideoCapabilityProvider {
    val videoCapabilityState: StateFlow<VideoCapabilityModel?>
}
