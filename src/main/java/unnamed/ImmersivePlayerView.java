/*
 * Base TextureView for an ad player. Subclasses supply source loading, transport controls, player
 * state and the listener. Most optional queries here return 0 or null, and the event callbacks do
 * nothing until overridden. The constructor builds a TimerConfig from a remotely configured
 * interval and a VolumeState bound to this view.
 */
package unnamed;

import android.content.Context;
import android.view.TextureView;

import java.util.concurrent.TimeUnit;

public abstract class ImmersivePlayerView  extends TextureView  {

    public final TimerConfig timer;
    public final VolumeState helper;

    public ImmersivePlayerView(
            Context context
    )  {
        super(context);
        TimerConfig timerConfig = new TimerConfig();
        AdFlag flag = AdFlags.PLAYER_INTERVAL_MS;
        // The config value is cast to Long and unboxed, so a missing or differently typed entry
        // fails here during construction.
        long intervalMs = (Long) RemoteConfigHolder.instance.reader.get(flag);
        // The interval is configured in milliseconds but stored in nanoseconds, so 250 ms becomes
        // 250,000,000.
        timerConfig.intervalNanos = TimeUnit.MILLISECONDS.toNanos(intervalMs);
        timerConfig.enabled = true;
        this.timer = timerConfig;
        this.helper = new VolumeState(
                context,
                this
        );
    }

    public abstract void setSource(String str);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract int getPlayerState();

    public abstract void setListener(PlaybackController playbackListener);

    public void startPlayback(
            String url,
            String [] trackingUrls,
            Integer adId
    )  {
        // The base version passes only the URL on to setSource.
        this.setSource(url);
    }

    public void seekTo(int position)  {
        // Seeking here only logs the requested position.
        AdsLogger.logVerbose("AdImmersivePlayerView seek " + position);
    }

    public Integer getErrorCode()  {
        return null;
    }

    public int getVolume()  {
        return 0;
    }

    public void setStereoVolume(float left, float right)  {
    }

    public int getVideoWidth()  {
        return 0;
    }

    public int getVideoHeight()  {
        return 0;
    }

    public long getCurrentPosition()  {
        return 0L;
    }

    public long getDurationMs()  {
        return 0L;
    }

    public long getBufferedPosition()  {
        return 0L;
    }

    public abstract int getCurrentIndex();

    public void onPlaybackStateChanged(int playbackState)  {
    }

    public void onVolumeChanged(int volume)  {
    }

    public void onBufferProgress(int progress)  {
    }

    public void onProgress(int progress)  {
    }

    public void onSeekComplete(int position)  {
    }

    public String getPlayerName()  {
        return "ImmersivePlayer";
    }

}
