/*
 * Tracks whether the device is on Wi-Fi, mobile data or no connection, and reports changes. The
 * constructor records the current type. startNetworkMonitoring registers a connectivity broadcast
 * receiver. On each broadcast the receiver reads the type again and calls the listener only when
 * the type differs from the last one seen. While the device is disconnected, it also enqueues a
 * WorkManager job that runs NetworkWorker once a connection exists. stopNetworkMonitoring clears
 * the listener and unregisters the receiver. getCurrentNetwork is static, so the worker can read
 * the state without an instance.
 */
package com.syrabex.downloadmanager.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public final class DownloadNetworkHelper {
    /**
     * Type seen at the previous broadcast; comparing it with currentNetworkType keeps repeated
     * broadcasts of the same type from notifying the listener again.
     */
    private NetworkType prevNetworkType;
    private NetworkType currentNetworkType;
    private Context mContext;
    private NetworkStatusChangeListener mNetworkStatusChangeListener;

    public DownloadNetworkHelper(Context context) {
        mContext = context;
        // Both fields start equal, so the first broadcast notifies only if the type changed after
        // construction.
        prevNetworkType = currentNetworkType = getCurrentNetwork(context);
    }

    public void startNetworkMonitoring(NetworkStatusChangeListener changeListener) {
        // The listener is stored before registering, so a broadcast delivered right after
        // registration can already reach it.
        mNetworkStatusChangeListener = changeListener;
        mContext.registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopNetworkMonitoring() {
        mNetworkStatusChangeListener = null;
        try {
            mContext.unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException ex) {
            // Thrown when the receiver is not registered
        }
    }


    /**
     * Does nothing unless the device is disconnected. Otherwise the request waits 3 seconds and
     * then stays pending until WorkManager sees a connected network. If NetworkWorker returns
     * retry, it runs again with linear backoff starting at WorkManager's minimum backoff.
     */
    private void scheduleWorker() {
        if (currentNetworkType == NetworkType.NOT_CONNECTED) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                    .build();
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NetworkWorker.class)
                    .setInitialDelay(3, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            OneTimeWorkRequest.MIN_BACKOFF_MILLIS,
                            TimeUnit.MILLISECONDS)
                    .build();
            WorkManager.getInstance(mContext).enqueue(workRequest);
        }
    }

    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
            currentNetworkType = getCurrentNetwork(mContext);
            // The listener is null after stopNetworkMonitoring, hence the check. prevNetworkType
            // is updated either way, so the next change is measured from this broadcast.
            if (prevNetworkType != currentNetworkType && mNetworkStatusChangeListener != null)
                mNetworkStatusChangeListener.onNetworkStateChange(currentNetworkType);
            prevNetworkType = currentNetworkType;
            // Runs on every broadcast but schedules nothing unless the new type is NOT_CONNECTED.
            scheduleWorker();
        }
    };

    /**
     * Every early exit returns NOT_CONNECTED: a null context, no ConnectivityManager, or no active
     * connected network.
     */
    public static NetworkType getCurrentNetwork(Context context) {
        NetworkType networkType = NetworkType.NOT_CONNECTED;
        if (context == null)
            return networkType;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return networkType;

        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (!(activeNetwork != null && activeNetwork.isConnected()))
            // if NO active network found then no need to check for type
            return networkType;

        // We can check details of the network type now

        // For Android API 28 & below getType() is used
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // NetworkCapabilities offers more details and should be used instead of NetworkInfo for newer APIs
            Network networkType2 = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(networkType2);
            // The active network can report no capabilities, and that case is treated as
            // disconnected.
            if (networkCapabilities == null)
                return NetworkType.NOT_CONNECTED;
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts
            // as WIFI. A connected network with neither transport leaves the result at
            // NOT_CONNECTED.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                networkType = NetworkType.WIFI;
            else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                networkType = NetworkType.MOBILE;
        } else {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                networkType = NetworkType.WIFI;
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                networkType = NetworkType.MOBILE;
        }

        return networkType;
    }

    public enum NetworkType {
        WIFI, MOBILE, NOT_CONNECTED
    }

    /**
     * Called only on transitions, for example WIFI to MOBILE, not on every broadcast.
     */
    public interface NetworkStatusChangeListener {
        void onNetworkStateChange(NetworkType networkType);
    }
}
