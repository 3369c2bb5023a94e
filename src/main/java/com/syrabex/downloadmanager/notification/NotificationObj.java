/*
 * Holds the title, icon and tap action for a download notification, with default values for the
 * title and icon. update merges another instance into this one field by field.
 */
package com.syrabex.downloadmanager.notification;

import android.app.PendingIntent;

import com.syrabex.downloadmanager.R;

public class NotificationObj {
    private String title = "Téléchargement";
    private int iconId = R.drawable.ic_download;

    private PendingIntent pendingIntent;

    public NotificationObj() {
    }

    /**
     * A null argument changes nothing. Title and icon are copied only when set (non-null or
     * non-zero), so the current values survive. The pending intent is always copied, even when
     * null, and replaces any earlier one.
     */
    public void update(NotificationObj notificationObj) {
        if (notificationObj == null)
            return;

        if (notificationObj.title != null)
            title = notificationObj.title;

        if (notificationObj.iconId != 0)
            iconId = notificationObj.iconId;

        pendingIntent = notificationObj.pendingIntent;
    }

    /**
     * Unlike update, this constructor stores a null title or a zero icon exactly as given.
     */
    public NotificationObj(String title, int iconId) {
        this();
        this.title = title;
        this.iconId = iconId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    /**
     * Returns this so the call can be chained onto a constructor.
     */
    public NotificationObj setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }
}
