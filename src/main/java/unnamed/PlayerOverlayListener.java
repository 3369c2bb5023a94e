/*
 * Player plugin that turns overlay commands into actions on a PlaybackHandle: mute, speed, seek by
 * time difference, volume and scale. A touch start schedules a delayed ResetVolumeTask. Every
 * touch event notifies the controller's listener if one is attached and tells the callback whether
 * interactive graphics are available. Scale requests go to mutableScaleState, which is the same
 * object exposed as scaleState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import timber.log.Timber;

public final class PlayerOverlayListener extends PlayerPluginBase {
    public final ListenerFanout callback;
    public EventListener3 controller;
    public final MutableValueFlow mutableScaleState;
    public final PlaybackHandle player;
    public final MutableValueFlow scaleState;
    /**
     * Daemon timer, so its thread does not keep the process alive; every touch start adds a task
     * to it.
     */
    private final Timer resetVolumeTimer = new Timer(true);

    public PlayerOverlayListener(Context context, PlaybackHandle player, ListenerFanout callback) {
        super(context);

        // Fails fast with NullPointerException when player is null.
        player.getClass();
        this.player = player;
        this.callback = callback;
        MutableValueFlow mutableScaleState = LazyFactory2.create(null);
        this.mutableScaleState = mutableScaleState;
        this.scaleState = mutableScaleState;
    }

    @Override // unnamed.PlayerPluginBase
    public final void onControllerTouch(boolean touched) {
        if (touched) {
            // Each touch start schedules ResetVolumeTask on the shared Timer 600 ms later.
            this.resetVolumeTimer.schedule(new ResetVolumeTask(this, (byte) 0), 600L);
        }
        // Read once, so the null check and the call use the same controller; when none is
        // attached, this step is skipped.
        EventListener3 eventListener3 = this.controller;
        if (eventListener3 != null) {
            ((LivePlayerListener) eventListener3.wrapper).callbacks.onPlayerControllerTouch(touched);
        }
        // Graphics are reported as available only when touched is false, that is, when the touch
        // ends.
        this.callback.onInteractiveGraphicsAvailable(!touched);
    }

    @Override // unnamed.PlayerPluginBase
    public final void onSetMuted(boolean isMuted) {
        if (isMuted) {
            PlaybackHandle player = this.player;
            player.setTrackEnabled(player.getTrackIndex(), false);
            player.applyMute();
        } else {
            PlaybackHandle player2 = this.player;
            player2.setTrackEnabled(player2.getTrackIndex(), true);
            player2.applyUnmute();
        }
        Intent intent = new Intent("easelive.player.mute");
        intent.putExtra("mute", isMuted);
        sendBroadcast(intent);
    }

    @Override // unnamed.PlayerPluginBase
    public final void onSetSpeed(float speedValue) {
        // Exact float comparison: asking for 1.0f while already at 1.0f makes no call.
        if (this.player.getPlaybackParameters().speed == speedValue) {
            return;
        }
        this.player.setPlaybackSpeed(speedValue);
    }

    @Override // unnamed.PlayerPluginBase
    public final void onSetTimeDifference(long timeDiff) {
        // timecode is inherited state: with timecode 5000, timeDiff 7000 and position 10000, the
        // player seeks to 12000 in the current item, and a smaller timeDiff seeks backward.
        long timeOffset = timeDiff - this.timecode;
        PlaybackHandle player = this.player;
        long position = player.getCurrentPosition() + timeOffset;
        player.seekTo(player.getCurrentItemIndex(), position);
    }

    @Override // unnamed.PlayerPluginBase
    public final void setVolume(int volume) {
        // Maps 0 to 100 onto 0.0 to 1.0, so 50 gives 0.5f; values outside that range are scaled
        // the same way and are not clamped.
        this.player.setVolume(volume / 100.0f);
    }

    @Override // unnamed.PlayerPluginBase
    public final void onSetScale(float scaleX, float scaleY, float pivotX, float pivotY, long time) {
        Timber.log.d(PathShapes.buildFloatString("EL: scaleX = ", scaleX, ", scaleY = ", scaleY, ", pivotX = ").append(pivotX).append(", pivotY = ").append(pivotY).toString());

        ItemState itemState = new ItemState(scaleX, scaleY, pivotX, pivotY, time);

        // Passes null as the expected value and ignores the returned result.
        this.mutableScaleState.compareAndSet(null, itemState);
    }
}
