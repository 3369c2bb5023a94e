/*
 * Receives Firebase Cloud Messaging messages. For those that carry a notification payload, it
 * posts a system notification when the user's push setting is on. Tapping the notification opens
 * SplashActivity with extras built from the message data map. Each post uses one time-derived id
 * as both the notification id and the PendingIntent request code. Data-only messages are logged
 * and produce nothing else.
 */
package com.syrabex.create.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.syrabex.create.helpers.NotificationOpenHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import laola1.wrc.R;

public class MessagingService extends FirebaseMessagingService {

    /**
     * The builder and the channel created on Android O and later both use this id.
     */
    private static final String CHANNEL_ID = "push_notifications";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        L.e("Message From: " + message.getFrom());
        // Messages without a notification block never produce a notification.
        if (message.getNotification() != null) {
            L.e("Notification Message Body: " + message.getNotification().getBody());
            sendNotification(message.getNotification(), message.getData());
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        PreferencesHelper preferencesHelper = new PreferencesHelper();
        boolean isSwitchedOnNotifications = preferencesHelper.loadPushNotifications();

        // The preference is checked before any intent or notification is built, so a disabled
        // setting stops everything here.
        if (!isSwitchedOnNotifications) {
            return;
        }

        // The data map is copied into a HashMap for NotificationOpenHelper, which turns it into
        // the intent extras.
        HashMap intentData = new HashMap<>(data);

        Intent intent = new Intent(this, SplashActivity.class);
        // With CLEAR_TOP, if SplashActivity already runs in the task, the activities above it are
        // cleared and it receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(NotificationOpenHelper.getNotificationExtrasIntent(intentData));

        // The same id is passed to notify below, so separate posts only replace each other when
        // their ids collide.
        int uniqueId = getUniqueId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqueId, intent, PendingIntent.FLAG_ONE_SHOT); // each notification must have a unique request code
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // All push notifications share one channel.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(notification.getTitle() == null ? "streamapp" : notification.getTitle())
                        .setContentText(notification.getBody() == null ? "" : notification.getBody())
                        .setAutoCancel(true)
                        .setColor(Color.RED)
                        .setPriority(2)
                        .setContentIntent(pendingIntent);

        // The default notification sound is used only when the payload names a sound; the named
        // sound itself is never applied.
        if (notification.getSound() != null) {
            notificationBuilder.setSound(defaultSoundUri);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Channels exist only from Android O. Creating one that already exists does not reset
            // the importance the user has chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_HIGH));
            }
            notificationManager.notify(uniqueId, notificationBuilder.build());
        }
    }

    /**
     * Milliseconds modulo 10,000,000 give ids from 0 to 9,999,999, repeating about every 2.8
     * hours. For example, 1700000012345 becomes 12345.
     */
    private static int getUniqueId() {
        return (int) (System.currentTimeMillis() % 10000000L);
    }
}
