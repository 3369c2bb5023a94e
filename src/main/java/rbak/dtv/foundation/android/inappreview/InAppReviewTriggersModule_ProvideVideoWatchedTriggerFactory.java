/*
 * Produces the video-watched InAppReviewTrigger from a VideoPlaybackMonitor. get() fetches the
 * monitor, passes it to the static provideVideoWatchedTrigger, and that method hands it to
 * InAppReviewTriggersModule.INSTANCE. The module's result is checked for null before it is
 * returned.
 */
package rbak.dtv.foundation.android.inappreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor;

import unnamed.InAppReviewTrigger;

public final class InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory implements Factory<InAppReviewTrigger> {
  private final Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider;

  private InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory(
      Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider) {
    this.videoPlaybackMonitorProvider = videoPlaybackMonitorProvider;
  }

  @Override
  public InAppReviewTrigger get() {
    // The monitor is fetched anew on each call, so whether two triggers share one monitor depends
    // on how that provider is bound.
    return provideVideoWatchedTrigger(videoPlaybackMonitorProvider.get());
  }

  public static InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory create(
      Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider) {
    return new InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory(videoPlaybackMonitorProvider);
  }

  public static InAppReviewTrigger provideVideoWatchedTrigger(
      VideoPlaybackMonitor videoPlaybackMonitor) {
    return Preconditions.checkNotNullFromProvides(InAppReviewTriggersModule.INSTANCE.provideVideoWatchedTrigger(videoPlaybackMonitor));
  }
}
