/*
 * Base for coroutine workers that may run as foreground work: a subclass supplies doWork and a
 * notification ID, and this class builds the ForegroundInfo that WorkManager asks for.
 * getForegroundInfo first makes sure the shared low-importance channel exists, then builds an
 * ongoing low-priority notification with the startup title, and tags it as a data-sync service on
 * API 29 and up.
 */
package rbak.dtv.foundation.android.dataloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import rbak.dtv.foundation.android.R

abstract class DataLoadingWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    abstract override suspend fun doWork(): Result
    
    /**
     * Unique ID for this worker's foreground notification.
     */
    abstract val notificationId: Int
    
    /**
     * The channel must exist before a notification is built for it, so setup runs first on every
     * call.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        setupNotificationChannel()
        
        val notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(applicationContext.getString(R.string.foreground_notification_startup_title))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        
        // Foreground service types start at API 29 (Q); older versions get 0, meaning no type.
        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        } else {
            0
        }
        
        return ForegroundInfo(notificationId, notification, serviceType)
    }
    
    private fun setupNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        
        val notificationManager = applicationContext.getSystemService(NotificationManager::class.java)
        // Creates the channel once; later calls find it by ID and skip creation.
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID)==null) {
            val notificationTitle = applicationContext.getString(R.string.foreground_notification_startup_channel_name)
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                notificationTitle,
                NotificationManager.IMPORTANCE_LOW
            )
            
            notificationManager.createNotificationChannel(channel)

        }
    }
    
    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "data_loader"
    }
}
