/*
 * Builds the Cast framework's options when the framework asks for them. The method lists four
 * media notification actions and picks two for the compact view. The skip step comes from the cast
 * configuration, falling back to 20 seconds. It points the notification and the expanded
 * controller at CustomExpandedControllerActivity and enables media session support. The final
 * options set the receiver application id from a string resource and enable reconnection and
 * session resume. They also stop the receiver application when a session ends.
 */
package com.syrabex.create.player.chromecast;

import android.content.Context;

import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> buttonActions = new ArrayList<>();
        // The control config may be null; the check below then keeps the default skip step.
        PlayerControlConfig config = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();

        // The order of these adds matters: the compact-view indices below point into this list by
        // position.
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);
        // Showing "Play/Pause" and "Stop casting" buttons in compact view.
        int[] compatButtonActionsIndicies = new int[]{1, 3};
        // Skip step in seconds, taken from the cast configuration when present.
        int fwdDurations = 20;
        // The framework wants milliseconds, so seconds are multiplied by 1000L. For example, a
        // configured 30 becomes 30000 ms and the default 20 becomes 20000 ms; the long literal
        // keeps the product in long arithmetic.
        if(config != null && config.getFwdDurations() != null) fwdDurations = config.getFwdDurations();

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
            .setTargetActivityClassName(CustomExpandedControllerActivity.class.getName())
            .setSkipStepMs(fwdDurations * 1000L)
            .setActions(buttonActions, compatButtonActionsIndicies).build();


        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .setExpandedControllerActivityClassName(CustomExpandedControllerActivity.class.getName()).build();

        // The receiver id comes from the chromecast_app_id_prod string resource, so changing
        // receivers means changing that resource.
        return new CastOptions.Builder()
            .setReceiverApplicationId(context.getResources().getString(R.string.chromecast_app_id_prod))
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setResumeSavedSession(true)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null to declare no session providers beyond the default cast one.
        return null;
    }
}
