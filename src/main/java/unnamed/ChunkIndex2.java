/*
 * Answers seek requests over media split into chunks held in parallel arrays. getSeekPoints finds
 * a chunk index through AudioEncodingUtil.binarySearchFloor and returns that chunk's start time
 * and byte offset, paired with the next chunk's when the requested time lies past that start.
 */
package unnamed;

import java.util.Arrays;

/**
 * Index of chunk sizes, byte offsets, durations and start times.
 */
public final class ChunkIndex2 implements SeekIndex {

  public final int chunkCount;

  public final int[] sizes;

  public final long[] offsets;

  public final long[] durationsUs;

  public final long[] timesUs;

  public final long totalDurationUs;

  public ChunkIndex2(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
      this.sizes = sizes;
      this.offsets = offsets;
      this.durationsUs = durationsUs;
      this.timesUs = timesUs;
      this.chunkCount = sizes.length;
      if (chunkCount > 0) {
          // Total duration is the last chunk's start plus its duration; for example, timesUs {0,
          // 1000} and durationsUs {1000, 1500} give 2500. An empty index gives 0, and since only
          // sizes sets chunkCount, the other arrays must be at least as long.
          this.totalDurationUs = durationsUs[chunkCount - 1] + timesUs[chunkCount - 1];
      } else {
          this.totalDurationUs = 0L;
      }
  }

  @Override
  public final SeekTimePair getSeekPoints(long timeUs) {
      int chunkIndex = AudioEncodingUtil.binarySearchFloor(timesUs, timeUs, true);
      SeekTime seekPoint = new SeekTime(timesUs[chunkIndex], offsets[chunkIndex]);
      // The pair collapses to one point when the found chunk starts at or after timeUs or is the
      // last chunk. For example, with timesUs {0, 1000, 2000}, timeUs 1500 and a returned index of
      // 1, the points are 1000 and 2000 with their offsets.
      if (timesUs[chunkIndex] >= timeUs || chunkIndex == chunkCount - 1) {
          return new SeekTimePair(seekPoint, seekPoint);
      } else {
          SeekTime seekPoint2 = new SeekTime(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
          return new SeekTimePair(seekPoint, seekPoint2);
      }
  }

  @Override
  public final boolean isSeekable() {
    return true;
  }

  @Override
  public final long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public final String toString() {
    return "ChunkIndex(length=" + chunkCount + ", sizes=" + Arrays.toString(sizes) + ", offsets=" + Arrays.toString(offsets)
        + ", timeUs=" + Arrays.toString(timesUs) + ", durationsUs=" + Arrays.toString(durationsUs) + ")";
  }
}
