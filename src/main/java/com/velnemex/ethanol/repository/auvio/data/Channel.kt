package com.velnemex.ethanol.repository.auvio.data

/**
 * Define channel
 */
sealed class Channel(val logo: Logo, val name: String, val streamId: String?) {
    /**
     * Video channel definition
     * @param channelLogo
     * @param label
     */
    class VideoChannel(channelLogo: Logo? = null, label: String, streamId: String? = null) : Channel(
        logo = channelLogo ?: Logo(),
        name = label,
        streamId = streamId
    )

    /**
     * Radio channel definition
     * @param radioLogo
     * @param label
     */
    class RadioChannel(radioLogo: Logo? = null, label: String, streamId: String? = null) : Channel(
        logo = radioLogo ?: Logo(),
        name = label,
        streamId = streamId
    )

    /**
     * Unknown channel exception definition
     */
    class UnknownChannelTypeException(unknonwClass: Class<*>) :
        Exception("Unhandled return type ${unknonwClass.simpleName}")
}
