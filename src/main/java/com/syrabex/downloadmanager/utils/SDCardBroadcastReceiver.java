package com.syrabex.downloadmanager.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrabex.downloadmanager.DownloadManager;

/**
 * Hears the SD card come and go. Downloads stored on a removed card can no longer play, so the
 * download manager syncs its records with the storage again on every change.
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SDCardBroadcastReceiver", "storage changed: " + intent.getAction());
        DownloadManager.getInstance(context).syncDownloads();
    }
}
