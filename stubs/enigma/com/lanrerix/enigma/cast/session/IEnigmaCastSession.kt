// Stand-in for the Enigma player SDK: a cast session, as its listeners see it (see cast/manager/EnigmaCastSession.kt).
package com.lanrerix.enigma.cast.session

import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastListener

interface IEnigmaCastSession {
    fun addCastListener(listener: BaseEnigmaCastListener)

    fun removeCastListener(listener: BaseEnigmaCastListener)
}
