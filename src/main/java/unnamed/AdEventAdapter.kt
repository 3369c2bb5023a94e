/*
 * Merges four kinds of flow consumer into one FlowCollector chosen by kind. Kind 0 stores each
 * emitted map through a property reference. Kind 1 forwards items to a producer's channel. Kind 2
 * keeps the latest event in an AtomicReference. Any other kind routes ad lifecycle events to a
 * video analytics tracker. Equality and hashing both go through functionDelegate, which rebuilds a
 * function reference naming the same target and member for each kind.
 */
package unnamed

import com.dorrilix.analytics.exoplayer.models.AdAnalyticsInfo
import com.dorrilix.analytics.exoplayer.models.AdLifecycleType
import com.dorrilix.analytics.exoplayer.models.VideoClickAd
import com.dorrilix.analytics.exoplayer.models.VideoSkipAd

import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KMutableProperty0

import kotlinx.coroutines.flow.FlowCollector

/**
 * kind selects the branch in both emit and functionDelegate. target must have the type that branch
 * casts it to, or the cast throws ClassCastException.
 */
class AdEventAdapter(val kind: Byte, val target: Any?) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?): Unit {
        when (kind.toInt()) {
            0 -> {
                // A null value passes the nullable cast and is stored as null.
                val preferenceData = value as Map<*, *>?
                (target as StatePropertyRef).set(preferenceData)
            }
            1 -> {
                val property = value as ChannelItem?
                // The channel takes the continuation first and may suspend
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    (target as ChannelProducer).channel.send(continuation, property)
                }
            }
            // Overwrites the reference so only the most recent value is kept, null included.
            2 -> {
                (target as AtomicReference<Any?>).set(value as LatestEvent?)
            }
            else -> {
                // Unlike the other branches this cast is non-null, so a null value makes it fail.
                val event = value as AdAnalyticsInfo
                val tracker = target as VideoAnalyticsTracker
                // Read once up front. Only the skip and click branches use it, casting it to
                // AnalyticsTrackSink.
                val sink = tracker.eventSink

                when (event.adEventType) {
                    // Records the ad play with its total duration and type before calling
                    // initialize on the tracker.
                    AdLifecycleType.STARTED -> {
                        tracker.trackVideoPlayAd(event.totalAdDuration, event.adType)
                        tracker.initialize()
                    }
                    AdLifecycleType.COMPLETED -> {
                        // Logs the resume call, then resumes the main beacon handler and after it
                        // the secondary beacon.
                        val beaconHandler = tracker.beaconHandler
                        LogUtils.log(beaconHandler.logger, "BeaconHandler", "resume()")
                        beaconHandler.resume()
                        tracker.secondaryBeacon.resume()
                    }
                    AdLifecycleType.SKIPPED -> {
                        val adType = event.adType
                        // The skip event is built and sent only when metadata exists, so with no
                        // metadata nothing is tracked. The ad time is the tracker's current
                        // playback time.
                        tracker.getMetadata()?.let { m ->
                            val baseProps = VideoAnalyticsTracker.buildEventProperties(tracker, m)
                            val videoSkipEvent = VideoSkipAd(
                                eventProperties = baseProps,
                                adType = adType.type,
                                adTimeSeconds = tracker.getPlaybackTime()
                            )
                            val trackEvent = VideoEventMapper.fromVideoEvent(videoSkipEvent)
                            (sink as AnalyticsTrackSink).track(trackEvent)
                        }
                    }
                    AdLifecycleType.CLICKED -> {
                        val adType = event.adType
                        // Same path as the skip branch, but it builds a click event.
                        tracker.getMetadata()?.let { m ->
                            val baseProps = VideoAnalyticsTracker.buildEventProperties(tracker, m)
                            val videoClickEvent = VideoClickAd(
                                eventProperties = baseProps,
                                adType = adType.type,
                                adTimeSeconds = tracker.getPlaybackTime()
                            )
                            val trackEvent = VideoEventMapper.fromVideoEvent(videoClickEvent)
                            (sink as AnalyticsTrackSink).track(trackEvent)
                        }
                    }
                    AdLifecycleType.ALL_ADS_COMPLETED -> {
                        // Clears the current ad info after the last ad. All other lifecycle types
                        // are ignored.
                        tracker.currentAdInfo = null
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The other object need not be an AdEventAdapter: any FlowCollector that is also a
     * FunctionAdapter with an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    /**
     * Each reference names the target as receiver together with the member and JVM signature of
     * the matching branch. For kinds above 2 that member is processAdEvents, although emit handles
     * those events inline.
     */
    override val functionDelegate: Function<*>
        get() = when (kind.toInt()) {
            0 -> AdaptedFunctionReference(2, target as StatePropertyRef, KMutableProperty0::class.java, "set",
                    "set(Ljava/lang/Object;)V", 4)
            1 -> FunctionReferenceImpl(2, target as ChannelProducer, ChannelProducer::class.java, "send",
                    "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
            2 -> AdaptedFunctionReference(2, target as AtomicReference<*>, AtomicReference::class.java, "set",
                    "set(Ljava/lang/Object;)V", 4)
            else -> AdaptedFunctionReference(2, target as VideoAnalyticsTracker, VideoAnalyticsTracker::class.java, "processAdEvents",
                    "processAdEvents(Lcom/dorrilix/analytics/exoplayer/models/AdAnalyticsInfo;)V", 4)
        }

    /**
     * Kept consistent with equals by hashing the same delegate, which is rebuilt on each call.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
