/*
 * Runs a foreground service that keeps media playback alive behind a notification and, for radio,
 * keeps live metadata refreshed. onCreate goes to the foreground, builds a description adapter
 * that reads title, text, image and tap target from the shared Container at
 * appContainer.stickyPlayerService, and hands a PlayerNotificationManager built on it to the
 * container's ExoPlayerTech. For RADIO start types, an observer on playbackMetadata schedules a
 * delayed fetch whose result is posted back into the same LiveData, which reschedules it.
 * ACTION_STOP_FOREGROUND_SERVICE undoes this: it cancels the pending fetch, drops observers,
 * leaves the foreground and posts isRunning false.
 */
package com.velnemex.ethanol.common.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.farkit.usecase.UseCase
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.lanrerix.enigma.core.player.IEnigmaPlayer
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StickyPlayerService @Inject constructor() : Hilt_StickyPlayerService() {
    val TAG = StickyPlayerService::class.java.simpleName

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    @Inject
    lateinit var useCaseScheduler: IUseCaseScheduler

    @Inject
    lateinit var getLiveRadioMetadata: GetLiveRadioMetadata

    /**
     * Notification id shared by startForeground and the PlayerNotificationManager, so the player
     * notification is posted under the same id as the placeholder shown at start.
     */
    private val ID = 111
    private val CHANNEL_ID = "Auvio_sticky_player_service"


    override fun onCreate() {
        super.onCreate()
        val channelId = createNotificationChannel(CHANNEL_ID, resources.getString(R.string.media_notification_channel_title))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val notificationChannel = NotificationChannel(
                channelId,
                resources.getString(R.string.media_notification_channel_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(notificationChannel)

            val notification: Notification =
                NotificationCompat.Builder(this, channelId)
                    .setContentTitle(resources.getString(R.string.media_notification_title))
                    .setContentText(resources.getString(R.string.media_notification_subtitle))
                    .build()

            // The foreground placeholder carries only static strings until the player notification
            // is posted under the same id.
            startForeground(ID, notification)
        } else {
            val notification: Notification =
                NotificationCompat.Builder(this, channelId)
                    .setContentTitle(resources.getString(R.string.media_notification_title))
                    .setContentText(resources.getString(R.string.media_notification_subtitle))
                    .build()

            startForeground(ID, notification)
        }

        val adapter = object : PlayerNotificationManager.MediaDescriptionAdapter {
            override fun getCurrentContentTitle(player: Player): CharSequence {
                // Falls back to an empty title when there is no metadata or no player metadata
                // inside it.
                return appContainer.stickyPlayerService.playbackMetadata.value?.playerMetadata?.title ?: ""
            }

            override fun createCurrentContentIntent(player: Player): PendingIntent? {
                // On a TV-type UI mode the tap target opens the app and then the player for the
                // current asset; elsewhere it only launches the app.
                val modeManager = getApplicationContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

                if (modeManager.currentModeType== Configuration.UI_MODE_TYPE_TELEVISION){
                    val launchIntent =
                        packageManager.getLaunchIntentForPackage(packageName)
                    // With flags 0 the string is parsed as a plain URI, giving a view intent for
                    // that URI.
                    val playerIntent = Intent.parseUri("auviointernal://com.velnemex.auvio.player/play", 0)
                    // An empty asset id is sent when nothing is recorded as playing.
                    playerIntent.putExtra("assetId", appContainer.stickyPlayerService.playingAssetId?:"")
                    playerIntent.putExtra("isLive", false)

                    // getActivities stacks the intents, so the player sits on top of the launched
                    // app; FLAG_UPDATE_CURRENT with request code 1 replaces the extras of any
                    // earlier pending intent.
                    return PendingIntent.getActivities(
                        this@StickyPlayerService,
                        1,
                        arrayOf(launchIntent, playerIntent),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                }else {
                    val launchIntent =
                        packageManager.getLaunchIntentForPackage(packageName)

                    return PendingIntent.getActivities(
                        this@StickyPlayerService,
                        1,
                        arrayOf(launchIntent),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }

            override fun getCurrentContentText(player: Player): CharSequence {
                return appContainer.stickyPlayerService.playbackMetadata.value?.playerMetadata?.subtitle ?: ""
            }

            // The icon always arrives asynchronously: this returns null at once and Glide delivers
            // the bitmap through the callback later. With no image URL, no load starts and no icon
            // is shown.
            override fun getCurrentLargeIcon(
                player: Player,
                callback: PlayerNotificationManager.BitmapCallback
            ): Bitmap? {
                appContainer.stickyPlayerService.playbackMetadata.value?.playerMetadata?.images?.getUrl(1920)?.let { url ->
                    Log.w(TAG, "Loading : $url...")
                    Glide.with(this@StickyPlayerService).asBitmap().load(url)
                        .addListener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: com.bumptech.glide.request.target.Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                Log.w(TAG, "Image loading failed", e)
                                // Returning true marks the failure as handled; the callback is
                                // never called, so the notification stays without a large icon.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                Log.v(TAG, "Image loading done : $resource")
                                resource?.let {callback.onBitmap(it) }
                                // The bitmap is handed over only through callback.onBitmap, which
                                // lets the notification manager refresh the notification with the
                                // icon.
                                return true
                            }
                        })
                        .submit()

                }
                return null
            }
        }


        // Uses the same id and channel as the foreground notification.
        val notificationManager =
            PlayerNotificationManager.Builder(this, ID, channelId)
                .setMediaDescriptionAdapter(adapter)
                .setSmallIconResourceId(R.drawable.ic_notification_icon)
                .build()

        // When the container holds no ExoPlayerTech, this manager is never attached and only the
        // placeholder notification remains.
        appContainer.stickyPlayerService.exoPlayerTech?.setupPlayerNotificationManager(notificationManager)

        when(appContainer.stickyPlayerService.startAssetType){
            ContentPlaybackType.RADIO -> {
                if (appContainer.stickyPlayerService.playbackMetadata.hasActiveObservers()) {
                    // hasActiveObservers counts observers of any owner, but removeObservers(this)
                    // removes only those registered by this service, so a repeated onCreate does
                    // not stack its own observers.
                    appContainer.stickyPlayerService.playbackMetadata.removeObservers(this)
                }
                // Every value this observer receives schedules one fetch ten seconds later; each
                // non-null fetch result posted back arrives here again and schedules the next.
                appContainer.stickyPlayerService.playbackMetadata.observe(this) { metadata ->
                    startSocket()
                }
            }
            else ->{
                if (appContainer.stickyPlayerService.playbackMetadata.hasActiveObservers()) {
                    appContainer.stickyPlayerService.playbackMetadata.removeObservers(this)
                }
            }
        }

        // Posted, so observers on the main thread see true only after this call returns.
        appContainer.stickyPlayerService.isRunning.postValue(true)
    }

    /**
     * SOCKET CONFIG
     */
    private var updateHandler: Handler = Handler(Looper.getMainLooper())
    private val updateRunnable = Runnable {
       try {
           // The fetch uses the current playingAssetId, or an empty id when none is set.
           useCaseScheduler.execute(getLiveRadioMetadata, GetLiveRadioMetadata.Request(
               appContainer.stickyPlayerService.playingAssetId?: ""
           ), object : UseCase.ResponseCallback<PlaybackMedia?> {
               override fun onSuccess(response: PlaybackMedia?) {
                   response?.let {
                       // This post re-triggers the observer set in onCreate, continuing the
                       // ten-second cycle. A null response posts nothing, so the cycle stops.
                       appContainer.stickyPlayerService.playbackMetadata.postValue(PlayerSessionViewModel.Metadata(it))
                   }
               }

               override fun onError(error: Throwable) {
                   // Nothing here schedules another fetch after an error, so the cycle stops too.
                   Log.d(TAG,error.message?:"")
               }

           })
       }catch (ex: Exception){
           ex.printStackTrace()
       }
    }

    private fun startSocket() {
        when(appContainer.stickyPlayerService.startAssetType){
            ContentPlaybackType.RADIO ->{
                // Runs on the main looper after 10000 ms; other start types schedule nothing.
                updateHandler.postDelayed(updateRunnable, 10000)
            }
            else ->{

            }
        }

    }


    /**
     * SERVICE CONFIG
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Only the stop action is handled; any other action, or a null intent on a sticky restart,
        // just keeps the service running.
        when (intent?.action) {
            ACTION_STOP_FOREGROUND_SERVICE -> {
                stopForegroundService()
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }


    private fun stopForegroundService() {
        Log.d(TAG, "******* Stopping foreground service ********")
        // Cancelled first so no fetch runs after the service has stopped.
        updateHandler.removeCallbacks(updateRunnable)
        when(appContainer.stickyPlayerService.startAssetType){
            ContentPlaybackType.RADIO -> {
                if (appContainer.stickyPlayerService.playbackMetadata.hasActiveObservers()) {
                    appContainer.stickyPlayerService.playbackMetadata.removeObservers(this)
                }
            }
            else ->{
                if (appContainer.stickyPlayerService.playbackMetadata.hasActiveObservers()) {
                    appContainer.stickyPlayerService.playbackMetadata.removeObservers(this)
                }
            }
        }
        // true also removes the foreground notification.
        stopForeground(true)
        stopSelf()
        // onDestroy posts false again, so observers can see false twice.
        appContainer.stickyPlayerService.isRunning.postValue(false)
    }

    /**
     * Binding is not offered; clients get no binder.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)

        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        appContainer.stickyPlayerService.isRunning.postValue(false)
    }

    /**
     * Creates the channel with a blue light and private lockscreen visibility, and returns the id
     * unchanged so callers can chain it.
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_DEFAULT
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(chan)
        return channelId
    }


    /**
     * State shared between the service and its callers through appContainer.stickyPlayerService;
     * the service reads it but never creates it.
     */
    class Container{
        var enigmaPlayer: IEnigmaPlayer? = null
        var exoPlayerTech: ExoPlayerTech? = null
        /**
         * Read both by the TV content intent and by the radio metadata request.
         */
        var playingAssetId: String? = null
        var playingAssetType: ContentPlaybackType? = null
        var radioLiveId: String? = null
        /**
         * Written by the radio fetch and read by the description adapter each time the
         * notification is built.
         */
        var playbackMetadata = MutableLiveData<PlayerSessionViewModel.Metadata?>(null)

        /**
         * True from the end of onCreate until stop or destroy.
         */
        val isRunning = MutableLiveData<Boolean>(false)
        val startAssetId = MutableLiveData<String>("")
        /**
         * Read when the service is created, when a fetch is scheduled and when it stops, so it
         * must be set before the service starts.
         */
        var startAssetType: ContentPlaybackType = ContentPlaybackType.NONE
        var startFromBeginning = false

        /**
         * The type and fromStart are set immediately, but the id is posted. Observers of
         * startAssetId see the id later, while onCreate already reads the new type.
         */
        fun startId (assetId: String, type: ContentPlaybackType, fromStart: Boolean = false){
            this.startAssetType = type
            this.startFromBeginning = fromStart
            this.startAssetId.postValue(assetId)
        }

        /**
         * Uses setValue for the metadata, so this must run on the main thread; start fields and
         * isRunning are kept.
         */
        fun resetData() {
            this.enigmaPlayer = null
            this.exoPlayerTech = null
            this.playbackMetadata.value = null
            this.playingAssetId = null
            this.playingAssetType = null
        }
    }

}

/**
 * Intent actions for this service; onStartCommand acts on the stop action only.
 */
const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
const val ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE"
