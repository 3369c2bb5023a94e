/*
 * Supplies the shared base for a media renderer fed by a SampleStream. enable attaches a stream
 * with its formats and offset, resetPosition seeks it, and readSource pulls buffers and formats,
 * moving their times from stream time into renderer time by adding streamOffsetUs.
 * lastSampleTimeUs doubles as an end marker: Long.MIN_VALUE means the stream was read to its end.
 * Subclasses supply initialize, render and onPositionReset, the other hooks do nothing by default,
 * and the default name and supportsFormat describe a camera motion renderer.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;

public abstract class BaseRenderer implements MessageTarget {
   public final byte trackType;
   public final Object lock;
   public final FormatHolder formatHolder;
   public byte state;
   public int rendererIndex;
   public IntBooleanPair rendererConfiguration;
   public boolean isSupportingFormat;
   /**
    * Holds a duration in microseconds derived by updateDurationUs, or -9223372036854775807 when
    * the timeline or period cannot supply one.
    */
   public long pendingOffsetUs;
   public long readingPositionUs;
   /**
    * Largest sample time read so far, in renderer time; Long.MIN_VALUE marks that the stream has
    * been read to its end.
    */
   public long lastSampleTimeUs;
   public boolean streamIsFinal;
   public PlaybackSettings playbackParams;
   public Format[] streamFormats;
   public MediaPeriodId2 mediaPeriodId;
   public long streamOffsetUs;
   public RendererInput inputBuffer;
   public Timeline timeline;
   public KeyStatusCallback bufferHolder;
   public SampleStream stream;

   public BaseRenderer(final int trackType) {
      this.lock = new Object();
      this.trackType = (byte)trackType;
      this.formatHolder = new FormatHolder((byte)28, false);
      // Starting at Long.MIN_VALUE makes hasReadStreamToEnd true until enable supplies a real
      // start time.
      this.lastSampleTimeUs = Long.MIN_VALUE;
      this.timeline = Timeline.EMPTY;
      this.pendingOffsetUs = -9223372036854775807L;
   }

   public static int makeSupportFlags(final int formatSupport, final int adaptiveSupport, final int tunnelingSupport, final int hardwareSupport) {
      // Bit 128 is always set whatever the arguments; for example makeSupportFlags(4, 0, 0, 0)
      // gives 132.
      return formatSupport | adaptiveSupport | tunnelingSupport | 128 | hardwareSupport;
   }

   public static boolean isAdaptiveOrTunnelable(final int supportFlags, final boolean allowExceedsCapabilities) {
      // The low three bits hold the format support level; for example flags 0x83 give level 3,
      // which passes only when allowExceedsCapabilities is true.
      final int formatSupport = supportFlags & 7;
      return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
   }

   public final void enable(final Format[] streamFormats, final SampleStream stream, final long lastSampleTimeUs, final long streamOffsetUs, final MediaPeriodId2 mediaPeriodId) {
      Preconditions2.checkState(this.streamIsFinal ^ true);
      this.stream = stream;
      this.mediaPeriodId = mediaPeriodId;
      // Must follow the mediaPeriodId assignment, because updateDurationUs reads that field.
      this.updateDurationUs();
      // An existing sample time is kept; only a stream already read to its end takes the new start
      // time.
      if (this.lastSampleTimeUs == Long.MIN_VALUE) {
         this.lastSampleTimeUs = lastSampleTimeUs;
      }
      this.streamFormats = streamFormats;
      this.streamOffsetUs = streamOffsetUs;
      this.onStreamChanged(streamFormats, lastSampleTimeUs, streamOffsetUs, mediaPeriodId);
   }

   public abstract void initialize();

   public void setPlaybackSpeed(final float currentSpeed, final float targetSpeed) {
   }

   public int supportsFormat(final Format format) throws ExoPlaybackException {
      // Only the camera motion MIME type is reported at level 4 (flags 132); any other format gets
      // flags 128, which is level 0.
      return "application/x-camera-motion".equals(format.sampleMimeType) ? makeSupportFlags(4, 0, 0, 0) : makeSupportFlags(0, 0, 0, 0);
   }

   public final void resetPosition(final long readingPositionUs, final boolean joining, boolean skipped) throws ExoPlaybackException {
      this.streamIsFinal = false;
      this.readingPositionUs = readingPositionUs;
      this.lastSampleTimeUs = readingPositionUs;
      if (!skipped) {
         final SampleStream stream = this.stream;
         stream.getClass();
         // skipData works in stream time, so the offset is subtracted first: position 5000000 with
         // offset 1000000 skips to 4000000, and a non-zero return counts as skipped.
         skipped = stream.skipData(readingPositionUs - this.streamOffsetUs) != 0;
      }
      this.onPositionReset(readingPositionUs, joining, skipped);
   }

   public int getCapabilities() {
      return 0;
   }

   public final ExoPlaybackException createRendererException(final Exception ex, final Format format, final boolean isRecoverable, final int errorCode) {
      // Falls back to 4 when the format is missing or its support cannot be determined.
      int supportFlags = 4;
      // The flag stops recursion when supportsFormat itself builds a renderer exception; the
      // nested call keeps the fallback level 4, and the default supportsFormat gives 132 & 7 = 4
      // for camera motion.
      if (format != null && !this.isSupportingFormat) {
         this.isSupportingFormat = true;
         try {
            supportFlags = this.supportsFormat(format) & 0x7;
         }
         catch (ExoPlaybackException ignored) {
            // keeps the fallback support level
         }
         finally {
            this.isSupportingFormat = false;
         }
      }
      final String name = this.getName();
      final int rendererIndex = this.rendererIndex;
      final MediaPeriodId2 mediaPeriodId = this.mediaPeriodId;
      return new ExoPlaybackException(1, ex, ex.toString(), errorCode, name, rendererIndex, format, format == null ? 4 : supportFlags, mediaPeriodId, isRecoverable);
   }

   public long getDurationToProgressUs(final long positionUs, final long elapsedRealtimeUs) {
      // Returns one second while state is 1 and either readiness check passes, otherwise 10
      // milliseconds.
      return (this.state == 1 && (this.isPlaybackReady() || this.isSourceReadyInternal())) ? 1000000L : 10000L;
   }

   public PlaybackClock getMediaClock() {
      return null;
   }

   @Override
   public void handleMessage(final int messageType, final Object payload) throws ExoPlaybackException {
   }

   public boolean isSourceReady(final long timeUs) {
      return false;
   }

   public abstract void render(final long positionUs, final long elapsedRealtimeUs) throws ExoPlaybackException;

   public abstract void onPositionReset(final long positionUs, final boolean joining, final boolean skipped) throws ExoPlaybackException;

   public void onReset() {
   }

   public void onResetState() {
   }

   public void onStarted() {
   }

   public void onStopped() {
   }

   public void onDisabled() {
   }

   public void onEnabled(final boolean joining, final boolean mayRenderStartOfStream) {
   }

   public void onRelease() {
   }

   public void onStreamChanged(final Format[] formats, final long startPositionUs, final long offsetUs, final MediaPeriodId2 mediaPeriodId) {
   }

   public String getName() {
      return "CameraMotionRenderer";
   }

   public final int readSource(final FormatHolder formatHolder, final DecoderInputBuffer decoderInputBuffer, final int readFlags) {
      // With bit 0x1 of readFlags set, samples are still returned but lastSampleTimeUs is left
      // unchanged.
      final boolean b = (readFlags & 0x1) != 0x0;
      final SampleStream stream = this.stream;
      stream.getClass();
      final int result = stream.readData(formatHolder, decoderInputBuffer, readFlags);
      final long streamOffsetUs = this.streamOffsetUs;
      if (result == -4) {
         // A buffer with flag 4 sets the end marker and reports -4 only when streamIsFinal is set;
         // otherwise the caller gets -3.
         if (decoderInputBuffer.getFlag(4)) {
            if (!b) {
               this.lastSampleTimeUs = Long.MIN_VALUE;
            }
            if (this.streamIsFinal) {
               return -4;
            }
            return -3;
         }
         else {
            // Shifts the buffer time into renderer time, e.g. 200000 plus an offset of 1000000
            // gives 1200000, and keeps the maximum seen.
            final long timeUs = decoderInputBuffer.timeUs += streamOffsetUs;
            if (!b) {
               this.lastSampleTimeUs = Math.max(this.lastSampleTimeUs, timeUs);
            }
         }
      }
      else if (result == -5) {
         final Format format = (Format)formatHolder.format;
         format.getClass();
         final long subsampleOffsetUs = format.subsampleOffsetUs;
         // Long.MAX_VALUE is left untouched; any other subsample offset is shifted by the stream
         // offset in a rebuilt Format.
         if (subsampleOffsetUs != Long.MAX_VALUE) {
            final FormatBuilder builder = format.buildUpon();
            builder.subsampleOffsetUs = subsampleOffsetUs + streamOffsetUs;
            formatHolder.format = new Format(builder);
         }
      }
      return result;
   }

   public boolean isSourceReadyInternal() {
      return this.hasReadStreamToEnd();
   }

   public boolean isPlaybackReady() {
      return true;
   }

   public final boolean hasReadStreamToEnd() {
      return this.lastSampleTimeUs == Long.MIN_VALUE;
   }

   public final void updateDurationUs() {
      // An empty timeline, an unknown period or a missing media period all give
      // -9223372036854775807.
      if (this.timeline.isEmpty()) {
         this.pendingOffsetUs = -9223372036854775807L;
         return;
      }
      final MediaPeriodId2 mediaPeriodId = this.mediaPeriodId;
      if (mediaPeriodId != null) {
         final int periodIndex = this.timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
         if (periodIndex == -1) {
            this.pendingOffsetUs = -9223372036854775807L;
            return;
         }
         final Period period = this.timeline.getPeriod(periodIndex, new Period(), false);
         // Starts from the whole period duration, then narrows to the playing ad's duration or to
         // the next ad group's start time, unless that time is Long.MIN_VALUE.
         this.pendingOffsetUs = period.durationUs;
         final int adGroupIndex = mediaPeriodId.adGroupIndex;
         if (adGroupIndex != -1) {
            this.pendingOffsetUs = period.adPlaybackState.getAdGroup(adGroupIndex).durationsUs[mediaPeriodId.adIndexInAdGroup];
            return;
         }
         final int nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
         if (nextAdGroupIndex != -1) {
            final long adGroupTimeUs = period.adPlaybackState.getAdGroup(nextAdGroupIndex).timeUs;
            if (adGroupTimeUs != Long.MIN_VALUE) {
               this.pendingOffsetUs = adGroupTimeUs;
               return;
            }
         }
      }
      else {
         this.pendingOffsetUs = -9223372036854775807L;
      }
   }
}
