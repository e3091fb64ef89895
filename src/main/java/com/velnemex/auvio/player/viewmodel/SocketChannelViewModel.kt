/*
 * Connects a live socket radio channel to observers. startSocket schedules the start use case with
 * one listener whose callbacks post socket status and playback media into two LiveData values.
 * currentId records the channel requested last. It decides whether a request is skipped and
 * whether a stop is scheduled first.
 */
package com.velnemex.auvio.player.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.usecase.player.StartWebSocketRadio
import com.velnemex.ethanol.common.usecase.player.StopWebSocketRadio
import com.velnemex.ethanol.repository.auvio.ILiveSocketListener
import com.velnemex.ethanol.repository.auvio.SocketStatus
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.usecase.IUseCaseScheduler

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocketChannelViewModel @Inject constructor(private val useCaseScheduler: IUseCaseScheduler, private val startWebSocketRadio: StartWebSocketRadio, private val stopWebSocketRadio: StopWebSocketRadio) : ViewModel() {
    private val TAG = "SocketChannelViewModel"


    private val _messageFlow = MutableLiveData<PlaybackMedia>()
    val messageFlow = _messageFlow
    private val _statusFlow = MutableLiveData<SocketStatus>()
    val statusFlow = _statusFlow
    /**
     * Every start request gets this same listener. postValue accepts calls from any thread, and
     * only the last value posted before the main thread runs is delivered.
     */
    private val messageFromSocketInterface = object : ILiveSocketListener {
        override fun onSocketStatusChanged(status: SocketStatus) {
            _statusFlow.postValue(status)
        }

        override fun onMessage(newMessage: PlaybackMedia) {
            _messageFlow.postValue(newMessage)
        }
    }

    private var currentId: String? = null

    fun startSocket(id: String) {
        // A repeated id schedules nothing. After stopSocket clears currentId, the same id starts
        // again.
        if (id == currentId) return

        // Any previous channel is stopped in the same coroutine, before the new channel is started.
        val previousId = currentId

        // Set before the coroutine runs, so an immediate second call with this id is already
        // skipped.
        currentId = id
        viewModelScope.launch(Dispatchers.IO) {
            if (previousId != null) useCaseScheduler.executeAsync(stopWebSocketRadio)
            useCaseScheduler.executeAsync(
                startWebSocketRadio, StartWebSocketRadio.Request(
                    id, messageFromSocketInterface
                )
            )
        }

    }

    fun stopSocket() {
        // Once this is null, the next startSocket schedules no extra stop.
        currentId = null
        viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.executeAsync(
                stopWebSocketRadio
            )
        }
    }
}
