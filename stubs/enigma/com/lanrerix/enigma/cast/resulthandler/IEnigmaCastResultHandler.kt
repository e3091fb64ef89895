// Stand-in for the Enigma player SDK: the outcome of casting a request (sent, loaded, refused by the receiver,
// or failed before it was sent).
package com.lanrerix.enigma.cast.resulthandler

import com.google.android.gms.common.api.Status

interface IEnigmaCastResultHandler {
    fun onRequestSent()
    fun onSuccess()
    fun onCastFailed(result: Status)
    fun onException(e: Exception)
}

open class BaseEnigmaCastResultHandler : IEnigmaCastResultHandler {
    override fun onRequestSent() {}
    override fun onSuccess() {}
    override fun onCastFailed(result: Status) {}
    override fun onException(e: Exception) {}
}
