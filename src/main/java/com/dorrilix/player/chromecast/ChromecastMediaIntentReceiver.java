/*
 * Intercepts the play/pause action from the Cast media notification. It resolves the content type
 * from the Cast session's remote media client, passes non-live content to the base receiver's
 * toggle, and logs and drops the action for live, DVR and linear-channel streams.
 */
package com.dorrilix.player.chromecast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import timber.log.Timber;
import unnamed.StreamType;

public final class ChromecastMediaIntentReceiver extends MediaIntentReceiver {
  @Override
  public final void onReceiveActionTogglePlayback(Session session) {
    // A session that is not a CastSession, or one without a remote media client, leaves the stream
    // type null.
    CastSession castPlaybackSession =
        session instanceof CastSession ? (CastSession) session : null;
    StreamType streamType = null;
    if (castPlaybackSession != null) {
      RemoteMediaClient mediaClient = castPlaybackSession.getRemoteMediaClient();
      if (mediaClient != null) {
        streamType = ChromecastExtensionKt.resolveContentType(mediaClient);
      }
    }
    // A null stream type always gets the default toggle.
    boolean isLive =
        streamType == StreamType.LIVE || streamType == StreamType.DVR || streamType == StreamType.LINEAR_CHANNEL;
    // Live stream types do not toggle playback from the notification.
    if (!isLive) {
      super.onReceiveActionTogglePlayback(session);
      return;
    }
    // With no super call on this path, the remote player's playback state stays as it was.
    Timber.i("Ignoring notification toggle playback for live stream (" + streamType + ")");
  }
}
