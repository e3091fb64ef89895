// Stand-in for the Enigma player SDK: one cast session, around the Cast framework's CastSession. Messages from
// the receiver on the SDK's namespace reach its cast listeners: {"type":"error","code":..,"message":..} as a
// ReceiverError, any other type as unhandled; the end of the session as onCastEnd.
package com.lanrerix.enigma.cast.manager

import com.google.android.gms.cast.framework.CastSession
import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastListener
import com.lanrerix.enigma.cast.models.ReceiverError
import com.lanrerix.enigma.cast.session.IEnigmaCastSession
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

class EnigmaCastSession internal constructor(
    val castSession: CastSession,
    private val managerListeners: Collection<BaseEnigmaCastListener>,
) : IEnigmaCastSession {
    private val listeners = CopyOnWriteArraySet<BaseEnigmaCastListener>()

    override fun addCastListener(listener: BaseEnigmaCastListener) {
        listeners += listener
    }

    override fun removeCastListener(listener: BaseEnigmaCastListener) {
        listeners -= listener
    }

    private fun each(event: (BaseEnigmaCastListener) -> Unit) = (listeners + managerListeners).forEach(event)

    internal fun onMessage(message: String) {
        val json = runCatching { JSONObject(message) }.getOrNull() ?: return
        when (val type = json.optString("type")) {
            "error" -> ReceiverError(json.optInt("code"), json.optString("message")).let { error -> each { it.onError(error) } }
            else -> each { it.onUnhandledMessageType(type, json) }
        }
    }

    internal fun ended() = each { it.onCastEnd() }
}
