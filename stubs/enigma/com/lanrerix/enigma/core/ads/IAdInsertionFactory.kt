// Stand-in for the Enigma player SDK: server-side ad insertion. The factory set on EnigmaRiverContext is asked
// for parameters on each play request (off the main thread); they go out as query parameters of the play call.
package com.lanrerix.enigma.core.ads

import com.lanrerix.enigma.core.playrequest.IPlayRequest

interface IAdInsertionFactory {
    fun createParameters(request: IPlayRequest?): IAdInsertionParameters
}

fun interface IAdInsertionParameters {
    fun parameters(): Map<String, Any>
}
