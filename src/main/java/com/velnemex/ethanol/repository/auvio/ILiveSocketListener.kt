/*
 * Receives live socket output: each message mapped to PlaybackMedia, plus every status change.
 */
package com.velnemex.ethanol.repository.auvio

import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia

interface ILiveSocketListener {
    fun onMessage(newMessage: PlaybackMedia)
    fun onSocketStatusChanged(status: SocketStatus)
}
