/*
 * Hands a live player over to a sticky-player service held in the app container and tears it down
 * again. All playback state lives on that service object, so it is shared with every other holder
 * of the container. startStickyPlayer fills in the service fields and starts the foreground
 * service if needed. stopStickyPlayer releases the player, clears the fields and asks a running
 * service to stop. A collector started in init calls stopStickyPlayer whenever the current user
 * becomes null.
 */
package com.velnemex.ethanol.common.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.services.StickyPlayerService
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.lanrerix.enigma.core.player.IEnigmaPlayer
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The init collector requires context to be non-null whenever the current user becomes null.
 */
class StickyPlayerViewModel @Inject constructor(@ApplicationContext val context: Context? = null, private val appContainer: CommonSharedAppContainer) :
    ViewModel() {
    private val TAG = "StickyPlayerViewModel"

    val stickyMetadata = appContainer.stickyPlayerService.playbackMetadata

    val isRunning = appContainer.stickyPlayerService.isRunning

    init {
        // Stop the sticky player once no user is logged in anymore
        viewModelScope.launch {
            // asFlow first emits the current value if one is set, so a ViewModel created while
            // logged out stops the sticky player right away.
            appContainer.currentUser.asFlow().collect{user->
                if(user == null){
                    stopStickyPlayer(context!!)
                }
            }
        }
    }

    fun startStickyPlayer(
        context: Context,
        player: IEnigmaPlayer,
        playerTech: ExoPlayerTech,
        assetId: String,
        assetType: ContentPlaybackType,
        playMetadata: PlayerSessionViewModel.Metadata?
    ) {
        player.isStickyPlayer = true

        appContainer.stickyPlayerService.enigmaPlayer = player
        appContainer.stickyPlayerService.exoPlayerTech = playerTech
        appContainer.stickyPlayerService.playingAssetId = assetId
        appContainer.stickyPlayerService.playingAssetType = assetType
        // postValue is delivered on the main thread later, and only the last of several quick
        // posts reaches observers.
        stickyMetadata.postValue(playMetadata)

        // A check of != true covers both false and an unset null, so either case starts the
        // service.
        if(appContainer.stickyPlayerService.isRunning.value != true) {
            context.startForegroundService(
                Intent(
                    context,
                    StickyPlayerService::class.java
                )
            )
        }

    }
    fun setMetadata(playMetadata: PlayerSessionViewModel.Metadata?) {
        appContainer.stickyPlayerService.playbackMetadata.postValue(playMetadata)
    }
    fun stopStickyPlayer(context: Context) {
        // The safe calls make these steps do nothing when no player is set. The player is stopped
        // before it is released.
        appContainer.stickyPlayerService.enigmaPlayer?.controls?.stop()
        appContainer.stickyPlayerService.enigmaPlayer?.release()
        appContainer.stickyPlayerService.enigmaPlayer = null
        appContainer.stickyPlayerService.exoPlayerTech = null
        appContainer.stickyPlayerService.playingAssetId = null
        appContainer.stickyPlayerService.playbackMetadata.postValue(null)
        if(appContainer.stickyPlayerService.isRunning.value == true) {
            val intent = Intent(context, StickyPlayerService::class.java)
            // The stop request is sent as a new intent through startService, carrying this action
            // string.
            intent.action = "ACTION_STOP_FOREGROUND_SERVICE"
            context.startService(intent)
        }

    }

}
