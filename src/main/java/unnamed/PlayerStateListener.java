/*
 * Copies playback events into a PlayerState. It records a readable error message, byte-range and
 * timing text for loaded media, the Server header, the bitrate, dropped frames and the audio and
 * video formats. DRM errors and player errors with codes 6000 to 6999 set errorMessage, and a
 * released DRM session clears it. Each callback writes only its own fields.
 */
package unnamed;

import android.media.MediaDrm;
import android.net.Uri;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Updates {@link PlayerState} with {@link PlaybackListener} data. */
public final class PlayerStateListener implements PlaybackListener {

  public final PlayerState state;

  public PlayerStateListener(PlayerState state) {
    this.state = state;
  }

  @Override
  public void onDrmSessionManagerError(EventTime eventTime, Exception e) {
    // Walks the exception and its causes until one yields a message.
    Iterator causes = SequenceUtils.generate(new SharedLambdas((byte) 28), e).iterator();
    String errorMessage;
    // Checks each throwable in the chain in turn, stopping at the first one that is a
    // MediaDrmCallbackException or a MediaDrmStateException.
    do {
      boolean hasNext = causes.hasNext();
      errorMessage = null;
      if (!hasNext) {
        break;
      }
      Throwable throwable = (Throwable) causes.next();
      if (throwable instanceof MediaDrmCallbackException) {
        errorMessage = "LICENSE_REQUEST_FAILED (" + ((MediaDrmCallbackException) throwable).b + ")";
      } else if (throwable instanceof MediaDrm.MediaDrmStateException) {
        errorMessage = Strings.concat("MEDIA_DRM_STATE: ", ((MediaDrm.MediaDrmStateException) throwable).getDiagnosticInfo());
      }
    } while (errorMessage == null);
    // Falls back to the simple class name of the direct cause, or of e itself when it has no
    // cause; for example, an IllegalStateException with no cause gives "IllegalStateException".
    if (errorMessage == null) {
      Throwable throwable = e.getCause();
      if (throwable == null) {
        throwable = e;
      }
      errorMessage = throwable.getClass().getSimpleName();
    }
    state.errorMessage = errorMessage;
  }

  @Override
  public void onSessionReleased(EventTime eventTime, DrmSession drmSession) {
    // A released DRM session clears any earlier error message.
    this.state.errorMessage = null;
  }

  @Override
  public void onPlayerError(EventTime eventTime, PlaybackException error) {
    error.getClass();
    int errorCode = error.a;
    // Only codes from 6000 to 6999 are written; for example, code 6002 gives "<message> (6002)".
    // Other codes keep the previous message.
    if (6000 <= errorCode && errorCode < 7000) {
      this.state.errorMessage = error.b() + " (" + errorCode + ")";
    }
  }

  @Override
  public void onDroppedFrames(EventTime eventTime, int count) {
    this.state.droppedFrames += count;
  }

  @Override
  public void onLoadCompleted(
      EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    // Media text is built only for data type 1; the Server header below is read for every
    // completed load.
    if (mediaLoadData.dataType == 1) {
      Long startTimeMs = mediaLoadData.mediaStartTimeMs;
      // The unset value becomes null, so the text shows "null" rather than the large negative
      // number.
      if (startTimeMs == -9223372036854775807L) {
        startTimeMs = null;
      }
      Long endTimeMs = mediaLoadData.mediaEndTimeMs;
      if (endTimeMs == -9223372036854775807L) {
        endTimeMs = null;
      }
      Uri uri = loadEventInfo.uri;
      Long offset = loadEventInfo.dataSpec.position;
      Long size = loadEventInfo.dataSpec.length;
      String mediaSource;
      if (uri == null) {
        mediaSource = null;
      } else {
        // If the URI has no last path segment, the text after the last '/' of the whole URI is
        // used instead.
        mediaSource = uri.getLastPathSegment();
        if (mediaSource == null) {
          mediaSource = uri.toString();
          mediaSource.getClass();
          mediaSource = CharSequenceUtils.substringAfterLast('/', mediaSource, mediaSource);
        }
        // Drops any query string, so "seg5.ts?token=x" becomes "seg5.ts".
        mediaSource = CharSequenceUtils.substringBefore(mediaSource, '?');
        // Adds the inclusive byte range: an offset of 100 with a size of 50 gives " [100-149]".
        if (size > 0 && offset >= 0) {
          mediaSource = new StringBuilder(mediaSource)
              .append(" [")
              .append(offset)
              .append("-")
              .append(offset + size - 1)
              .append("]")
              .toString();
        }
      }

      mediaSource = mediaSource + " startMs(" + startTimeMs + ") : endMs (" + endTimeMs + ")";
      this.state.mediaInfo = mediaSource;
    }

    // Finds the first header whose name equals "Server" ignoring case, and stores its first value;
    // server is null when the header is missing.
    Map<String, List<String>> responseHeaders = loadEventInfo.responseHeaders;
    responseHeaders.getClass();
    Iterator entryIterator = ((Iterable) responseHeaders.entrySet()).iterator();
    Map.Entry value;
    while (true) {
      if (!entryIterator.hasNext()) {
        value = null;
        break;
      } else {
        value = (Map.Entry) entryIterator.next();
        if (CharSequenceUtils.equalsIgnoreCase((String) value.getKey(), "Server", true)) break;
      }
    }

    List<String> values;
    String server;
    if (value != null && value.getValue() != null) {
      values = (List) value.getValue();
      server = values == null ? null : (String) _CollectionsKt.first(values);
    } else {
      server = null;
    }
    this.state.server = server;
  }

  @Override
  public void onBandwidthSample(
      EventTime eventTime, int elapsedMs, long bytes, long bitrate) {
    // A bitrate of zero or below is stored as null.
    Long bytesOrNull = bitrate <= 0L ? null : (Long) bitrate;
    this.state.bitrate = bytesOrNull;
  }

  @Override
  public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
    AudioFormat2 format = mediaLoadData.trackFormat;
    // Track type 1 updates the audio format and 2 the video format; any other type changes
    // nothing.
    switch (mediaLoadData.trackType) {
      case 1:
        this.state.audioFormat = format;
        break;
      case 2:
        this.state.videoFormat = format;
        break;
      default:
        break;
    }
  }
}
