package com.dorrilix.player.chromecast;

import com.google.android.gms.cast.framework.media.MediaIntentReceiver;

import unnamed.CastMediaClient;
import unnamed.CastPlaybackSession;
import unnamed.Logger2;
import unnamed.PlaybackSession;
import unnamed.StreamType;
import unnamed.StreamTypeSwitchMap;
import unnamed.ThreadChecks;

public final class ChromecastMediaIntentReceiver extends MediaIntentReceiver {
  @Override
  public final void onReceiveActionTogglePlayback(PlaybackSession session) {
    // Non-cast sessions, or a cast session without a media client, leave the stream type null.
    CastPlaybackSession castPlaybackSession =
        session instanceof CastPlaybackSession ? (CastPlaybackSession) session : null;
    StreamType streamType = null;
    if (castPlaybackSession != null) {
      ThreadChecks.checkMainThread("Must be called from the main thread.");
      CastMediaClient mediaClient = castPlaybackSession.mediaClient;
      if (mediaClient != null) {
        streamType = ChromecastExtensionKt.getStreamType(mediaClient);
      }
    }
    // Values 1 to 3 in the switch map are the live stream types; a null stream type maps to -1 and
    // so always gets the default toggle.
    int switchIndex =
        streamType == null ? -1 : StreamTypeSwitchMap.$SwitchMap$unnamed$StreamType[streamType.ordinal()];
    // Live stream types do not toggle playback from the notification.
    if (switchIndex != 1 && switchIndex != 2 && switchIndex != 3) {
      super.onReceiveActionTogglePlayback(session);
      return;
    }
    Logger2.INSTANCE.i("Ignoring notification toggle playback for live stream (" + streamType + ")");
  }
}
