/*
 * Base class for a player plugin that talks to a bridge over broadcasts. attach registers a
 * receiver for the bridge's actions and destroy unregisters it. Subclasses must supply setSpeed
 * and seekTo, while the other setters only log an error unless overridden. Outgoing state and time
 * updates go through sendBroadcast, which tags each intent with instanceId when it is positive.
 * updateTimecodes derives a seek window that sendTime reports.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

public abstract class PlayerOverlayBase implements Named {
    public final Context context;
    public final String TAG;
    public int instanceId;
    public ConnectivityReceiver bridgeReceiver;
    public boolean attached;
    public String videoUrl;

    public long timecode;
    public long initialTimecode;
    public long maxTimecode;

    public PlayerOverlayBase(Context context) {
        this.TAG = LogTag.create("PlayerPluginBase");

        this.context = context;
    }

    @Override
    public void attach() {
        attached = true;

        // The receiver gets this instance, so the registered actions are routed back to this
        // object.
        bridgeReceiver = new ConnectivityReceiver(this, (byte) 0x0c);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("easelive.bridge.ready");
        intentFilter.addAction("easelive.view.ready");
        intentFilter.addAction("easelive.bridge.time");
        intentFilter.addAction("easelive.bridge.speed");
        intentFilter.addAction("easelive.bridge.stage");
        intentFilter.addAction("easelive.bridge.state");
        intentFilter.addAction("easelive.bridge.tracks");
        intentFilter.addAction("easelive.bridge.volume");
        intentFilter.addAction("easelive.bridge.mute");
        intentFilter.addAction("easelive.bridge.videoscale");
        intentFilter.addAction("easelive.bridge.stage.swipe");
        // Registers for the eleven actions listed above; destroy later unregisters the same
        // receiver.
        BroadcastHelper.register(this.context, bridgeReceiver, intentFilter);
    }

    public abstract void setSpeed(float speed);

    public void setControllerVisible(boolean visible) {
        Log.e(TAG, "setControllerVisible is not implemented");
    }

    public void setMute(boolean mute) {
        Log.e(TAG, "setMute is not implemented");
    }

    public void setVolume(int volume) {
        Log.e(TAG, "setVolume is not implemented");
    }

    public void setVideoScale(float width, float height, float scaleX, float scaleY, long duration) {
        Log.e(TAG, "setVideoScale is not implemented");
    }

    public abstract void seekTo(long timecode);

    @Override
    public void playVideoUrl() {
        // The call does nothing unless the plugin is attached and has a non-empty URL, and even
        // then it only logs an error.
        if (!attached || TextUtils.isEmpty(this.videoUrl)) {
            return;
        }

        Log.e(TAG, "playVideoUrl is not implemented");
    }

    public void notifyState(ControlState state) {
        sendPlayerState(state);
    }

    public void onStart() {
    }

    @Override
    public void destroy() {
        BroadcastHelper.unregister(context, bridgeReceiver);
        // Clearing the flag turns playVideoUrl into a no-op until the next attach.
        attached = false;
    }

    /**
     * Example: duration 100000, min 20000 and real 60000 give max 60000 - 20000 + 100000 = 140000
     * and initial 140000 - 60000 = 80000. With real 10000, min 30000 and duration 5000, max would
     * be -15000, so it is clamped to 5000 and initial becomes -5000.
     */
    public final void updateTimecodes(long durationMs, long minDurationMs, long realDurationMs) {
        timecode = durationMs;
        if (realDurationMs > 0) {
            // The window end never lies before the current position
            maxTimecode = realDurationMs - minDurationMs + durationMs;
            if (maxTimecode < durationMs) {
                maxTimecode = durationMs;
            }
            initialTimecode = maxTimecode - realDurationMs;
        } else {
            // A real duration of zero or less means there is no window, and sendTime treats both
            // zeros as that case.
            maxTimecode = 0L;
            initialTimecode = 0L;
        }

        sendTime(durationMs);
    }

    public final void sendPlayerState(ControlState state) {
        Intent intent = new Intent("easelive.player.state");
        intent.putExtra("state", state.toString());
        sendBroadcast(intent);
    }

    public final void sendTime(long timeMs) {
        timecode = timeMs;
        Intent intent = new Intent("easelive.player.time");
        intent.putExtra("timecode", timeMs);

        // With no window, both bounds report the current time, so a receiver always gets a range
        // that contains the timecode.
        if (initialTimecode == 0 && maxTimecode == 0) {
            intent.putExtra("initialTimecode", timeMs);
            intent.putExtra("maxTimecode", timeMs);
        } else {
            intent.putExtra("initialTimecode", initialTimecode);
            intent.putExtra("maxTimecode", maxTimecode);
        }

        sendBroadcast(intent);
    }

    public final void sendBroadcast(Intent intent) {
        // An instanceId of zero or less leaves the extra out of the intent.
        if (instanceId > 0) {
            intent.putExtra("easelive.instanceId", instanceId);
        }
        BroadcastHelper.send(context, intent);
    }
}
