/*
 * Binds one track group of a SampleStreamWrapper to a sample queue and serves it as a
 * SampleStream. bindSampleQueue must run once before the other calls; it claims the mapped queue
 * in the wrapper's sampleQueueClaimed array, so a queue claimed here cannot be bound a second
 * time. Reads and skips then go to that queue, and the wrapper's mediaChunks list is trimmed and
 * checked so that data is not served past a chunk that is still loading. An optional group with no
 * queue reports ready and answers reads only by setting a buffer flag.
 */
package unnamed;

import androidx.media3.exoplayer.hls.SampleQueueMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class SampleQueueBinding implements SampleStream {
  public final SampleStreamWrapper wrapper;
  public final int groupIndex;
  public int sampleQueueIndex;

  public SampleQueueBinding(SampleStreamWrapper wrapper, int groupIndex) {
    this.wrapper = wrapper;
    this.groupIndex = groupIndex;
    sampleQueueIndex = -1;
  }

  // -1: not bound yet, -2: no mapping (fatal), -3: no mapping (optional track group).
  public final void bindSampleQueue() {
    // Every path below stores a value other than -1, so a second bind fails this check.
    Preconditions2.checkState(sampleQueueIndex == -1);
    wrapper.maybeThrowPrepareError();
    int sampleQueueIndex = wrapper.trackGroupToSampleQueueIndex[groupIndex];
    // Example: an unclaimed group mapped to queue 2 claims it and stores 2. If another binding
    // already claimed queue 2, this one stores -2. An unmapped group stores -3 if it is optional
    // and -2 otherwise.
    if (sampleQueueIndex == -1) {
      this.sampleQueueIndex = wrapper.optionalTrackGroups.contains(wrapper.trackGroups.get(groupIndex)) ? -3 : -2;
    } else if (!wrapper.sampleQueueClaimed[sampleQueueIndex]) {
      wrapper.sampleQueueClaimed[sampleQueueIndex] = true;
      this.sampleQueueIndex = sampleQueueIndex;
    } else {
      this.sampleQueueIndex = -2;
    }
  }

  public final boolean isSampleQueueBound() {
    int i = sampleQueueIndex;
    return (i == -1 || i == -3 || i == -2) ? false : true;
  }

  @Override // unnamed.SampleStream
  public final void maybeThrowError() throws IOException {
    int i = sampleQueueIndex;
    SampleStreamWrapper wrapper = this.wrapper;
    // Any exception from maybeThrowPrepareError surfaces before the mapping exception is thrown.
    if (i == -2) {
      wrapper.maybeThrowPrepareError();
      throw new SampleQueueMappingException(IntHashUtils.formatMessage("Unable to bind a sample queue to TrackGroup with MIME type ", wrapper.trackGroups.get(groupIndex).formats[0].sampleMimeType, "."));
    } else if (i != -1) {
      if (i == -3) {
        return;
      }
      wrapper.continuePreparing();
      wrapper.sampleQueues[i].maybeThrowError();
    } else {
      wrapper.continuePreparing();
    }
  }

  @Override // unnamed.SampleStream
  public final int readData(FormatHolder holder, DecoderInputBuffer buffer, int readFlags) {
    int index = sampleQueueIndex;
    if (index == -3) {
      buffer.setFlags(4);
      return -4;
    } else if (isSampleQueueBound()) {
      int queueIndex = sampleQueueIndex;
      SampleStreamWrapper wrapper = this.wrapper;
      ArrayList mediaChunks = wrapper.mediaChunks;
      if (wrapper.isPendingReset()) {
        return -3;
      }
      if (!mediaChunks.isEmpty()) {
        int discardCount = 0;
        // Skip leading chunks that no claimed sample queue is still reading from.
        scan: while (discardCount < mediaChunks.size() - 1) {
          int trackIndex = ((HlsMediaChunk) mediaChunks.get(discardCount)).trackIndex;
          for (int j = 0; j < wrapper.sampleQueues.length; j++) {
            if (wrapper.sampleQueueClaimed[j] && wrapper.sampleQueues[j].getTrackType() == trackIndex) {
              break scan;
            }
          }
          discardCount++;
        }
        // Example: chunks with trackIndex [0, 1, 0] and a single claimed queue whose getTrackType
        // is 1 give discardCount 1, so only the first chunk is removed. The loop bound of size
        // minus one keeps the last chunk even when nothing matches.
        AtomTypes.removeRange(mediaChunks, 0, discardCount);
        HlsMediaChunk hlsMediaChunk = (HlsMediaChunk) mediaChunks.get(0);
        Format format = hlsMediaChunk.format;
        // The event fires once for each new format, because downstreamFormat is updated just
        // below.
        if (!format.equals(wrapper.downstreamFormat)) {
          wrapper.eventDispatcher.downstreamFormatChanged(wrapper.trackType, format, hlsMediaChunk.trackSelectionReason, hlsMediaChunk.trackSelectionData, hlsMediaChunk.startTimeUs);
        }
        wrapper.downstreamFormat = format;
      }
      if (!mediaChunks.isEmpty() && !((HlsMediaChunk) mediaChunks.get(0)).isLoadCompleted()) {
        return -3;
      }
      int read = wrapper.sampleQueues[queueIndex].read(holder, buffer, readFlags, wrapper.loadingFinished);
      // When the read returns -5, holder carries a format; for the primary track it is merged with
      // the first chunk of its group, or with upstreamFormat if no chunk matches.
      if (read == -5) {
        Format readFormat = (Format) holder.format;
        // getClass() acts as a null check here: a missing format throws NullPointerException.
        readFormat.getClass();
        if (queueIndex == wrapper.primaryTrackIndex) {
          int targetIndex = ChannelMaskHelper.getGroupIndex(wrapper.sampleQueues[queueIndex].getTrackType());
          int chunkIndex = 0;
          while (chunkIndex < mediaChunks.size() && ((HlsMediaChunk) mediaChunks.get(chunkIndex)).trackIndex != targetIndex) {
            chunkIndex++;
          }
          Format manifestFormat;
          if (chunkIndex < mediaChunks.size()) {
            manifestFormat = ((HlsMediaChunk) mediaChunks.get(chunkIndex)).format;
          } else {
            manifestFormat = wrapper.upstreamFormat;
            manifestFormat.getClass();
          }
          readFormat = readFormat.withManifestFormatInfo(manifestFormat);
        }
        holder.format = readFormat;
      }
      return read;
    } else {
      return -3;
    }
  }

  @Override // unnamed.SampleStream
  public final boolean isReady() {
    int i = sampleQueueIndex;
    if (i != -3) {
      return isSampleQueueBound() && !this.wrapper.isPendingReset() && this.wrapper.sampleQueues[i].isReady(this.wrapper.loadingFinished);
    }
    return true;
  }

  @Override // unnamed.SampleStream
  public final int skipData(long positionUs) {
    if (!isSampleQueueBound()) {
      return 0;
    }
    int queueIndex = this.sampleQueueIndex;
    SampleStreamWrapper wrapper = this.wrapper;
    if (!wrapper.isPendingReset()) {
      SampleQueue sampleQueue = wrapper.sampleQueues[queueIndex];
      int skipCount = sampleQueue.skipCount(positionUs, wrapper.loadingFinished);
      ArrayList mediaChunks = wrapper.mediaChunks;
      Object last;
      if (mediaChunks != null) {
        last = mediaChunks.isEmpty() ? null : ColorResolver.getFromEnd(mediaChunks, 1);
      } else {
        Iterator it = mediaChunks.iterator();
        if (it.hasNext()) {
          do {
            last = it.next();
          } while (it.hasNext());
        } else {
          last = null;
        }
      }
      HlsMediaChunk hlsMediaChunk = (HlsMediaChunk) last;
      // While the newest chunk is still loading, the skip stops at that chunk's sample offset for
      // this queue. For example, skipCount 10, offset 50 and read index 45 give 5.
      if (hlsMediaChunk != null && !hlsMediaChunk.isLoadCompleted()) {
        skipCount = Math.min(skipCount, hlsMediaChunk.getSampleOffset(queueIndex) - sampleQueue.getReadIndex());
      }
      sampleQueue.discardTo(skipCount);
      return skipCount;
    }
    return 0;
  }
}
