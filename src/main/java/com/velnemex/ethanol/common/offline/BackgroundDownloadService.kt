/*
 * Bound foreground service that runs downloads. onCreate promotes the service to the foreground
 * with a notification built by createNotification. Clients then bind and receive a DownloadBinder,
 * whose suspend startDownload forwards a request to the injected download manager. onStartCommand
 * does no work itself and only asks the system to keep the service running.
 */
package com.velnemex.ethanol.common.offline

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.R
import download.BaseDownloadService
import download.DownloadInfo
import download.DownloadRequest
import javax.inject.Inject
import logging.Logger

class BackgroundDownloadService : BaseDownloadService() {

    private val tag = "BackgroundDownloadService"

    /**
     * Injected after construction; startDownload reads it, so it must be set before any binder
     * call.
     */
    @Inject
    lateinit var downloadManager: IDownloadManager<DownloadRequest, DownloadInfo>

    /**
     * Same id for every foreground start, so the service shows one notification.
     */
    private val notificationId = 123
    private val channelId = "download_channel_id"

    /**
     * One binder instance per service, returned to every client in onBind.
     */
    private val binder = DownloadBinder()

    /**
     * startForeground runs during creation, so the service is in the foreground before any client
     * binds or any download starts.
     */
    override fun onCreate() {
        super.onCreate()
        val notification = createNotification()
        // From Android Q onward, the data-sync foreground service type is passed. Older versions
        // use the overload without a type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(notificationId, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(tag, "onDestroy()")
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.i(tag, "onBind(intent: $intent)")
        return binder
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed. The intent itself is
     * ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * Builds the notification and registers its channel under the same channelId, so the
     * notification is tied to that channel.
     */
    private fun createNotification(): Notification {
        // Create a notification builder
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.nottification_content_download))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setPriority(0)

        // Create the notification channel
        val channel =
            NotificationChannel(
                channelId,
                "Download Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)

        return notificationBuilder.build()
    }

    /**
     * Inner class so it can reach the service's tag, downloadManager and the service instance used
     * as the download context.
     */
    inner class DownloadBinder : Binder() {
        suspend fun startDownload(request: DownloadRequest): IDownloadManager.DownloadResult<DownloadRequest, DownloadInfo>? {
            Logger.i(
                tag,
                "startDownload(assetId: ${request.assetId}, type: ${request.type})",
            )
            // Copying the lateinit property into a local val lets the is-check smart-cast it to
            // DownloadManagerImpl.
            val downloadManager = downloadManager
            return if (downloadManager is DownloadManagerImpl) {
                downloadManager.download(
                    this@BackgroundDownloadService,
                    request,
                )
            } else {
                // Any other IDownloadManager implementation gives null, and no download is
                // started.
                null
            }
        }
    }
}
