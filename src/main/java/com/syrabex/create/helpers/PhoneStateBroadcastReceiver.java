/*
 * Listens for phone-state broadcasts, and when the phone starts ringing sends a local
 * "action_phone_state_ring" intent through LocalBroadcastManager so in-app listeners can react.
 * Idle and off-hook states produce nothing. Broadcasts without extras are ignored.
 */
package com.syrabex.create.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStateBroadcastReceiver";
    String incoming_number;
    private int prev_state;

    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);   //TelephonyManager object
        if (intent.getExtras() != null) {
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);  //get the phone state

            // The state extra is compared directly, so it must be present whenever extras exist.
            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                Intent ring = new Intent("action_phone_state_ring");
                LocalBroadcastManager.getInstance(CreateApp.getsInstance().getApplicationContext()).sendBroadcast(ring);
            }
            // The context is saved only after a broadcast with extras.
            mContext = context;
        }
    }
}
