// Stand-in for the Enigma player SDK: the cast listeners (receiver messages of a session; session changes and
// failures of the manager), ignoring everything until overridden.
package com.lanrerix.enigma.cast.listeners

import com.lanrerix.enigma.cast.models.ReceiverError
import com.lanrerix.enigma.cast.session.IEnigmaCastSession
import org.json.JSONObject

open class BaseEnigmaCastListener {
    open fun onError(error: ReceiverError?) {}
    open fun onCastEnd() {}
    open fun onUnhandledMessageType(type: String, message: JSONObject) {}
}

open class BaseEnigmaCastManagerListener {
    open fun onCastSessionChanged(oldSession: IEnigmaCastSession?, newSession: IEnigmaCastSession?) {}
    open fun onException(e: Exception?) {}
}
