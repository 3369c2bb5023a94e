/*
 * Turns every extra of a received broadcast into an application label and sends it again as a
 * local broadcast with the SHARE_LINK_SELECTED_APP action and the label in the APP_NAME extra.
 * Each extra is expected to hold a ComponentName. An extra that does not, or whose package can't
 * be found, is caught and skipped, and the remaining keys are still processed. An intent with no
 * extras makes requireNonNull throw before the loop starts.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;

import java.util.Objects;

public class ApplicationSelectorReceiver extends BroadcastReceiver {
    public static final String SHARE_LINK_SELECTED_APP = "action_share_link_selected_app";

    @Override
    public void onReceive(Context context, Intent intent) {
        for (String key : Objects.requireNonNull(intent.getExtras()).keySet()) {
            try {
                ComponentName componentName = (ComponentName) intent.getExtras().get(key);
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(componentName.getPackageName(), PackageManager.GET_META_DATA);
                String appName = (String) pm.getApplicationLabel(applicationInfo);

                LocalBroadcastManager.getInstance(CreateApp.getsInstance().getApplicationContext())
                        .sendBroadcast(new Intent(SHARE_LINK_SELECTED_APP).putExtra("APP_NAME", appName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
