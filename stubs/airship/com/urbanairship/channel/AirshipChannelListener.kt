// Stand-in for Airship's channel listener (com.urbanairship.channel): AirshipChannel calls it when the
// channel is created and when it is updated (each later registration, each new push token).
package com.urbanairship.channel

interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
    fun onChannelUpdated(channelId: String)
}
