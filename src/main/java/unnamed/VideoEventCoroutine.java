/*
 * Kotlin suspend lambda used for two video analytics events, selected by a mode byte. Mode 0
 * tracks a video position event, and any other mode tracks a video pause event. invoke builds a
 * fresh instance through create and runs its body straight away. The body reads the tracker's
 * metadata and builds common event properties. It then wraps them in the event model, maps that to
 * a tracking event and hands it to the tracker's event tracker. When metadata is null, it reports
 * an exception to the error logger instead and tracks nothing.
 */
package unnamed;

import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties;
import com.dorrilix.analytics.exoplayer.models.VideoAnalyticsMetadata;
import com.dorrilix.analytics.exoplayer.models.VideoPause;
import com.dorrilix.analytics.exoplayer.models.VideoPos;
import com.dorrilix.analytics.models.Event;

public final class VideoEventCoroutine extends SuspendLambda implements Function2 {
  public final byte mode;
  public final VideoAnalyticsTracker tracker;

  public VideoEventCoroutine(VideoAnalyticsTracker videoAnalyticsTracker, Continuation continuation, byte mode) {
    // Arity 2 matches Function2's two arguments: the scope and the continuation.
    super(2, continuation);
    this.mode = mode;
    this.tracker = videoAnalyticsTracker;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    byte mode = this.mode;
    VideoAnalyticsTracker tracker = this.tracker;
    // Mode 0 stays 0, and any other mode becomes 1, which invokeSuspend treats like every non-zero
    // mode.
    switch (mode) {
      case 0:
        return new VideoEventCoroutine(tracker, continuation, (byte) 0);
      default:
        return new VideoEventCoroutine(tracker, continuation, (byte) 1);
    }
  }

  @Override
  public final Object invoke(Object scope, Object arg) {
    byte mode = this.mode;
    Unit unit = Unit.INSTANCE;
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    Continuation continuation = (Continuation) arg;
    // The scope argument is not used by create, and each call gets its own instance.
    VideoEventCoroutine coroutine = (VideoEventCoroutine) this.create(coroutineScope, continuation);
    switch (mode) {
      case 0:
        // invoke returns Unit in both branches, without looking at invokeSuspend's result.
        coroutine.invokeSuspend(unit);
        return unit;
      default:
        coroutine.invokeSuspend(unit);
        return unit;
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    byte mode = this.mode;
    Unit unit = Unit.INSTANCE;
    switch (mode) {
      case 0:
        {
          // Rethrows if the coroutine was resumed with a failure result.
          ResultKt.throwOnFailure(result);
          VideoAnalyticsTracker tracker = this.tracker;
          VideoAnalyticsMetadata metaData = tracker.getMetadata();
          // Null metadata produces no event, only an error report.
          if (metaData != null) {
            CommonVideoEventProperties eventProps = VideoAnalyticsTracker.buildEventProperties(tracker, metaData, null, null, null, 15);
            // Builds the position event around the common properties, converts it to a track event
            // and sends it.
            Event.TrackEvent event = VideoEventMapper.fromVideoEvent(new VideoPos(null, eventProps, 1, null));
            ((EventTracker) tracker.eventTracker).track(event);
          } else {
            ErrorReports.report(tracker.errorLogger, new Exception("trackVideoPos failed, video analytics metadata is null"));
          }
          return unit;
        }
      default:
        {
          ResultKt.throwOnFailure(result);
          VideoAnalyticsTracker video = this.tracker;
          VideoAnalyticsMetadata metaData1 = video.getMetadata();
          if (metaData1 != null) {
            CommonVideoEventProperties eventProps = VideoAnalyticsTracker.buildEventProperties(video, metaData1, null, null, null, 15);
            // Builds the pause event with a false flag around the same kind of common properties,
            // then converts and sends it the same way.
            Event.TrackEvent event = VideoEventMapper.fromVideoEvent(new VideoPause(null, eventProps, false, 5, null));
            ((EventTracker) video.eventTracker).track(event);
          } else {
            ErrorReports.report(video.errorLogger, new Exception("trackVideoPause failed, video analytics metadata is null"));
          }
          return unit;
        }
    }
  }
}
