/*
 * Maps between byte positions and playback times using one fixed bitrate: time is the bytes past
 * the first frame times 8,000,000, divided by bitrate. The constructor derives the data size and
 * duration, and getSeekPoints turns a time into frame-aligned positions. An input length of -1
 * makes the stream unseekable, with an unset duration.
 */
package unnamed;

public final class VbrSeekMap implements SeekPositionMap, SeekTimeline {
   public final long inputLength;
   public final long firstFramePosition;
   public final int frameSize;
   public final int bitrate;
   public final long dataSize;
   public final long durationUs;
   public final long dataStartPosition;
   public final int averageBitrate;
   public final int rawFrameSize;
   public final long dataEndPosition;

   public VbrSeekMap(int bitrate, int frameSize, long inputLength, long firstFramePosition) {
      this.inputLength = inputLength;
      this.firstFramePosition = firstFramePosition;
      // A frame size of -1 becomes 1, so alignment and the step to the next point still work;
      // rawFrameSize keeps the value as given.
      this.frameSize = frameSize == -1 ? 1 : frameSize;
      this.bitrate = bitrate;
      long duration;
      if (inputLength == -1L) {
         this.dataSize = -1L;
         duration = -9223372036854775807L;
      } else {
         this.dataSize = inputLength - firstFramePosition;
         // Bytes to microseconds: 8 bits per byte, 1,000,000 microseconds per second.
         duration = Math.max(0L, this.dataSize) * 8000000L / bitrate;
      }

      this.durationUs = duration;
      this.dataStartPosition = firstFramePosition;
      this.averageBitrate = bitrate;
      this.rawFrameSize = frameSize;
      this.dataEndPosition = inputLength == -1L ? -1L : inputLength;
   }

   @Override
   public final long getTimeUsAtPosition(long position) {
      return Math.max(0L, position - this.firstFramePosition) * 8000000L / this.bitrate;
   }

   @Override
   public final SeekPointPair getSeekPoints(long timeUs) {
      long dataSize = this.dataSize;
      long firstFramePosition = this.firstFramePosition;
      if (dataSize != -1L) {
         int bitrate = this.bitrate;
         long bytePosition = bitrate * timeUs / 8000000L;
         long frameSize = this.frameSize;
         // For bitrate 128000, timeUs 1,000,000 and frame size 417, byte 16000 aligns down to
         // 15846. That value is then clamped between 0 and the start of the last whole frame and
         // shifted by firstFramePosition.
         long alignedPosition = bytePosition / frameSize * frameSize;
         long seekPosition = Math.max(dataSize != -1L ? Math.min(alignedPosition, dataSize - frameSize) : alignedPosition, 0L) + firstFramePosition;
         long seekTimeUs = Math.max(0L, seekPosition - firstFramePosition) * 8000000L / bitrate;
         SeekPosition first = new SeekPosition(seekTimeUs, seekPosition);
         // With firstFramePosition 0, position 15846 maps back to 990375 us, which is before the
         // target. So the next frame, at 16263 (1016437 us), is offered as well unless it reaches
         // inputLength.
         if (dataSize != -1L && seekTimeUs < timeUs) {
            long nextPosition = seekPosition + frameSize;
            if (nextPosition < this.inputLength) {
               long nextTimeUs = Math.max(0L, nextPosition - firstFramePosition) * 8000000L / bitrate;
               SeekPosition second = new SeekPosition(nextTimeUs, nextPosition);
               return new SeekPointPair(first, second);
            }
         }

         return new SeekPointPair(first, first);
      }

      // When the length is unknown, both points are the first frame at time 0.
      SeekPosition start = new SeekPosition(0L, firstFramePosition);
      return new SeekPointPair(start, start);
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final int getAverageBitrate() {
      return this.averageBitrate;
   }

   @Override
   public final long getDataEndPosition() {
      return this.dataEndPosition;
   }

   @Override
   public final boolean isSeekable() {
      return this.dataSize != -1L;
   }
}
