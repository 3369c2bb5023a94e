/*
 * Decodes event-message samples as soon as their metadata arrives and posts manifest publish times
 * to the owner's Handler. Bytes and formats go straight into a private SampleStore. sampleMetadata
 * drains every readable sample through the owner's decoder, then discards all samples the store
 * holds, so none are kept after handling.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.ParserException;

public final class DashEventMessageOutput implements SampleOutput {
   public final SampleStore sampleQueue;
   public final FormatSlot formatHolder;
   public final MetadataBuffer sampleBuffer;
   public long lastEventTimeUs;
   public final EventMessageHandler owner;

   public DashEventMessageOutput(final EventMessageHandler owner, final BufferAllocator allocator) {
      this.owner = owner;
      this.sampleQueue = new SampleStore(allocator, null, null);
      this.formatHolder = new FormatSlot((byte) 28, false);
      this.sampleBuffer = new MetadataBuffer(1);
      this.lastEventTimeUs = -9223372036854775807L;
   }

   @Override
   public final void appendSampleData(SampleBytes data, int length, int sampleDataPart) {
      // The part index given by the caller is dropped, and the store always receives 0.
      this.sampleQueue.appendSampleData(data, length, 0);
   }

   @Override
   public final int readSampleData(SampleInput input, int length, boolean allowEndOfInput) {
      return this.sampleQueue.readSampleData(input, length, allowEndOfInput);
   }

   @Override
   public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption encryption) {
      this.sampleQueue.sampleMetadata(timeUs, flags, size, offset, encryption);

      // The single buffer is reused on each pass, so it is cleared first. Only a read result of -4
      // yields a filled, flipped buffer; any other result skips ahead.
      while (this.sampleQueue.hasReadableSample(false)) {
         MetadataBuffer buffer = this.sampleBuffer;
         buffer.clear();
         if (this.sampleQueue.readSample(this.formatHolder, buffer, 0, false) == -4) {
            buffer.flip();
         } else {
            buffer = null;
         }

         if (buffer == null) {
            continue;
         }

         long eventTimeUs = buffer.timeUs;
         MetadataEntries metadata = this.owner.decoder.decode(buffer);
         if (metadata == null) {
            continue;
         }

         EmsgEvent event = (EmsgEvent) metadata.entries[0];
         String schemeIdUri = event.schemeIdUri;
         String value = event.value;
         // Only events with this scheme and a value of 1, 2 or 3 carry a publish time; all others
         // are dropped.
         if ("urn:mpeg:dash:event:2012".equals(schemeIdUri) && ("1".equals(value) || "2".equals(value) || "3".equals(value))) {
            long publishTimeMs = -9223372036854775807L;
            try {
               publishTimeMs = MediaUtil.parseDateTime(MediaUtil.decodeUtf8(event.messageData));
            } catch (ParserException e) {
               // An unparseable publish time leaves the time unset and the event is skipped.
            }

            // -9223372036854775807 marks an unset time, which is what remains when the message
            // data could not be parsed.
            if (publishTimeMs == -9223372036854775807L) {
               continue;
            }

            ManifestPublishEvent publishEvent = new ManifestPublishEvent(eventTimeUs, publishTimeMs);
            Handler handler = this.owner.handler;
            // Message code 1, carrying the event time and publish time, goes to the owner's
            // Handler and is handled on that Handler's thread.
            handler.sendMessage(handler.obtainMessage(1, publishEvent));
         }
      }

      SampleStore queue = this.sampleQueue;
      SampleDataQueue dataQueue = queue.dataQueue;
      long discardPosition;
      // The count is read and the samples discarded under the store's lock. An empty store yields
      // -1, which is passed on to the data queue unchanged.
      synchronized (queue) {
         int sampleCount = queue.sampleCount;
         if (sampleCount == 0) {
            discardPosition = -1L;
         } else {
            discardPosition = queue.discardSamples(sampleCount);
         }
      }

      dataQueue.discardUpTo(discardPosition);
   }

   @Override
   public final void setFormat(TrackFormat format) {
      this.sampleQueue.setFormat(format);
   }
}
