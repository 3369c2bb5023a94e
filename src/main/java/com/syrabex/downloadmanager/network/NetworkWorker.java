/*
 * Background job that WorkManager starts after DownloadNetworkHelper finds the device offline. It
 * checks connectivity again. If any connection is found, it starts the DownloadManager singleton
 * and succeeds. Otherwise it returns retry, so WorkManager runs it again later under the request's
 * backoff policy.
 */
package com.syrabex.downloadmanager.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrabex.downloadmanager.DownloadManager;

public class NetworkWorker extends Worker {

    public NetworkWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        DownloadNetworkHelper.NetworkType networkType = DownloadNetworkHelper.getCurrentNetwork(getApplicationContext());
        Log.e("Download", "Worker: " + networkType);
        if (networkType != DownloadNetworkHelper.NetworkType.NOT_CONNECTED) {
            DownloadManager.getInstance(getApplicationContext()).start();
            return Result.success();
        }
        return Result.retry();
    }
}
