// Stand-in for the Enigma player SDK: what to cast: an asset, the session whose token the receiver plays with,
// and playback properties, sent to the receiver as the load's custom data.
package com.lanrerix.enigma.cast.request

import com.lanrerix.enigma.core.session.Session
import org.json.JSONObject

interface IEnigmaCastRequest {
    val assetId: String?
    val sessionToken: String

    fun buildCustomData(): JSONObject
}

class EnigmaCastRequest private constructor(
    override val assetId: String,
    private val session: Session,
    private val playbackProperties: EnigmaCastPlaybackProperties,
) : IEnigmaCastRequest {
    override val sessionToken get() = session.sessionToken

    override fun buildCustomData(): JSONObject = JSONObject()
        .put("customer", session.businessUnit.customerName).put("businessUnit", session.businessUnit.businessUnitName)
        .put("userId", session.userId).put("assetId", assetId).put("playbackProperties", playbackProperties.toJson())

    class Builder(private val assetId: String, private val session: Session) {
        private var playbackProperties = EnigmaCastPlaybackProperties.Builder().build()

        fun setPlaybackProperties(playbackProperties: EnigmaCastPlaybackProperties) = apply { this.playbackProperties = playbackProperties }

        fun build() = EnigmaCastRequest(assetId, session, playbackProperties)
    }
}
