/*
 * Wraps a SampleStream and moves its timestamps by a fixed offset. The offset is added to buffers
 * read from the delegate and subtracted from seek positions passed to it. Every other call is
 * forwarded unchanged.
 */
package unnamed;

import androidx.media3.exoplayer.hls.SampleQueueMappingException;

/** Wraps a {@link SampleStream} to adjust its buffer timestamps. */
public final class OffsetSampleStream implements SampleStream {
  public final long offsetUs;
  public final SampleStream delegate;

  public OffsetSampleStream(SampleStream delegate, long extractorTrackOffsetUs) {
    this.delegate = delegate;
    this.offsetUs = extractorTrackOffsetUs;
  }

  @Override
  public boolean isReady() {
    return this.delegate.isReady();
  }

  @Override
  public void checkError() throws SampleQueueMappingException {
    this.delegate.checkError();
  }

  @Override
  public int remaining() {
    return this.delegate.remaining();
  }

  @Override
  public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    final int i = this.delegate.readData(formatHolder, buffer, readFlags);
    // The buffer's timestamp is shifted only when the delegate returns -4; for any other result
    // the buffer is left alone.
    if (i == -4) {
      final long timeUs = buffer.timeUs;
      buffer.timeUs = timeUs + this.offsetUs;
    }
    return i;
  }

  @Override
  public int skipData(long positionUs) {
    // Mirrors the shift applied in readData: with an offset of 1000, a position of 5000 reaches
    // the delegate as 4000.
    return this.delegate.skipData(positionUs - this.offsetUs);
  }
}
