/*
 * Turns the FrameMetrics of one frame into a FrameMetricsSnapshot that records whether the frame
 * overran its interval. A single snapshot is created per tracker and overwritten on every
 * toFrameData call, so a caller must finish with the returned record before the next frame
 * arrives. Each call also advances lastFrameNanos and notifies the tracker's request source, if
 * there is one.
 */
package unnamed;

import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;

/**
 * Frame tracker that derives its frame data from {@link FrameMetrics}.
 */
public final class FrameJankTracker extends FrameTracker {
  public final FrameMetricsSnapshot metricsSnapshot;

  public FrameJankTracker(TrackerConfig trackerInfo, View decorView, Window window) {
    super(trackerInfo, decorView, window);

    // Both deadline fields start at zero, so the snapshot holds defined values before the first
    // frame is recorded.
    FrameMetricsSnapshot snapshot = new FrameMetricsSnapshot(this.frameId);
    snapshot.deadlineCpuNanos = 0L;
    snapshot.deadlineNanos = 0L;

    this.metricsSnapshot = snapshot;
  }

  @Override
  public long getFrameIntervalNanos(FrameMetrics metrics) {
    return metrics.getMetric(FrameMetrics.DEADLINE);
  }

  @Override
  public FrameData toFrameData(long firstFrameInWindow, long frameIntervalNs, FrameMetrics metrics) {
    // Adds the six stages from unknown delay through sync, leaving out GPU and swap time. For
    // example, 2+1+1+3+5+1 ms gives 13 ms, which is not jank against a 16.6 ms interval.
    long overallDuration =
            metrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)
                    + metrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)
                    + metrics.getMetric(FrameMetrics.ANIMATION_DURATION)
                    + metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
                    + metrics.getMetric(FrameMetrics.DRAW_DURATION)
                    + metrics.getMetric(FrameMetrics.SYNC_DURATION);
    this.lastFrameNanos = firstFrameInWindow + overallDuration;
    RequestSource requestSource = this.tracker.requestSource;
    if (requestSource != null) {
      requestSource.onFrame(this.frameId);
    }

    boolean isJank = overallDuration > frameIntervalNs;

    long totalDuration = metrics.getMetric(FrameMetrics.TOTAL_DURATION);
    // CPU time is the total minus GPU time, plus swap buffers. For example, a total of 20 ms with
    // 6 ms of GPU and 2 ms of swap gives 16 ms.
    long frameDurationCpu = metrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)
      + (totalDuration - metrics.getMetric(FrameMetrics.GPU_DURATION));
    // Positive when the total ran past the frame's deadline metric, negative when it finished
    // early.
    long deadline = totalDuration - metrics.getMetric(FrameMetrics.DEADLINE);

    FrameMetricsSnapshot metricsRecord = this.metricsSnapshot;
    metricsRecord.deadlineNanos = deadline;
    metricsRecord.frameDurationCpuNanos = frameDurationCpu;
    metricsRecord.deadlineCpuNanos = totalDuration;

    metricsRecord.frameStartNanos = firstFrameInWindow;

    metricsRecord.frameDurationUiNanos = overallDuration;

    metricsRecord.isJank = isJank;

    return metricsRecord;
  }
}
